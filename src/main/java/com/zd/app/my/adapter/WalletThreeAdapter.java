/*
 * Turns each wallet of a list into a list cell: a TextView with the wallet's name on one line and
 * its balance on the next. Positions double as item ids.
 */
package com.zd.app.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.pojo.WalletInfo;

import java.util.List;

/**
 * Wallet cells (name over balance) of the wallet overview.
 */
public class WalletThreeAdapter extends BaseAdapter {

    public Context context;
    public List<WalletInfo.Wallet> list;

    public WalletThreeAdapter(Context context, List<WalletInfo.Wallet> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list shows no cells.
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
        WalletInfo.Wallet item = list.get(position);
        // A recycled TextView is reused; a null or other recycled view is replaced by a new
        // TextView.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // These values are pixels, not dp, so the gap shrinks on denser screens.
        text.setPadding(24, 20, 24, 20);
        text.setText(item.getName() + "\n" + item.getBalance());
        return text;
    }
}
