/*
 * Shows one row per product spec, with the spec's name and a list of its values to choose from.
 * Clicking a value not yet chosen makes it the spec's only chosen value by rewriting the ischoose
 * flags in the spec beans. It then refreshes the value list and reports the spec index and the
 * value index to the SpecClassChangeListener. Because the flags live in the beans, the choice
 * survives a rebind.
 */
package com.zd.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.mall.bean.ProductSpecBean;
import com.zd.app.shop.R;
import com.zd.app.ui.view.CustomListView;

import app.ui.list.ItemClickListener;
import app.core.common.ui.adapter.SpecValueAdapter;
import app.util.DensityUtils;

import java.util.Collections;
import java.util.List;

/**
 * @描述: 商品属性
 */
public class ProductSpecAdapter extends RecyclerView.Adapter<ProductSpecAdapter.ViewHolder> {

	public Context mActivity;
	public List<ProductSpecBean> mData;
	public SpecClassChangeListener mClassChange;

	public ProductSpecAdapter(Context context) {
		mActivity = context;
		mData = Collections.emptyList();
	}

	/**
	 * Only swaps the reference; the caller must call a notify method for the list to redraw.
	 */
	public void bind(List<ProductSpecBean> data) {
		mData = data;
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	public void setClassChange(SpecClassChangeListener listener) {
		this.mClassChange = listener;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {

		final ProductSpecBean spec = mData.get(position);
		holder.position = position;
		holder.spec = spec;
		holder.productClasName.setText(spec.getSpec_name());

		// Specs with a null or empty value list get an empty choice list and no click handler.
		if (spec.getSpec_value() != null && spec.getSpec_value().size() > 0) {
			// A new SpecValueAdapter and click listener are built on every bind, so a recycled
			// holder never keeps another spec's values.
			final SpecValueAdapter adapter = new SpecValueAdapter(mActivity, spec.getSpec_value());
			holder.product_choice.setDividerHeight(DensityUtils.dpToPx(mActivity, 10.0F));
			holder.product_choice.setDividerWidth(DensityUtils.dpToPx(mActivity, 10.0F));
			holder.product_choice.setAdapter(adapter);
			holder.product_choice.setOnItemClickListener(new ItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View arg1, final int itemPosition, long id) {

					// Clicking the value already chosen does nothing. Otherwise every flag is
					// reset first; for example, flags [1,0,0] with index 2 clicked become [0,0,1].
					if (spec.getSpec_value().get(itemPosition).getIschoose() == 0) {

						for (int i = 0; i < spec.getSpec_value().size(); i++) {
							spec.getSpec_value().get(i).setIschoose(0);
						}

						spec.getSpec_value().get(itemPosition).setIschoose(1);
						adapter.refresh();
						// mClassChange is called without a null check, so setClassChange must run
						// before a user can click a value.
						mClassChange.onClassChanged(position, itemPosition);
					}
				}
			});
		} else {
			holder.product_choice.setAdapter(new SpecValueAdapter(mActivity, Collections.emptyList()));
			// Drops any listener left over from an earlier bind of this recycled holder.
			holder.product_choice.setOnItemClickListener((ItemClickListener) null);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_class_layout, parent, false);
		return new ViewHolder(view);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

			@BindView(3556)
			public TextView productClasName;
			@BindView(3554)
			public CustomListView product_choice;
			public int position;
			public ProductSpecBean spec;

			public ViewHolder(View view) {
				super(view);
				ButterKnife.bind(this, view);
			}
	}

	public interface SpecClassChangeListener {
		/**
		 * position is the spec index, and valuePosition is the chosen value's index within that spec.
		 */
		void onClassChanged(int position, int valuePosition);
	}
}
