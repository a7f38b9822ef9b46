/*
 * Feeds a RecyclerView for the blacklist screen. Adapter position 0 is always a search row, and
 * each later position shows the BlackUser at that position minus one. Users are grouped by
 * firstPinYin: a row shows its letter header only when its letter differs from the previous
 * user's. needDecoration tells an item decoration which rows follow a same-letter neighbour.
 * Clicks on the search row and on every user row go to one OnItemClickListener, which must be set
 * before any row is clicked.
 */
package com.zd.app.im.ui.fragment.setting.item.blacklist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.im.model.entity.BlackUser;
import com.zd.app.xsyimlibray.R;

import app.mvp.base.DecorationRule;
import app.util.ImageLoader;

import java.util.ArrayList;

public class BlackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DecorationRule {

    public static final String TAG = "ContactAdapter";
    public static final int TYPE_SEARCHHEADER = 0;
    /**
     * SHOW_HEADER_VIEW and DISMISS_HEADER_VIEW are also stored as the itemView tag, to record
     * whether a user row's letter header is visible.
     */
    public static final int SHOW_HEADER_VIEW = 1;
    public static final int DISMISS_HEADER_VIEW = 2;
    /**
     * View type for every non-search row. It equals DISMISS_HEADER_VIEW, but it only serves to
     * tell user rows apart from TYPE_SEARCHHEADER and says nothing about whether the header is
     * shown.
     */
    public int TYPE_NORMAL = DISMISS_HEADER_VIEW;
    public Context mContext;
    public OnItemClickListener onItemClickListener;
    /**
     * Users in display order. Same-letter users must be adjacent, because each header is decided
     * by comparing a user only with the one before it.
     */
    public ArrayList<BlackUser> mList;

    public BlackListAdapter(ArrayList<BlackUser> list, Context context) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.onItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the search row: a list of 3 users gives 4, and a null or
        // empty list gives 1, leaving only the search row.
        return mList != null && mList.size() > 0 ? mList.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets the search view type; all other positions share TYPE_NORMAL and the
        // ContactViewHolder layout.
        if (position == TYPE_SEARCHHEADER) {
            return TYPE_SEARCHHEADER;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * i is an adapter position but is used to read mList directly. For firstPinYin A, A, B (count
     * 4): i=1 compares list[0] A with list[1] A and returns true; i=2 compares A with B and
     * returns false; i=3 is the last position and returns true without comparing; i=0, the search
     * row, returns false.
     */
    @Override
    public boolean needDecoration(int i) {
        if (i == 0) {
            return false;
        }
        String preTag = mList.get(i - 1).firstPinYin;

        if (i < getItemCount() - 1) {
            String tag = mList.get(i).firstPinYin;
            return TextUtils.equals(preTag, tag);
        } else {
            return true;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int viewPosition) {

        // Position 0 is the search row; its click reports position 0 with a null user and passes
        // the clicked view.
        if (viewPosition == 0) {

            SearchViewHolder mSearchHodler = (SearchViewHolder) holder;
            mSearchHodler.mTextView.setText(R.string.search_focus);
            mSearchHodler.mTextView.setOnClickListener(v -> onItemClickListener.onItemClick(viewPosition, null, v));
        } else {
            final ContactViewHolder mContactHodler = (ContactViewHolder) holder;

            if (mList != null && mList.size() > 0) {

                // Shift by one to skip the search row, so view position 3 reads mList[2] and
                // compares it with mList[1] at viewPosition - 2.
                int itemPosition = viewPosition - 1;
                final BlackUser blackUser = mList.get(itemPosition);
                mContactHodler.tvHeader.setText(blackUser.firstPinYin);

                mContactHodler.tvName.setText(blackUser.nickName);

                // The first user has no predecessor to compare with, so setTopHeader decides
                // header visibility from the letter alone; this branch does not touch the itemView
                // tag.
                if (itemPosition == 0) {
                    mContactHodler.tvHeader.setText(blackUser.firstPinYin);
                    setTopHeader(mContactHodler, blackUser);
                } else if (!TextUtils.equals(blackUser.firstPinYin, mList.get(viewPosition - 2).firstPinYin)) {
                    // A letter change from the previous user, such as A then B, shows the header.
                    // VISIBLE is set explicitly because a recycled holder may have been hidden by
                    // an earlier same-letter bind.
                    mContactHodler.tvHeader.setVisibility(View.VISIBLE);
                    mContactHodler.tvHeader.setText(blackUser.firstPinYin);
                    mContactHodler.itemView.setTag(SHOW_HEADER_VIEW);
                } else {
                    // Same letter as the previous user, so the header is hidden and a run of A
                    // users shows the A label only once.
                    mContactHodler.tvHeader.setVisibility(View.GONE);
                    mContactHodler.itemView.setTag(DISMISS_HEADER_VIEW);
                }
                // User rows report the adapter position rather than the list index, together with
                // the user and a null view, unlike the search row.
                mContactHodler.mParent.setOnClickListener(v -> onItemClickListener.onItemClick(viewPosition, blackUser, null));

                ImageLoader.loadImage(mContext, blackUser.avatar, mContactHodler.mIvHeader);
                // The content description carries the group letter, so every row in a group
                // exposes the same text.
                mContactHodler.itemView.setContentDescription(blackUser.firstPinYin);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        // Chooses the layout from getItemViewType: common_search for the search row and
        // list_new_friends for every user row.
        if (itemViewType == TYPE_SEARCHHEADER) {
            View searchview = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_search, parent, false);
            return new SearchViewHolder(searchview);
        } else {
            View contact = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_new_friends, parent, false);
            return new ContactViewHolder(contact);
        }
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextView;

        public SearchViewHolder(View itemView) {
            super(itemView);
            this.mTextView = itemView.findViewById(R.id.search);
        }
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        /**
         * 头像
         */
        public RoundImageView mIvHeader;
        /**
         * 头标题
         */
        public TextView tvHeader;
        /**
         * 姓名
         */
        public TextView tvName;
        /**
         * 每一栏的背景
         */
        public RelativeLayout mParent;

        public ContactViewHolder(View itemView) {
            super(itemView);
            this.mIvHeader = itemView.findViewById(R.id.friends_new_list_item_ico);
            this.tvHeader = itemView.findViewById(R.id.friends_new_header);
            this.tvName = itemView.findViewById(R.id.friends_new_list_item_name);
            this.mParent = itemView.findViewById(R.id.friends_new_parent);
        }
    }

    /**
     * Trims firstPinYin and checks its first character: an upper-case A to Z or '#' shows the
     * header, and anything else, such as a lower-case letter or a digit, hides it. Needs a
     * non-null firstPinYin with at least one non-space character.
     */
    private void setTopHeader(ContactViewHolder mContactHolder, BlackUser blackUser) {

        char pinyin = blackUser.firstPinYin.trim().charAt(0);

        if (pinyin >= 'A' && pinyin <= 'Z' || pinyin == '#') {
            mContactHolder.tvHeader.setVisibility(View.VISIBLE);
        } else {
            mContactHolder.tvHeader.setVisibility(View.GONE);
        }
    }

    /**
     * 点击接口
     */
    public interface OnItemClickListener {
        /**
         * 点击事件
         * @param position 位置
         * @param item 项
         * @param view 被点击的视图，可能为 null
         */
        void onItemClick(int position, BlackUser item, View view);
    }
}
