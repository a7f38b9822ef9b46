/*
 * Uploads a stored message's media file, and its thumbnail if there is one, to the "chat" file
 * upload. The work runs on an executor that the caller supplies. Each upload blocks that executor
 * thread until its remote address comes back. The task then calls onUploaded with those addresses
 * and the row's fields from the constructor. Progress is reported only as 0 and 100. Any exception
 * along the way ends in onUploadFailed instead.
 */
package app.chat.muc.unsent;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

import app.util.FileUtils;

/**
 * Uploads a stored message's local media (and its thumbnail) to the backend's file upload on an
 * executor, then reports the remote addresses with the row's data.
 */
public abstract class UploadTask {
    public final Context context;
    public final Uri content;
    /**
     * May be null; in that case no thumbnail is uploaded, and both thumbnail arguments of
     * onUploaded are null.
     */
    public final Uri thumb;
    public final int msgType;
    public final int duration;
    public final String extBody;
    public final String extData;
    public final long timestamp;

    public UploadTask(Context context, Uri content, Uri thumb, int msgType, int duration, String extBody, String extData, long timestamp) {
        this.context = context;
        this.content = content;
        this.thumb = thumb;
        this.msgType = msgType;
        this.duration = duration;
        this.extBody = extBody;
        this.extData = extData;
        this.timestamp = timestamp;
    }

    public abstract void onUploaded(String content, String thumb, String thumbLocal, int mType, String sourceContent, long length,
                                    int duration, String extBody, String uploadExtData, long timestamp);

    public abstract void onUploadFailed(String failedContent);

    public abstract void onProgress(int progress);

    public UploadTask executeOnExecutor(Executor executor) {
        // Only queues the upload and returns at once; the callbacks then run on the executor's
        // thread, not on the caller's thread.
        executor.execute(this::upload);
        return this;
    }

    private void upload() {
        try {
            onProgress(0);
            File file = local(content);
            // blockingFirst waits on this thread for the first emitted URL; an error from the
            // upload is thrown here and handled by the catch below.
            String url = FileUtils.uploadObservable("chat", file.getAbsolutePath()).blockingFirst();
            // The thumbnail is uploaded only after the main file succeeds, so a failure on either
            // one reports only the content address.
            String thumbUrl = thumb == null ? null : FileUtils.uploadObservable("chat", local(thumb).getAbsolutePath()).blockingFirst();
            onProgress(100);
            // The size passed on is the local file's length, which is the cached copy's length for
            // a content: address.
            onUploaded(url, thumbUrl, thumb == null ? null : thumb.toString(), msgType, content.toString(), file.length(),
                    duration, extBody, extData, timestamp);
        } catch (Exception e) {
            // Every failure is reported the same way, whether the copy, either upload or the
            // callback failed, and the exception itself is dropped.
            onUploadFailed(content.toString());
        }
    }

    /** The file behind a file: or content: address (a content one is copied to the cache first). */
    private File local(Uri uri) throws Exception {
        // A null scheme is treated as a plain path, for example "/sdcard/a.jpg".
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return new File(uri.getPath());
        }
        // The copy's name comes from System.nanoTime, so two uploads running together get separate
        // files.
        File copy = new File(context.getCacheDir(), "upload-" + System.nanoTime());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KiB at a time until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return copy;
    }
}
