/*
 * Backs a contact-list RecyclerView in fixed sections: a search row, two entry rows, one row per
 * pending friend request, one row per friend, and a footer with the friend count when there are
 * friends. Every section boundary is derived from the sizes of mAddNewFriends and mList, so
 * getItemCount, getItemViewType, onBindViewHolder and needDecoration must all agree on the same
 * offsets. For example, with 2 requests and 5 friends there are 11 rows: 0 search, 1 and 2
 * entries, 3-4 requests, 5-9 friends, and 10 the footer. Friend rows show a letter header only
 * where firstPinyin changes from the previous friend.
 */
package com.zd.app.im.ui.fragment.contact.item.friends.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.im.model.entity.AddNewFriends;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.ui.fragment.addfriends.AddFriendsFragment;
import com.zd.app.im.ui.view.RoundNumber;
import com.zd.app.xsyimlibray.R;

import app.mvp.base.DecorationRule;
import app.util.ImageLoader;

import java.util.ArrayList;

public class NewFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DecorationRule {

    public static final String TAG = "ContactAdapter";

    /**
     * View-type codes 0-2 match the first three adapter positions one to one; request rows and
     * friend rows share TYPE_NORMAL (3).
     */
    public static final int TYPE_SEARCHHEADER = 0;

    public static final int TYPE_LOCLACONTACT = 1;

    public static final int TYPE_LOCAL_CONTACT = 2;

    public int TYPE_NORMAL = 0x0003;

    public int TYPE_BUTTOMCONTACT = 0x0004;

    /**
     * 通讯录联系人
     */
    public ArrayList<Friends> mList;

    public Context mContext;

    /**
     * Values stored as the item view's tag when a friend row shows or hides its letter header.
     */
    public static final int SHOW_HEADER_VIEW = 0x000001;

    public static final int DISMISS_HEADER_VIEW = 0x000002;

    /**
     * 新的好友请求
     */
    public ArrayList<AddNewFriends> mAddNewFriends;

    /**
     * Starts with an empty request list, so the request section takes no rows.
     */
    public NewFriendsAdapter(ArrayList<Friends> list, Context context){

        this.mContext = context;
        mList = list;
        mAddNewFriends = new ArrayList<>();
    }

    /**
     * cfl must be non-null, because getItemCount calls size() on it without a check.
     */
    public NewFriendsAdapter(ArrayList<Friends> list, ArrayList<AddNewFriends> cfl, Context context) {

        this.mContext = context;
        mList = list;
        mAddNewFriends = cfl;
    }

    /**
     * The footer layout is inflated only while mList has elements; otherwise type 4 falls through
     * to the contact-row layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType == TYPE_SEARCHHEADER){

            return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_search,parent,false));
        }else if(viewType == TYPE_LOCLACONTACT){

            return new LocalContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ico_tv_item,parent,false));
        }else if(viewType == TYPE_LOCAL_CONTACT){

            return new LocalContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ico_tv_item,parent,false));
        }else if(dataEmpty()&&viewType == TYPE_BUTTOMCONTACT){

            return new ButtomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_buttom_count,parent,false));
        }else{

            return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_new_friends, parent, false));
        }
    }

    /**
     * Returns true when mList is non-null and holds at least one friend, which is exactly when the
     * footer row exists.
     */
    public boolean dataEmpty(){
        return mList!=null && !mList.isEmpty();
    }

    @Override
    public int getItemCount(){

        int count = mAddNewFriends.size();
        // With friends, the 4 extra rows are search, two entries and the footer; without friends,
        // the footer is dropped, leaving 3.
        if(mList!=null&&mList.size()>0){
            //通讯录总个数
            count = count + mList.size()+4;
        }else{
            count = count + 3;
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The listener is called without a null check, so setOnItemClickListener must run before
        // any fixed row is clicked.
        if(position == 0){

            final SearchViewHolder searchHolder = (SearchViewHolder) holder;
            searchHolder.mTextView.setText(R.string.search);
            searchHolder.mTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position,null,v);
                }
            });
            return;
        }

        if(position == 1){

            final LocalContactViewHolder localHolder = (LocalContactViewHolder) holder;
            localHolder.mIco.setImageResource(R.drawable.haoyoutuijian);
            localHolder.mName.setText(R.string.im_add_friends_title);
            localHolder.mName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position,null,v);
                }
            });
            return;
        }

        if(position == 2){
            final LocalContactViewHolder localHolder = (LocalContactViewHolder) holder;
            localHolder.mIco.setImageResource(R.drawable.tongxunluhaoyou);
            localHolder.mName.setText(R.string.local_fiends);
            localHolder.mName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position,null,v);
                }
            });
            return;
        }

        //通讯录个数
        if(dataEmpty()&&position == getItemCount()-1){
            // The footer is always the last position, so this check must run before the cast to
            // ContactViewHolder below.
            final ButtomViewHolder buttomHolder = (ButtomViewHolder) holder;
            buttomHolder.mLocalContact.setText(String.format(mContext.getString(R.string.contact_count),String.valueOf(mList.size())));
            return;
        }

        // Both setters run on every contact row, and each one returns early when the position
        // falls outside its own section, so exactly one of them fills the row.
        ContactViewHolder item = (ContactViewHolder) holder;

        //新的好友请求
        setNewFriendsItem(position,item);

        //花名册联系人
        setFriendsItem(position, item);

    }

    /**
     * Maps the position to a friend index by subtracting the request count and the 3 fixed rows;
     * with 2 requests, position 5 gives index 0.
     */
    private void setFriendsItem(final int position, final ContactViewHolder item) {

        if (mList != null&& mList.size() > 0) {

            int size = mAddNewFriends.size();
            // Positions before n+3 belong to the fixed rows or to requests and are left to
            // setNewFriendsItem.
            if(position < size+3){
                return;
            }

            final Friends friend = mList.get(position - size - 3);

            item.tvHeader.setText(friend.firstPinyin);
            if(!TextUtils.isEmpty(friend.remarkName)){
                item.tvName.setText(friend.remarkName);
            }else{
                item.tvName.setText(friend.nickName);
            }

            item.mNoteNumber.setVisibility(View.GONE);

            // The first friend decides header visibility from its letter alone, because there is
            // no previous friend to compare with.
            if(position - size-3==0){
                item.tvHeader.setText(friend.firstPinyin);
                setTopHeader(item, friend);
            }else{
                // position-size-4 is the previous friend's index, so a header shows only where the
                // letter group changes.
                if(!TextUtils.equals(friend.firstPinyin,mList.get(position-size-4).firstPinyin)) {
                    item.tvHeader.setVisibility(View.VISIBLE);
                    item.tvHeader.setText(friend.firstPinyin);
                    item.itemView.setTag(SHOW_HEADER_VIEW);
                }else{
                    item.tvHeader.setVisibility(View.GONE);
                    item.itemView.setTag(DISMISS_HEADER_VIEW);
                }
            }

            // Friend clicks pass the friend and a null view, unlike the fixed rows, which pass a
            // null friend and the clicked view.
            item.mParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position,friend,null);
                }
            });

            ImageLoader.loadUserAvatar(mContext,friend.avatar,item.mIvHeader);
            item.itemView.setContentDescription(friend.firstPinyin);
        }
    }

    /**
     * Request rows start at position 3, so the request index is position-3, and rows at n+3 or
     * later are left to setFriendsItem.
     */
    private void setNewFriendsItem(final int position, final ContactViewHolder item) {

        if (mAddNewFriends != null&& mAddNewFriends.size() > 0) {

            if(position >= mAddNewFriends.size()+3){
                return;
            }
            final AddNewFriends friend = mAddNewFriends.get(position-3);

            item.tvHeader.setText(R.string.im_addfriends_top);
            if(!TextUtils.isEmpty(friend.remarkName)){
                item.tvName.setText(friend.remarkName);
            }else{
                item.tvName.setText(friend.nickName);
            }

            item.mNoteNumber.setVisibility(View.VISIBLE);
            // Every request row shows a badge with the fixed count "1", whereas friend rows hide
            // the badge.
            item.mNoteNumber.setMessage("1");

            // Only the first request shows the section title, so the request section has a single
            // header above it.
            if (position-3==0){
                item.tvHeader.setText(R.string.im_addfriends_top);
                item.tvHeader.setVisibility(View.VISIBLE);
            }else{
                item.tvHeader.setVisibility(View.GONE);
                item.itemView.setTag(DISMISS_HEADER_VIEW);
            }

            // Tapping a request opens the screen built by AddFriendsFragment.getIntent rather than
            // calling the item listener.
            item.mParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(AddFriendsFragment.getIntent(mContext));
                }
            });
            ImageLoader.loadUserAvatar(mContext,friend.avatar,item.mIvHeader);
            item.itemView.setContentDescription(friend.firstPinyin);
        }
    }

    /**
     * Shows the header when the first character of the trimmed firstPinyin is an uppercase A-Z or
     * '#', and hides it for anything else; firstPinyin must be non-null with at least one
     * non-blank character for charAt(0) to succeed.
     */
    private void setTopHeader(final ContactViewHolder item, final Friends friend) {
        char c = friend.firstPinyin.trim().charAt(0);
        if ((c >= 'A' && c <= 'Z')||c=='#') {
            item.tvHeader.setVisibility(View.VISIBLE);
        }else{
            item.tvHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Requests and friends both get TYPE_NORMAL; the footer type is returned only while friends
     * exist, mirroring onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return TYPE_SEARCHHEADER;
        }else if(position == 1){
            return TYPE_LOCLACONTACT;
        }else if(position == 2){
            return TYPE_LOCAL_CONTACT;
        }else{
            if(dataEmpty()&&position == getItemCount()-1){
                return TYPE_BUTTOMCONTACT;
            }
        }
        return TYPE_NORMAL;
    }

    /**
     * Decides whether the divider rule draws a separator under a row: the entry rows and every
     * request row get one, while the search row, the second entry and the last row do not.
     */
    @Override
    public boolean needDecoration(final int position) {

        if(position == 0){
            return false;
        }
        if(position == 1){
            return true;
        }
        if (position == 2){
            return false;
        }
        // The last row is the footer when friends exist, or the last request or entry row when the
        // friend list is empty.
        if(position == getItemCount()-1){
            return false;
        }

        if(position < mAddNewFriends.size()+3){
            return true;
        }

        // With 2 requests and 5 friends, position 9 is the last friend and satisfies position >=
        // 9, so it always gets a divider above the footer.
        Friends friend = mList.get(position-mAddNewFriends.size()-3);
        if(position>=getItemCount()-2){
            return true;
        }
        // position-n-2 is the next friend's index, so a divider is drawn only between friends in
        // the same letter group; a group's last row gets none.
        if (TextUtils.equals(friend.firstPinyin,mList.get(position-mAddNewFriends.size()-2).firstPinyin)) {
            return true;
        }
        return false;
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder{
        public TextView mTextView;
        public SearchViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.search);
        }
    }

    /**
     * Holds the shared row layout used for both requests and friends; mNoteNumber is the badge
     * that only request rows show.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder{

        public RoundImageView mIvHeader;
        public TextView tvHeader;
        public TextView tvName;
        public RelativeLayout mParent;
        public RoundNumber mNoteNumber;

        public ContactViewHolder(View itemView) {
            super(itemView);
            mIvHeader = (RoundImageView) itemView.findViewById(R.id.friends_new_list_item_ico);
            tvHeader = (TextView) itemView.findViewById(R.id.friends_new_header);
            tvName = (TextView) itemView.findViewById(R.id.friends_new_list_item_name);
            mParent = (RelativeLayout) itemView.findViewById(R.id.friends_new_parent);
            mNoteNumber = (RoundNumber) itemView.findViewById(R.id.note_number);

        }
    }

    public static class ButtomViewHolder extends RecyclerView.ViewHolder{

        public TextView mLocalContact;
        public ButtomViewHolder(View itemView) {
            super(itemView);
            mLocalContact= (TextView) itemView.findViewById(R.id.contact_buttom_count);
        }
    }

    /**
     * The position is the adapter position, and either friend or view is null depending on which
     * row was clicked.
     */
    public interface OnItemClickListener {

        void onItemClick(int position, Friends friend, View view);
    }

    public static class LocalContactViewHolder extends RecyclerView.ViewHolder{

        public RoundImageView mIco;
        public TextView mName;
        public LocalContactViewHolder(View view){
            super(view);
            mIco = (RoundImageView) view.findViewById(R.id.icon_tv_iv);
            mName = (TextView) view.findViewById(R.id.icon_tv_name);
        }
    }

    /**
     * Set before any click happens, because every click handler except the request rows calls this
     * listener directly.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
