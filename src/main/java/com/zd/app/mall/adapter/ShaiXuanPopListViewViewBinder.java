/*
 * Binds each ShaixuanPopBean.Prop of a multitype list to an item_shaixuan_prop row: the property
 * name in a TextView and its values in a nested GridView of check boxes. Every bind gives the
 * GridView a new anonymous BaseAdapter that reads prop.ext_prop_values. Each box writes its state
 * straight back into the matching PropValue's isChoice, so the choices live in the beans rather
 * than in the views.
 */
package com.zd.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.mall.bean.ShaixuanPopBean;
import com.zd.app.shop.R;
import com.zd.app.ui.multitype.ItemViewBinder;

/**
 * One property of the product-list filter drawer with its values; checking a value marks it
 * chosen.
 */
public class ShaiXuanPopListViewViewBinder extends ItemViewBinder<ShaixuanPopBean.Prop, ShaiXuanPopListViewViewBinder.ViewHolder> {
    public Context context;

    public ShaiXuanPopListViewViewBinder(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_shaixuan_prop, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ShaixuanPopBean.Prop prop) {
        holder.name.setText(prop.name);
        holder.values.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A property without a values list shows an empty grid instead of failing on size.
                return prop.ext_prop_values == null ? 0 : prop.ext_prop_values.size();
            }

            @Override
            public Object getItem(int position) {
                return prop.ext_prop_values.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_mall_check, parent, false);
                }
                ShaixuanPopBean.PropValue value = prop.ext_prop_values.get(position);
                CheckBox check = convertView.findViewById(R.id.item_check);
                // The old listener is removed before setChecked, since a recycled box still holds
                // the listener of the value it showed before; without this, setting the new state
                // would write it into that other value.
                check.setOnCheckedChangeListener(null);
                check.setText(value.name);
                check.setChecked(value.isChoice);
                check.setOnCheckedChangeListener((b, checked) -> value.isChoice = checked);
                return convertView;
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public GridView values;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once when the holder is made, so each bind reuses the views found here.
            name = itemView.findViewById(R.id.prop_name);
            values = itemView.findViewById(R.id.prop_values);
        }
    }
}
