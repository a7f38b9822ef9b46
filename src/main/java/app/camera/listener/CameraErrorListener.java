package app.camera.listener;

/**
 * Failures of the camera view: the camera could not be used, or a permission is missing.
 */
public interface CameraErrorListener {
    void onError();

    void onPermissionError();
}
