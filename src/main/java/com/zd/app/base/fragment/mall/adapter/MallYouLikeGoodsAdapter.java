/*
 * Feeds a RecyclerView of recommended product cards. bind supplies the list, and
 * onCreateViewHolder inflates each card and sizes its image to half the usable screen width.
 * onBindViewHolder fills the name, the split price, the sold count and the struck-through retail
 * price. A tap opens either the native detail screen or a web detail page, depending on the
 * product's active value.
 */
package com.zd.app.base.fragment.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.mall.CommodityDetails;
import com.zd.app.my.Web;
import com.zd.app.shop.R;

import app.util.DensityUtils;
import app.util.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MallYouLikeGoodsAdapter extends RecyclerView.Adapter<MallYouLikeGoodsAdapter.ViewHolder> {

    /**
     * Replaced wholesale by bind and may become null there, which getItemCount treats as empty.
     */
    public List<ProductEntity> mData = new ArrayList();

    public Context mActivity;

    public int i = 1;

    /**
     * Image width in pixels, where 0 means it has not been computed yet.
     */
    public int kuan = 0;
    public ViewHolder view;

    public MallYouLikeGoodsAdapter(Context activity) {
        this.mActivity = activity;
    }

    /**
     * Keeps the caller's list reference without calling notifyDataSetChanged, so the caller must
     * notify the adapter for the view to refresh.
     */
    public void bind(List<ProductEntity> list) {
        this.mData = list;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        final ProductEntity product = mData.get(pos);
        holder.product = product;
        ImageLoader.loadDefaultImage(mActivity, product.getImage(), holder.productLogo);
        holder.productName.setText(product.getProduct_name());

        // Rounds the sell price half-up to two decimals and splits it at the point: 8.5 becomes
        // "8.50", shown as "8" and ".50" in separate views. Scale 2 guarantees a point, so the
        // index is found.
        String zero_decimal = new BigDecimal(product.getSell_price()).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        int zero_decimal_index = zero_decimal.indexOf(".");
        String zero_decimals = zero_decimal.substring(0, zero_decimal_index);
        String xiaoshu = zero_decimal.substring(zero_decimal_index, zero_decimal.length());
        holder.productPrice.setText(zero_decimals);
        holder.xiaoshu.setText(xiaoshu);
        holder.priceUnit.setText(product.getSymbol_price());
        holder.tvYiShou.setText("已售" + product.getSell_num() + "件");
        // This view is drawn struck through by the holder's constructor.
        holder.huaxian.setText("零售价" + product.getSymbol_price() + product.getMarket_price());

        holder.itemBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty or "second" active value opens the native detail activity with the
                // product id. Any other value opens the web product page, titled with the product
                // name.
                if (TextUtils.isEmpty(product.getActive()) || "second".equals(product.getActive())) {
                    Intent intent = new Intent(mActivity, CommodityDetails.class);
                    intent.putExtra("productId", product.getProduct_id());
                    mActivity.startActivity(intent);
                } else {
                    String thirdUrl = "https://shop.example/wap/#/product/detail/" + product.getProduct_id();
                    Web.startWebActivity(mActivity, thirdUrl , product.getProduct_name(), null);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View contentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mall_youlike_product_item, viewGroup, false);
        // Measured only once: the screen width minus 37dp of spacing, halved. For example, 1080px
        // with 37dp as 111px gives (1080 - 111) / 2 = 484 after integer division.
        if (kuan == 0) {
            WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            kuan = wm.getDefaultDisplay().getWidth();

            //屏宽减去间距后除以2
            kuan = (kuan - DensityUtils.dpToPx(mActivity, 37.0F)) / 2;
        }
        view = new ViewHolder(contentView, kuan);
        return view;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ProductEntity product;

        @BindView(R.id.product_logo)
        public RoundImageView productLogo;
        @BindView(R.id.product_name)
        public TextView productName;

        @BindView(R.id.price_unit)
        public TextView priceUnit;
        @BindView(R.id.product_price)
        public TextView productPrice;
        @BindView(R.id.xiaoshu)
        public TextView xiaoshu;
        @BindView(R.id.huaxian)
        public TextView huaxian;
        @BindView(R.id.tvYiShou)
        public TextView tvYiShou;
        @BindView(R.id.item_body)
        public LinearLayout itemBody;


        public ViewHolder(View itemView, int kuan) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // OR-ing the strike-through flag into the existing paint flags keeps the others set.
            // The logo's width is then forced to kuan, so its layout params must be LinearLayout
            // ones.
            if (huaxian != null) {
                huaxian.getPaint().setAntiAlias(true);//抗锯齿
                huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) productLogo.getLayoutParams();
                layoutParams.width = kuan;
                productLogo.setLayoutParams(layoutParams);
            }
        }
    }


}
