/*
 * Feeds a ListView-style widget with one text row per search history string. getView inflates a
 * row only when no recycled view is offered, keeps the ViewHolder in the view's tag, and rewrites
 * the text for the current position.
 */
package com.zd.app.solnofen.malltab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.solnofen.R;
import com.zd.app.solnofen.R2;

import java.util.ArrayList;
import java.util.List;

public class SeachHistoryListAdapter extends BaseAdapter {

    /**
     * Starts empty, so the count is 0 before any history is set.
     */
    public List<String> historyItems = new ArrayList<>();
    public Context context;


    public SeachHistoryListAdapter(Context context) {

        this.context = context;

    }

    /**
     * Keeps the caller's list by reference without calling notifyDataSetChanged, so the caller
     * must refresh the list view. A null list makes getCount throw.
     */
    public void setHistoryItems(List<String> changIt) {
        this.historyItems = changIt;
    }

    @Override
    public int getCount() {
        return historyItems.size();
    }

    @Override
    public Object getItem(int position) {
        return historyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_seach_history_tbk, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder stored when it was inflated, so views are looked
            // up only once per row view.
            holder = (ViewHolder) convertView.getTag();
        }
        //获取数据，并将数据加载到控件上
        holder.seachText.setText(historyItems.get(position));
        return convertView;
    }

    public class ViewHolder {
        @BindView(R2.id.seach_text)
        public TextView seachText;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
