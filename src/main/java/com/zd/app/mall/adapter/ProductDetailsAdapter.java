/*
 * Fills a product grid whose images are sized for two per row. getView reuses or inflates a row,
 * then shows the thumbnail, the name, the price split into an integer label and a decimal label,
 * the sales count and a struck-through market price. Products of sell type 100 get a coloured
 * prefix before the name. Tapping the row opens either the native details screen or a web page,
 * depending on the product's active field.
 */
package com.zd.app.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * @描述：更多商品适配器
 */
public class ProductDetailsAdapter extends BaseAdapter {

    /**
     * Starts as an empty list. setProducts may replace it with null, which getCount treats as
     * empty.
     */
    public List<ProductEntity> products = new ArrayList<>();
    public Context context;

    public ProductDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the reference; the caller must trigger the redraw.
     */
    public void setProducts(List<ProductEntity> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        if (products == null) {
            return 0;
        }
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_productdetails, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final ProductEntity product = products.get(position);

        ImageLoader.loadDefaultImage(context, product.getImage_thumb(), holder.productImg);
        holder.productName.setText(product.getProduct_name());

        // For sell type 100 the name becomes a string-resource prefix plus the name, and its first
        // 4 characters are coloured. The prefix must be at least 4 characters long for setSpan to
        // accept the range.
        if (product.getSell_type() == 100) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF2484CF);
            SpannableStringBuilder spannableStr = new SpannableStringBuilder(context.getString(R.string.pifa) + product.getProduct_name());
            spannableStr.setSpan(colorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.productName.setText(spannableStr);
        }

        String sell_price;
        // A null sell price is shown as 0.00.
        sell_price = "0.00";
        if (product.getSell_price() != null) {
            sell_price = product.getSell_price();
        }

        // Rounds half up to two places, so "12.345" becomes "12.35". A string that is not a number
        // makes BigDecimal throw NumberFormatException.
        String price = new BigDecimal(sell_price).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        // With scale 2 the text always contains a point. For example, "12.35" splits into "12" and
        // ".35", and the decimal label keeps the point.
        int i = price.indexOf(".");
        String substring = price.substring(0, i);
        String price1 = price.substring(i, price.length());
        holder.productPrice.setText(product.getSymbol_price() + substring);
        holder.tv_xiaoshu.setText(price1);
        holder.productCollection.setText(context.getString(R.string.mall_85) + product.getSell_num() + context.getString(R.string.mall_86));

        // The market price uses a fixed ¥ sign instead of the product's own symbol, and is printed
        // as getMarket_price returns it.
        holder.tv_huaxian.setText("¥" + product.getMarket_price());

        // A new listener is set on every call, so a recycled row opens the product now at its
        // position.
        holder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty active value or "second" opens CommodityDetails with the product id.
                // Any other value opens the product's web page for that id, titled with the
                // product name.
                if (TextUtils.isEmpty(product.getActive()) || "second".equals(product.getActive())) {
                    Intent intent = new Intent(context, CommodityDetails.class);
                    intent.putExtra("productId", product.getProduct_id());
                    context.startActivity(intent);
                } else {
                    Web.startWebActivity(context, "https://shop.example/wap/#/product/detail/" + product.getProduct_id(), product.getProduct_name(), null);
                }
            }
        });
        return view;
    }


    public class ViewHolder {
        @BindView(3569)
        public RoundImageView productImg;
        @BindView(3580)
        public TextView productName;
        @BindView(3584)
        public TextView productPrice;
        @BindView(4089)
        public TextView tv_xiaoshu;
        @BindView(3559)
        public TextView productCollection;
        @BindView(2847)
        public LinearLayout chanpin;
        @BindView(3157)
        public TextView tv_huaxian;

        /**
         * context must be an Activity for the cast below. The image is square; for example, a
         * 1080px display less a 105px margin (35dp at density 3) gives (1080 - 105) / 2 = 487px
         * per side.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            //计算控件宽度
            int dispWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            //dpi
            int mergin = DensityUtils.dpToPx(context, 35.0F);
            int cellWidth = (dispWidth - mergin) / 2;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cellWidth, cellWidth);

            productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            productImg.setLayoutParams(layoutParams);
            tv_huaxian.getPaint().setAntiAlias(true);//去锯齿
            // OR-ing in the strike-through flag keeps the paint's other flags, anti-aliasing among
            // them.
            tv_huaxian.getPaint().setFlags(tv_huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
