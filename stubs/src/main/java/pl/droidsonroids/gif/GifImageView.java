/*
 * Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif). The served library decodes GIFs in a
 * native library built for Android devices only, which the Robolectric host can't load; this view shows the
 * first frame of whatever image it is given, as a plain ImageView.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
