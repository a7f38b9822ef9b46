/*
 * Shows a list of wholesale price tiers in a RecyclerView as fixed-size cells laid out in a given
 * number of columns. The list starts empty and is replaced by bind. onBindViewHolder writes one
 * label per tier, and each ViewHolder sizes its cell from the screen width and the adapter's
 * column count when the holder is created.
 */
package com.zd.app.solnofen.malltab.adapter;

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

import com.zd.app.solnofen.R;
import com.zd.app.solnofen.R2;
import com.zd.app.mall.bean.WholesaleConfigBean;

import app.util.DensityUtils;

import java.util.Collections;
import java.util.List;

public class ProductDetailPiFaDetailAdapter extends RecyclerView.Adapter<ProductDetailPiFaDetailAdapter.ViewHolder> {

    public Context mActivity;
    public List<WholesaleConfigBean.PriceBean> mData;
    public ClassChangeListener mClassChange;
    /**
     * Set by the constructor and read only when a holder is created, so changing it later leaves
     * existing cells at their old width.
     */
    public int colunm=1;//列数

    public ProductDetailPiFaDetailAdapter(Context mActivity,int colunm) {
        this.mActivity = mActivity;
        this.colunm=colunm;
        mData = Collections.emptyList();
    }

    /**
     * Only swaps the list reference and does not notify the RecyclerView, so the caller must
     * refresh it. A null list makes getItemCount throw.
     */
    public void bind(List<WholesaleConfigBean.PriceBean> mData) {
        this.mData = mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setClassChange(ClassChangeListener mClassChange) {
        this.mClassChange = mClassChange;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WholesaleConfigBean.PriceBean mDataBean = mData.get(position);

        holder.position = position;

        // Row 0 is a header that shows the tier name in the dark color; every other row shows a
        // price in the second color.
        if(position==0){
            holder.productClassName.setText(mDataBean.getName());
            holder.productClassName.setTextColor(0xff111111);
        }else{


            // A range is shown only when min_price is positive and not above max_price. For
            // example, min 10 and max 20 gives "10-20", while min 0, or min 30 with max 20, falls
            // back to the single value.
            if(mDataBean.getMin_price()<=0 || mDataBean.getMin_price()>mDataBean.getMax_price()){
                holder.productClassName.setText(""+mDataBean.getValue());
            }else{
                holder.productClassName.setText(mDataBean.getMin_price()+"-"+mDataBean.getMax_price());
            }

            holder.productClassName.setTextColor(0xff28caf3);
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_pifa_layouttbk, parent, false);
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
            // The cast means the adapter must be built with an Activity. Cell width is (screen
            // width minus 20dp) / colunm: on a 1080px screen where 20dp is 60px, three columns
            // give 340px cells that are 30dp high, and a colunm of 0 would throw on the division.
            int screenWidth = ((Activity) mActivity).getWindowManager().getDefaultDisplay().getWidth();
            screenWidth-=DensityUtils.dpToPx(mActivity,20.0F);
            int itemWidth=screenWidth/colunm;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, DensityUtils.dpToPx(mActivity,30.0F));
            itemBody.setLayoutParams(params);
        }
    }

    public interface ClassChangeListener {

    }
}
