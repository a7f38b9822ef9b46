/*
 * Lists RetreatHistoryBean entries, each with an avatar, a name, a time, an HTML-formatted
 * description and an optional grid of pictures that opens the Photo screen when tapped. getView
 * recycles rows through a view holder and rebinds every field for the current entry, including the
 * picture grid's adapter and click handler.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.RetreatHistoryBean;
import com.zd.app.my.Photo;
import com.zd.app.ui.view.NoScrollGridView;

import app.listener.NoticeListener;
import app.util.ImageLoader;

import java.util.List;

public class RetreatHistoryAdapter extends BaseAdapter{

	public List<RetreatHistoryBean> retreats;
	public Context context;

	public RetreatHistoryAdapter(Context context, List<RetreatHistoryBean> retreats){
		this.retreats = retreats;
		this.context = context;
	}

	@Override
	public int getCount() {
		return retreats.size();
	}

	@Override
	public Object getItem(int position) {
		return retreats.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RetreatViewHolder holder;
		if( convertView == null){
			holder = new RetreatViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.retreathistory_item, parent, false);
			holder.gridView = convertView.findViewById(R.id.gridview);
			holder.iconView = convertView.findViewById(R.id.iconImageView);
			holder.nameView = convertView.findViewById(R.id.nameTextView);
			holder.timeView = convertView.findViewById(R.id.timeTextView);
			holder.descView = convertView.findViewById(R.id.descTextView);
			convertView.setTag(holder);
		}else{
			holder = (RetreatViewHolder)convertView.getTag();
		}

		//添加数据到holder
		final RetreatHistoryBean retreat = retreats.get(position);

		// The grid's adapter and click listener are set when the entry has a picture list and cleared otherwise.
		if( retreat.getPics() != null ){
			// A new PicGridAdapter is created on each bind from the current entry's picture list,
			// so a recycled row never keeps another entry's grid data.
			holder.gridView.setAdapter(new PicGridAdapter(context, retreat.getPics()));
			holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// The position here is the tapped cell in the picture grid and hides the row
				// position, so Photo opens at that picture within the entry's full images list.
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					Intent intent = new Intent(context, Photo.class);
					intent.putExtra("images", retreat.getPics());
					intent.putExtra("position", position);
					context.startActivity(intent);
				}
			});
		}else{
			// Clearing both keeps a recycled row from showing or opening the previous entry's
			// pictures.
			holder.gridView.setAdapter(null);
			holder.gridView.setOnItemClickListener(null);
		}

		ImageLoader.loadDefaultImage(context, retreat.getAvatar(), holder.iconView);
		holder.nameView.setText(retreat.getName());
		holder.timeView.setText(retreat.getFormat_time());
		// Html.fromHtml renders the markup in the log text as styled text instead of showing the
		// tags.
		holder.descView.setText(Html.fromHtml(retreat.getLog_str()));

		return convertView;
	}

	public class RetreatViewHolder {
		public NoScrollGridView gridView;
		public ImageView iconView;
		public TextView nameView;
		public TextView timeView;
		public TextView descView;
	}

	public void setNoticeListener(NoticeListener noticeListener){
		// The listener is not used by this adapter.
	}
}
