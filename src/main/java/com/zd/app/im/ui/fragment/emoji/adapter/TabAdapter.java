/*
 * Shows emoji category tabs in a RecyclerView, each cell an icon whose background color marks
 * whether its model is selected. Every tab is one sixth of the screen width. Clicks and long
 * clicks go to an optional listener with the current position and the whole model list. The
 * adapter itself never changes isSelected, so callers update the models and rebind.
 */
package com.zd.app.im.ui.fragment.emoji.adapter;

import com.zd.app.xsyimlibray.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.im.pojo.EmojiTabModel;

import app.util.Logger;
import app.util.ScreenUtils;

import java.util.List;

public class TabAdapter  extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {

    public List<EmojiTabModel> mDatas;
    public OnItemClickListener onClickItemListener;
    public static final String TAG = "TabAdapter";
    public LayoutInflater mInflater;
    public Context mContext;

    public TabAdapter(Context context,List<EmojiTabModel> datas){
        this.mDatas = datas;
        this.mContext = context;
        Logger.debug(TAG,datas.toString());
        mInflater  = LayoutInflater.from(context);
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    public void setOnClickItemListener(OnItemClickListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public void onBindViewHolder(final TabViewHolder holder, int position) {
        final EmojiTabModel item = mDatas.get(position);
        // Listeners are attached only if one is registered at bind time, so a listener set later
        // reaches only rows bound after it.
        if (onClickItemListener != null) {
            //增加点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than taken from the bound position, so the index
                    // follows the holder's current place in the layout.
                    int layoutPosition = holder.getLayoutPosition();
                    onClickItemListener.onItemClick(holder.itemView,layoutPosition,mDatas);
                }
            });
            //增加长按事件
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position12 = holder.getLayoutPosition();
                    onClickItemListener.onItemLongClick(holder.itemView,position12,mDatas);
                    // Returning false leaves the long press unconsumed, so the view can still
                    // deliver its click when the touch ends.
                    return false;
                }
            });
        }
        // The integer division happens before the float conversion, so 1080 pixels give 180 and
        // 1085 pixels also give 180.
        float mWidth = ScreenUtils.getScreenWidth(mContext)/6;
        ViewGroup.LayoutParams layoutParams = holder.tabLayout.getLayoutParams();
        layoutParams.width = (int) mWidth;
        holder.tabLayout.setLayoutParams(layoutParams);
        holder.ivTab.setImageDrawable(item.icon);
        // Rows are recycled, so both branches set a color. Setting only one would let a reused row
        // keep the previous model's background.
        if (item.isSelected){
            holder.ivTab.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_emoji_tab_selected));
        }else{
            holder.ivTab.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_emoji_tab_normal));
        }
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_emoji_recycle_tab,parent,false);
        return new TabViewHolder(itemView);
    }


    public class TabViewHolder extends RecyclerView.ViewHolder{
        public ImageView ivTab;
        public LinearLayout tabLayout;
        public TabViewHolder(View itemView) {
            super(itemView);
            ivTab = itemView.findViewById(R.id.iv_tab);
            tabLayout = itemView.findViewById(R.id.emoji_tab);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position,List<EmojiTabModel> datas);

        void onItemLongClick(View view, int position,List<EmojiTabModel> datas);
    }
}
