/*
 * Shows a list of strings as plain rows in an untitled dialog with a white background. Item taps
 * reach the caller through setOnItemClickListener, which forwards to the list view built in the
 * constructor.
 */
package com.zd.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/** A list of choices in a dialog; cancelable says whether a tap outside closes it. */
public class ListPopupDialog extends Dialog {
    /**
     * Created once in the constructor and public, so callers can reach the list directly.
     */
    public ListView listView;

    public ListPopupDialog(Context context, List<String> items, boolean cancelable) {
        super(context);
        // The no-title feature has to be requested before setContentView, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        setContentView(listView);
        setCanceledOnTouchOutside(cancelable);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
