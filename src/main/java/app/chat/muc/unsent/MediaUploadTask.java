/*
 * Adapts UploadTask to a one-to-one chat row's resend. The upload result is passed to onComplete,
 * and a failure becomes an onFailed message. A subclass supplies both of these, plus onProgress.
 */
package app.chat.muc.unsent;

import android.content.Context;
import android.net.Uri;

/** UploadTask as a one-to-one chat row's resend sees it: the remote url, thumbnail and size. */
public abstract class MediaUploadTask extends UploadTask {

    public MediaUploadTask(Context context, Uri content, Uri thumb, int itemType, int oobLength, String fileExtention, String extData,
                           long timestamp) {
        // The arguments go to UploadTask in the same order, so itemType becomes msgType, oobLength
        // becomes duration and fileExtention becomes extBody.
        super(context, content, thumb, itemType, oobLength, fileExtention, extData, timestamp);
    }

    public abstract void onComplete(String url, String thumbUrl, String fileExtName, int fileSizeTemp, String width, long timestamp,
                                    int OOBLength, String fileExtention, String mediaId, long timestampTemp);

    public abstract void onFailed(String error);

    @Override
    public void onUploaded(String content, String thumb, String thumbLocal, int mType, String sourceContent, long length, int duration,
                           String extBody, String uploadExtData, long timestamp) {
        // The base's upload fields are passed on to onComplete in the order its parameter list
        // declares. The width argument is always null.
        onComplete(content, thumb, extBody, (int) length, null, length, duration, extBody, uploadExtData, timestamp);
    }

    @Override
    public void onUploadFailed(String failedContent) {
        onFailed("upload failed: " + failedContent);
    }
}
