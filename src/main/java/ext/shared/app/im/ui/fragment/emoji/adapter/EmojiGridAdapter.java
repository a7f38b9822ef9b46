/*
 * Builds the cells of one grid page, each an icon above its name, from two parallel arrays indexed
 * by position. getCount decides how many cells show by stopping at the first null name. getView
 * builds each cell in code on first use and afterwards only rebinds the recycled cell's icon and
 * text.
 */
package ext.shared.app.im.ui.fragment.emoji.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One page of the chat's function panel: each cell an icon over its name. Empty slots of a page
 * (null names) are not shown.
 */
public class EmojiGridAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] mNames;
    private final int[] mIcons;
    private final int mItemHeight;

    public EmojiGridAdapter(Context context, String[] names, int[] icons, int itemHeight) {
        mContext = context;
        mNames = names;
        mIcons = icons;
        mItemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        int count = 0;
        // Counting stops at the first null rather than skipping it. For example, names
        // {"A","B",null,"D"} give 2, so "D" never shows, and icons needs at least as many entries
        // as this count.
        while (count < mNames.length && mNames[count] != null) {
            count++;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return mNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is assumed to be a cell this adapter built, with the image as
        // child 0 and the text as child 1.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            // A height of zero or less keeps the default layout params the grid assigns.
            if (mItemHeight > 0) {
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
            }
            // 48 dp converted to pixels, for example 96 px at density 2.0.
            int icon = Math.round(48 * mContext.getResources().getDisplayMetrics().density);
            cell.addView(new ImageView(mContext), new LinearLayout.LayoutParams(icon, icon));
            TextView name = new TextView(mContext);
            name.setGravity(Gravity.CENTER);
            cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ((ImageView) cell.getChildAt(0)).setImageResource(mIcons[position]);
        ((TextView) cell.getChildAt(1)).setText(mNames[position]);
        return cell;
    }
}
