/*
 * Shows ShaixuanPopBean.Brand entries as item_mall_check boxes labelled with brand_name; ticking a
 * box sets that brand's isChoice, so the brand list itself records what was chosen.
 */
package com.zd.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.zd.app.mall.bean.ShaixuanPopBean;
import com.zd.app.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Brands of the product-list filter drawer; checking one marks it chosen.
 */
public class ShaixuanPopGvAdapter extends BaseAdapter {
    public Context context;
    public List<ShaixuanPopBean.Brand> brands;

    public ShaixuanPopGvAdapter(Context context, List<ShaixuanPopBean.Brand> brands) {
        this.context = context;
        // A null list becomes an empty one here and in setData, so getCount can read size without
        // a check.
        this.brands = brands == null ? new ArrayList<>() : brands;
    }

    public void setData(List<ShaixuanPopBean.Brand> brands) {
        // The caller must still call notifyDataSetChanged before the grid shows the new brands.
        this.brands = brands == null ? new ArrayList<>() : brands;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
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
        ShaixuanPopBean.Brand brand = brands.get(position);
        CheckBox check = convertView.findViewById(R.id.item_check);
        // Cleared first because a recycled box carries the listener of its previous brand;
        // setChecked would otherwise set that brand's isChoice to this brand's state.
        check.setOnCheckedChangeListener(null);
        check.setText(brand.brand_name);
        check.setChecked(brand.isChoice);
        check.setOnCheckedChangeListener((b, checked) -> brand.isChoice = checked);
        return convertView;
    }
}
