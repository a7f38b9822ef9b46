/*
 * Shows RegionBean names as grid cells and styles each cell as selected or unselected from the
 * bean's isSelect flag. Inflated cells are recycled through a view holder stored in the view's
 * tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.RegionBean;

import java.util.List;

public class RegionAdapter extends BaseAdapter {

	public List<RegionBean> regions;
	public Context context;

	public RegionAdapter(Context context, List<RegionBean> regions) {
		this.regions = regions;
		this.context = context;
	}

	@Override
	public int getCount() {
		return regions.size();
	}

	@Override
	public Object getItem(int position) {
		return regions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, so they follow list order rather than any region field.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RegionViewHolder holder;
		// A new cell is inflated only when there is no view to recycle. A recycled view carries
		// its holder in its tag.
		if (convertView == null) {
			holder = new RegionViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.regiongrid_item, parent, false);
			holder.nameView = convertView.findViewById(R.id.daquTextView);
			convertView.setTag(holder);
		} else {
			holder = (RegionViewHolder) convertView.getTag();
		}

		//添加数据到holder
		holder.nameView.setText(regions.get(position).getName());

		// Both branches set the text color and the background, so a recycled cell that was
		// selected is restyled when it shows an unselected region.
		if (regions.get(position).isSelect()) {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.default_stress_color));
			holder.nameView.setBackgroundResource(R.drawable.lin_f1f7ff_5_bg);
		} else {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.default_text_nostress_color));
			holder.nameView.setBackgroundResource(R.drawable.lin_f2f2f2_5_bg);
		}
		return convertView;
	}

	public class RegionViewHolder {
		public TextView nameView;
	}
}
