/*
 * Binds a list of ImGroup entries to list rows. getView inflates a row, or reuses a recycled one,
 * and keeps its four views in a ViewHolder stored as the row's tag. It then fills the icon, name
 * and member count from the group at that position. The owner marker is shown only when the
 * signed-in account's innerAccount equals the group's owner.
 */
package com.zd.app.im.ui.fragment.contact.item.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.xsyimlibray.R;

import lib.core.app.AccountManager;
import app.util.ImageLoader;
import app.ui.contact.imgroup.ImGroupPresenter;

import java.util.List;

public class GroupListAdapter extends BaseAdapter {
    public List<ImGroup> groups;
    public android.content.Context context;
    public LayoutInflater inflater;

    public GroupListAdapter(Context context, List<ImGroup> objects, ImGroupPresenter presenter) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = objects;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the group when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when none is offered for reuse; the holder set as its tag lets
        // later calls skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.contact_group, null);
            holder.icon = (RoundImageView) convertView.findViewById(R.id.riv_group_list_item_ico);
            holder.name = (TextView) convertView.findViewById(R.id.tv_group_list_item_name);
            holder.count = (TextView) convertView.findViewById(R.id.tv_group_item_count);
            holder.owner = (TextView) convertView.findViewById(R.id.tv_group_owner);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImGroup group = (ImGroup) getItem(position);
        ImageLoader.loadImage(context, group.groupLogo, holder.icon);
        holder.name.setText(group.groupName);
        // The member count is wrapped in parentheses, e.g. 12 members shows "(12)".
        holder.count.setText("("+group.mMemberCount+")");
        // Visibility is set in both branches because a recycled row would otherwise keep the
        // marker from the group it showed before.
        if(AccountManager.getInstance().getAccount().innerAccount.equals(group.getGroupOwner())){
            holder.owner.setVisibility(View.VISIBLE);
        }else{
            holder.owner.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        public RoundImageView icon;
        public TextView name,count,owner;
    }
}
