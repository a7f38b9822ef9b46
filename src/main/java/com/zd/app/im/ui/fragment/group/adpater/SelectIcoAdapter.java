/*
 * Shows the chosen contacts as round avatars, one per entry of the caller-owned mFriendsSelected
 * list, and forwards a tap on an avatar to OnIcoClickListener with its position and contact. The
 * list is read live, so the caller has to notify the adapter after changing it.
 */
package com.zd.app.im.ui.fragment.group.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.xsyimlibray.R;

import app.util.ImageLoader;

import java.util.List;

public class SelectIcoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Friends> mFriendsSelected;
    public Context mContext;
    public OnIcoClickListener mOnItemClickListener;

    public SelectIcoAdapter(Context context, List<Friends> friendsSelected) {
        this.mFriendsSelected = friendsSelected;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mFriendsSelected != null ? mFriendsSelected.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final IcoViewHolder viewHolder = (IcoViewHolder) holder;
        final Friends friends = mFriendsSelected.get(position);
        ImageLoader.loadUserAvatar(mContext, friends.avatar, viewHolder.mIco);
        // The click listener is attached only if one was set before this bind, so setting it later
        // affects only rows bound after that; the position passed on a tap is the one captured at
        // bind time.
        if (mOnItemClickListener != null) {
            viewHolder.mIco.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onIcoClick(v, position, friends);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IcoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_member_ico, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the avatar view of one item inflated from select_member_ico.
     */
    public static class IcoViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView mIco;

        public IcoViewHolder(View view) {
            super(view);
            mIco = view.findViewById(R.id.select_member_ico_item);
        }
    }

    public void setOnItemClickListener(OnIcoClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Called with the tapped view, its bound position and its contact.
     */
    public interface OnIcoClickListener {
        void onIcoClick(View view, int postion, Friends friends);
    }
}
