/*
 * Fills a list of product rows from HomeListDataBean items and routes taps from each row. getView
 * inflates a row only when no recycled view is passed in and keeps a ViewHolder in the view's tag.
 * It then rewrites every text, visibility, colour and listener from the item at that position, so
 * no state from a previous item survives recycling. A tap on the product area checks the current
 * account and opens either the login screen or TBKProductDetails. Type "10" items can also open
 * MyPlay for a video, and a long press on the title copies it to the clipboard.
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

import app.util.ImageLoader;
import lib.core.app.AccountManager;

import java.util.List;

public class HomeListAdapter extends BaseAdapter {
    /**
     * Shared by both click handlers; each click builds a new Intent into it before starting an
     * activity.
     */
    public Intent intent;
    /**
     * Backing list used as passed in. getCount, getItem and getView all read it directly, so a
     * null list fails on the first getCount.
     */
    public List<HomeListBean.HomeListDataBean> items;
    public Context context;
    /**
     * Read when the adapter is built and read again by the row click before its login check.
     */
    public Account account = AccountManager.getInstance().getAccount();

    public HomeListAdapter(Context context, List<HomeListBean.HomeListDataBean> items) {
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

    /**
     * Uses the position itself as the id, so an item's id changes if the list order changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // Inflating with the parent but without attaching lets the row take layout params from the
        // list. The holder is built once per new view and read back from the tag afterwards.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.homelist_item_tbk, parent, false);
            holder = new ViewHolder(view);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        HomeListBean.HomeListDataBean item = items.get(position);
        // Every visibility and listener below is set again on each call because a recycled view
        // still carries the previous item's state.
        holder.chanpin.setVisibility(View.VISIBLE);
        // Only type "10" shows the video area. For example, type "10" with an empty video string
        // shows a toast on tap instead of opening the player.
        if (!"10".equals(item.getType())) {
            holder.videoRelativeLayout.setVisibility(View.GONE);
        } else {
            holder.videoRelativeLayout.setVisibility(View.VISIBLE);
            // The listener captures this position's item, so it is replaced on every bind to keep
            // a recycled row from playing another item's video.
            holder.videoRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(item.getVideo())) {
                        Toast.makeText(context, context.getString(R.string.tbkmal_string_2), Toast.LENGTH_SHORT).show();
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
        ImageLoader.loadDefaultImage(context, item.getItempic(), holder.productImg);

        holder.productName.setText(item.getItemtitle());
        // huaxian shows the original price with the strike-through set up in ViewHolder, while
        // productPrice gets the end price. Concatenating with an empty string turns the value into
        // text, so a null reference would show as the word null.
        holder.huaxian.setText("￥" + item.getItemprice());
        //设置优惠价格
        holder.productPrice.setText(item.getItemendprice() + "");
        //月销量
        holder.productLook.setText(context.getString(R.string.tbkmal_string_3) + item.getItemsale());
        holder.productName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", item.getItemtitle());
                cm.setPrimaryClip(mClipData);
                Toast.makeText(context, context.getString(R.string.tbkmal_string_4), Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        holder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account is read again at tap time, so a login made after the adapter was
                // built is seen. An account with no user name counts as logged out.
                account = AccountManager.getInstance().getAccount();
                if (account == null || TextUtils.isEmpty(account.userName)) {
                    ActivityRouter.startEmptyContentActivity(context, "com.zd.app.lg4e.ui.fragment.login.LoginFragment");
                } else {
                    intent = new Intent(context, TBKProductDetails.class);
                    // Values are sent both as the text1 to text7 strings, made by empty-string
                    // concatenation, and under named keys with their original types.
                    intent.putExtra("num_iid", item.getItemid());
                    intent.putExtra("type", item.getType() + "");
                    intent.putExtra("shoptype", item.getShoptype());

                    intent.putExtra("text1", item.getItemtitle() + "");
                    intent.putExtra("text2", item.getItemendprice() + "");
                    intent.putExtra("text3", item.getItemprice() + "");
                    intent.putExtra("text4", item.getItemsale() + "");
                    intent.putExtra("text5", item.getCouponmoney() + "");
                    intent.putExtra("text6", item.getTkmoney() + "");
                    intent.putExtra("text7", item.getCouponmoney() + "");
                    intent.putExtra("num_iid", item.getItemid());
                    //优惠券链接
                    intent.putExtra("coupon_click_url", item.getCouponurl());
                    //卷后价
                    intent.putExtra("coupon_final_price", item.getItemendprice());
                    //优惠券
                    intent.putExtra("coupon", item.getCouponmoney());
                    //利润
                    intent.putExtra("profit", item.getTkmoney());
                    //图片
                    intent.putExtra("pict_url", item.getItempic());
                    //月销量
                    intent.putExtra("volume", item.getItemsale());
                    context.startActivity(intent);
                }
            }
        });
        // Only the exact string "0" hides the coupon block. For example, "0" hides it, "5" shows 5
        // in productShop, and null or "0.00" still shows the block.
        if ("0".equals(item.getCouponmoney())) {
            holder.quanLinearLayout.setVisibility(View.GONE);
        } else {
            holder.quanLinearLayout.setVisibility(View.VISIBLE);
            //设置优惠券金额
            holder.productShop.setText(item.getCouponmoney());
        }

        //判断淘宝天猫
        if ("B".equals(item.getShoptype())) {
            // Shop type "B" gets this icon, background and red text. Any other value, including
            // null, takes the second style. Both branches set all five properties, so recycled
            // rows never mix styles.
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

        // A show_profit of zero hides the estimate line; any other value shows a fixed prefix
        // followed by tkmoney.
        if (item.getShow_profit() == 0) {
            holder.fenxiangTextView.setVisibility(View.GONE);
        } else {
            holder.fenxiangTextView.setVisibility(View.VISIBLE);
            holder.fenxiangTextView.setText("推广可得通证预估：" + item.getTkmoney());
        }
        return view;
    }

    /**
     * Holds the row's child views, which ButterKnife fills from the R2 ids in the constructor.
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
        @BindView(R2.id.quanLinearLayout)
        public LinearLayout quanLinearLayout;
        @BindView(R2.id.videoRelativeLayout)
        public RelativeLayout videoRelativeLayout;
        @BindView(R2.id.fenxiangTextView)
        public TextView fenxiangTextView;
        @BindView(R2.id.typeImageView)
        public ImageView typeImageView;
        @BindView(R2.id.text1TextView)
        public TextView text1TextView;
        @BindView(R2.id.text2TextView)
        public TextView text2TextView;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
            // Done once per inflated row because the holder is reused. OR-ing the flag adds
            // strike-through while keeping the paint's existing flags.
            huaxian.getPaint().setAntiAlias(true);
            huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

    }
}
