/*
 * Stand-in for PhotoView 1.x (uk.co.senab.photoview.PhotoView, Chris Banes), served only from JitPack, which
 * this build can't reach. An ImageView whose display matrix can be set; zooming is done by the app's own
 * ImageZoomAttacher.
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
