/*
 * Shows picture addresses as 80dp square, center-cropped thumbnails and reuses the views the grid
 * hands back.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.util.DensityUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one row as a grid of square thumbnails.
 */
public class PicGridAdapter extends BaseAdapter {

    public Context context;
    public List<String> pics;

    public PicGridAdapter(Context context, ArrayList<String> pics) {
        this.context = context;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the address string; an out-of-range position throws.
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every view this adapter returns is an ImageView, so a recycled view can be cast; null
        // means there is none to reuse.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Size and scale are set only when a view is made, and recycled views keep them.
            int size = DensityUtils.dpToPx(context, 80);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The image is loaded on every call because a recycled view may still show another cell's
        // picture.
        ImageLoader.loadDefaultImage(context, pics.get(position), imageView);
        return imageView;
    }
}
