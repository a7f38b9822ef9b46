/*
 * Shows a list of price tiers from a WholesaleConfigBean, one row per PriceBean with its quantity
 * range and the first field's value as a price. bind swaps in a new list without notifying the
 * RecyclerView, so the caller has to trigger the refresh itself.
 */
package com.zd.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.mall.bean.WholesaleConfigBean;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;

import java.util.Collections;
import java.util.List;

public class ProductDetailPiFaAdapter extends RecyclerView.Adapter<ProductDetailPiFaAdapter.ViewHolder> {
    public Context mActivity;
    public List<WholesaleConfigBean.PriceBean> mData;
    public ProductPiFaClassChangeListener mClassChange;

    public ProductDetailPiFaAdapter(Context mActivity) {
        this.mActivity = mActivity;
        // An empty list makes getItemCount return 0 until bind is called.
        mData = Collections.emptyList();
    }

    /**
     * 新数据替换
     */
    public void bind(List<WholesaleConfigBean.PriceBean> mData) {
        // Keeps the caller's list itself rather than a copy, and a null list would fail in
        // getItemCount.
        this.mData = mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setClassChange(ProductPiFaClassChangeListener classChange) {
        this.mClassChange = classChange;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WholesaleConfigBean.PriceBean bean = this.mData.get(position);
        holder.position = position;
        String num = "";
        // A max of 0 marks an open-ended tier: min 10 with max 0 shows ">10", while min 10 with
        // max 50 shows "10-50". The mall_84 string is appended in both cases.
        if (bean.getMax_number() == 0) {
            num = ">" + bean.getMin_number();
        } else {
            num = bean.getMin_number() + "-" + bean.getMax_number();
        }
        holder.productClassNum.setText(num + mActivity.getString(R.string.mall_84));
        // Each PriceBean needs at least one field, because the price is read from the first entry.
        holder.productClassPrice.setText("¥" + bean.getFields().get(0).getValue());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_class_layout, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.product_class_num)
        public TextView productClassNum;
        @BindView(R2.id.product_class_price)
        public TextView productClassPrice;
        public int position;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Declares no methods; setClassChange only stores the instance in mClassChange.
     */
    public interface ProductPiFaClassChangeListener {
    }
}
