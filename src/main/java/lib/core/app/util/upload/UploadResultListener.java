package lib.core.app.util.upload;

import java.util.List;

import lib.core.app.util.callback.UploadCallback;

/**
 * Told the server addresses of the files uploaded (empty when none went up).
 */
public abstract class UploadResultListener extends UploadCallback {
    @Override
    public abstract void onUploaded(List<String> results);
}
