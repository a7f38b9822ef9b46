/*
 * Shows product items as list rows and opens a product details screen when a row is tapped.
 * getView recycles row views through a tag-held ViewHolder, fills the image and text views from a
 * ProductItem2, and sets a click listener on the chanpin container. The click checks the account
 * read when the adapter was built. If that account has a user name, it starts TBKProductDetails
 * with the item's fields as extras; otherwise it opens the login fragment through ActivityRouter.
 */
package com.zd.app.solnofen.malltab.adapter;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.solnofen.R;
import com.zd.app.solnofen.R2;
import com.zd.app.solnofen.malltab.TBKProductDetails;

import lib.core.app.AccountManager;
import app.ui.model.ProductItem2;
import app.util.ImageLoader;

import java.util.List;

public class YunDuodetailsAdapter extends BaseAdapter {

    public Context context;
    public List<ProductItem2> items;

    /**
     * Read once at construction, so the click check uses this stored reference rather than a fresh
     * lookup on each tap.
     */
    public Account account = AccountManager.getInstance().getCurrentAccount();

    public YunDuodetailsAdapter(Context context, List<ProductItem2> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookup run only for new rows; a reused row takes its holder from the
        // tag, so any convertView must come from this adapter.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yunduodetails_item_tbk, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The click listener below captures this item, so each bind replaces the listener so that
        // it points at the current row's data.
        ProductItem2 item = items.get(position);
        //获取数据，并将数据加载到控件
        ImageLoader.loadDefaultImage(context, item.getTitle(), holder.productImg);
        holder.productName.setText(item.getShopName());
        if (item.getSalesCount() == 0)
            holder.fenxiangTextView.setVisibility(View.GONE);
        else {
            holder.fenxiangTextView.setVisibility(View.GONE);
            holder.fenxiangTextView.setText("推广可得通证预估：" + item.getSalePrice());
        }
        holder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Needs both a non-null account and a non-empty userName; an empty name counts as
                // logged out and leads to the login screen.
                if (account != null
                        && !TextUtils.isEmpty(account.userName)) {
                    // The extras are keyed for TBKProductDetails. The text keys are built with ""
                    // +, so they always hold Strings, and a null getter result becomes the text
                    // "null".
                    Intent intent = new Intent(context, TBKProductDetails.class);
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

                    intent.putExtra("zk_final_price", "" + item.getDetailUrl());
                    intent.putExtra("coupon_share_url", item.getCouponLink());
                    intent.putExtra("category_id", item.getStock());
                    intent.putExtra("item_url", item.getImageUrl());

                    intent.putExtra("pict_url", item.getTitle());


                    // The adapter's context should be an Activity here, since no
                    // FLAG_ACTIVITY_NEW_TASK is added to the intent.
                    context.startActivity(intent);
                } else {
                    // The login screen is passed as a class-name string, so the compiler does not
                    // check that the name exists.
                    ActivityRouter.startEmptyContentActivity(context, "com.zd.app.lg4e.ui.fragment.login.LoginFragment");
                }


            }
        });
        // Values are concatenated onto "" or "￥" to become text, and productLook puts the
        // tbkmal_string_25 resource text in front of its value.
        holder.productPrice.setText("" + item.getOriginalPrice());
        holder.huaxian.setText("￥" + item.getDetailUrl());
        holder.productLook.setText(context.getString(R.string.tbkmal_string_25) + item.getShareUrl());
        holder.productShop.setText(item.getCouponPrice());

        return convertView;
    }

    /**
     * Its fields are filled by ButterKnife from the R2 ids, and one holder lives in each row
     * view's tag.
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

        /**
         * ButterKnife.bind must come first so that huaxian is set before its paint is changed.
         */
        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
            huaxian.getPaint().setAntiAlias(true); // 抗锯齿
            // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the existing paint flags, including the
            // anti-alias set just above, and draws a line through the text.
            huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        }
    }

}
