/*
 * Shows group members in a check-box list for choosing whom to remove, and remembers the chosen
 * ones in a set so ticks survive row recycling. A row tap defers to the listener, then records
 * whatever state the box is left in.
 */
package app.im.ui.fragment.detail.group.del.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.xsyimlibray.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.ImageLoader;

/** Group members with a check box each; tapping a row hands its box and member to the listener. */
public class MemberListAdapter extends BaseAdapter {
    public interface OnItemCheckListener {
        void onItemCheck(CheckBox check, GroupMember member);
    }

    public final Context context;
    public final List<GroupMember> members;
    public OnItemCheckListener listener;
    /**
     * Holds the ticked members by the members' own equality; it is private, so callers learn
     * choices only through the listener.
     */
    private final Set<GroupMember> checkedMembers = new HashSet<>();

    public MemberListAdapter(Context context, List<GroupMember> members) {
        this.context = context;
        this.members = members;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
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
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_del_member, parent, false);
        }
        GroupMember member = members.get(position);
        CheckBox check = row.findViewById(R.id.del_member_check);
        // Resets the box from the set because a recycled row may still show the tick of the member
        // it showed before.
        check.setChecked(checkedMembers.contains(member));
        TextView name = row.findViewById(R.id.del_member_name);
        ImageView avatar = row.findViewById(R.id.del_member_avatar);
        // Prefers the group nickname, then the nickname, then the account: an empty group nickname
        // with nickname "Ann" shows "Ann".
        name.setText(member.groupNickName != null && !member.groupNickName.isEmpty() ? member.groupNickName
                : member.nickName != null && !member.nickName.isEmpty() ? member.nickName : member.account);
        ImageLoader.loadUserAvatar(context, member.avatar, avatar);
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemCheck(check, member);
                // Reads the box after the listener ran, so the listener's toggle is what gets
                // recorded; without a listener a tap records nothing.
                if (check.isChecked()) {
                    checkedMembers.add(member);
                } else {
                    checkedMembers.remove(member);
                }
            }
        });
        return row;
    }
}
