/*
 * Lists cities as rows that show only each city's name, reusing row views through a holder kept in
 * the view's tag. setCities can swap the city list, which getCount, getItem and getView then read.
 */
package com.zd.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.mall.db.City;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter {

    /**
     * Stays empty until setCities is called, so the list shows no rows. setCities keeps the
     * caller's list reference as given.
     */
    public List<City> cities = new ArrayList<City>();
    public Context context;

    public CityListAdapter(Context context) {
        this.context = context;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is nothing to recycle; otherwise the holder saved
        // by setTag is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.city_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        City city = cities.get(position);
        viewHolder.name.setText(city.getName());

        return convertView;
    }

    public class ViewHolder {

        @BindView(R2.id.name)
        public TextView name;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
