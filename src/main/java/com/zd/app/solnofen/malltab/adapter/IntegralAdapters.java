/*
 * Fills a grid or list with product rows, one ProductItem2 per position, and reuses inflated rows
 * through a ViewHolder stored as the view's tag. getView fills each row from its item. It hides
 * the coupon strip when the coupon value is "0" and picks the badge and colours by whether the
 * seller id is "B". It shows the extra line only for a non-zero sales count. A tap on the name or
 * the row opens TBKProductDetails with the item's values as extras when an account with a user
 * name is present; otherwise it opens login. A long press on the name copies it to the clipboard.
 * The context must be an Activity, because the holder casts it.
 */
package com.zd.app.solnofen.malltab.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.solnofen.R;
import com.zd.app.solnofen.R2;
import com.zd.app.solnofen.malltab.TBKProductDetails;

import lib.core.app.AccountManager;
import app.ui.model.ProductItem2;
import app.util.DensityUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IntegralAdapters extends BaseAdapter {
    /**
     * Read when the adapter is built and read again by both click handlers, so a login made
     * after construction is seen by them.
     */
    public Account account = AccountManager.getInstance().getCurrentAccount();
    /**
     * Starts empty, so getCount is 0 until setItems runs. If setItems is given null, getCount
     * throws NullPointerException.
     */
    public List<ProductItem2> items = new ArrayList<>();
    public Context              context;
    /**
     * Overwritten by every detail click, so it holds only the last Intent started.
     */
    public Intent detailIntent;

    /**
     * Only the context is taken here; rows appear once setItems supplies a list.
     */
    public IntegralAdapters(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, so later changes to it appear on the next redraw. Nothing
     * here notifies the attached view, so notifyDataSetChanged must follow.
     */
    public void setItems(List<ProductItem2> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Null entries are counted too; getView shows them as hidden cells.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a null entry; an out-of-range index throws from the list.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id does not follow its item when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A null view means there is nothing to recycle. The row is inflated and its holder built
        // once, and the tag lets later calls reuse that holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.integral_grid_item_tbk, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder= (ViewHolder) view.getTag();
        }

        final ProductItem2 item = items.get(i);
        // A null entry keeps its slot but hides the row content (see the else branch).
        if (item != null) {
            holder.chanpin.setVisibility(View.VISIBLE);
            ImageLoader.loadDefaultImage(context,item.getTitle(), holder.productImg);

            //商品标题
            holder.productName.setText(item.getShopName());//标题
            // huaxian received the strike-through flag in the ViewHolder, so this ￥-prefixed
            // amount shows struck out.
            holder.huaxian.setText("￥"+item.getDetailUrl());
            // Appending "" makes a String, so the CharSequence overload of setText is used
            // whatever type the getter returns.
            holder.productPrice.setText(item.getOriginalPrice() + "");
            holder.productCollection.setText(context.getString(R.string.tbkmal_string_12)+item.getShareUrl());
            // Returning true consumes the long press, so lifting the finger afterwards does not
            // run the click listener below.
            holder.productName.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View pView) {
                // 得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is the same getShopName value shown in productName; "Label" is
                // only the clip's description.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", item.getShopName()));
                Toast.makeText(context, context.getString(R.string.tbkmal_string_13), Toast.LENGTH_SHORT).show();
                    return true;
                }
                });
            // Listeners are set on every bind and replace those of the row's previous item, so a
            // recycled row opens the item it now shows.
            holder.productName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View pView) {
                    account = AccountManager.getInstance().getCurrentAccount();
                    // An account whose user name is null or empty counts as logged out and is sent
                    // to login.
                    if (account != null && !TextUtils.isEmpty(account.userName)) {
                        detailIntent = new Intent(context, TBKProductDetails.class);
                        // Every extra comes from the item captured for this bind, so the details
                        // match the row as it was last bound.
                        detailIntent.putExtra("num_iid", item.getCommission());

                        detailIntent.putExtra("coupon_click_url", item.getPrice());
                        detailIntent.putExtra("coupon_final_price", item.getOriginalPrice());
                        detailIntent.putExtra("coupon", item.getCouponPrice()); ///优惠券信息
                        detailIntent.putExtra("profit", item.getSalePrice()); //商品佣金

                        detailIntent.putExtra("volume", item.getShareUrl());//销量
                        detailIntent.putExtra("shoptype", item.getSellerId());//商铺类型 B C

                        // text1 to text7 are built by string concatenation, so each travels as a
                        // String extra whatever the getter's type. A null value arrives as the
                        // text "null".
                        detailIntent.putExtra("text1", item.getShopName()+"");
                        detailIntent.putExtra("text2", item.getOriginalPrice()+"");
                        detailIntent.putExtra("text3", item.getDetailUrl()+"");
                        detailIntent.putExtra("text4", item.getShareUrl()+"");
                        detailIntent.putExtra("text5", item.getCouponPrice()+"");
                        detailIntent.putExtra("text6", item.getSalePrice()+"");
                        // text7 repeats the coupon value already in text5, and zk_final_price
                        // below repeats the value in text3.
                        detailIntent.putExtra("text7", item.getCouponPrice()+"");
                        detailIntent.putExtra("small_images", item.getSmallImages());
                        detailIntent.putExtra("zk_final_price",item.getDetailUrl()+"");
                        detailIntent.putExtra("coupon_share_url", item.getCouponLink());
                        detailIntent.putExtra("category_id", item.getStock());
                        detailIntent.putExtra("item_url", item.getImageUrl());
                        detailIntent.putExtra("pict_url", item.getTitle());
                        context.startActivity(detailIntent);
                    } else {
                        // Login is reached through ActivityRouter by the fragment's class name
                        // written as a string. Renaming that fragment therefore would not fail to
                        // compile here.
                        ActivityRouter.startEmptyContentActivity(context, "com.zd.app.lg4e.ui.fragment.login.LoginFragment");
                    }
                }
            });
            // This handler mirrors the name click step for step, so a tap on the row container
            // behaves the same way.
            holder.chanpin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View pView) {
                    account = AccountManager.getInstance().getCurrentAccount();
                    if (account != null && !TextUtils.isEmpty(account.userName)) {
                        detailIntent = new Intent(context, TBKProductDetails.class);
                        detailIntent.putExtra("num_iid", item.getCommission());

                        detailIntent.putExtra("coupon_click_url", item.getPrice());
                        detailIntent.putExtra("coupon_final_price", item.getOriginalPrice());
                        detailIntent.putExtra("coupon", item.getCouponPrice()); ///优惠券信息
                        detailIntent.putExtra("profit", item.getSalePrice()); //商品佣金

                        detailIntent.putExtra("volume", item.getShareUrl());//销量
                        detailIntent.putExtra("shoptype", item.getSellerId());//商铺类型 B C

                        detailIntent.putExtra("text1", item.getShopName()+"");
                        detailIntent.putExtra("text2", item.getOriginalPrice()+"");
                        detailIntent.putExtra("text3", item.getDetailUrl()+"");
                        detailIntent.putExtra("text4", item.getShareUrl()+"");
                        detailIntent.putExtra("text5", item.getCouponPrice()+"");
                        detailIntent.putExtra("text6", item.getSalePrice()+"");
                        detailIntent.putExtra("text7", item.getCouponPrice()+"");
                        detailIntent.putExtra("small_images", item.getSmallImages());
                        detailIntent.putExtra("zk_final_price",item.getDetailUrl()+"");
                        detailIntent.putExtra("coupon_share_url", item.getCouponLink());
                        detailIntent.putExtra("category_id", item.getStock());
                        detailIntent.putExtra("item_url", item.getImageUrl());
                        detailIntent.putExtra("pict_url", item.getTitle());
                        context.startActivity(detailIntent);
                    } else {
                        ActivityRouter.startEmptyContentActivity(context, "com.zd.app.lg4e.ui.fragment.login.LoginFragment");
                    }
                }
            });

            // "0".equals is null-safe. A null coupon value is not "0", so the strip shows with
            // empty text. Example: "0" hides the strip, and "5" shows it with 5. "0.00" does not
            // equal "0", so it also shows.
            if ("0".equals(item.getCouponPrice())) {
                holder.quanLinearLayout.setVisibility(View.GONE);
            } else {
                holder.quanLinearLayout.setVisibility(View.VISIBLE);
                holder.productShop.setText(item.getCouponPrice());
            }
            // Only "B" selects the first style; null and every other id take the second. Both
            // branches set the image, the background and all three text colours, so a recycled row
            // never keeps the previous item's style.
            if ("B".equals(item.getSellerId())) {
                holder.typeImageView.setImageResource(R.mipmap.ntianmao);
                holder.quanLinearLayout.setBackgroundResource(R.mipmap.nbg1);
                holder.text1TextView.setTextColor(context.getResources().getColor(R.color.color_fe3152));
                holder.text2TextView.setTextColor(context.getResources().getColor(R.color.color_fe3152));
                holder.productShop.setTextColor(context.getResources().getColor(R.color.color_fe3152));
            } else {
                holder.typeImageView.setImageResource(R.mipmap.ntaobao);
                holder.quanLinearLayout.setBackgroundResource(R.mipmap.nbg);
                holder.text1TextView.setTextColor(context.getResources().getColor(R.color.white));
                holder.text2TextView.setTextColor(context.getResources().getColor(R.color.white));
                holder.productShop.setTextColor(context.getResources().getColor(R.color.white));
            }

            // Both branches set visibility for the same recycling reason. The amount shown comes
            // from getSalePrice, not from the count tested here.
            if (item.getSalesCount() == 0) {
                holder.fenxiangTextView.setVisibility(View.GONE);
            } else {
                holder.fenxiangTextView.setVisibility(View.VISIBLE);
                holder.fenxiangTextView.setText("推广可得通证预估：" + item.getSalePrice());
            }
        } else {
            // INVISIBLE, unlike GONE, keeps the cell's size, so the surrounding cells do not
            // shift.
            holder.chanpin.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * An inner, non-static class, so it can read the adapter's context. It is built only when a
     * row is inflated, so its constructor's setup runs once per row view.
     */
    public class ViewHolder {
        @BindView(R2.id.product_img)
        public ImageView productImg;
        @BindView(R2.id.product_name)
        public TextView  productName;
        @BindView(R2.id.product_price)
        public TextView  productPrice;
        @BindView(R2.id.huaxian)
        public TextView  huaxian;
        @BindView(R2.id.product_collection)
        public TextView  productCollection;
        @BindView(R2.id.product_shop)
        public TextView  productShop;
        @BindView(R2.id.fenxiangTextView)
        public TextView  fenxiangTextView;
        @BindView(R2.id.chanpin)
        public LinearLayout chanpin;
        @BindView(R2.id.quanLinearLayout)
        public LinearLayout quanLinearLayout;
        @BindView(R2.id.typeImageView)
        public ImageView typeImageView;
        @BindView(R2.id.text1TextView)
        public TextView  text1TextView;
        @BindView(R2.id.text2TextView)
        public TextView  text2TextView;

        public ViewHolder(View view) {
            //绑定ButterKnife
            ButterKnife.bind(this, view);
            huaxian.getPaint().setAntiAlias(true);
            // OR-ing keeps the paint's existing flags, including the anti-alias just set, and adds
            // strike-through. Done once here, the flag stays through every rebind of the row.
            huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // square image, half of the screen width minus a 5dp gap
            WindowManager wm = ((Activity) context).getWindowManager();
            // Example: a 1080px-wide display with dpToPx returning 15 gives (1080 - 15) / 2 = 532
            // by integer division. The cast above throws ClassCastException for any context that
            // is not an Activity.
            int width = (wm.getDefaultDisplay().getWidth() - DensityUtils.dpToPx(context, 5.0F)) / 2;
            // Params of this type are read by a RelativeLayout parent, which productImg is
            // expected to sit in.
            RelativeLayout.LayoutParams
                    layoutParams =
                    new RelativeLayout.LayoutParams(width, width);
            // CENTER_CROP fills the whole square and trims the part of the picture that does not
            // fit its aspect ratio.
            productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            productImg.setLayoutParams(layoutParams);
        }
    }
}
