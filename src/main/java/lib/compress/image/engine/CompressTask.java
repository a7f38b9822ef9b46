/*
 * Compresses one image file into a new JPEG in the application's cache directory and reports the
 * result to the callback on the calling thread. It reads the size first, picks a power-of-two
 * sample size, decodes with the optional options' bitmap config, then writes at QUALITY. Any
 * failure is reported as success false with its cause.
 */
package lib.compress.image.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zxy.tiny.Tiny;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import lib.compress.image.callback.CompressCallback;

/**
 * Compresses one picture file to a JPEG beside the cache: the picture is scaled down to at most
 * MAX_SIDE pixels a side and written at QUALITY.
 */
public class CompressTask {

    public static final int MAX_SIDE = 1280;
    public static final int QUALITY = 76;

    public String source;
    public Tiny.FileCompressOptions options;

    public CompressTask(String source) {
        this.source = source;
    }

    public CompressTask withOptions(Tiny.FileCompressOptions options) {
        this.options = options;
        return this;
    }

    public void compress(CompressCallback callback) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // Fills only outWidth and outHeight; no pixels are allocated.
            BitmapFactory.decodeFile(source, bounds);
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = 1;
            // Example: a 4000×3000 picture gives 4000/1 and 4000/2, both above 1280, then 4000/4 =
            // 1000, so the sample size is 4 and the decode is about 1000×750. An unreadable file
            // leaves the sizes negative, so the loop is skipped and the null check below reports
            // it.
            while (Math.max(bounds.outWidth, bounds.outHeight) / decode.inSampleSize > MAX_SIDE) {
                decode.inSampleSize *= 2;
            }
            if (options != null && options.config != null) decode.inPreferredConfig = options.config;
            Bitmap bitmap = BitmapFactory.decodeFile(source, decode);
            if (bitmap == null) {
                callback.onComplete(false, null, new IllegalArgumentException("not a picture: " + source));
                return;
            }
            File dir = Tiny.getInstance().getApplication().getCacheDir();
            File out = new File(dir, "tiny_" + System.currentTimeMillis() + ".jpg");
            // try-with-resources closes the stream even if compress throws; the exception then
            // reaches the catch below.
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            }
            callback.onComplete(true, out.getPath(), null);
        } catch (Exception e) {
            callback.onComplete(false, null, e);
        }
    }
}
