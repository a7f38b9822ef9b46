package app.core.common.module.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads a picture into a view, showing the placeholder while it loads and when it fails. */
public final class PlaceholderImageLoader {
    private PlaceholderImageLoader() {
    }

    public static void load(Context context, int placeholder, String url, ImageView view) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }
}
