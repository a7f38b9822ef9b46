/*
 * ListView adapter for blacklist search results. setList swaps in a new list and notifies the
 * ListView, which then asks getCount and getView for each row. Each row shows a user's avatar and
 * nickname, and row views are reused through a ViewHolder stored in the view's tag.
 */
package com.zd.app.im.ui.fragment.setting.item.blacklistsearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.im.model.entity.BlackUser;
import com.zd.app.xsyimlibray.R;

import app.util.ImageLoader;

import java.util.List;

public class BlackListSearchAdapter extends BaseAdapter {

    /**
     * Null until the first setList and again after setList(null); getCount treats null as zero
     * rows.
     */
    public List<BlackUser> list;

    public LayoutInflater inflater;
    public Context context;

    public BlackListSearchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Keeps the caller's list instance, so later changes to that list show only after another
     * notify.
     */
    public void setList(List<BlackUser> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Returns the BlackUser at position; callers cast it back.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across setList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view. The holder goes into the tag
        // so that recycled views skip the id lookups.
        if (convertView == null) {
            // Inflates without a parent, so the root layout params from search_list_item are not
            // applied.
            convertView = inflater.inflate(R.layout.search_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BlackUser blackUser = list.get(position);
        ImageLoader.loadImage(context, blackUser.avatar, viewHolder.mRivSearchListItemIco);
        viewHolder.mTvSearchListItemName.setText(blackUser.nickName);
        return convertView;
    }

    public static class ViewHolder {
        @BindView(4055)
        public RoundImageView mRivSearchListItemIco;
        @BindView(4440)
        public TextView mTvSearchListItemName;
        @BindView(4439)
        public TextView mTvSearchItemContent;
        @BindView(4061)
        public RelativeLayout mRlSearchlistParent;

        /**
         * ButterKnife.bind finds BlackListSearchAdapter$ViewHolder_ViewBinding and fills the four
         * fields from view.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
