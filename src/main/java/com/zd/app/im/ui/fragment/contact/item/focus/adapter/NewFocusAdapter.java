/*
 * Feeds a RecyclerView with a focus list laid out as a search row at position 0, one row per
 * Friends entry at positions 1 to size, and a closing row showing the entry count at size+1; with
 * a null or empty list only the search row exists. getItemViewType and onCreateViewHolder pick a
 * holder for each row, onBindViewHolder fills it from mList by shifting the position down by one,
 * and needDecoration answers the divider question for the same layout. Letter headers appear on
 * the first row of each run of equal firstPinyin values, so mList is expected to be grouped by
 * that letter.
 */
package com.zd.app.im.ui.fragment.contact.item.focus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.xsyimlibray.R;

import app.mvp.base.DecorationRule;
import app.util.ImageLoader;

import java.util.ArrayList;

public class NewFocusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DecorationRule {

    public static final String TAG = "ContactAdapter";
    /** 此为搜索框的 item 类型 */
    public static final int TYPE_SEARCHHEADER = 0;
    public int TYPE_NORMAL = 2;
    public int TYPE_BUTTOM = 3;
    /**
     * Stored as the item view's tag in onBindViewHolder to record whether a later friend row shows
     * its letter header.
     */
    public static final int SHOW_HEADER_VIEW = 1;
    public static final int DISMISS_HEADER_VIEW = 2;

    public Context mContext;
    /**
     * Held by reference, so the owner's changes to this list appear once it calls a notify method.
     */
    public ArrayList<Friends> mList;

    public NewFocusAdapter(ArrayList<Friends> data, Context context) {
        mContext = context;
        this.mList = data;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SEARCHHEADER;
        }else {
            // With 3 friends the count is 5, so position 4 is the count row and positions 1 to 3
            // are normal rows; with an empty list the count is 1 and position 0 has already
            // returned.
            if (dataEmpty() && position == getItemCount() - 1) {
                return TYPE_BUTTOM;
            }else {
                return TYPE_NORMAL;
            }
        }
    }

    @Override public int getItemCount() {
        // One row for the search header alone; a non-empty list adds its entries plus the count
        // row.
        int size = 1;
        if(mList != null && mList.size() > 0){
            size = mList.size() + 2;
        }
        return size;
    }

    /**
     * True only when mList is non-null and holds at least one entry, which is exactly when the
     * count row exists.
     */
    public boolean dataEmpty() {
        return mList != null && !mList.isEmpty();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SEARCHHEADER) {
            return new SearchViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.common_search, parent, false));
        }
        RecyclerView.ViewHolder holder;
        if (dataEmpty() && viewType == TYPE_BUTTOM) {
            holder = new ButtomViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_buttom_count, parent, false));
        }else {
            holder = new ContactViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.list_new_friends, parent, false));
        }
        return holder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (position == 0) {
            SearchViewHolder searchHolder = (SearchViewHolder) holder;
            searchHolder.mTextView.setText(R.string.search_focus);
            // onItemClickListener is not null-checked here or below, so it must be set before any
            // row is tapped; the search row passes a null Friends and the tapped view.
            searchHolder.mTextView.setOnClickListener(v -> onItemClickListener.onItemClick(position, null, v));
        }else if (position == getItemCount() - 1) {
            ButtomViewHolder buttomViewHolder = (ButtomViewHolder) holder;
            buttomViewHolder.mLocalContact
                    .setText(String.format(mContext.getString(R.string.focus_contact_count), String.valueOf(mList.size())));
        } else {
            ContactViewHolder contactHolder = (ContactViewHolder) holder;
            if (null != mList && mList.size() > 0) {
                // Adapter position p maps to list index p-1 because of the search row.
                Friends friends = mList.get(position - 1);
                contactHolder.tvHeader.setText(friends.firstPinyin);
                if(!TextUtils.isEmpty(friends.remarkName)){
                    contactHolder.tvName.setText(friends.remarkName);
                }else {
                    contactHolder.tvName.setText(friends.nickName);
                }

                // The first friend has no predecessor, so setTopHeader decides its header from the
                // letter itself, and no tag is set on this path.
                if (position - 1 == 0) {
                    contactHolder.tvHeader.setText(friends.firstPinyin);
                    setTopHeader(contactHolder, friends);
                }else {
                    // Later rows show the header only when their letter differs from the previous
                    // entry: for A, A, B the headers appear at positions 1 and 3.
                    final Friends lastFriends = mList.get(position - 2);
                    if (!TextUtils.equals(friends.firstPinyin, lastFriends.firstPinyin)) {
                        contactHolder.tvHeader.setVisibility(View.VISIBLE);
                        contactHolder.tvHeader.setText(friends.firstPinyin);
                        contactHolder.itemView.setTag(SHOW_HEADER_VIEW);
                    }else {
                        contactHolder.tvHeader.setVisibility(View.GONE);
                        contactHolder.itemView.setTag(DISMISS_HEADER_VIEW);
                    }
                }

                // The click passes the adapter position, not the list index, and a null view.
                contactHolder.mParent.setOnClickListener(v -> onItemClickListener.onItemClick(position, friends, null));
                ImageLoader.loadUserAvatar(mContext, friends.avatar, contactHolder.mIvHeader);
                contactHolder.itemView.setContentDescription(friends.firstPinyin);
            }
        }
    }

    /**
     * Shows the header when the trimmed first character is an uppercase ASCII letter or '#'; an
     * empty or all-blank firstPinyin makes charAt(0) throw StringIndexOutOfBoundsException.
     */
    private void setTopHeader(ContactViewHolder holder, Friends friends) {
        String firstChar = friends.firstPinyin.trim();
        char c = firstChar.charAt(0);
        if ((c >= 'A' && c <= 'Z') || c == '#') {
            holder.tvHeader.setVisibility(View.VISIBLE);
        }else {
            holder.tvHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean needDecoration(int position) {

        if (position == getItemCount() - 1) {
            return false;
        } else if (position == 0) {
            return false;
        } else {
            //拿到当前和下一个的拼音首字母
            Friends current = mList.get(position - 1);
            if (position < getItemCount() - 2) {
                if (TextUtils.equals(current.firstPinyin, mList.get(position).firstPinyin)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public SearchViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.search);
        }
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView mIvHeader;
        public TextView tvHeader;
        public TextView tvName;
        public RelativeLayout mParent;

        public ContactViewHolder(View itemView) {
            super(itemView);
            mIvHeader = (RoundImageView) itemView.findViewById(R.id.friends_new_list_item_ico);
            tvHeader = (TextView) itemView.findViewById(R.id.friends_new_header);
            tvName = (TextView) itemView.findViewById(R.id.friends_new_list_item_name);
            mParent = (RelativeLayout) itemView.findViewById(R.id.friends_new_parent);
        }
    }

    public static class ButtomViewHolder extends RecyclerView.ViewHolder {

        public TextView mLocalContact;

        public ButtomViewHolder(View itemView) {
            super(itemView);
            mLocalContact = (TextView) itemView.findViewById(R.id.contact_buttom_count);
        }
    }

    //点击事件监听
    public interface OnItemClickListener {
        /**
         * position is the adapter position; data is null for the search row and view is null for
         * friend rows.
         */
        public void onItemClick(int position, Friends data, View view);
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }
}
