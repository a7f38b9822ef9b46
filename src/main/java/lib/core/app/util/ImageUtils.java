package lib.core.app.util;

import android.graphics.Bitmap;

/**
 * Resizing pictures.
 */
public class ImageUtils {

    /** Longest side of a compressed picture, in pixels. */
    public static final int MAX_SIDE = 1280;

    /** The picture shrunk (keeping its proportions) to at most MAX_SIDE on its longest side. */
    public static Bitmap compress(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= MAX_SIDE) {
            return bitmap;
        }
        float ratio = MAX_SIDE / (float) longest;
        return scale(bitmap, Math.round(bitmap.getWidth() * ratio), Math.round(bitmap.getHeight() * ratio));
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
