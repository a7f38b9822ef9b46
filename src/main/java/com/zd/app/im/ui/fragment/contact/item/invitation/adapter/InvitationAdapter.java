/*
 * Binds a list of address-book contacts to rows, showing each contact's name, nickname and a
 * pinyin letter header that appears only where the letter changes from the row above. Contacts
 * with isRegister equal to 1 get a clickable follow button whose taps go to OnFocusListener, while
 * the rest get a greyed SMS-invitation label and a layout that shows only the name. A tap on the
 * whole row goes to OnItemClickListener. The list is held by reference, so callers either change
 * it and notify, or swap it through updateData.
 */
package com.zd.app.im.ui.fragment.contact.item.invitation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.im.model.entity.LocalContact;
import com.zd.app.xsyimlibray.R;

import app.util.Logger;
import com.zd.app.im.ui.fragment.contact.item.localcontact.ContactActions;

import java.util.ArrayList;

/**
 * 本地通讯录联系人 数据适配：已注册可关注，未注册可短信邀请
 */
public class InvitationAdapter extends RecyclerView.Adapter<InvitationAdapter.ContactViewHolder> {

    public static final String TAG = "ContactAdapter";
    public Context mContext;
    public ArrayList<LocalContact> list = new ArrayList<>();
    /**
     * Overwritten on every bind, so it holds the position bound most recently, not a selected row;
     * getPosition returns this value.
     */
    public int mPosition = 0;
    public OnFocusListener mIFocus;



    /**
     * Written as the row view's tag for every row after the first, recording whether that row
     * shows its letter header.
     */
    public static final int SHOW_HEADER_VIEW = 1;
    public static final int DISMISS_HEADER_VIEW = 2;
    public ContactActions mPresenter;

    /**
     * The caller's list is stored as the same object, so later changes to it show up once the
     * adapter is notified.
     */
    public InvitationAdapter(ArrayList<LocalContact> list, Context context) {
        mContext = context;
        this.list = list;
    }

    public interface OnItemClickListener {
        /**
         * The position passed is the holder's layout position at click time, not the one captured
         * when the row was bound.
         */
        void onItemClick(int mPosition, LocalContact contact);
    }

    public interface OnFocusListener {
        void onFocusClick(View v, LocalContact localContact);
    }

    public int getPosition() {
        return mPosition;
    }

    public void setIFocus(OnFocusListener iFocus) {
        this.mIFocus = iFocus;
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Decides the header only for the first row: the trimmed first character must be 'A'–'Z' or
     * '#'. For example " a" trims to 'a' and the header is hidden, while "#" keeps it. An empty or
     * blank firstPinyin makes charAt(0) throw.
     */
    private void setTopHeader(ContactViewHolder holder, LocalContact contact) {

        char firstChar = contact.firstPinyin.trim().charAt(0);

        if (firstChar >= 'A' && firstChar <= 'Z' || firstChar == '#') {
            holder.tvHeader.setVisibility(View.VISIBLE);
            Logger.debug(TAG, "============VISIBLE============");
        } else {
            holder.tvHeader.setVisibility(View.GONE);
            Logger.debug(TAG, "============GONE============");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView sees zero rows rather than failing.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    public void updateData(ArrayList<LocalContact> list) {
        // Replaces the list reference and redraws every row, with no item-level change events.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {

        if (list != null && list.size() > 0) {

            mPosition = position;

            final LocalContact contact = list.get(position);

            // The name must be set before isLocal runs, because isLocal copies tvName's text into
            // mDesc.
            holder.tvHeader.setText(contact.firstPinyin);
            holder.tvName.setText(contact.name);
            holder.mOfflineName.setText(contact.nickName);
            // The listener is set again on every bind so a recycled holder reports this row's
            // contact, not the one it showed before.
            holder.mLayout.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getLayoutPosition(), contact);
                }
            });


            // The first row has no row above it, so its header is first made visible and then
            // setTopHeader may hide it.
            if (position == 0) {
                holder.tvHeader.setText(contact.firstPinyin);
                holder.tvHeader.setVisibility(View.VISIBLE);
                setTopHeader(holder, contact);
            } else {
                // TextUtils.equals treats two nulls as equal. Example: rows with "A" then "B" show
                // the "B" header; "B" then "B" hides the second one.
                if (!TextUtils.equals(contact.firstPinyin, list.get(position - 1).firstPinyin)) {
                    holder.tvHeader.setVisibility(View.VISIBLE);
                    holder.tvHeader.setText(contact.firstPinyin);
                    holder.itemView.setTag(SHOW_HEADER_VIEW);
                } else {
                    holder.tvHeader.setVisibility(View.GONE);
                    holder.itemView.setTag(DISMISS_HEADER_VIEW);
                }
            }

            // 1：已注册，0：未注册
            if (1 == contact.isRegister) {
                // A registered contact gets the follow button, which forwards the clicked view and
                // this row's contact to mIFocus when one is set.
                holder.mFocus.setClickable(true);
                holder.mFocus.setText(R.string.focus);
                holder.mFocus.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                holder.mFocus.setBackgroundResource(R.drawable.retrieve_bt_bg_selector);
                holder.mFocus.setOnClickListener(v -> {
                    if (mIFocus != null) {
                        mIFocus.onFocusClick(v, contact);
                    }
                });
            } else {
                // Unregistered contacts get the invitation label in the secondary text colour on a
                // transparent background, and the label is not clickable.
                holder.mFocus.setClickable(false);
                holder.mFocus.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_two_color));
                holder.mFocus.setBackgroundResource(R.color.transparent);
                holder.mFocus.setText(R.string.invitation_sms);
            }
            // Only 0 selects the name-only layout, so a value other than 0 or 1 gets the
            // invitation label together with the full layout.
            boolean isLocal = contact.isRegister == 0;
            isLocal(holder, isLocal);

            // The content description carries the section letter, not the contact's name.
            holder.itemView.setContentDescription(contact.firstPinyin);
        }
    }

    /**
     * Local rows hide the avatar, name and nickname and show the name in mDesc instead. Both
     * branches set every view's visibility, so a recycled holder never keeps the layout of the row
     * it showed before.
     */
    public void isLocal(ContactViewHolder holder, boolean isLocal) {
        if (isLocal) {
            holder.mIvHeader.setVisibility(View.GONE);
            holder.tvName.setVisibility(View.GONE);
            holder.mDesc.setVisibility(View.VISIBLE);
            holder.mDesc.setText(holder.tvName.getText());
            holder.mOfflineName.setVisibility(View.GONE);
        } else {
            holder.mIvHeader.setVisibility(View.VISIBLE);
            holder.tvName.setVisibility(View.VISIBLE);
            holder.mDesc.setVisibility(View.GONE);
            holder.mDesc.setText(holder.tvName.getText());
            holder.mOfflineName.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but without attaching, since RecyclerView
        // adds the row itself.
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_lcoal_contact_item, parent, false));
    }

    /**
     * Looks up each row view once when the holder is created, so binding needs no further
     * findViewById calls.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHeader;
        public TextView tvName;
        public ImageView mIvHeader;
        public TextView mDesc;
        public RelativeLayout mLayout;
        public TextView mFocus;
        public TextView mOfflineName;

        public ContactViewHolder(View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.local_contact_parent);
            mIvHeader = itemView.findViewById(R.id.iv_list_lcoal_contact_header);
            tvHeader = itemView.findViewById(R.id.list_lcoal_contact_header);
            tvName = itemView.findViewById(R.id.tv_list_lcoal_contact_name);
            mDesc = itemView.findViewById(R.id.tv_lcoal_contact_desc);
            mFocus = itemView.findViewById(R.id.lcoal_contact_focus);
            mOfflineName = itemView.findViewById(R.id.local_contact_offline_name);
        }
    }
}
