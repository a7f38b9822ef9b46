/*
 * Lists wholesale price tiers, one row per price bean. Each row holds a horizontal RecyclerView,
 * and getView fills it with a ProductDetailPiFaDetailAdapter over that bean's fields. The number
 * of rows comes from priceList, and the cells of each row come from its bean.
 */
package com.zd.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.mall.bean.WholesaleConfigBean;
import com.zd.app.shop.R;

import java.util.Collections;
import java.util.List;

/**
 * @描述: 批发价格
 */
public class ProductDetailPiFaPriceAdapter extends BaseAdapter {

	public Context context;
	public List<WholesaleConfigBean.PriceBean> priceList;

	public ProductDetailPiFaPriceAdapter(Context context) {

		this.context = context;

		// Starts empty, so getCount returns 0 until setPriceList supplies data.
		priceList = Collections.emptyList();
	}

	/**
	 * Only swaps the reference and does not call notifyDataSetChanged, so the caller must do that
	 * for a list already on screen to redraw.
	 */
	public void setPriceList(List<WholesaleConfigBean.PriceBean> priceList) { this.priceList = priceList; }

	@Override
	public int getCount() {
		return priceList.size();
	}

	@Override
	public Object getItem(int i) {
		return priceList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, final ViewGroup paramViewGroup) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(paramViewGroup.getContext()).inflate(
					R.layout.product_detail_pifa_price_list_layout, paramViewGroup, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		WholesaleConfigBean.PriceBean priceBean = priceList.get(i);

		// A new layout manager and detail adapter are built on every call, recycled rows included,
		// so the inner list always shows the bean at position i.
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		holder.itemBody.setLayoutManager(layoutManager);

		// The field count doubles as the column count; for example, a bean with 3 fields gives 3
		// columns.
		ProductDetailPiFaDetailAdapter detailAdapter = new ProductDetailPiFaDetailAdapter(context, priceBean.getFields().size());
		detailAdapter.bind(priceBean.getFields());
		holder.itemBody.setAdapter(detailAdapter);
		return view;
	}


	public class ViewHolder{

			@BindView(3204)
			public RecyclerView itemBody;

			public ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
	}
}
