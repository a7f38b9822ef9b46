/*
 * Sizes the grid from the member list plus one or two trailing cells, and draws each position
 * either as a member or as an action icon. Whether the remove cell exists rests on isOwner, which
 * the constructor works out by comparing the given owner with the logged-in account's
 * innerAccount. setOwner can change it later and refreshes the grid.
 */
package lib.core.app.im.ui.fragment.detail.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.xsyimlibray.R;

import java.util.List;

import app.util.ImageLoader;
import lib.core.app.AccountManager;

/**
 * The members of a group in a grid, followed by the action cells: "add" for everyone, then
 * "remove" for the owner (known at once when the group's owner is given). getItem answers the member
 * of a member cell and null for an action cell.
 */
public class GroupMemberAdapter extends BaseAdapter {
    public final Context context;
    public final List<GroupMember> members;
    public String groupOwner;
    public boolean isOwner;

    public GroupMemberAdapter(Context context, List<GroupMember> members) {
        this(context, members, null);
    }

    public GroupMemberAdapter(Context context, List<GroupMember> members, String groupOwner) {
        this.context = context;
        this.members = members;
        this.groupOwner = groupOwner;
        Account me = AccountManager.getInstance().getAccount();
        // isOwner stays false when no owner is passed or no one is logged in, so the two-argument
        // constructor always starts without the remove cell until setOwner(true) is called.
        this.isOwner = groupOwner != null && me != null && groupOwner.equals(me.innerAccount);
    }

    public void setOwner(boolean owner) {
        if (isOwner != owner) {
            isOwner = owner;
            // Only a real change triggers a refresh, since the cell count differs by one between
            // the two states.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Example: 5 members and an owner give 7 cells: 0 to 4 are members, 5 is "add", 6 is
        // "remove"; a non-owner gets 6 cells with no remove.
        return members.size() + (isOwner ? 2 : 1);
    }

    @Override
    public Object getItem(int position) {
        return position < members.size() ? members.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell may have shown a member or an action before, so both branches below set
        // the icon and the text every time.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_group_member, parent, false);
        ImageView ico = view.findViewById(R.id.group_member_ico);
        TextView name = view.findViewById(R.id.group_member_name);
        if (position < members.size()) {
            GroupMember member = members.get(position);
            ImageLoader.loadUserAvatar(context, member.avatar, ico);
            // The label falls back from the group nickname, to the nickname, to the account when
            // the earlier ones are empty.
            name.setText(!TextUtils.isEmpty(member.groupNickName) ? member.groupNickName
                    : !TextUtils.isEmpty(member.nickName) ? member.nickName : member.account);
        } else {
            // Position equal to members.size() is the add cell; any later position can only be the
            // owner's remove cell.
            ico.setImageResource(position == members.size() ? R.drawable.group_member_add : R.drawable.group_member_del);
            name.setText("");
        }
        return view;
    }
}
