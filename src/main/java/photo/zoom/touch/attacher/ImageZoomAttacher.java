/*
 * Wires one touch listener into an ImageView that feeds each event first to a scale detector and
 * then to a gesture detector. While zooming is on, pinches compound into a private matrix, and
 * taps and long presses go to whichever listeners are set. Turning zoom off restores the stored
 * scale type, and cleanup unhooks the view and drops every reference.
 */
package photo.zoom.touch.attacher;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Adds touch handling to an ImageView: pinch zoom (when zoomable), a single-tap listener with the
 * tap position, and a long-click listener.
 */
public class ImageZoomAttacher {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private ImageView mImageView;
    /**
     * Holds the zoom so far; it is seeded from the view's image matrix on the first pinch and
     * reset when zoom is turned off.
     */
    private final Matrix mMatrix = new Matrix();
    private final GestureDetector mGestures;
    private final ScaleGestureDetector mScale;
    private boolean mZoomable;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
    private OnViewTapListener mTapListener;
    private View.OnLongClickListener mLongClickListener;

    public ImageZoomAttacher(ImageView imageView) {
        mImageView = imageView;
        mGestures = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            // Fires only once the detector rules out a double tap; x and y are in the view's own
            // coordinates.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mTapListener != null && mImageView != null) {
                    mTapListener.onViewTap(mImageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mLongClickListener != null && mImageView != null) {
                    mLongClickListener.onLongClick(mImageView);
                }
            }
        });
        mScale = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mZoomable || mImageView == null) {
                    return false;
                }
                // The first pinch copies the fitted image's current matrix before switching to
                // MATRIX, so the image grows from where it is shown rather than jumping.
                if (mImageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                    mMatrix.set(mImageView.getImageMatrix());
                    mImageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
                // Each step scales by the change since the last event around the fingers'
                // midpoint; for example, factor 1.1 at (100, 200) enlarges the image by a tenth
                // while that point stays put.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                mImageView.setImageMatrix(mMatrix);
                return true;
            }
        });
        imageView.setOnTouchListener((v, event) -> {
            mScale.onTouchEvent(event);
            mGestures.onTouchEvent(event);
            // Returning true consumes every touch, so the view's own onTouchEvent never runs.
            return true;
        });
        // Returns false when no listener is set, so an unhandled long click is not consumed.
        imageView.setOnLongClickListener(v -> mLongClickListener != null && mLongClickListener.onLongClick(v));
    }

    public void setZoomable(boolean zoomable) {
        mZoomable = zoomable;
        if (!zoomable && mImageView != null) {
            mMatrix.reset();
            mImageView.setScaleType(mScaleType);
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
        if (mImageView != null) {
            mImageView.setScaleType(scaleType);
        }
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    /** Detaches from the view (called when the screen goes away). */
    public void cleanup() {
        if (mImageView != null) {
            mImageView.setOnTouchListener(null);
            mImageView.setOnLongClickListener(null);
        }
        mImageView = null;
        mTapListener = null;
        mLongClickListener = null;
    }
}
