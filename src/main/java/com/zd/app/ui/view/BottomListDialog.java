/*
 * Builds its whole layout in code: a vertical LinearLayout holding a centred title and a ListView
 * that shows each item's title through a plain ArrayAdapter. The dialog window is then pinned to
 * the bottom of the screen at full width. Clicks go to the listener passed to
 * setOnItemClickListener, and the position it receives indexes the items list, which is in the
 * same order as the rows.
 */
package com.zd.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zd.app.pojo.BottomListItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of choices shown at the bottom of the screen.
 */
public class BottomListDialog extends Dialog {
    public final ListView listView;
    public final List<BottomListItemBean> items;

    public BottomListDialog(Context context, String title, List<BottomListItemBean> items) {
        super(context);
        this.items = items;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        // Converts 12dp to pixels, so at density 2.0 the title gets 24 px of padding on each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        root.addView(titleView);
        // The titles are read once here, so later edits to the items' titles don't show in the
        // list.
        List<String> titles = new ArrayList<>();
        for (BottomListItemBean item : items) {
            titles.add(item.title);
        }
        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        root.addView(listView);
        setContentView(root);
        // The window can be null, so it is checked before it is used.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            // Full width, and as tall as the title plus the list need.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
