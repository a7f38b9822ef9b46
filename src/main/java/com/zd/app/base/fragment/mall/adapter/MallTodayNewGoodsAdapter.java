/*
 * Shows products in rows with a logo, a name and a price in either cash or points, marks the first
 * row through leftView, and routes taps to a native or web detail page. The caller passes the list
 * through bind. onCreateViewHolder inflates the same row layout that MallNewGoodsAdapter uses and
 * records the newest holder in view. onBindViewHolder fills the row from the product at that
 * position and sets a fresh tap listener.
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

import java.util.ArrayList;
import java.util.List;

public class MallTodayNewGoodsAdapter extends RecyclerView.Adapter<MallTodayNewGoodsAdapter.ViewHolder> {

    public Context mActivity;
    public List<ProductEntity> mData = new ArrayList<>();

    public MallTodayNewGoodsAdapter(Context mActivity) {
        this.mActivity = mActivity;
    }

    public void bind(List<ProductEntity> mData) {
        this.mData = mData;
    }
    /**
     * Holds only the holder created most recently by onCreateViewHolder. It is replaced on every
     * creation and is not tied to any position.
     */
    public ViewHolder view;
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_new_product_item, parent, false);
          view = new ViewHolder(inflate);
        return view;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ProductEntity product = mData.get(position);
        holder.boundProduct = product;
        ImageLoader.loadDefaultImage(mActivity, product.getImage(), holder.productLogo);
        holder.productName.setText(product.getProduct_name());
        // Sell type 2 shows a points price label followed by the score. Any other type shows "¥ "
        // plus the sell price, e.g. "¥ 25".
        if (product.getSell_type() == 2) {
            holder.productPrice.setText("积分价 " + product.getScore());
        } else {
            holder.productPrice.setText("¥ " + product.getSell_price());
        }
        holder.itemBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or "second" active value opens CommodityDetails with the "productId"
                // extra. Other values open the web detail page titled with the product name.
                if (TextUtils.isEmpty(product.getActive()) || "second".equals(product.getActive())) {
                    Intent intent = new Intent(mActivity, CommodityDetails.class);
                    intent.putExtra("productId", product.getProduct_id());
                    mActivity.startActivity(intent);
                } else {
                    Web.startWebActivity(mActivity, "https://shop.example/wap/#/product/detail/" + product.getProduct_id(), product.getProduct_name(),null);
                }
            }
        });
        // leftView is reset to GONE first and then shown only for position 0, so a holder reused
        // from the first row does not keep leftView visible at other positions.
        holder.leftView.setVisibility(View.GONE);
        if (position == 0) {
            holder.leftView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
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
