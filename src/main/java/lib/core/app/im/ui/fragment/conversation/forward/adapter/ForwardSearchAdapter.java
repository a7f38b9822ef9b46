/*
 * Shows search results as icon-and-name rows and colours the first occurrence of the current
 * keyword in each name. bindRow is shared with ForwardListAdapter: it builds or reuses a row with
 * an ImageView at child 0 and a TextView at child 1, then sets the plain name. getView then
 * replaces that text with a coloured copy when the keyword is found. setKeyword takes effect on
 * the next redraw.
 */
package lib.core.app.im.ui.fragment.conversation.forward.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zd.app.im.model.entity.SearchEntity;

import java.util.List;

import app.util.ImageLoader;

/**
 * Friends and groups found by the forward screen's search, the keyword marked in each name.
 */
public class ForwardSearchAdapter extends BaseAdapter {
    private static final int KEYWORD_COLOR = 0xFF2196F3;
    private final Context mContext;
    private final List<SearchEntity> mEntities;
    private String mKeyword;

    public ForwardSearchAdapter(Context context, List<SearchEntity> entities) {
        mContext = context;
        mEntities = entities;
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    @Override
    public int getCount() {
        return mEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchEntity entity = mEntities.get(position);
        View row = bindRow(mContext, convertView, entity.name, entity.ico);
        // With no keyword or no name, at stays -1 and the plain text from bindRow is kept.
        // Example: keyword "li" in "Alice" gives at 1, so characters 1 and 2 are coloured.
        int at = TextUtils.isEmpty(mKeyword) || entity.name == null ? -1 : entity.name.indexOf(mKeyword);
        if (at >= 0) {
            SpannableString name = new SpannableString(entity.name);
            name.setSpan(new ForegroundColorSpan(KEYWORD_COLOR), at, at + mKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) ((ViewGroup) row).getChildAt(1)).setText(name);
        }
        return row;
    }

    /** A row of icon and name, made anew or reused from convertView. */
    static View bindRow(Context context, View convertView, CharSequence name, String ico) {
        // A recycled view is taken to be a row built here, with the same two children.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            float density = context.getResources().getDisplayMetrics().density;
            // Sizes are in dp; at density 3.0 the padding is 30 px and the icon 120 px square.
            int pad = Math.round(10 * density);
            int icon = Math.round(40 * density);
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(icon, icon));
            TextView text = new TextView(context);
            text.setPadding(pad, 0, 0, 0);
            row.addView(text);
        }
        // With no icon address, no image is loaded into the ImageView.
        if (!TextUtils.isEmpty(ico)) {
            ImageLoader.loadImage(context, ico, (ImageView) row.getChildAt(0));
        }
        ((TextView) row.getChildAt(1)).setText(name);
        return row;
    }
}
