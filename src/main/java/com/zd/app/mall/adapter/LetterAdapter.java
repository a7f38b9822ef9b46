/*
 * Lists index strings, one per row, in the item_mall_text layout; they are filled in through
 * setLetters after construction, and until then the initial empty list shows nothing.
 */
package com.zd.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;


import com.zd.app.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Index letters of the city chooser.
 */
public class LetterAdapter extends BaseAdapter {
    public Context context;
    public List<String> list = new ArrayList<>();

    public LetterAdapter(Context context) {
        this.context = context;

    }

    public void setLetters(List<String> list) {
        // The letters must be a non-null list, since getCount and getView read it directly; the
        // view refreshes only after notifyDataSetChanged.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
        String item = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_text)).setText(item);
        ((TextView) convertView.findViewById(R.id.item_sub)).setText("");
        return convertView;
    }
}
