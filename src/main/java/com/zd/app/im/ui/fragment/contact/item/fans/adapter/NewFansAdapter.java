/*
 * Backs a RecyclerView of fans with a search row at position 0, one row per Friends entry, and a
 * count footer after them when the list is non-empty. getItemCount, getItemViewType,
 * onCreateViewHolder and onBindViewHolder share one layout rule: adapter position p maps to mList
 * index p - 1. Each row shows a letter header only where its firstPinyin differs from the previous
 * row's, and needDecoration uses the same grouping to decide which rows get a divider. Clicks go
 * to a single OnItemClickListener, which must be set before any row is clicked.
 */
package com.zd.app.im.ui.fragment.contact.item.fans.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.xsyimlibray.R;

import app.mvp.base.DecorationRule;
import app.util.ImageLoader;

import java.util.ArrayList;

public class NewFansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DecorationRule {
    public static final String TAG = "ContactAdapter";
    /**
     * Backing list, read directly on every bind and never copied; the owner refreshes the adapter
     * after changing it.
     */
    public ArrayList<Friends> mList;
    public Context mContext;
    public OnItemClickListener onItemClickListener;
    /**
     * Instance view-type values; TYPE_NORMAL is 2, which differs from TYPE_SEARCHHEADER (0) and
     * TYPE_BUTTOM (3).
     */
    public int TYPE_NORMAL = 2;
    public int TYPE_BUTTOM = 3;
    public static final int TYPE_SEARCHHEADER = 0;
    /**
     * Tags stored on a row's itemView to record whether its letter header is shown (1) or hidden
     * (2).
     */
    public static final int SHOW_HEADER_VIEW = 1;
    public static final int DISMISS_HEADER_VIEW = 2;

    public NewFansAdapter(ArrayList<Friends> list, Context context) {
        mContext = context;
        mList = list;
    }

    /**
     * Applies only to the first data row, which has no previous row to compare with: its header
     * shows when the first character of the trimmed firstPinyin is an uppercase A–Z or '#', and is
     * hidden otherwise.
     */
    private void setTopHeader(ContactViewHolder holder, Friends mNew) {
        char firstName = mNew.firstPinyin.trim().charAt(0);
        if ((firstName >= 'A' && firstName <= 'Z') || firstName == '#') {
            holder.tvHeader.setVisibility(View.VISIBLE);
        } else {
            holder.tvHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the list holds at least one entry; every footer check depends on that true
     * result.
     */
    public boolean dataEmpty() {
        return mList != null && !mList.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (mList != null && mList.size() > 0) {
            // Search row plus data rows plus footer, so 3 fans give 5 positions (0 search, 1–3
            // fans, 4 footer).
            return mList.size() + 2;
        }
        // With no fans only the search row remains, so position 0 is also the last position.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SEARCHHEADER;
        } else {
            // The footer type is returned only when there is data; with an empty list position 0
            // has already been handled.
            if (dataEmpty() && position == getItemCount() - 1) {
                return TYPE_BUTTOM;
            }
            return TYPE_NORMAL;
        }
    }

    @Override
    public boolean needDecoration(int position) {
        // The footer and the search row never get a divider.
        if (position == getItemCount() - 1) {
            return false;
        } else if (position == 0) {
            return false;
        } else {
            Friends mNew = mList.get(position - 1);
            // A row gets a divider when it is the last fan or the next fan shares its firstPinyin;
            // with 3 fans, position 3 satisfies 3 >= 5 - 2 and returns true before mList.get(3) is
            // evaluated, so the lookup stays in range.
            if (position >= getItemCount() - 2 || TextUtils.equals(mNew.firstPinyin, mList.get(position).firstPinyin)) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
            searchViewHolder.mTextView.setText(R.string.search_fans);
            // The search click reports position 0 with no Friends, passing the clicked view so the
            // listener can locate it on screen.
            searchViewHolder.mTextView.setOnClickListener(v -> onItemClickListener.onItemClick(position, null, v));
        } else if (position == getItemCount() - 1) {
            ButtomViewHolder buttomViewHolder = (ButtomViewHolder) holder;
            // Fills the footer's format string with the number of fans.
            buttomViewHolder.mLocalContact.setText(String.format(mContext.getString(R.string.fans_contact_count), String.valueOf(mList.size())));
        } else {
            ContactViewHolder mContactViewHolder = (ContactViewHolder) holder;
            if (mList != null && mList.size() > 0) {
                Friends mNew = mList.get(position - 1);
                mContactViewHolder.tvHeader.setText(mNew.firstPinyin);
                if (!TextUtils.isEmpty(mNew.remarkName)) {
                    mContactViewHolder.tvName.setText(mNew.remarkName);
                } else {
                    mContactViewHolder.tvName.setText(mNew.nickName);
                }

                // The first fan row has no previous entry, so its header is decided by
                // setTopHeader instead.
                if ((position - 1) == 0) {
                    mContactViewHolder.tvHeader.setText(mNew.firstPinyin);
                    setTopHeader(mContactViewHolder, mNew);
                } else {
                    // Position p's previous fan sits at list index p - 2.
                    String lastPinyin = mList.get(position - 2).firstPinyin;
                    if (!TextUtils.equals(mNew.firstPinyin, lastPinyin)) {
                        mContactViewHolder.tvHeader.setVisibility(View.VISIBLE);
                        mContactViewHolder.tvHeader.setText(mNew.firstPinyin);
                        mContactViewHolder.itemView.setTag(SHOW_HEADER_VIEW);
                    } else {
                        mContactViewHolder.tvHeader.setVisibility(View.GONE);
                        mContactViewHolder.itemView.setTag(DISMISS_HEADER_VIEW);
                    }
                }

                // Row clicks report the adapter position and the Friends entry, with a null view.
                mContactViewHolder.mParent.setOnClickListener(v -> onItemClickListener.onItemClick(position, mNew, null));
                ImageLoader.loadUserAvatar(mContext, mNew.avatar, mContactViewHolder.mIvHeader);
                mContactViewHolder.itemView.setContentDescription(mNew.firstPinyin);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SEARCHHEADER) {
            return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_search, parent, false));
        } else {
            // The footer holder is created only when there is data, matching getItemViewType.
            if (dataEmpty() && viewType == TYPE_BUTTOM) {
                return new ButtomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_buttom_count, parent, false));
            }
            // All remaining view types get a fan row.
            return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_new_friends, parent, false));
        }
    }

    /**
     * 点击搜索按钮
     */
    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.search);
        }
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView mIvHeader;
        public TextView tvHeader, tvName;
        public RelativeLayout mParent;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvHeader = itemView.findViewById(R.id.friends_new_list_item_ico);
            tvHeader = itemView.findViewById(R.id.friends_new_header);
            tvName = itemView.findViewById(R.id.friends_new_list_item_name);
            mParent = itemView.findViewById(R.id.friends_new_parent);
        }
    }

    public static class ButtomViewHolder extends RecyclerView.ViewHolder {
        public TextView mLocalContact;

        public ButtomViewHolder(@NonNull View itemView) {
            super(itemView);
            mLocalContact = itemView.findViewById(R.id.contact_buttom_count);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Friends friends, View clickView);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
