/*
 * Lists products in rows with a rounded logo, a name and a price prefixed with "¥ ". Only the
 * first row shows leftView, and tapping a row opens the product's detail. bind hands over the
 * list, onCreateViewHolder inflates a row and lets ButterKnife fill the ViewHolder fields, and
 * onBindViewHolder fills them from the product at that position. Null entries produce a blank row
 * with no tap action. An empty or "second" active value opens the native CommodityDetails screen,
 * and any other value opens a web detail page.
 */
package com.zd.app.base.fragment.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.mall.CommodityDetails;
import com.zd.app.my.Web;
import com.zd.app.shop.R;

import app.util.ImageLoader;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MallNewGoodsAdapter extends RecyclerView.Adapter<MallNewGoodsAdapter.ViewHolder> {

    public Context mActivity;
    public List<ProductEntity> mData = new ArrayList<>();

    public MallNewGoodsAdapter(Context mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * The list is used as given, with no copy and no change notification, so the caller must
     * refresh the view after passing a new list.
     */
    public void bind(List<ProductEntity> mData) {
        this.mData = mData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_new_product_item, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ProductEntity product = mData.get(position);
        holder.boundProduct = product;
        // A null entry is still stored in boundProduct. In that case the row's image and texts
        // are cleared and its click listener is removed.
        if (null == product) {
            holder.productLogo.setImageDrawable(null);
            holder.productName.setText("");
            holder.productPrice.setText("");
            holder.itemBody.setOnClickListener(null);
            return;
        }
        // Visibility is set in both branches because a recycled holder may still show the state of
        // another position; e.g. position 0 shows leftView and position 3 hides it.
        if (position == 0) {
            holder.leftView.setVisibility(View.VISIBLE);
        } else {
            holder.leftView.setVisibility(View.GONE);
        }
        Logger.log("logN", product.getProduct_name());
        ImageLoader.loadDefaultImage(mActivity, product.getImage(), holder.productLogo);
        holder.productName.setText(product.getProduct_name());
        // The price text is "¥ " followed by the sell price as given, e.g. "¥ 9.90".
        holder.productPrice.setText("¥ " + product.getSell_price());
        Logger.log("logN", product.getProduct_name());
        holder.itemBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or "second" active value opens CommodityDetails with the product id as
                // the "productId" extra. Other values open the web detail page for that id, titled
                // with the product name.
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(3260)
        public View leftView;
        @BindView(3577)
        public RoundImageView productLogo;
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
