/*
 * Stand-in for PhotoView 1.x (uk.co.senab.photoview.PhotoView, Chris Banes). Maven Central serves 1.2.4, but
 * its own attacher takes the view's touch and long-click listeners, which the app's own ImageZoomAttacher sets
 * (with it, PicFragmentTest's long press opens no menu). An ImageView whose display matrix can be set; zooming
 * is done by ImageZoomAttacher.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the drawable through the given matrix (identity clears any zoom or pan). */
    public boolean setDisplayMatrix(Matrix matrix) {
        setImageMatrix(matrix);
        return true;
    }
}
