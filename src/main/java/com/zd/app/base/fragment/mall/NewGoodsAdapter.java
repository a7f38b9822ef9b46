/*
 * Shows a list of products as RecyclerView rows with an image, a name and a price, and opens a
 * detail screen when a row is tapped. The owner passes a list through bind, onCreateViewHolder
 * inflates each row, and ButterKnife finds its views in the ViewHolder. onBindViewHolder then
 * fills those views from the product at that position. Where a tap leads depends on the product's
 * active value: an empty value or "second" opens the native CommodityDetails activity, and any
 * other value opens a web page for the product id.
 */
package com.zd.app.base.fragment.mall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.mall.CommodityDetails;
import com.zd.app.my.Web;
import com.zd.app.shop.R;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewGoodsAdapter extends RecyclerView.Adapter<NewGoodsAdapter.ViewHolder> {
    public Context mActivity;
    /**
     * Starts empty, so getItemCount returns 0 before bind. bind replaces this reference with the
     * caller's list instead of copying it.
     */
    public List<ProductEntity> mData = new ArrayList<>();

    public NewGoodsAdapter(Context mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Sends no change notification, so the caller must refresh the RecyclerView after passing a
     * new list. A null list makes getItemCount throw.
     */
    public void bind(List<ProductEntity> mData) {
        this.mData = mData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_dataitem, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ProductEntity product = mData.get(position);
        holder.boundProduct = product;
        ImageLoader.loadDefaultImage(mActivity, product.getImage(), holder.productImg);
        holder.productName.setText(product.getProduct_name());
        // The price text is the symbol and the sell price joined by one space, e.g. symbol "¥" and
        // price 12.50 give "¥ 12.50".
        holder.productPrice.setText(product.getSymbol_price() + " " + product.getSell_price());
        //item点击事件
        holder.itemBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each bind sets a new listener that replaces the one from the row's previous
                // product. An empty or "second" active value sends the product id as the
                // "productId" extra to CommodityDetails. Any other value opens the web detail page
                // titled with the product name.
                if (TextUtils.isEmpty(product.getActive()) || "second".equals(product.getActive())) {
                    Intent intent = new Intent(mActivity, CommodityDetails.class);
                    intent.putExtra("productId", product.getProduct_id());
                    mActivity.startActivity(intent);
                } else {
                    Web.startWebActivity(mActivity, "https://shop.example/wap/#/product/detail/" + product.getProduct_id(), product.getProduct_name(),null);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(3569)
        public ImageView productImg;
        @BindView(3584)
        public TextView productPrice;
        @BindView(3580)
        public TextView productName;
        @BindView(3204)
        public LinearLayout itemBody;
        public ProductEntity boundProduct;//当前viewholder所显示的项
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
