/*
 * Supplies rows for a list of ProductItem2 entries. A row is inflated from integral_list_item_tbk,
 * bound through ViewHolder and cached in the view's tag, then reused when the list hands it back.
 * getView fills the image, texts, coupon block and type styling from the item. It also attaches
 * listeners that copy a text to the clipboard, or open TBKProductDetails with the item's fields as
 * extras when the account has a user name. Without a user name, a login screen opens instead. The
 * intent and account fields are shared by all rows and are overwritten on each click.
 */
package com.zd.app.solnofen.malltab.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.solnofen.R;
import com.zd.app.solnofen.R2;
import com.zd.app.solnofen.malltab.TBKProductDetails;

import app.ui.model.ProductItem2;
import app.util.ImageLoader;
import lib.core.app.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class IntegralAdapter extends BaseAdapter {

    /**
     * Rebuilt on every successful click, so it only ever holds the most recently launched intent.
     */
    public Intent intent;
    public Context context;
    /**
     * Read when the adapter is created and read again by the click handlers below before their
     * login check, so a login or logout after that is seen.
     */
    public Account account = AccountManager.getInstance().getAccount();

    public IntegralAdapter(Context context) {
        this.context = context;
    }

    /**
     * Starts empty, so getCount is 0 until setItems runs. setItems stores the caller's list
     * reference as is, and passing null makes getCount throw.
     */
    public List<ProductItem2> ProductItems = new ArrayList<>();

    public void setItems(List<ProductItem2> items) {
        ProductItems = items;
    }

    @Override
    public int getCount() {
        return ProductItems.size();
    }

    @Override
    public Object getItem(int position) {
        return ProductItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow an item when the list is replaced
        // or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // attachToRoot is false because the list attaches the row itself. A recycled convertView
        // must have come from this method, or its tag is not a ViewHolder and the cast fails.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.integral_list_item_tbk, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ProductItem2 item = ProductItems.get(position);
        viewHolder.chanpin.setVisibility(View.VISIBLE);
        ImageLoader.loadDefaultImage(context, item.getTitle(), viewHolder.productImg);
        viewHolder.productName.setText(item.getShopName());
        // The listeners are set again on every bind and replace the previous ones. A recycled row
        // therefore always acts on the item at its current position, not the one it showed before.
        viewHolder.productName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cbm.setPrimaryClip(ClipData.newPlainText("Label", item.getShopName()));
                Toast.makeText(context, context.getString(R.string.tbkmal_string_10), Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press, so the click listener below does not
                // also fire when the finger lifts.
                return true;
            }
        });
        // Example: a getDetailUrl value of 39.9 displays as ￥39.9. A null value would display as
        // ￥null.
        viewHolder.huaxian.setText("￥" + item.getDetailUrl());
        viewHolder.productPrice.setText("" + item.getOriginalPrice());
        viewHolder.productLook.setText(context.getString(R.string.tbkmal_string_11) + item.getShareUrl());
        viewHolder.huaxian.getPaint().setAntiAlias(true);
        // OR keeps the paint's existing flags and adds strike-through. Repeating this on a
        // recycled row leaves the flags unchanged.
        viewHolder.huaxian.getPaint().setFlags(viewHolder.huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The block is hidden only for the exact string "0". A value of "0.00" or null shows the
        // block, and equals on the literal avoids a null dereference.
        if ("0".equals(item.getCouponPrice())) {
            viewHolder.quanLinearLayout.setVisibility(View.GONE);
        } else {
            viewHolder.quanLinearLayout.setVisibility(View.VISIBLE);
            viewHolder.productShop.setText(item.getCouponPrice());
        }

        // "B" shop type gets the Tmall styling, anything else the Taobao one
        if ("B".equals(item.getSellerId())) {
            viewHolder.typeImageView.setImageResource(R.mipmap.ntianmao);
            viewHolder.quanLinearLayout.setBackgroundResource(R.mipmap.nbg1);
            // Both branches set all five styling values, so a recycled row never keeps the other
            // branch's look. A null seller id takes the else branch.
            viewHolder.text1TextView.setTextColor(context.getResources().getColor(R.color.color_fe3152));
            viewHolder.text2TextView.setTextColor(context.getResources().getColor(R.color.color_fe3152));
            viewHolder.productShop.setTextColor(context.getResources().getColor(R.color.color_fe3152));
        } else {
            viewHolder.typeImageView.setImageResource(R.mipmap.ntaobao);
            viewHolder.quanLinearLayout.setBackgroundResource(R.mipmap.nbg);
            viewHolder.text1TextView.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.text2TextView.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.productShop.setTextColor(context.getResources().getColor(R.color.white));
        }
        viewHolder.productName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is read again here, not taken from creation time. A session counts
                // as logged in only when the account is non-null and its userName is non-empty.
                account = AccountManager.getInstance().getAccount();
                if (account != null && !android.text.TextUtils.isEmpty(account.userName)) {
                    intent = new Intent(context, TBKProductDetails.class);
                    // This listener and the chanpin one put the same keys from the same getters. A
                    // change to one must be copied to the other, or tapping the name and tapping
                    // the row would open the details screen with different data.
                    intent.putExtra("num_iid", item.getCommission());
                    intent.putExtra("coupon_click_url", item.getPrice());
                    intent.putExtra("coupon_final_price", item.getOriginalPrice());
                    intent.putExtra("coupon", item.getCouponPrice());
                    intent.putExtra("profit", item.getSalePrice());
                    intent.putExtra("volume", item.getShareUrl());
                    intent.putExtra("shoptype", item.getSellerId());
                    // The text extras are forced to strings by concatenation, so a null getter
                    // result arrives as "null". The other extras keep whatever type the getter
                    // returns.
                    intent.putExtra("text1", "" + item.getShopName());
                    intent.putExtra("text2", "" + item.getOriginalPrice());
                    intent.putExtra("text3", "" + item.getDetailUrl());
                    intent.putExtra("text4", "" + item.getShareUrl());
                    intent.putExtra("text5", "" + item.getCouponPrice());
                    intent.putExtra("text6", "" + item.getSalePrice());
                    intent.putExtra("text7", "" + item.getCouponPrice());
                    intent.putExtra("small_images", item.getSmallImages());
                    intent.putExtra("zk_final_price", item.getDetailUrl() + "");
                    intent.putExtra("coupon_share_url", item.getCouponLink());
                    intent.putExtra("category_id", item.getStock());
                    intent.putExtra("item_url", item.getImageUrl());
                    intent.putExtra("pict_url", item.getTitle());

                    context.startActivity(intent);
                } else {
                    // The login screen is named by a class-name string, so renaming that class
                    // breaks this route without a compile error.
                    ActivityRouter.startEmptyContentActivity(context, "com.zd.app.lg4e.ui.fragment.login.LoginFragment");
                }
            }
        });
        viewHolder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account = AccountManager.getInstance().getAccount();
                if (account != null && !TextUtils.isEmpty(account.userName)) {
                    intent = new Intent(context, TBKProductDetails.class);
                    intent.putExtra("num_iid", item.getCommission());
                    intent.putExtra("coupon_click_url", item.getPrice());
                    intent.putExtra("coupon_final_price", item.getOriginalPrice());
                    intent.putExtra("coupon", item.getCouponPrice());
                    intent.putExtra("profit", item.getSalePrice());
                    intent.putExtra("volume", item.getShareUrl());
                    intent.putExtra("shoptype", item.getSellerId());
                    intent.putExtra("text1", "" + item.getShopName());
                    intent.putExtra("text2", "" + item.getOriginalPrice());
                    intent.putExtra("text3", "" + item.getDetailUrl());
                    intent.putExtra("text4", "" + item.getShareUrl());
                    intent.putExtra("text5", "" + item.getCouponPrice());
                    intent.putExtra("text6", "" + item.getSalePrice());
                    intent.putExtra("text7", "" + item.getCouponPrice());
                    intent.putExtra("small_images", item.getSmallImages());
                    intent.putExtra("zk_final_price", item.getDetailUrl() + "");
                    intent.putExtra("coupon_share_url", item.getCouponLink());
                    intent.putExtra("category_id", item.getStock());
                    intent.putExtra("item_url", item.getImageUrl());
                    intent.putExtra("pict_url", item.getTitle());
                    context.startActivity(intent);
                } else {
                    ActivityRouter.startEmptyContentActivity(context, "com.zd.app.lg4e.ui.fragment.login.LoginFragment");
                }
            }
        });
        // The visibility depends on getSalesCount, while the text shows getSalePrice after a fixed
        // label. A count of 0 hides the line even when a sale price exists.
        if (item.getSalesCount() == 0) {
            viewHolder.fenxiangTextView.setVisibility(View.GONE);
        } else {
            viewHolder.fenxiangTextView.setVisibility(View.VISIBLE);
            viewHolder.fenxiangTextView.setText("推广可得通证预估：" + item.getSalePrice());
        }
        return convertView;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder {
        @BindView(R2.id.product_img)
        public ImageView productImg;
        @BindView(R2.id.product_name)
        public TextView productName;
        @BindView(R2.id.product_price)
        public TextView productPrice;
        @BindView(R2.id.huaxian)
        public TextView huaxian;
        @BindView(R2.id.product_look)
        public TextView productLook;
        @BindView(R2.id.product_shop)
        public TextView productShop;
        @BindView(R2.id.chanpin)
        public LinearLayout chanpin;
        @BindView(R2.id.fenxiangTextView)
        public TextView fenxiangTextView;
        @BindView(R2.id.quanLinearLayout)
        public LinearLayout quanLinearLayout;
        @BindView(R2.id.typeImageView)
        public ImageView typeImageView;
        @BindView(R2.id.text1TextView)
        public TextView text1TextView;
        @BindView(R2.id.text2TextView)
        public TextView text2TextView;

        public ViewHolder(View view) {
            // bind fills the annotated fields from view through the generated binding class. The
            // returned Unbinder is not kept, so the fields stay set for the life of the holder.
            ButterKnife.bind(this, view);
        }
    }
}
