/*
 * Grid adapter over a LocalFile list that the caller owns. Each picture cell shows the file's
 * bitmap, with an optional red "×" that reports its position to OnDeleteListener. A grey cell at
 * the end calls onAddListener while fewer than max pictures are in the list. The adapter never
 * changes the list itself, so the owner adds or removes items and then refreshes the adapter.
 */
package base.common.app.module.skill.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.app.my.localalbum.bean.LocalFile;

import java.util.List;

/**
 * Grid of the pictures of a skill post with an "add" cell at the end; a picture can be removed.
 */
public class SkillPublishImgAdapter extends BaseAdapter {

    public Context context;
    public List<LocalFile> list;
    public OnDeleteListener onDeleteListener;
    public View.OnClickListener onAddListener;
    /**
     * Defaults to 9 with the short constructor; only the long constructor sets it.
     */
    public int max = 9;

    /**
     * With no listeners, pictures get no delete mark and the add cell does nothing when tapped.
     */
    public SkillPublishImgAdapter(Context context, List<LocalFile> list) {
        this.context = context;
        this.list = list;
    }

    public SkillPublishImgAdapter(Context context, OnDeleteListener onDeleteListener, View.OnClickListener onAddListener, int max, List<LocalFile> list) {
        this(context, list);
        this.onDeleteListener = onDeleteListener;
        this.onAddListener = onAddListener;
        this.max = max;
    }

    /** The pictures, then one "add" cell while fewer than max are picked. */
    @Override
    public int getCount() {
        // With max 9, four pictures give five cells and nine pictures give nine, with no add cell;
        // a list longer than max shows all its items.
        return list.size() < max ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the trailing add cell.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cell side is 72 dp turned into pixels, so 72 dp at density 2 gives 144 px.
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        // convertView is not reused, so each call builds a new cell and sets the bitmap again.
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(size, size));
        if (position < list.size()) {
            LocalFile file = list.get(position);
            image.setImageBitmap(file.getBitmap());
            if (onDeleteListener != null) {
                TextView delete = new TextView(context);
                delete.setText("×");
                delete.setTextColor(Color.RED);
                // Reports the position the cell was built for; the owner must remove that index
                // and refresh so later positions stay correct.
                delete.setOnClickListener(v -> onDeleteListener.onDelete(position));
                cell.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
            }
        } else {
            image.setBackgroundColor(Color.LTGRAY);
            // The add cell responds to taps only when onAddListener is set.
            if (onAddListener != null) cell.setOnClickListener(onAddListener);
        }
        return cell;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
