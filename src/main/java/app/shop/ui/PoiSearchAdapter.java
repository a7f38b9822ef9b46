/*
 * Feeds a list of map search results to a list view, showing each place's name and address in one
 * inflated row. Rows are recycled: a holder of the row's text views is stored as the view's tag,
 * so later binds skip the view lookups.
 */
package app.shop.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zd.app.common.R;

import java.util.List;

public class PoiSearchAdapter extends BaseAdapter{

	public List<PoiInfo> poiList;
	public Context context;
	public PoiSearchAdapter(Context context, List<PoiInfo> poiList){
		this.context = context;
		this.poiList = poiList;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows.
		return poiList==null?0:poiList.size();
	}

	@Override
	public Object getItem(int position) {
		return poiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder holder;
		if(convertView == null) {
			// New rows get a holder stored as their tag; a recycled row's tag is read back
			// instead, so the lookups happen once per row.
			convertView = LayoutInflater.from(context).inflate(R.layout.poisearch_item, null);
			holder = new PoiViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PoiViewHolder) convertView.getTag();
		}
		PoiInfo poiInfo = poiList.get(position);
		holder.nameView.setText(poiInfo.name);
		holder.addressView.setText(poiInfo.address);
		return convertView;
	}
	public class PoiViewHolder{
		public TextView nameView;
		public TextView addressView;
		public TextView distanceView;
		public PoiViewHolder(View convertView) {
			nameView = (TextView) convertView.findViewById(R.id.poisearch_name);
			addressView = (TextView) convertView.findViewById(R.id.poisearch_address);
			distanceView = (TextView) convertView.findViewById(R.id.poisearch_distance);
		}
	}
}
