/*
 * Lists navigation entries as rows, each showing one NavBean's name, for a ListView-style widget.
 * The entry list is fixed at construction. getItem returns the NavBean itself, and getItemId is
 * just the position, so ids do not stay stable when the list changes.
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

import com.zd.app.base.fragment.mall.model.NavBean;
import com.zd.app.solnofen.R;
import com.zd.app.solnofen.R2;

import java.util.List;

public class SeachTypeAdapter extends BaseAdapter {

    public Context context;
    public List<NavBean> navItems;

    public SeachTypeAdapter(Context context, List<NavBean> navItems) {
        this.navItems = navItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        return navItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and binds only when no view is recycled; otherwise it reuses the holder stored
        // in the tag, which requires any convertView to come from this adapter.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.seachtype_item_tbk,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The lookup by position has no bounds check, so the list must not shrink without the
        // widget being notified.
        NavBean navItem = navItems.get(position);
        //获取数据，并将数据加载到控件
        holder.nameTextView.setText(navItem.getName());

        return  convertView;
    }

    public class ViewHolder{
        @BindView(R2.id.nameTextView)
        public TextView nameTextView;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this,convertView);
        }
    }

}
