/*
 * Shows the caller's Address list as rows built in code, each with text and buttons. Making an
 * address the default updates it on the server and then flips the flags in the list. Deleting
 * calls the server and then removes the address from the list. Both go through done, which on
 * success redraws, calls the listener and posts IntHolder(2) on EventBus, and on a refusal shows
 * the server's message. The list is the caller's own object and is changed in place.
 */
package app.core.lib.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.mall.db.City;
import com.zd.app.my.NewAddress;
import com.zd.app.pojo.Address;

import java.util.List;

import app.core.base.EventBus;
import app.network.api.WalletApi;
import app.ui.callback.IntHolder;
import io.reactivex.functions.Consumer;

/**
 * Shipping addresses: receiver, phone and full address, the default one marked (and, when
 * choosing, the chosen one). Each row can be made the default, edited (NewAddress with "addr") or
 * deleted; the list then tells its OnDataChangeListener.
 */
public class AddressAdapter extends BaseAdapter {

    public Activity context;
    /**
     * Changed in place: set-default rewrites the is_default flags and delete removes entries.
     */
    public List<Address> list;
    /** The chosen address's id while choosing one, else null. */
    public String selectedId;
    public OnDataChangeListener onDataChangeListener;

    public AddressAdapter(Activity context, List<Address> list) {
        this(context, list, null);
    }

    public AddressAdapter(Activity context, List<Address> list, String selectedId) {
        this.context = context;
        this.list = list;
        this.selectedId = selectedId;
    }

    public void setOnDataChangeListener(OnDataChangeListener listener) {
        onDataChangeListener = listener;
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
        // The position serves as the id, so ids shift after a delete.
        return position;
    }

    /**
     * A null city or null name gives "", so missing parts drop out of the joined address instead
     * of printing "null".
     */
    public static String name(City c) {
        return c == null || c.getName() == null ? "" : c.getName();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built for every position; convertView is not reused.
        Address a = list.get(position);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(24, 16, 24, 16);
        TextView text = new TextView(context);
        // Only the string "1" counts as default; null and "0" do not.
        boolean isDefault = "1".equals(a.getIs_default());
        // A row whose id is null never shows the check mark, even when selectedId is null too.
        text.setText(a.getName() + "  " + a.getMobile() + (isDefault ? "  [默认]" : "")
                + (a.getId() != null && a.getId().equals(selectedId) ? "  ✓" : "") + "\n"
                + name(a.getProvince()) + name(a.getCity()) + name(a.getCounty()) + name(a.getTown()) + a.getDetail());
        box.addView(text);
        LinearLayout actions = new LinearLayout(context);
        box.addView(actions);
        if (!isDefault) {
            button(actions, "设为默认", v -> {
                // Setting the flag before the call makes the address sent to the server carry
                // is_default "1"; was keeps the old value for a failed call.
                String was = a.is_default;
                a.is_default = "1";
                Consumer<Result> applied = done(() -> {
                    // On success every other address in the list is set to "0", so only one stays
                    // default.
                    for (Address x : list) x.is_default = x == a ? "1" : "0";
                });
                Consumer<Result> onResult = result -> {
                    // The restore runs before applied, so a refused call leaves the row with its
                    // old flag; a null result restores it without any message.
                    if (result == null || !result.isSuccess()) a.is_default = was;
                    applied.accept(result);
                };
                WalletApi.getInstance().updateAddress(a, onResult);
            });
        }
        button(actions, "编辑", v -> {
            Intent intent = new Intent(context, NewAddress.class);
            Bundle bundle = new Bundle();
            // The whole Address goes as a Parcelable under NewAddress's key; editing changes
            // nothing in this list.
            bundle.putParcelable(NewAddress.KEY_ADDR_PARAMS, a);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
        // Removal waits for the server's success; a refusal leaves the row and shows the message.
        button(actions, "删除", v -> WalletApi.getInstance().deleteAddress(a.getId(), done(() -> list.remove(a))));
        return box;
    }

    public void button(LinearLayout parent, String text, View.OnClickListener l) {
        Button b = new Button(context);
        b.setText(text);
        b.setOnClickListener(l);
        parent.addView(b);
    }

    /** On success: apply the change, redraw, tell the listener and the other screens (IntHolder 2). */
    public Consumer<Result> done(Runnable change) {
        return result -> {
            // change runs before notifyDataSetChanged so the redraw sees the new list; a null
            // result does nothing at all, not even a toast.
            if (result != null && result.isSuccess()) {
                change.run();
                notifyDataSetChanged();
                if (onDataChangeListener != null) onDataChangeListener.onDataChange();
                EventBus.getInstance().post(new IntHolder(2));
            } else if (result != null) {
                Toast.makeText(context, result.getInfo(), Toast.LENGTH_SHORT).show();
            }
        };
    }

    public interface OnDataChangeListener {
        void onDataChange();
    }
}
