/*
 * Adapts one page's emoji names to grid cells. Each cell shows the image for the adapter's map
 * type with the name as a caption. Cell views are recycled through a ViewHolder kept in the view's
 * tag, and the holder sizes the image to the square item size passed in.
 */
package com.zd.app.im.ui.fragment.emoji.adapter;

import com.zd.app.xsyimlibray.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.xsyimlibray.R2;

import app.im.emoji.EmojiFunctionProvider;

import java.util.List;

public class EmojiPhizAdapter extends BaseAdapter {

    public Context mContext;

    public List<String> emojiNames;

    /**
     * 条目的大小
     */
    public int itemSize;

    public int emojiType;

    public EmojiPhizAdapter(Context context, List<String> emojiNames, int itemSize, int emojiType) {
        mContext = context;
        this.emojiNames = emojiNames;
        this.itemSize = itemSize;
        this.emojiType=emojiType;
    }

    @Override
    public int getCount() {
        return emojiNames.size();
    }

    @Override
    public Object getItem(int position) {
        return emojiNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id stays with its emoji only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_emoji_phiz, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String emojiName = emojiNames.get(position);
        // [微笑]
        // 获取图片资源id
        int resourceId = EmojiFunctionProvider.getEmojiResId(emojiType, emojiName);
        holder.emojiImg.setImageResource(resourceId);
        // 微笑
        String temName = emojiName.substring(1, emojiName.length() - 1);
        temName = temName.replace("", "");
        holder.emojiName.setText(temName);

        return convertView;
    }

    public class ViewHolder {
        @BindView(R2.id.emoji_img)
        public ImageView emojiImg;
        @BindView(R2.id.emoji_name)
        public TextView emojiName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);

            // Reads the enclosing adapter's itemSize, which is why this holder is an inner class.
            // ButterKnife.bind must come first so that emojiImg is already set.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
            emojiImg.setLayoutParams(layoutParams);
        }
    }
}
