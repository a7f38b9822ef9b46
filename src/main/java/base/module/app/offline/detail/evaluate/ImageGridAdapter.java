/*
 * Grid adapter over a list of image addresses. Each cell is a new square ImageView, 72 dp on each
 * side, that crops its picture to fill the square, and ImageLoader loads the picture. The list is
 * held by reference, so the owner changes it and then refreshes the adapter.
 */
package base.module.app.offline.detail.evaluate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import app.util.DensityUtils;
import app.util.ImageLoader;

/** The pictures of a review as a grid of square thumbnails. */
public class ImageGridAdapter extends BaseAdapter {
    public Context context;
    public List<String> images;

    public ImageGridAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // images must not be null, because its size is read directly.
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = new ImageView(context);
        // The side is 72 dp converted to pixels by DensityUtils.
        int side = DensityUtils.dpToPx(context, 72);
        // AbsListView.LayoutParams are used because the view is returned straight to a list or
        // grid parent.
        image.setLayoutParams(new AbsListView.LayoutParams(side, side));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // ImageLoader fills the view from the address at this position; convertView is never
        // reused.
        ImageLoader.loadImage(context, images.get(position), image);
        return image;
    }
}
