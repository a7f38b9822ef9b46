/*
 * Decodes a picture file at reduced size: a first pass reads only its dimensions, the sample size
 * doubles until the longest side fits MAX_SIDE, then a second decode loads the pixels or throws
 * IOException when none come back.
 */
package lib.core.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/** Shrinks a large picture before upload: decoded at a power-of-two scale so neither side exceeds MAX_SIDE. */
public class ImageCompressUtils {
    public static final int MAX_SIDE = 1280;

    public static Bitmap compress(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // A 4000x3000 file: 4000/1 and 4000/2 are still above 1280, 4000/4 = 1000 is not, so the
        // sample size is 4.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        return bitmap;
    }
}
