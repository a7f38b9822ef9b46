/*
 * Binds a list of phone contacts to rows of a RecyclerView, each showing an avatar, name,
 * nickname, an alphabetical section header and an action button. onBindViewHolder reads one
 * LocalContact, decides whether its header letter shows by comparing its firstPinyin with the
 * previous row's, and sets the button by isRegister and isFocus. Row clicks go to an
 * ItemClickListener and button clicks to a FocusListener; both are set by the owner after
 * construction and are checked for null when a click arrives. The list is held by reference, so
 * the owner edits it and notifies the adapter.
 */
package com.zd.app.im.ui.fragment.contact.item.localcontact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageLoader;
import app.util.Logger;

import com.zd.app.im.model.entity.LocalContact;
import com.zd.app.xsyimlibray.R;

import java.util.ArrayList;

public class LocalContactAdapter extends RecyclerView.Adapter<LocalContactAdapter.ContactViewHolder> {
    public static final String TAG = "ContactAdapter";
    /**
     * Held by reference from the constructor, so rows are read by index from whatever the caller
     * currently has in this list.
     */
    public ArrayList<LocalContact> list;
    public Context mContext;
    /**
     * Tag values put on a row's itemView to mark whether its section header is shown; position 0
     * gets no tag.
     */
    public static final int SHOW_HEADER_VIEW = 1, DISMISS_HEADER_VIEW = 2;
    public ItemClickListener onItemClickListener;
    /**
     * Holds the last position bound, not the clicked one, because it is overwritten on every
     * onBindViewHolder call.
     */
    public int mPosition = 0;
    public FocusListener mIFocus;
    public final static String splitStr = "=";

    public LocalContactAdapter(ArrayList<LocalContact> list, Context context) {
        this.mContext = context;
        this.list = list;
    }

    //仅字母或#开头且未注册时显示头部
    private void setTopHeader(ContactViewHolder holder, LocalContact localContact) {
        char firstPinyin = localContact.firstPinyin.trim().charAt(0);
        if (!((firstPinyin >= 'A' && firstPinyin <= 'Z') || firstPinyin == '#')) {
            holder.tvHeader.setVisibility(View.GONE);
            Logger.d(TAG, "============GONE============");
        } else {
            holder.tvHeader.setVisibility(View.VISIBLE);
            Logger.d(TAG, "============VISIBLE============");
            if (1 == localContact.isRegister) {
                holder.tvHeader.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so onBindViewHolder is then never asked for a row.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Passing true swaps the name TextView for mDesc, which gets the same text, and hides the
     * nickname; false restores the name and nickname and hides mDesc. onBindViewHolder passes true
     * only when isRegister is 0.
     */
    public void isLocal(ContactViewHolder holder, boolean isLocal) {

        if (isLocal) {
            holder.tvName.setVisibility(View.GONE);
            holder.mDesc.setVisibility(View.VISIBLE);
            holder.mOfflineName.setVisibility(View.GONE);
            holder.mDesc.setText(holder.tvName.getText());
        } else {
            holder.tvName.setVisibility(View.VISIBLE);
            holder.mIvHeader.setVisibility(View.VISIBLE);
            holder.mDesc.setVisibility(View.GONE);
            holder.mOfflineName.setVisibility(View.VISIBLE);
        }

    }

    public void setIFocus(FocusListener iFocus) {
        mIFocus = iFocus;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        onItemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {

        if (list == null || list.size() <= 0) {
            return;
        }

        // The list may have shrunk since the count was taken, so this guard returns without
        // touching the holder.
        mPosition = position;
        final LocalContact localContact = list.get(position);
        holder.tvHeader.setText(localContact.firstPinyin);
        holder.tvName.setText(localContact.name);
        holder.mOfflineName.setText(localContact.nickName);
        if (!TextUtils.isEmpty(localContact.avater))
            ImageLoader.loadDefaultImage(mContext, localContact.avater, holder.mIvHeader);
        else {
            ImageLoader.loadResourceImage(mContext, R.drawable.ic_head, holder.mIvHeader);
        }
        // The click reads getLayoutPosition at click time rather than the bound position, so it
        // reports where the row sits now, while localContact is the object captured at bind time.
        holder.mLayout.setOnClickListener(v -> {
            if (null != onItemClickListener) {
                onItemClickListener.onItemClick(holder.getLayoutPosition(), localContact);
            }
        });
        // The first row has no previous contact to compare with, so its header is decided by
        // registration and then by setTopHeader, which can hide it again.
        if (position == 0) {
            holder.tvHeader.setText(localContact.firstPinyin);
            holder.tvHeader.setVisibility(View.VISIBLE);
            if (1 == localContact.isRegister) {
                holder.tvHeader.setVisibility(View.GONE);
            } else {
                holder.tvHeader.setVisibility(View.VISIBLE);
            }
            setTopHeader(holder, localContact);
        } else {
            // A header shows where the letter changes from the previous row; with letters A, A, B,
            // row 1 hides its header and gets DISMISS_HEADER_VIEW and row 2 shows "B" and gets
            // SHOW_HEADER_VIEW.
            if (!TextUtils.equals(localContact.firstPinyin, list.get(position - 1).firstPinyin)) {
                holder.tvHeader.setVisibility(View.VISIBLE);
                holder.tvHeader.setText(localContact.firstPinyin);
                holder.itemView.setTag(SHOW_HEADER_VIEW);
            } else {
                holder.tvHeader.setVisibility(View.GONE);
                holder.itemView.setTag(DISMISS_HEADER_VIEW);
            }
        }
        // Registered contacts get a button: isFocus 1 shows a grey, transparent "already" label
        // with its listener cleared, and any other value shows an active button that calls
        // mIFocus. Unregistered contacts get a non-clickable grey invitation label.
        if (1 == localContact.isRegister) {

            if (localContact.isFocus == 1) {
                holder.mFocus.setClickable(true);
                holder.mFocus.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_two_color));
                holder.mFocus.setBackgroundResource(R.color.transparent);
                holder.mFocus.setText(R.string.add_friends_already);
                holder.mFocus.setOnClickListener(null);
            } else {
                holder.mFocus.setClickable(true);
                holder.mFocus.setText(R.string.add_friends2);
                holder.mFocus.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.mFocus.setBackgroundResource(R.drawable.retrieve_bt_bg_selector);
                holder.mFocus.setOnClickListener(v -> {
                    if (mIFocus != null) {
                        mIFocus.onFocus(v, localContact);
                    }
                });
            }
            Logger.d(TAG, localContact.toString());
        } else {
            holder.mFocus.setClickable(false);
            holder.mFocus.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_two_color));
            holder.mFocus.setBackgroundResource(R.color.transparent);
            holder.mFocus.setText(R.string.invitation_sms);
            Logger.d(TAG, localContact.toString());
        }
        //=是分割符

        isLocal(holder, 0 != localContact.isRegister ? false : true);

        // Stores the letter and registration flag in one string, such as "B=0", so other code can
        // split it on splitStr.
        holder.itemView.setContentDescription(localContact.firstPinyin + splitStr + localContact.isRegister);

    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_lcoal_contact_item, parent, false));
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHeader, tvName, mDesc, mFocus, mOfflineName;
        public RelativeLayout mLayout;
        public ImageView mIvHeader;

        public ContactViewHolder(View itemView) {
            super(itemView);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.local_contact_parent);
            mIvHeader = (ImageView) itemView.findViewById(R.id.iv_list_lcoal_contact_header);
            tvHeader = (TextView) itemView.findViewById(R.id.list_lcoal_contact_header);
            tvName = (TextView) itemView.findViewById(R.id.tv_list_lcoal_contact_name);
            mDesc = (TextView) itemView.findViewById(R.id.tv_lcoal_contact_desc);
            mFocus = (TextView) itemView.findViewById(R.id.lcoal_contact_focus);

            mOfflineName = (TextView) itemView.findViewById(R.id.local_contact_offline_name);

        }
    }

    public interface FocusListener {
        void onFocus(View view, LocalContact localContact);
    }

    public interface ItemClickListener {
        void onItemClick(int position, LocalContact localContact);
    }
}
