/*
 * Lays out a price table of wholesale tiers as equal-width cells, one per PriceBean. Position 0 is
 * the header cell and shows the bean's name in dark text; later cells show a price range or a
 * single value in blue. Cell width depends on the screen width and on the column count given at
 * construction, which the inner ViewHolder reads from the adapter.
 */
package com.zd.app.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.mall.bean.WholesaleConfigBean;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;

import app.util.DensityUtils;

import java.util.Collections;
import java.util.List;

public class ProductDetailPiFaDetailAdapter extends RecyclerView.Adapter<ProductDetailPiFaDetailAdapter.ViewHolder> {
    public Context mActivity;
    /**
     * Number of cells that share a row's width. It is used as a divisor, so it must be above zero.
     */
    public int colunm = 1;
    public List<WholesaleConfigBean.PriceBean> mData;
    public ProductDetailPiFaDetailClassChangeListener mClassChange;

    public ProductDetailPiFaDetailAdapter(Context mActivity, int colunm) {
        this.mActivity = mActivity;
        this.colunm=colunm;
        mData = Collections.emptyList();
    }


    /**
     * 新数据替换
     */
    public void bind(List<WholesaleConfigBean.PriceBean> mData) {
        // Replaces the list reference only; the RecyclerView redraws when the caller notifies it.
        this.mData = mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setClassChange(ProductDetailPiFaDetailClassChangeListener classChange) {
        this.mClassChange = classChange;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WholesaleConfigBean.PriceBean bean = this.mData.get(position);
        holder.position = position;
        // Colors are set in both branches because holders are reused, so a header cell's dark
        // color would otherwise carry into a price cell.
        if (position == 0) {
            holder.productClassName.setText(bean.getName());
            holder.productClassName.setTextColor(0xff111111);
        } else {
            // The range is shown only when min is positive and not above max. A min of 0, or min 9
            // with max 5, falls back to getValue().
            if (bean.getMin_price() <= 0 || bean.getMin_price() > bean.getMax_price()) {
                holder.productClassName.setText(bean.getValue() + "");
            } else {
                holder.productClassName.setText(bean.getMin_price() + "-" + bean.getMax_price());
            }

            holder.productClassName.setTextColor(0xff28caf3);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_pifa_layout, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.product_class_name)
        public TextView productClassName;
        @BindView(R2.id.item_body)
        public LinearLayout itemBody;
        public int position;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The screen width minus 20 dp is split evenly. A 1080 px screen, 60 px for the margin
            // and colunm 3 give (1080 - 60) / 3 = 340 px wide cells, each 30 dp tall. mActivity
            // must be an Activity for the cast to succeed.
            int width = (((Activity) mActivity).getWindowManager().getDefaultDisplay().getWidth()
                    - DensityUtils.dpToPx(mActivity, 20)) / colunm;
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(width,
                    DensityUtils.dpToPx(mActivity, 30));
            itemBody.setLayoutParams(linearParams);
        }

    }

    public interface ProductDetailPiFaDetailClassChangeListener {
    }
}
