/*
 * Turns a list of ZenmeLixCommandBean reviews into list rows, each showing avatar, name, star
 * rating, time, text, an optional follow-up with its own time and images, and an optional shop
 * reply. Rows are reused through ViewHolder, whose views ButterKnife binds once per inflated row.
 * Tapping an image in either grid goes to ImageClickListener, which records the screen bounds of
 * the grid's thumbnails in the shared locations list and opens Photo with the image URLs, the
 * tapped position and those bounds.
 */
package com.zd.app.zenmelix.buinessdetail.evaluate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.my.Photo;
import com.zd.app.my.beans.LocationBean;
import com.zd.app.my.view.CircularImage;
import com.zd.app.my.view.Stars;
import com.zd.app.zenmelix.bean.ZenmeLixCommandBean;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;
import com.zd.app.ui.view.NoScrollGridView;

import app.util.ImageLoader;
import base.module.app.offline.detail.evaluate.ImageGridAdapter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class EvaluateAdapter extends BaseAdapter {

	public List<ZenmeLixCommandBean> commands = new ArrayList<ZenmeLixCommandBean>();
	public List<LocationBean> locations =new ArrayList<LocationBean>();
	public Context context;

	public EvaluateAdapter(Context context) {
		this.context = context;
		// The empty list replaces the initializer, so getCount is 0 until setCommands gives a real
		// list; the emptyList cannot be added to.
		this.commands = Collections.emptyList();
	}

	/**
	 * Stores the caller's list by reference; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setCommands(List<ZenmeLixCommandBean> commands){
		this.commands =commands;
	}

	@Override
	public int getCount() {
		return commands.size();
	}

	@Override
	public Object getItem(int position) {
		return this.commands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated and bound only when the ListView has no view to recycle; a recycled
		// view carries its holder in its tag.
		if(convertView ==null ) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluate, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		ZenmeLixCommandBean bean = commands.get(position);
		holder.bean = bean;

		holder.stars1.setStarMark(commands.get(position).getMs_lev());
		ImageLoader.loadDefaultImage(context,bean.getLogo(),holder.userLogo);
		// Appending "000" turns a seconds value into milliseconds for formatTime, e.g. "12"
		// becomes "12000", which is 12 seconds; a value that does not parse as a number makes
		// formatTime throw.
		holder.commandTime.setText(formatTime(bean.getW_time()+"000"));
		String nickname = bean.getNickname()==null?"":bean.getNickname();

		// A null follow-up counts as empty; only non-empty text shows the follow-up block with its
		// time.
		if(!"".equals(bean.getZhui_content()==null?"":bean.getZhui_content())){
			holder.businessRespodRel.setVisibility(View.VISIBLE);
			holder.tv_zhuitime.setText(formatTime(bean.getZhui_time()+"000"));
			holder.zhuipin.setText(bean.getZhui_content());
		}else{
			holder.businessRespodRel.setVisibility(View.GONE);
		}
		if(bean.getReply()!=null&& bean.getReply().length()>0){
			holder.businessRespod.setVisibility(View.VISIBLE);
			// Three tabs plus the localized label come before the reply text.
			SpannableString spanString = new SpannableString("\t\t\t"+context.getString(R.string.shang_hui)+bean.getReply());
			ForegroundColorSpan span = new ForegroundColorSpan(0xff4c6786);
			// Colours the first 8 characters, the three tabs and the start of the label; setSpan
			// throws if the whole text is shorter than 8.
			spanString.setSpan(span, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.businessRespod.setText(spanString);
		}else{
			holder.businessRespod.setVisibility(View.GONE);
		}

		String username = nickname;
		// Private reviews show the R.string.mall_166 text instead of the nickname.
		if(commands.get(position).getIs_private() == 1){
			username = context.getString(R.string.mall_166);
		}
		//用户名
		holder.commandUsername.setText(username);
		//评论内容
		holder.commandContent.setText(commands.get(position).getComments());

		//显示图片
        String[] rawImgs = commands.get(position).getPic().split(",");
		String[] rawImgszhui = commands.get(position).getZhui_img().split(",");
        // split always returns at least one element, so this block runs for every row; an empty
        // pic string yields one empty entry, which the length filter drops, leaving an empty grid.
        if(rawImgs.length > 0){
            List<String> imageUrls = new ArrayList<String>();
            for(int i = 0;i < rawImgs.length;i++){
				//去掉长度不超过4的空图片
                if(rawImgs[i].length() > 4)imageUrls.add(rawImgs[i]);
            }
            // A new adapter and listener are set on every bind, so a recycled row never keeps the
            // previous review's images.
            ImageGridAdapter imageAdapter = new ImageGridAdapter(context,imageUrls);
            holder.commandImgs.setAdapter(imageAdapter);
            holder.commandImgs.setOnItemClickListener(new ImageClickListener(holder.commandImgs,imageUrls));
        }
		if(rawImgszhui.length > 0){
			List<String> imageUrls = new ArrayList<String>();
			for(int i = 0;i < rawImgszhui.length;i++){
				//去掉长度不超过4的空图片
				if(rawImgszhui[i].length() > 4)imageUrls.add(rawImgszhui[i]);
			}
			ImageGridAdapter imageAdapter = new ImageGridAdapter(context,imageUrls);
			holder.commandZhuiImgs.setAdapter(imageAdapter);
			holder.commandZhuiImgs.setOnItemClickListener(new ImageClickListener(holder.commandZhuiImgs,imageUrls));
		}
		return convertView;
	}

	public class ViewHolder {
		@BindView(R2.id.user_logo)
		public CircularImage userLogo;
		@BindView(R2.id.command_username)
		public TextView commandUsername;
		@BindView(R2.id.command_time)
		public TextView commandTime;
		@BindView(R2.id.stars1)
		public Stars stars1;
		@BindView(R2.id.command_content)
		public TextView commandContent;
		@BindView(R2.id.business_respond)
		public TextView businessRespod;
		@BindView(R2.id.zhuipin)
		public TextView zhuipin;
		@BindView(R2.id.business_respond_rel)
		public RelativeLayout businessRespodRel;
		@BindView(R2.id.command_imgs)
		public NoScrollGridView commandImgs;
		@BindView(R2.id.commandzhui_imgs)
		public NoScrollGridView commandZhuiImgs;
		@BindView(R2.id.tv_zhuitime)
		public TextView tv_zhuitime;

		public ZenmeLixCommandBean bean;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
			stars1.setReadOnly(true);
		}
	}
	/**
	 * Holds the grid and the URL list it shows, so a tap reports positions that match the URLs
	 * handed to Photo.
	 */
	public class ImageClickListener implements AdapterView.OnItemClickListener{

		public NoScrollGridView gridView;
		public List<String> imageUrls;
		public ImageClickListener(NoScrollGridView gridView,List<String> imageUrls){
			this.gridView = gridView;
			this.imageUrls = imageUrls;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// locations is shared by every listener of this adapter, so it is cleared on each tap
			// before being filled for this grid.
			locations.clear();
			int size = imageUrls.size();
			for (int i = 0; i < size; i++) {
				LocationBean locationBean = new LocationBean();
				int[] location = new int[2];
				// Assumes the grid has one child per URL; getChildAt returns null past the last
				// child.
				View view1 = this.gridView.getChildAt(i);
				view1.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标，注意这个值是要从屏幕顶端算起，也就是包括了通知栏的高度
				locationBean.setLocationX(location[0]);
				locationBean.setLocationY(location[1]);
				locationBean.setWidth(view1.getWidth());
				locationBean.setHeight(view1.getHeight());
				locations.add(locationBean);
			}
			Intent intent = new Intent();
			intent.setClass(context, Photo.class);
			// The cast holds because getView always builds imageUrls as an ArrayList.
			intent.putExtra("images", (ArrayList<String>) imageUrls);
			intent.putExtra("position", position);
			Bundle bundle = new Bundle();
			bundle.putSerializable("locationlist", (Serializable) locations);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}
	/**
	 * Parses a decimal millisecond count and formats it in the default time zone as year-month-day
	 * and 24-hour time; a non-numeric string makes new Long throw NumberFormatException.
	 */
	public static String formatTime(String time){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Long l = new Long(time);
		return df.format(new Date(l));
	}

}
