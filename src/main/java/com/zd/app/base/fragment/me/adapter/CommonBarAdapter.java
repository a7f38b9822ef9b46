/*
 * Shows a row of icon-and-label cells in a RecyclerView, pairing names[i] with icons[i]. Each cell
 * is sized to an equal share of the screen width. Clicks on a cell go to the supplied listener
 * together with the bound position. An optional pixel text size, set through setTextSize, is
 * applied when each holder is created.
 */
package com.zd.app.base.fragment.me.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.common.R;

import app.util.ScreenUtils;

public class CommonBarAdapter extends RecyclerView.Adapter<CommonBarAdapter.ViewHolder> {

    public String[] mNames;
    public int[] mIcons;
    public LayoutInflater mInflater;
    public Context mContext;
    public ItemClickListener mItemOnClick;

    /**
     * The label size in pixels, where 0 keeps the layout's own size. It is read only in the
     * ViewHolder constructor, so it must be set before holders are created; existing holders keep
     * their size.
     */
    public int textSize = 0;

    public CommonBarAdapter(Context context, String[] names, int[] icons, ItemClickListener itemOnClick) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mIcons = icons;
        this.mNames = names;
        mItemOnClick = itemOnClick;
        // Both arrays are indexed by the same position, so a length mismatch is rejected at
        // construction. A null array fails here with a NullPointerException.
        if (mNames.length != mIcons.length) {
            throw new RuntimeException("names.length!=icons.length should be equal");
        }
    }

    @Override
    public int getItemCount() {
        return mNames.length;
    }

    public  void setTextSize(int size){
        textSize = size;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The listener is replaced on every bind and reports the position captured at that bind. A
        // null listener passed to the constructor only fails when a cell is tapped.
        holder.mLContent.setOnClickListener(p->{
            mItemOnClick.onItemClick(p,position);
        });
        ViewGroup.LayoutParams layoutParams = holder.mLContent.getLayoutParams();
        // This is an integer share of the screen width minus 2 px; for example, 1080 px over 5
        // items gives 216 - 2 = 214 px. getItemCount is at least 1 here, because no bind happens
        // for an empty list.
        layoutParams.width = ScreenUtils.getScreenWidth(mContext)/getItemCount()-2;
        holder.mLContent.setLayoutParams(layoutParams);
        holder.mMeTVItem.setText(mNames[position]);
        holder.mMeIVItem.setImageResource(mIcons[position]);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.common_type_item, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLContent;
        public ImageView mMeIVItem;
        public TextView mMeTVItem;

        public ViewHolder(View view) {
            super(view);

            mLContent = (LinearLayout) view.findViewById(R.id.common_type_item_parent);
            mMeIVItem = (ImageView) view.findViewById(R.id.common_type_item_iv);
            mMeTVItem = (TextView) view.findViewById(R.id.common_type_item_tv);
            // This reads the outer adapter's textSize at the moment the holder is built.
            if(textSize != 0){
                mMeTVItem.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            }
        }
    }
}
