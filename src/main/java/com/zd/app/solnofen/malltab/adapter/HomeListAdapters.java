/*
 * Shows a scrolling list of product rows, one per element of a shared list of beans. getView
 * inflates or reuses a row, keeping its ViewHolder in the row's tag. It fills price, sales,
 * coupon, shop-style and profit widgets from the item, with visibility chosen by item type, the
 * saleMode field, the coupon amount, the shop type and the show_profit flag. It also sets
 * handlers: the video area opens a player, a long press on the name copies the title, and a row
 * tap opens product details when a logged-in account exists, otherwise the login screen. saleMode
 * is read during each bind, so a change shows only on rows bound after it.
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
import com.zd.app.solnofen.commt.MyPlay;
import com.zd.app.solnofen.malltab.TBKProductDetails;
import com.zd.app.solnofen.malltab.bean.HomeListBean;

import lib.core.app.AccountManager;
import app.util.DensityUtils;
import app.util.ImageLoader;

import java.util.List;

public class HomeListAdapters extends BaseAdapter {

    /**
     * Held by reference from the constructor, not copied. getCount and getView index it directly,
     * so it must not be null, and outside changes appear when rows are next bound.
     */
    public List<HomeListBean.HomeListDataBean> ittems;
    private Context context;
    /**
     * Read when the adapter is built and read again by the item click handler before each check.
     */
    private Account account = AccountManager.getInstance().getAccount();
    /**
     * Shared by both click handlers; each click overwrites it with a fresh Intent before starting
     * the activity.
     */
    private Intent intent;

    /**
     * Any value other than 1 or 2 hides the sales block, just as 0 does.
     */
    public int saleMode = 0; //销售模式 0:都不显示,1实时成交量,2今日销售量

    public HomeListAdapters(Context context, List<HomeListBean.HomeListDataBean> mdata) {
        this.ittems = mdata;
        this.context = context;
    }


    @Override
    public int getCount() {
        return ittems.size();
    }

    @Override
    public Object getItem(int position) {
        return ittems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated against the parent for correct layout params, but not attached, because the
            // list attaches returned rows itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.homelist_items_tbk, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null element is allowed: the final else hides the row content but keeps its space.
        final HomeListBean.HomeListDataBean item = ittems.get(position);

        if (item != null) {
            viewHolder.chanpin.setVisibility(View.VISIBLE);

            // Putting the constant first means a null type simply hides the video area. The layout
            // may be a recycled row, so both branches set visibility explicitly.
            if (!"10".equals(item.getType())) {
                viewHolder.videoRelativeLayout.setVisibility(View.GONE);
            } else {
                viewHolder.videoRelativeLayout.setVisibility(View.VISIBLE);
                // A new listener captures this row's item, replacing the one left by the previous
                // item a recycled row showed.
                viewHolder.videoRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A null or empty video address shows a toast and returns without starting
                        // the player.
                        if (TextUtils.isEmpty(item.getVideo())) {
                            Toast.makeText(context, context.getString(R.string.tbkmal_string_5), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        intent = new Intent(context, MyPlay.class);
                        intent.putExtra("url", item.getVideo());
                        intent.putExtra("img", item.getItempic());
                        intent.putExtra("title", item.getItemtitle());
                        context.startActivity(intent);

                    }
                });
            }

            // With saleMode 1 the block shows the label string_6 and getItemsale2. With saleMode 2
            // it shows string_7 and getTodaysale.
            if (1 == saleMode) {
                viewHolder.chengjiaoLinearLayout.setVisibility(View.VISIBLE);
                viewHolder.textTextView.setText(context.getString(R.string.tbkmal_string_6));
                viewHolder.chengjiaoTextView.setText(item.getItemsale2());
            } else if (2 == saleMode) {
                viewHolder.chengjiaoLinearLayout.setVisibility(View.VISIBLE);
                viewHolder.textTextView.setText(context.getString(R.string.tbkmal_string_7));
                viewHolder.chengjiaoTextView.setText(item.getTodaysale());
            } else {
                viewHolder.chengjiaoLinearLayout.setVisibility(View.GONE);
            }
            viewHolder.chanpin.setVisibility(View.VISIBLE);


            ImageLoader.loadDefaultImage(context, item.getItempic(), viewHolder.productImg);
            viewHolder.productName.setText(item.getItemtitle());
            // huaxian has strike-through paint set in ViewHolder, so it shows the original price
            // after a yuan sign. productPrice shows the end price, turned into text by string
            // concatenation, so a null value appears as "null".
            viewHolder.huaxian.setText("￥" + item.getItemprice());
            viewHolder.productPrice.setText("" + item.getItemendprice());
            viewHolder.productCollection.setText(context.getString(R.string.tbkmal_string_8) + item.getItemsale());
            // Copies the item title to the clipboard as plain text. Returning false leaves the
            // long press unconsumed.
            viewHolder.productName.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", item.getItemtitle()));
                    Toast.makeText(context, context.getString(R.string.tbkmal_string_9), Toast.LENGTH_SHORT).show();
                    return false;
                }
            });

            viewHolder.chanpin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read again at click time, so a login that happened after the adapter was
                    // built is seen.
                    account = AccountManager.getInstance().getAccount();
                    // Details open only for a non-null account with a non-empty user name.
                    if (account != null && !TextUtils.isEmpty(account.userName)) {
                        // The "text" extras are forced to strings with "" +, while the later
                        // extras pass the getter values as they are, so the receiver sees both
                        // forms.
                        intent = new Intent(context, TBKProductDetails.class);
                        intent.putExtra("num_iid", item.getItemid());
                        intent.putExtra("type", "" + item.getType());
                        intent.putExtra("shoptype", item.getShoptype());
                        intent.putExtra("text1", "" + item.getItemtitle());
                        intent.putExtra("text2", "" + item.getItemendprice());
                        intent.putExtra("text3", "" + item.getItemprice());
                        intent.putExtra("text4", "" + item.getItemsale());
                        intent.putExtra("text5", "" + item.getCouponmoney());
                        intent.putExtra("text6", "" + item.getTkmoney());
                        intent.putExtra("text7", "" + item.getCouponmoney());

                        intent.putExtra("num_iid", item.getItemid());
                        intent.putExtra("coupon_click_url", item.getCouponurl());
                        intent.putExtra("coupon_final_price", item.getItemendprice());
                        intent.putExtra("coupon", item.getCouponmoney());
                        intent.putExtra("profit", item.getTkmoney());
                        intent.putExtra("volume", item.getItemsale());
                        intent.putExtra("pict_url", item.getItempic());
                        context.startActivity(intent);
                    } else {
                        // Not logged in: opens the login fragment, named by its class, inside a
                        // generic container activity.
                        ActivityRouter.startEmptyContentActivity(context, "com.zd.app.lg4e.ui.fragment.login.LoginFragment");
                    }
                }
            });

            // Only the exact string "0" hides the coupon strip. Null or any other text shows it
            // with that amount.
            if ("0".equals(item.getCouponmoney())) {
                viewHolder.quanLinearLayout.setVisibility(View.GONE);
            } else {
                viewHolder.quanLinearLayout.setVisibility(View.VISIBLE);
                viewHolder.productShop.setText(item.getCouponmoney());
            }

            // "B" picks one icon, background and text colour; any other value, null included,
            // picks the other set. Both branches set all five properties, so a recycled row never
            // keeps the previous item's style.
            if ("B".equals(item.getShoptype())) {
                viewHolder.typeImageView.setImageResource(R.mipmap.ntianmao);
                viewHolder.quanLinearLayout.setBackgroundResource(R.mipmap.nbg1);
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

            //0不显示
            if (0 == item.getShow_profit()) {
                viewHolder.fenxiangTextView.setVisibility(View.GONE);
            } else {
                // Any non-zero flag shows the estimated promotion earnings, from getTkmoney.
                viewHolder.fenxiangTextView.setVisibility(View.VISIBLE);
                viewHolder.fenxiangTextView.setText("推广可得通证预估：" + item.getTkmoney());
            }

        } else {
            // INVISIBLE rather than GONE keeps the row's height for a null element.
            viewHolder.chanpin.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }

    /**
     * Non-static so its constructor can reach the adapter's context when sizing the image.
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
        @BindView(R2.id.product_collection)
        public TextView productCollection;
        @BindView(R2.id.product_shop)
        public TextView productShop;
        @BindView(R2.id.chanpin)
        public LinearLayout chanpin;
        @BindView(R2.id.quanLinearLayout)
        public LinearLayout quanLinearLayout;
        @BindView(R2.id.imgviewRelativeLayout)
        public RelativeLayout imgviewRelativeLayout;
        @BindView(R2.id.videoRelativeLayout)
        public RelativeLayout videoRelativeLayout;
        @BindView(R2.id.chengjiaoLinearLayout)
        public LinearLayout chengjiaoLinearLayout;
        @BindView(R2.id.chengjiaoTextView)
        public TextView chengjiaoTextView;
        @BindView(R2.id.textTextView)
        public TextView textTextView;
        @BindView(R2.id.fenxiangTextView)
        public TextView fenxiangTextView;
        @BindView(R2.id.typeImageView)
        public ImageView typeImageView;
        @BindView(R2.id.text1TextView)
        public TextView text1TextView;
        @BindView(R2.id.text2TextView)
        public TextView text2TextView;


        public ViewHolder(View view) {
            // Must come first: it fills the annotated fields through the binding class that the
            // lines below rely on.
            ButterKnife.bind(this, view);
            huaxian.getPaint().setAntiAlias(true);
            // ORing with the existing flags adds strike-through without clearing the other paint
            // flags.
            huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The context must be an Activity, or this cast fails. For example, a 1080 px screen
            // where 5 dp converts to 15 px gives (1080 - 15) / 2 = 532 after integer division.
            int width = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth()
                    - DensityUtils.dpToPx(context, 5.0F)) / 2;
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(width, width); //宽高都为(屏幕宽度-5dp)的一半
            // The new square params replace the ones from the layout file, so any margins or rules
            // set there for this view are lost.
            imgviewRelativeLayout.setLayoutParams(linearParams);
        }


    }
}
