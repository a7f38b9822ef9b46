/*
 * Renders the header row of the wholesale price table in a RecyclerView, one cell per show-field,
 * with the field's title as its text. The column count given to the constructor sizes every cell.
 * Each new ViewHolder splits the display width, less a 20dp margin, evenly across colunm cells and
 * gives the item body a fixed 30dp height.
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

import com.zd.app.mall.bean.ProductDetailBean;
import com.zd.app.shop.R;

import app.util.DensityUtils;

import java.util.Collections;
import java.util.List;

/**
 * @描述: 批发价格表头
 */
public class ProductDetailPiFaTitleAdapter extends RecyclerView.Adapter<ProductDetailPiFaTitleAdapter.ViewHolder> {

	public Context mActivity;
	public List<ProductDetailBean.ShowfieldBean> mData;
	public TitleClassChangeListener mClassChange;
	//列数
	public int colunm = 1;

	/**
	 * col must not be zero, since each ViewHolder divides the usable width by it.
	 */
	public ProductDetailPiFaTitleAdapter(Context context, int col) {
		mActivity = context;
		colunm = col;

		mData = Collections.emptyList();
	}

	public void bind(List<ProductDetailBean.ShowfieldBean> data) {
		mData = data;
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	public void setClassChange(TitleClassChangeListener listener) {
		this.mClassChange = listener;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {

		final ProductDetailBean.ShowfieldBean showfield = mData.get(position);
		holder.position = position;

		// The background is set on every bind, so recycled cells keep the same fill colour.
		holder.productClassName.setBackgroundColor(0xFFF3F3F3);
		holder.productClassName.setText(showfield.getTitle());
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_pifa_layout, parent, false);
		return new ViewHolder(view);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

			@BindView(3556)
			public TextView productClassName;
			@BindView(3204)
			public LinearLayout itemBody;
			public int position;

			/**
			 * mActivity must be an Activity, because this constructor casts it to one to read the
			 * display width.
			 */
			public ViewHolder(View view) {
				super(view);
				ButterKnife.bind(this, view);

				//计算控件宽度
				int dispWidth = ((Activity) mActivity).getWindowManager().getDefaultDisplay().getWidth();
				//dpi
				int mergin = DensityUtils.dpToPx(mActivity, 20.0F);
				// Uses integer division. For example, a 1080px display, a 60px margin (20dp at
				// density 3) and 3 columns give (1080 - 60) / 3 = 340px per cell.
				int cellWidth = (dispWidth - mergin) / colunm;

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cellWidth, DensityUtils.dpToPx(mActivity, 30.0F));
				itemBody.setLayoutParams(layoutParams);

			}
	}

	public interface TitleClassChangeListener {
	}
}
