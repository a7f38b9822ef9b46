package app.camera.listener;

import android.graphics.Bitmap;

/**
 * Results of the camera view: a photo, a recorded video with its first frame, or closing.
 */
public interface CameraCaptureListener {
    void onCaptureSuccess(Bitmap bitmap);

    void onRecordSuccess(String url, Bitmap firstFrame);

    void onClose();
}
