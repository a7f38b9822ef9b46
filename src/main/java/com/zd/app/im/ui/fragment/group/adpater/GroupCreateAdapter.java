/*
 * Backs a contact picker for building a group. Each entry of mFriendses becomes a row with an
 * avatar, a display name, a checkbox and, where a new first-pinyin letter starts, a letter header,
 * and one footer row follows the contacts. Accounts listed in mMemberSId are drawn grayed,
 * pre-checked and locked. Other rows take their check state from the caller's mSelected and report
 * taps through OnItemClickListener. needDecoration lets an item decoration put dividers only
 * between rows that share a letter. Headers and dividers compare only neighbouring rows, so the
 * list must already be grouped by first pinyin for each letter to appear once.
 */
package com.zd.app.im.ui.fragment.group.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.im.model.entity.Friends;
import com.zd.app.xsyimlibray.R;

import app.mvp.base.DecorationRule;
import app.util.ImageLoader;

import java.util.List;

public class GroupCreateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DecorationRule {
    public static final String TAG = "GroupCreateAdapter";

    /**
     * View types: CONTACT_DATA is a contact row, and CONTACT_EMPTY is the trailing footer row,
     * which exists only when there is at least one contact.
     */
    public static final int CONTACT_DATA = 0;
    public static final int CONTACT_EMPTY = 1;

    /**
     * Stored as the item view's tag to record whether a row's letter header is shown; only rows
     * after the first get a tag.
     */
    public static final int DISMISS_HEADER_VIEW = 2;
    public static final int SHOW_HEADER_VIEW = 1;
    public List<Friends> mFriendses;
    public Context mContext;
    public OnItemClickListener onItemClickListener;
    /**
     * Accounts that are already group members, matched against Friends.account; when null, no row
     * is locked.
     */
    public List<String> mMemberSId;

    /**
     * Contacts currently chosen, owned by the caller and read here only through contains, so
     * Friends equality decides which boxes start checked; it must be non-null once an unlocked row
     * is bound.
     */
    public List<Friends> mSelected;

    public GroupCreateAdapter(List<Friends> friendses, Context context, List<Friends> selected) {
        this.mFriendses = friendses;
        this.mContext = context;
        this.mSelected = selected;
    }

    /**
     * Returns true when mFriendses is non-null and holds at least one contact; both view-type
     * methods use it to decide whether a footer exists.
     */
    private boolean dataEmpty() {
        return mFriendses != null && !mFriendses.isEmpty();
    }

    @Override
    public int getItemCount() {
        // One row per contact plus one footer, so 3 contacts give 4 items with the footer at
        // position 3; a null or empty list gives 0 items and no footer.
        return mFriendses != null && mFriendses.size() > 0 ? mFriendses.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position of a non-empty list is the footer; every other position is a
        // contact row.
        if (dataEmpty() && position == getItemCount() - 1) {
            return CONTACT_EMPTY;
        }
        return CONTACT_DATA;
    }

    /**
     * Decides whether a divider goes below a row: never below the footer, and below a contact only
     * when the next contact has the same first pinyin. With letters A, A, B and the footer at 3,
     * position 0 gives true, 1 gives false because the letter changes, and 2 gives false because
     * it is the last contact.
     */
    @Override
    public boolean needDecoration(int position) {
        if (position == getItemCount() - 1) {
            return false;
        }
        Friends friends = mFriendses.get(position);
        // The position bound is checked first, so get(position + 1) is never reached for the last
        // contact, whose next position is the footer.
        return position < getItemCount() - 2
                && TextUtils.equals(friends.getFirstPinyin(),
                mFriendses.get(position + 1).getFirstPinyin());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Nothing is bound for an empty list, which matches getItemCount returning 0.
        if (mFriendses != null && mFriendses.size() > 0) {

            if (position == getItemCount() - 1) {
                // Footer row: its text view is squeezed to a thin strip, and the layout-params
                // height of 3 px set afterwards is the one the layout uses.
                ButtomViewHolder buttomHolder = (ButtomViewHolder) holder;
                buttomHolder.mLocalContact.setHeight(5);
                ViewGroup.LayoutParams params = buttomHolder.mLocalContact.getLayoutParams();
                params.height = 3;
                buttomHolder.mLocalContact.setLayoutParams(params);
            } else {
                final Friends friends = mFriendses.get(position);

                final ContactViewHolder contactHolder = (ContactViewHolder) holder;
                contactHolder.tvHeader.setText(friends.getFirstPinyin());

                // The display name falls back from remark name to nickname to user name.
                if (!TextUtils.isEmpty(friends.getRemarkName())) {
                    contactHolder.tvName.setText(friends.getRemarkName());
                } else if (!TextUtils.isEmpty(friends.getNickName())) {
                    contactHolder.tvName.setText(friends.getNickName());
                } else {
                    contactHolder.tvName.setText(friends.getUserName());
                }

                ImageLoader.loadUserAvatar(mContext, friends.getAvatar(), contactHolder.mIvHeader);
                // Rows are recycled, so both branches set clickability, checkbox state and
                // backgrounds explicitly; this keeps a locked member's look from carrying over to
                // a selectable contact, and the reverse.
                if (mMemberSId != null && mMemberSId.contains(friends.account)) {
                    contactHolder.mLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.del_member_owner));
                    contactHolder.mLayout.setClickable(false);
                    contactHolder.mFriendsItemLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.del_member_owner));
                    contactHolder.ckChoice.setChecked(true);
                    contactHolder.ckChoice.setEnabled(false);
                } else {
                    contactHolder.ckChoice.setEnabled(true);
                    contactHolder.mLayout.setClickable(true);
                    contactHolder.mLayout.setBackgroundResource(R.drawable.group_name_selector);
                    contactHolder.mFriendsItemLayout.setBackgroundResource(R.drawable.list_item_bg_selector);
                    // Check state comes from mSelected rather than from the view, so a recycled
                    // checkbox shows the right state.
                    if (mSelected.contains(friends)) {
                        contactHolder.ckChoice.setChecked(true);
                    } else {
                        contactHolder.ckChoice.setChecked(false);
                    }
                    // A tap first reports the current layout position and the contact, then flips
                    // the box; onItemClickListener is not null-checked, so it must be set before a
                    // selectable row is tapped.
                    contactHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(contactHolder.getLayoutPosition(), friends);
                            contactHolder.ckChoice.setChecked(!contactHolder.ckChoice.isChecked());
                        }
                    });

                }

                // 动态设置头标题
                if (position == 0) {
                    // The first contact always shows its header; later rows show it only when
                    // their letter differs from the row above, so letters A, A, B give headers at
                    // positions 0 and 2.
                    contactHolder.tvHeader.setText(friends.getFirstPinyin());
                    contactHolder.tvHeader.setVisibility(View.VISIBLE);
                } else {
                    if (!TextUtils.equals(friends.getFirstPinyin(), mFriendses.get(position - 1).getFirstPinyin())) {
                        contactHolder.tvHeader.setVisibility(View.VISIBLE);
                        contactHolder.tvHeader.setText(friends.getFirstPinyin());
                        contactHolder.itemView.setTag(SHOW_HEADER_VIEW);
                    } else {
                        contactHolder.tvHeader.setVisibility(View.GONE);
                        contactHolder.itemView.setTag(DISMISS_HEADER_VIEW);
                    }
                }
                // Every contact row carries its first-pinyin letter as content description,
                // whether or not its header is visible.
                contactHolder.itemView.setContentDescription(friends.getFirstPinyin());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A footer holder is built only when the list is non-empty; otherwise every view type gets
        // a contact row.
        if (dataEmpty() && CONTACT_EMPTY == viewType) {
            return new ButtomViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contact_buttom_count, parent, false));
        } else {
            return new ContactViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.list_group_item, parent, false));
        }
    }



    /**
     * Holds the views of one contact row, looked up once when list_group_item is inflated.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLayout;
        public ImageView mIvHeader;
        public TextView tvHeader;
        public TextView tvName;
        public CheckBox ckChoice;
        public RelativeLayout mFriendsItemLayout;

        public ContactViewHolder(View view) {
            super(view);
            mLayout = view.findViewById(R.id.create_group_parent);
            mIvHeader = view.findViewById(R.id.iv_group_header);
            tvHeader = view.findViewById(R.id.group_header);
            tvName = view.findViewById(R.id.tv_friends_name);
            ckChoice = view.findViewById(R.id.group_ck);
            mFriendsItemLayout = view.findViewById(R.id.friends_new_parent);
        }
    }

    /**
     * Holds the footer's text view from contact_buttom_count.
     */
    public static class ButtomViewHolder extends RecyclerView.ViewHolder {
        public TextView mLocalContact;

        public ButtomViewHolder(View view) {
            super(view);
            mLocalContact = view.findViewById(R.id.contact_buttom_count);
        }

    }

    /**
     * Sets the accounts to lock as existing members; this does not notify the adapter, so it takes
     * effect on the next bind.
     */
    public void setMemberSId(List<String> memberSId) {
        this.mMemberSId = memberSId;
    }

    /**
     * Receives the layout position and the contact of a tapped selectable row, before that row's
     * checkbox is toggled.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Friends friends);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
