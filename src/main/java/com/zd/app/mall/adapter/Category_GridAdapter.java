/*
 * Shows sub-category names in a grid from the list in categories. Each row's tap opens
 * CommodityList in category mode with that category's id.
 */
package com.zd.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.mall.CommodityList;
import com.zd.app.mall.bean.CategoryBean;
import com.zd.app.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-categories above a category's products; a tap lists that sub-category's products.
 */
public class Category_GridAdapter extends BaseAdapter {
    public Context context;
    public List<CategoryBean> categories = new ArrayList<>();

    public Category_GridAdapter(Context context) {
        this.context = context;
    }

    public void setCategories(List<CategoryBean> categories) {
        // Only the reference is replaced. The caller must notify the adapter to redraw.
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mall_text, parent, false);
        }
        CategoryBean category = categories.get(position);
        ((TextView) convertView.findViewById(R.id.item_text)).setText(category.getCategory_name());
        // The listener is set on every call and replaces the one from a recycled row, so a tap
        // always uses this position's category.
        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(context, CommodityList.class);
            // FROM_TYPE set to CLASS picks category mode in CommodityList.
            intent.putExtra(CommodityList.FROM_TYPE, CommodityList.CLASS);
            // Appending "" turns the id into the string extra, so 12 becomes "12".
            intent.putExtra("cid", category.getCategory_id() + "");
            context.startActivity(intent);
        });
        return convertView;
    }
}
