/*
 * Adapts a list of add-friend candidates to a ListView, showing each person's avatar, nickname, a
 * fixed subtitle and one action button. getView reuses row views through a ViewHolder stored as
 * the view tag. It picks the button's style, text and click handler by whether the person is
 * already a friend. Button clicks go to an optional listener that the screen sets through
 * setOperateListener.
 */
package com.zd.app.im.ui.fragment.addfriends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.im.model.entity.AddNewFriends;
import com.zd.app.xsyimlibray.R;

import app.util.ImageLoader;

import java.util.ArrayList;

public class AddFriendsAdapter extends BaseAdapter {

    /**
     * Kept as the caller's own list rather than a copy, so the caller's changes show after
     * notifyDataSetChanged; it must not be null, because getCount reads its size.
     */
    public ArrayList<AddNewFriends> friends;
    public Context context;
    public OnFriendOperateListener listener;

    public AddFriendsAdapter(Context context, ArrayList<AddNewFriends> friends) {
        this.context = context;
        this.friends = friends;
    }

    public void setOperateListener(OnFriendOperateListener listener) {
        this.listener = listener;
    }

    @Override public int getCount() {
        return friends.size();
    }

    @Override public Object getItem(int position) {
        return friends.get(position);
    }

    @Override public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when entries before it are added
        // or removed.
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated with a null parent, so the layout params on the item layout's
            // root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.add_new_friends_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AddNewFriends friend = friends.get(position);
        // A null entry skips binding, so a reused row keeps the content it showed before.
        if (friend != null) {
            ImageLoader.loadDefaultImage(context, friend.getAvatar(), viewHolder.mLogo);
            viewHolder.mTitle.setText(friend.getNickName());
            viewHolder.mSubTitle.setText(R.string.im_add_friends_sub_title);
            if (friend.isMyFriends()) {
                viewHolder.mOperateBtn.setBackgroundResource(R.drawable.add_new_friends_gray_btn);
                viewHolder.mOperateBtn.setText(R.string.im_add_friends_look_btn);
                viewHolder.mOperateBtn.setTextColor(ContextCompat.getColor(context, R.color.default_text_three_color));
                // Both branches replace the click listener, so a reused row never keeps the
                // handler of its previous friend; the lambda captures this row's entry.
                viewHolder.mOperateBtn.setOnClickListener((view) -> {
                    // With no listener set, the click does nothing.
                    if (listener != null) {
                        listener.onLookClick(friend);
                    }
                });
            } else {
                viewHolder.mOperateBtn.setBackgroundResource(R.drawable.add_new_friends_theme_btn);
                viewHolder.mOperateBtn.setText(R.string.im_add_friends_ok);
                viewHolder.mOperateBtn.setTextColor(ContextCompat.getColor(context, R.color.white));
                viewHolder.mOperateBtn.setOnClickListener((view) -> {
                    if (listener != null) {
                        listener.onAddClick(friend);
                    }
                });
            }
        }
        return convertView;
    }

    public static class ViewHolder {
        @BindView(3734) public ImageView mLogo;
        @BindView(4276) public TextView mTitle;
        @BindView(4223) public TextView mSubTitle;
        @BindView(3886) public Button mOperateBtn;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row button callback: onLookClick fires for people who are already friends, onAddClick for
     * everyone else.
     */
    public interface OnFriendOperateListener {
        void onLookClick(AddNewFriends friends);

        void onAddClick(AddNewFriends friends);
    }
}
