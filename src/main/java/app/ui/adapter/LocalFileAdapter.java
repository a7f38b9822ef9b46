/*
 * Backs a picture-picker grid in which each chosen LocalFile is drawn as a 72dp square,
 * center-cropped thumbnail. getCount adds one extra add cell after the pictures until maxCount are
 * chosen, and getItem returns null for that cell.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zd.app.my.localalbum.bean.LocalFile;

import java.util.List;

import app.util.DensityUtils;
import app.util.ImageLoader;

/**
 * Chosen pictures as square thumbnails, followed by an add cell while fewer than maxCount are
 * chosen (the add cell's position is list.size()).
 */
public class LocalFileAdapter extends BaseAdapter {
    public Context context;
    public List<LocalFile> list;
    /**
     * Cap on the number of chosen pictures; it is 3 unless setMaxCount changes it.
     */
    public int maxCount = 3;

    public LocalFileAdapter(Context context, List<LocalFile> list) {
        this.context = context;
        this.list = list;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        // With maxCount 3, two pictures give 3 cells, the third being the add cell; three pictures
        // also give 3 cells, with no add cell.
        return list.size() < maxCount ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = new ImageView(context);
        int side = DensityUtils.dpToPx(context, 72);
        image.setLayoutParams(new AbsListView.LayoutParams(side, side));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (position < list.size()) {
            LocalFile file = list.get(position);
            // Uses the thumbnail when one is set and falls back to the original image when the
            // thumbnail URI is null.
            ImageLoader.loadImage(context, file.getThumbnailUri() != null ? file.getThumbnailUri() : file.getOriginalUri(), image);
        } else {
            image.setImageResource(android.R.drawable.ic_input_add);
        }
        return image;
    }
}
