/*
 * Feeds a grid of product cards in which each list entry fills one row of two cards: a left card
 * from getYouLikeList and a right card from getYouLikeList1. getView inflates a row or reuses one,
 * keeps its views in a ViewHolder stored as the row's tag, and then, for each side, either hides
 * the card or fills its image, title, struck-through original price, final price, sales, coupon
 * badge and shop-type styling. Tapping a card opens the detail screen for a logged-in user and the
 * login screen otherwise. A video area opens the player, and a long press on a title copies it.
 * The adapter's context must be an Activity, because each new holder reads the window width from
 * it.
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
import com.zd.app.solnofen.commt.MyPlay;
import com.zd.app.solnofen.malltab.TBKProductDetails;
import com.zd.app.solnofen.malltab.bean.HomeListBean;
import com.zd.app.solnofen.malltab.bean.MallDataListBean;

import lib.core.app.AccountManager;
import app.util.DensityUtils;
import app.util.ImageLoader;

import java.util.List;

/**
 * Keeps the caller's list itself rather than a copy, so getCount and getView read whatever that
 * list holds when they are called.
 */
public class ShoppingGridViewAdapter extends BaseAdapter {

    public List<MallDataListBean> dataList;
    public Context context;
    /**
     * One Intent field is shared by every click handler in every row. Each click builds a fresh
     * Intent into it and then starts the activity, so its value matters only within a single
     * handler call.
     */
    public Intent pendingIntent;
    /**
     * Holds the latest account. The click handlers overwrite it before each login check.
     */
    public Account account;


    public ShoppingGridViewAdapter(Context context, List<MallDataListBean> dataList) {
        // The account is read here and read again by the click handlers before their login check,
        // so a login or logout after the adapter is built is seen.
        this.account = AccountManager.getInstance().getAccount();
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows. A null list throws here, because the constructor does not
        // check it.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating with the parent but without attaching lets the row take the parent's
            // layout parameters while the AdapterView adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.shoppinggridviewitem_tbk, parent, false);
            // Only a newly inflated row builds a holder. Its constructor binds the views, applies
            // the strike-through and sizes the image boxes, so that work runs once per row view,
            // not once per position.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // This is the left card's item. Null means the row has no left product.
        final HomeListBean.HomeListDataBean youLikeList = dataList.get(position).getYouLikeList();

        if (youLikeList != null) {
            viewHolder.chanpin.setVisibility(View.VISIBLE);

            // Only type "10" shows the video area, and its listener is attached only then. Hiding
            // the area for every other type also makes any listener left over from an earlier item
            // unreachable.
            if (!"10".equals(youLikeList.getType())) {
                viewHolder.videoRelativeLayout.setVisibility(View.GONE);
            } else {
                viewHolder.videoRelativeLayout.setVisibility(View.VISIBLE);
                viewHolder.videoRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler reads the item captured when the row was last bound.
                        // Rebinding replaces the listener, so a click always uses the row's
                        // current item.
                        pendingIntent = new Intent(context, MyPlay.class); //实例化Intent
                        pendingIntent.putExtra("url", youLikeList.getVideo()); //填入第二个值来接受
                        pendingIntent.putExtra("img", youLikeList.getItempic());
                        pendingIntent.putExtra("title", youLikeList.getItemtitle());
                        context.startActivity(pendingIntent); //跳转到第二个
                    }
                });
            }


            // 图片
            ImageLoader.loadDefaultImage(context, youLikeList.getItempic(), viewHolder.productImg);
            // 名字， 介绍
            viewHolder.productName.setText(youLikeList.getItemtitle());
            //原价
            viewHolder.huaxian.setText("￥" + youLikeList.getItemprice() + "");
            // 价格
            viewHolder.productPrice.setText("" + youLikeList.getItemendprice());
            // 销量
            viewHolder.productCollection.setText(context.getString(R.string.tbkmal_string_20) + youLikeList.getItemsale());

            // Copies the whole title as plain text and shows a toast. Returning false leaves the
            // long press unconsumed.
            viewHolder.productName.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", youLikeList.getItemtitle()));
                    Toast.makeText(context, context.getString(R.string.tbkmal_string_21), Toast.LENGTH_SHORT).show();
                    return false;
                }

            });


            // 点击进入商品详情
            viewHolder.chanpin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Proceeds only when an account exists and its userName is non-empty;
                    // otherwise the user is routed to the login fragment.
                    account = AccountManager.getInstance().getAccount();
                    if (account != null && !TextUtils.isEmpty(account.userName)) {
                        // The extras carry the item's fields under these keys. Several values are
                        // sent twice: as strings under text1 to text7, and again under named keys
                        // with the type their getters return. Appending "" turns a null value into
                        // the text "null", not an absent extra.
                        pendingIntent = new Intent(context, TBKProductDetails.class); //实例化Intent
                        pendingIntent.putExtra("num_iid", youLikeList.getItemid());
                        pendingIntent.putExtra("type", youLikeList.getType() + "");//类型
                        pendingIntent.putExtra("shoptype", youLikeList.getShoptype()); //店铺类型
                        pendingIntent.putExtra("text1", youLikeList.getItemtitle() + ""); //宝贝标题
                        pendingIntent.putExtra("text2", youLikeList.getItemendprice() + ""); //优惠后价格
                        pendingIntent.putExtra("text3", youLikeList.getItemprice() + ""); //原价
                        pendingIntent.putExtra("text4", youLikeList.getItemsale() + ""); //销量
                        pendingIntent.putExtra("text5", youLikeList.getCouponmoney() + ""); //优惠劵数
                        pendingIntent.putExtra("text6", youLikeList.getTkmoney() + ""); //返现
                        pendingIntent.putExtra("text7", youLikeList.getCouponmoney() + ""); //优惠劵数
                        pendingIntent.putExtra("coupon_click_url", youLikeList.getCouponurl()); //领劵链接
                        pendingIntent.putExtra("coupon_final_price", youLikeList.getItemendprice()); //优惠劵外的价格
                        pendingIntent.putExtra("zk_final_price", youLikeList.getDiscount()); //折扣
                        pendingIntent.putExtra("coupon", youLikeList.getCouponmoney()); //优惠劵额度
                        pendingIntent.putExtra("profit", youLikeList.getTkmoney());//卖出一件宝贝所返利的金额
                        pendingIntent.putExtra("volume", youLikeList.getItemsale());//淘宝客拍下商品后，对应的商品付款件数
                        pendingIntent.putExtra("small_images", youLikeList.getSmall_images());//宝贝轮播图
                        pendingIntent.putExtra("coupon_share_url", youLikeList.getCoupon_share_url());//分享链接
                        pendingIntent.putExtra("video", youLikeList.getVideo());//视频链接
                        pendingIntent.putExtra("category_id", youLikeList.getCategory_id());
                        pendingIntent.putExtra("item_url", youLikeList.getItem_url());
                        //在其中加入需要传到第二个Activity中的数据
                        pendingIntent.putExtra("pict_url", youLikeList.getItempic());//宝贝图片
                        context.startActivity(pendingIntent); //跳转到第二个
                    } else {
                        // The login screen is opened by passing its fragment's class name to the
                        // router.
                        ActivityRouter.startEmptyContentActivity(context, "com.zd.app.lg4e.ui.fragment.login.LoginFragment");
                    }
                }
            });

            // Only the exact string "0" hides the coupon badge. Any other value, such as "0.00" or
            // null, shows the badge with that value as its text.
            if ("0".equals(youLikeList.getCouponmoney())) {
                viewHolder.quanLinearLayout.setVisibility(View.GONE);
            } else {
                // 优惠券
                viewHolder.quanLinearLayout.setVisibility(View.VISIBLE);
                viewHolder.productShop.setText(youLikeList.getCouponmoney());
            }

            // Shop type "B" gets the ntianmao icon, the nbg1 badge background and color_fe3152
            // text. Every other value, null included, gets ntaobao, nbg and white. Both branches
            // set all five properties, so a recycled row never keeps the other style.
            if ("B".equals(youLikeList.getShoptype())) {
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

            if (youLikeList.getShow_profit() == 0) {
                // 隐藏金额
                viewHolder.fenxiangTextView.setVisibility(View.GONE);
            } else {
                viewHolder.fenxiangTextView.setVisibility(View.GONE);
                viewHolder.fenxiangTextView.setText("推广可得通证预估：" + youLikeList.getTkmoney());
            }

        } else {
            // INVISIBLE rather than GONE keeps the empty card's space in the row's layout.
            viewHolder.chanpin.setVisibility(View.INVISIBLE);
        }

        // The right card is filled from here exactly as the left one, using the views whose names
        // end in 1. A change to one side has to be repeated on the other.
        final HomeListBean.HomeListDataBean youLikeList1 = dataList.get(position).getYouLikeList1();

        if (youLikeList1 != null) {
            viewHolder.chanpin1.setVisibility(View.VISIBLE);

            // As on the left, the video listener is attached only for type "10", and the area is
            // hidden otherwise.
            if (!"10".equals(youLikeList1.getType())) {
                viewHolder.videoRelativeLayout1.setVisibility(View.GONE);
            } else {
                viewHolder.videoRelativeLayout1.setVisibility(View.VISIBLE);
                viewHolder.videoRelativeLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pendingIntent = new Intent(context, MyPlay.class); //实例化Intent
                        pendingIntent.putExtra("url", youLikeList1.getVideo()); //填入第二个值来接受
                        pendingIntent.putExtra("img", youLikeList1.getItempic());
                        pendingIntent.putExtra("title", youLikeList1.getItemtitle());
                        context.startActivity(pendingIntent); //跳转到第二个
                    }
                });
            }

            // 图片
            ImageLoader.loadDefaultImage(context, youLikeList1.getItempic(), viewHolder.productImg1);
            // 名字， 介绍
            viewHolder.productName1.setText(youLikeList1.getItemtitle());

            viewHolder.productName1.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", youLikeList1.getItemtitle()));
                    // The right card's copy toast uses its own string resource.
                    Toast.makeText(context, context.getString(R.string.tbkmal_string_22), Toast.LENGTH_SHORT).show();
                    return false;
                }

            });

            //原价
            viewHolder.huaxian1.setText("￥" + youLikeList1.getItemprice() + "");
            // 价格
            viewHolder.productPrice1.setText("" + youLikeList1.getItemendprice());
            // 销量
            viewHolder.productCollection1.setText(context.getString(R.string.tbkmal_string_23) + youLikeList1.getItemsale());

            // 点击进入商品详情
            viewHolder.chanpin1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same login check as the left card: a null account or an empty userName
                    // leads to the login fragment.
                    account = AccountManager.getInstance().getAccount();
                    if (account != null && !TextUtils.isEmpty(account.userName)) {
                        // Same keys and the same duplicated values as the left card's Intent. Keep
                        // the two lists identical, since either card can open the same detail
                        // screen.
                        pendingIntent = new Intent(context, TBKProductDetails.class); //实例化Intent
                        pendingIntent.putExtra("num_iid", youLikeList1.getItemid());
                        pendingIntent.putExtra("type", youLikeList1.getType() + "");//类型
                        pendingIntent.putExtra("shoptype", youLikeList1.getShoptype()); //店铺类型
                        pendingIntent.putExtra("text1", youLikeList1.getItemtitle() + ""); //宝贝标题
                        pendingIntent.putExtra("text2", youLikeList1.getItemendprice() + ""); //优惠后价格
                        pendingIntent.putExtra("text3", youLikeList1.getItemprice() + ""); //原价
                        pendingIntent.putExtra("text4", youLikeList1.getItemsale() + ""); //销量
                        pendingIntent.putExtra("text5", youLikeList1.getCouponmoney() + ""); //优惠劵数
                        pendingIntent.putExtra("text6", youLikeList1.getTkmoney() + ""); //返现
                        pendingIntent.putExtra("text7", youLikeList1.getCouponmoney() + ""); //优惠劵数
                        pendingIntent.putExtra("coupon_click_url", youLikeList1.getCouponurl()); //领劵链接
                        pendingIntent.putExtra("coupon_final_price", youLikeList1.getItemendprice()); //优惠劵外的价格
                        pendingIntent.putExtra("zk_final_price", youLikeList1.getDiscount()); //折扣
                        pendingIntent.putExtra("coupon", youLikeList1.getCouponmoney()); //优惠劵额度
                        pendingIntent.putExtra("profit", youLikeList1.getTkmoney());//卖出一件宝贝所返利的金额
                        pendingIntent.putExtra("volume", youLikeList1.getItemsale());//淘宝客拍下商品后，对应的商品付款件数
                        pendingIntent.putExtra("small_images", youLikeList1.getSmall_images());//宝贝轮播图
                        pendingIntent.putExtra("coupon_share_url", youLikeList1.getCoupon_share_url());//分享链接
                        pendingIntent.putExtra("video", youLikeList1.getVideo());//视频链接
                        pendingIntent.putExtra("category_id", youLikeList1.getCategory_id());
                        pendingIntent.putExtra("item_url", youLikeList1.getItem_url());
                        //在其中加入需要传到第二个Activity中的数据
                        pendingIntent.putExtra("pict_url", youLikeList1.getItempic());//宝贝图片
                        context.startActivity(pendingIntent); //跳转到第二个
                    } else {
                        ActivityRouter.startEmptyContentActivity(context, "com.zd.app.lg4e.ui.fragment.login.LoginFragment");

                    }
                }
            });
            // Same rule as the left badge: only "0" hides it.
            if ("0".equals(youLikeList1.getCouponmoney())) {
                viewHolder.quanLinearLayout1.setVisibility(View.GONE);
            } else {
                // 优惠券
                viewHolder.quanLinearLayout1.setVisibility(View.VISIBLE);
                viewHolder.productShop1.setText(youLikeList1.getCouponmoney());
            }

            // Same two styles as the left card, chosen by whether the shop type is "B".
            if ("B".equals(youLikeList1.getShoptype())) {
                viewHolder.typeImageView1.setImageResource(R.mipmap.ntianmao);
                viewHolder.quanLinearLayout1.setBackgroundResource(R.mipmap.nbg1);
                viewHolder.text1TextView1.setTextColor(context.getResources().getColor(R.color.color_fe3152));
                viewHolder.text2TextView1.setTextColor(context.getResources().getColor(R.color.color_fe3152));
                viewHolder.productShop1.setTextColor(context.getResources().getColor(R.color.color_fe3152));
            } else {
                viewHolder.typeImageView1.setImageResource(R.mipmap.ntaobao);
                viewHolder.quanLinearLayout1.setBackgroundResource(R.mipmap.nbg);
                viewHolder.text1TextView1.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.text2TextView1.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.productShop1.setTextColor(context.getResources().getColor(R.color.white));
            }

            if (youLikeList1.getShow_profit() == 0) {
                // 隐藏金额
                viewHolder.fenxiangTextView1.setVisibility(View.GONE);
            } else {
                viewHolder.fenxiangTextView1.setVisibility(View.GONE);
                viewHolder.fenxiangTextView1.setText("推广可得通证预估：" + youLikeList1.getTkmoney());
            }
        } else {
            // An empty right card keeps its space, just like an empty left card.
            viewHolder.chanpin1.setVisibility(View.INVISIBLE);
        }


        // The same view object is returned whether it was inflated or recycled.
        return convertView;
    }

    /**
     * Declared as an inner class, not a static one, so it can read the adapter's context. It is
     * created only in getView, after the constructor has set that context.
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
        @BindView(R2.id.product_img1)
        public ImageView productImg1;
        @BindView(R2.id.product_name1)
        public TextView productName1;
        @BindView(R2.id.product_price1)
        public TextView productPrice1;
        @BindView(R2.id.huaxian1)
        public TextView huaxian1;
        @BindView(R2.id.product_collection1)
        public TextView productCollection1;
        @BindView(R2.id.product_shop1)
        public TextView productShop1;
        @BindView(R2.id.chanpin1)
        public LinearLayout chanpin1;
        // 佣金
        @BindView(R2.id.fenxiangTextView)
        public TextView fenxiangTextView;
        @BindView(R2.id.fenxiangTextView1)
        public TextView fenxiangTextView1;
        @BindView(R2.id.quanLinearLayout)
        public LinearLayout quanLinearLayout;
        @BindView(R2.id.quanLinearLayout1)
        public LinearLayout quanLinearLayout1;
        @BindView(R2.id.imgviewRelativeLayout)
        public RelativeLayout imgviewRelativeLayout;
        @BindView(R2.id.videoRelativeLayout)
        public RelativeLayout videoRelativeLayout;
        @BindView(R2.id.imgviewRelativeLayout1)
        public RelativeLayout imgviewRelativeLayout1;
        @BindView(R2.id.videoRelativeLayout1)
        public RelativeLayout videoRelativeLayout1;
        @BindView(R2.id.typeImageView)
        public ImageView typeImageView;
        @BindView(R2.id.text1TextView)
        public TextView text1TextView;
        @BindView(R2.id.text2TextView)
        public TextView text2TextView;
        @BindView(R2.id.typeImageView1)
        public ImageView typeImageView1;
        @BindView(R2.id.text1TextView1)
        public TextView text1TextView1;
        @BindView(R2.id.text2TextView1)
        public TextView text2TextView1;

        public ViewHolder(View view) {
            // Binding must come first, because every line after it dereferences the bound fields.
            ButterKnife.bind(this, view);
            huaxian.getPaint().setAntiAlias(true);
            // OR-ing the strike-through flag into the existing paint flags keeps the flags already
            // set. The holder lives as long as its row view, so the original price stays struck
            // through for every item that row later shows.
            huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            huaxian1.getPaint().setAntiAlias(true);
            huaxian1.getPaint().setFlags(huaxian1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


            // 两列等宽的正方形图片区域
            WindowManager wm = ((Activity) context).getWindowManager();
            // Casting the context throws ClassCastException for any context that is not an
            // Activity. Each image box is a square half the screen width minus 5dp. For example,
            // on a 1080px-wide screen where 5dp is 15px, (1080 - 15) / 2 = 532 by integer
            // division, so both boxes become 532 by 532.
            int width = (wm.getDefaultDisplay().getWidth() - DensityUtils.dpToPx(context, 5.0F)) / 2;
            // One LayoutParams object is shared by both image boxes, so changing its size later
            // would resize both.
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(width, width);
            imgviewRelativeLayout.setLayoutParams(linearParams);
            imgviewRelativeLayout1.setLayoutParams(linearParams);
        }
    }
}
