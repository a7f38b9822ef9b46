/*
 * Turns a list of hot search strings into text rows for ListViewBinder, which it feeds through
 * getItemCount and createItemView. Each row view is inflated once and keeps its ViewHolder in the
 * view tag; on reuse only the text is updated.
 */
package com.zd.app.solnofen.malltab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.solnofen.R;
import com.zd.app.solnofen.R2;

import app.ui.list.ListViewBinder;

import java.util.List;

public class SeachHotListAdapter extends ListViewBinder {

    public List<String> items;
    public Context context;

    public SeachHotListAdapter(Context context, List<String> items){
        this.context = context;
        // The list is held by reference, so later edits by the caller change what getItemCount
        // reports. A null list makes it throw.
        this.items = items;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_seach_hot_tbk,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            // Any convertView passed back must be one this method created, because its tag is cast
            // to ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        //获取数据，并将数据加载到控件上
        holder.seachText.setText(items.get(position));
        return convertView;
    }

    public class ViewHolder{
        @BindView(R2.id.seach_text)
        public TextView seachText;
        public ViewHolder(View convertView) {
            ButterKnife.bind(this,convertView);
        }
    }
}
