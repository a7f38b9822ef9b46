/*
 * A list adapter for the old wallet screen. Each wallet item becomes one TextView that shows its
 * key above its value.
 */
package app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.my.Wallet;

import java.util.List;

/**
 * Wallet cells (title over balance) of the old wallet screen.
 */
public class WalletAdapter extends BaseAdapter {

    public Context context;
    public List<Wallet.WalletItem> list;

    public WalletAdapter(Context context, List<Wallet.WalletItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the range check in similar adapters, a position past the end throws here.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Wallet.WalletItem item = list.get(position);
        // Reuses the recycled view only when it is a TextView; any other view is replaced by a new
        // one.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The padding values are raw pixels, so it looks different on screens of different
        // densities.
        text.setPadding(24, 20, 24, 20);
        // The newline puts the value on a second line under the key.
        text.setText(item.key + "\n" + item.value);
        return text;
    }
}
