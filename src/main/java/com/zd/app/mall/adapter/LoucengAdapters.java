/*
 * Fills a grid of product cells for one floor from a list of ProductEntity. getView reuses each
 * cell and its ViewHolder through the view tag, picks a price layout from the sell type, loads the
 * thumbnail and sets the name. It then wires a click that opens either a web page or the native
 * details screen. The ViewHolder reads the outer context to size a square image, so that context
 * must be an Activity.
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
import com.zd.app.mall.CommodityDetails;
import com.zd.app.my.Web;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;

import app.util.DensityUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LoucengAdapters extends BaseAdapter {
    public Context context;
    /**
     * Starts empty, so getCount returns 0 before setProducts is called. setProducts keeps the
     * caller's list itself, and a null list would fail in getCount.
     */
    public List<ProductEntity> products = new ArrayList<>();

    public LoucengAdapters(Context context) {
        this.context = context;
    }

    public void setProducts(List<ProductEntity> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_louceng_list, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ProductEntity product = products.get(position);
        // Cells are recycled, so every branch writes both price views. Clearing huaxian in the
        // first two branches stops a market price from an earlier product staying on screen.
        if (product.getSell_type() == 2) {
            //积分
            holder.productPrice.setText(context.getString(R.string.mall_sorce) + product.getScore());
            // The sell price must parse as a number, or parseDouble throws. A positive cash part
            // is appended after the score; otherwise only the score shows.
            if (Double.parseDouble(product.getSell_price()) > 0) {
                holder.productPrice.setText(context.getString(R.string.mall_sorce) + product.getScore() + " + ¥ " + product.getSell_price());
            }
            holder.huaxian.setText("");
        } else if (product.getSell_type() == 3) {
            holder.huaxian.setText("");
            holder.productPrice.setText(product.getSymbol_price() + product.getSell_price());
        } else {
            holder.huaxian.setText(product.getSymbol_price() + product.getMarket_price());
            holder.productPrice.setText(product.getSymbol_price() + product.getSell_price());
        }


        ImageLoader.loadDefaultImage(context, product.getImage_thumb(), holder.productImg);
        holder.productName.setText(product.getProduct_name());
        holder.productName.setText(product.getProduct_name());
        // For sell type 100 the name is rebuilt with the pifa string in front, and the first four
        // characters of the combined text are tinted blue.
        if (product.getSell_type() == 100) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF2484CF);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(context.getString(R.string.pifa) + product.getProduct_name());
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.productName.setText(spannableStringBuilder);
        }
        // A new listener is set on each bind so it captures the product at this position, not the
        // one the recycled cell showed before.
        holder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty active value other than "second" opens a web page for the product
                // id. An empty, null or "second" value opens CommodityDetails with the productId
                // extra.
                if (!TextUtils.isEmpty(product.getActive()) && !"second".equals(product.getActive())) {

                    Web.startWebActivity(context, "https://shop.example/wap/#/product/detail/" + product.getProduct_id(), product.getProduct_name(), null);

                } else {
                    Intent intent = new Intent(context, CommodityDetails.class);
                    intent.putExtra("productId", product.getProduct_id());
                    context.startActivity(intent);

                }
            }
        });
        return view;
    }

    public class ViewHolder {
        @BindView(R2.id.product_img)
        public ImageView productImg;
        @BindView(R2.id.product_name)
        public TextView productName;
        @BindView(R2.id.product_price)
        public TextView productPrice;
        @BindView(R2.id.huaxian)
        public TextView huaxian;
        @BindView(R2.id.chanpin)
        public LinearLayout chanpin;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The strike-through flag is OR-ed into the existing paint flags, so anti-aliasing and
            // the other flags stay set.
            huaxian.getPaint().setAntiAlias(true);
            huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Two square images share the screen width minus a 5 dp gap. With a 1080 px screen and
            // 15 px for the gap, each side is (1080 - 15) / 2 = 532 px after integer division.
            int width = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth()
                    - DensityUtils.dpToPx(context, 5)) / 2;
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, width);

            productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            productImg.setLayoutParams(linearParams);
        }
    }
}
