/*
 * List adapter for choosing a new group owner. It draws rows straight from the members list it was
 * given, so changes to that list appear once the adapter is notified. Each row's click passes its
 * member to whatever listener is set at that moment.
 */
package lib.chat.app.im.ui.fragment.group.changeowner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.xsyimlibray.R;

import java.util.List;

import app.util.ImageLoader;

/** The members who can become the group's owner; tapping one hands it to the listener. */
public class ChangeOwnerAdapter extends BaseAdapter {
    public interface OnItemClickListener {
        void onItemClick(View view, GroupMember member);
    }

    public final Context context;
    /**
     * Only the reference is stored, so the count and order are always those of the caller's list
     * at the time of the call.
     */
    public final List<GroupMember> members;
    public OnItemClickListener listener;

    public ChangeOwnerAdapter(Context context, List<GroupMember> members) {
        this.context = context;
        this.members = members;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // Recycled rows are reused as they are, and the name, avatar and click listener below are
        // all rewritten, so nothing from the row's previous member remains.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_change_owner, parent, false);
        }
        GroupMember member = members.get(position);
        TextView name = row.findViewById(R.id.change_owner_name);
        ImageView avatar = row.findViewById(R.id.change_owner_avatar);
        // A null or empty nickname falls back to the account; for example, nickName "" with
        // account "u1" shows "u1".
        name.setText(member.nickName != null && !member.nickName.isEmpty() ? member.nickName : member.account);
        ImageLoader.loadUserAvatar(context, member.avatar, avatar);
        // The listener field is read at click time, so a listener set after the rows were drawn
        // still receives their clicks.
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, member);
            }
        });
        return row;
    }
}
