/*
 * Backs a friend search list in which row 0 is a search bar and rows 1 through n show the n
 * friends in mList. A friend's index is always its position minus 1, and a letter header shows
 * above a friend only where firstPinyin differs from the previous friend. needDecoration draws
 * dividers between friends that share a letter, using the same offset.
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
import com.zd.app.im.model.entity.Friends;
import com.zd.app.xsyimlibray.R;

import app.mvp.base.DecorationRule;
import app.util.ImageLoader;

import java.util.ArrayList;

public class SearchFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DecorationRule {

    public static final String TAG = "ContactAdapter";

    public static final int TYPE_SEARCHHEADER = 0;

    public static final int TYPE_LOCLACONTACT = 1;

    public int TYPE_NORMAL = 0x0003;

    /**
     * 通讯录联系人
     */
    public ArrayList<Friends> mList;

    public Context mContext;

    public static final int SHOW_HEADER_VIEW = 0x000001;

    public static final int DISMISS_HEADER_VIEW = 0x000002;

    /**
     * mList may be null or empty; in that case only the search row is shown.
     */
    public SearchFriendsAdapter(ArrayList<Friends> list, Context context){

        this.mContext = context;
        mList = list;
    }

    /**
     * Every position except 0 uses the contact-row layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType == TYPE_SEARCHHEADER){

            return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_search,parent,false));
        }else{

            return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_new_friends, parent, false));
        }
    }

    @Override
    public int getItemCount(){

        // Starts at 1 for the search row, so four friends give five rows.
        int count = 1;
        if(mList!=null&&mList.size()>0){
            //通讯录总个数
            count =  count+mList.size();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The listener has no null check, so setOnItemClickListener must be called before the
        // search bar is clicked.
        if(position == 0){

            final SearchViewHolder searchHolder = (SearchViewHolder) holder;
            searchHolder.mTextView.setText(R.string.search_friends);
            searchHolder.mTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position,null,v);
                }
            });
            return;
        }

        // The list check guards mList.get below, but every row past 0 exists only when mList has
        // elements.
        ContactViewHolder item = (ContactViewHolder) holder;

        //花名册联系人
        if (mList != null&& mList.size() > 0) {

            // With four friends, positions 1-4 map to indices 0-3.
            final Friends friend = mList.get(position-1);

            item.tvHeader.setText(friend.firstPinyin);
            if(!TextUtils.isEmpty(friend.remarkName)){
                item.tvName.setText(friend.remarkName);
            }else{
                item.tvName.setText(friend.nickName);
            }

            if(position ==1){
                item.tvHeader.setText(friend.firstPinyin);
                setTopHeader(item, friend);
            }else{
                // position-2 is the previous friend's index, so the header shows only where the
                // letter group changes.
                int lisPosition = position-2;
                if(!TextUtils.equals(friend.firstPinyin,mList.get(lisPosition).firstPinyin)) {
                    item.tvHeader.setVisibility(View.VISIBLE);
                    item.tvHeader.setText(friend.firstPinyin);
                    item.itemView.setTag(SHOW_HEADER_VIEW);
                }else{
                    item.tvHeader.setVisibility(View.GONE);
                    item.itemView.setTag(DISMISS_HEADER_VIEW);
                }
            }

            // Clicks report the adapter position and the friend, with a null view.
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
     * Shows the header for an uppercase A-Z or '#' first character of the trimmed firstPinyin, and
     * hides it otherwise; firstPinyin needs at least one non-blank character.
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
     * Position 0 is the search row, and every other row is a friend of type 3.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return TYPE_SEARCHHEADER;
        }
        return TYPE_NORMAL;
    }

    /**
     * The search row and the last friend get no divider.
     */
    @Override
    public boolean needDecoration(final int position) {

        if(position == 0){
            return false;
        }

        // The last row is the last friend, which is position n.
        if(position == getItemCount()-1){
            return false;
        }

        // mList.get(position) is the next friend; with four friends, position 2 (index 1) is
        // compared with index 2.
        Friends friend = mList.get(position-1);
        if(position>=getItemCount()-1){
            return true;
        }
        if (TextUtils.equals(friend.firstPinyin,mList.get(position).firstPinyin)) {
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
     * Same row layout as the request-and-friend list, without the badge.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder{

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

    public interface OnItemClickListener {

        void onItemClick(int position, Friends friend, View view);
    }

    /**
     * Must be set before any row is clicked, since the click handlers call it directly.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
