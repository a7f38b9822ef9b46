/*
 * Stand-in for the Tiny image compression library (com.zxy.tiny), which no registry serves:
 * compresses each picture to a JPEG file in the app's cache folder, decoded with the options'
 * bitmap config, and reports the new paths on the main thread.
 */
package com.zxy.tiny.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Each picture is decoded at full size, without the library's downscaling, and written at JPEG
 * quality 76. Only the options' bitmap config is applied. The first path that does not decode ends
 * the whole batch with a null result array.
 */
public class BatchFileCompressEngine {
    public final String[] paths;
    public Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

    public BatchFileCompressEngine(String[] paths) {
        this.paths = paths;
    }

    public BatchFileCompressEngine withOptions(Tiny.FileCompressOptions options) {
        this.options = options;
        return this;
    }

    public void batchCompress(FileBatchCallback callback) {
        new Thread(() -> {
            String[] out = new String[paths.length];
            Throwable error = null;
            try {
                File dir = Tiny.getInstance().getApplication() != null
                        ? Tiny.getInstance().getApplication().getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
                for (int i = 0; i < paths.length; i++) {
                    BitmapFactory.Options decode = new BitmapFactory.Options();
                    if (options != null && options.config != null) decode.inPreferredConfig = options.config;
                    Bitmap bitmap = BitmapFactory.decodeFile(paths[i], decode);
                    if (bitmap == null) throw new IllegalArgumentException("not a picture: " + paths[i]);
                    File file = new File(dir, "tiny-" + System.nanoTime() + ".jpg");
                    try (OutputStream os = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 76, os);
                    }
                    out[i] = file.getAbsolutePath();
                }
            } catch (Throwable t) {
                error = t;
                out = null;
            }
            final String[] result = out;
            final Throwable failure = error;
            new Handler(Looper.getMainLooper()).post(() -> callback.callback(failure == null, result, failure));
        }).start();
    }
}
