package core.common.app.im.ui.fragment.group.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.app.im.model.entity.Friends;
import com.zd.app.xsyimlibray.R;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends found while choosing group members; a row is checked while its friend is selected.
 * Both lists belong to the screen, which changes them in place; the rows shown are those of the
 * last notifyDataSetChanged, so a list emptied without a notice keeps its rows until the next one.
 */
public class SearchFriendAdapter extends BaseAdapter {

    public List<Friends> mFriends;
    public List<Friends> mSelected;
    public List<Friends> mShown = new ArrayList<>();

    public SearchFriendAdapter(List<Friends> friends, List<Friends> selected) {
        this.mFriends = friends;
        this.mSelected = selected;
        if (friends != null) {
            mShown.addAll(friends);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        mShown = mFriends == null ? new ArrayList<>() : new ArrayList<>(mFriends);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public Friends getItem(int position) {
        return mShown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_group_item, parent, false);
            convertView.findViewById(R.id.group_header).setVisibility(View.GONE);
            convertView.findViewById(R.id.contact_buttom_count).setVisibility(View.GONE);
            // the row takes the tap, not the box
            View check = convertView.findViewById(R.id.group_ck);
            check.setFocusable(false);
            check.setClickable(false);
        }
        Friends friends = getItem(position);
        TextView name = convertView.findViewById(R.id.tv_friends_name);
        if (!TextUtils.isEmpty(friends.getRemarkName())) {
            name.setText(friends.getRemarkName());
        } else if (!TextUtils.isEmpty(friends.getNickName())) {
            name.setText(friends.getNickName());
        } else {
            name.setText(friends.getUserName());
        }
        ImageLoader.loadUserAvatar(parent.getContext(), friends.getAvatar(), (ImageView) convertView.findViewById(R.id.iv_group_header));
        ((CheckBox) convertView.findViewById(R.id.group_ck)).setChecked(mSelected != null && mSelected.contains(friends));
        return convertView;
    }
}
