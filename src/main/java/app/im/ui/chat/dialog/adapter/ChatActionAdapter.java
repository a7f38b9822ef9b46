/*
 * Backs the conversation dialog's list of action labels with one inflated text row per label; the
 * label list belongs to the caller.
 */
package app.im.ui.chat.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.xsyimlibray.R;

import java.util.List;

/** The conversation dialog's actions, one text row each. */
public class ChatActionAdapter extends BaseAdapter {
    public final Context context;
    public final List<String> actions;

    public ChatActionAdapter(Context context, List<String> actions) {
        this.context = context;
        this.actions = actions;
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public Object getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids stay stable only while the caller leaves the action list
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // Reuses a recycled row when the list passes one and inflates a new row only when none is
        // given.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_chat_action, parent, false);
        }
        ((TextView) row.findViewById(R.id.chat_action_text)).setText(actions.get(position));
        return row;
    }
}
