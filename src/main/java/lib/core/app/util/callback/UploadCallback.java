package lib.core.app.util.callback;

import java.util.List;

/**
 * Result of an upload through FileUtils: the address (or addresses) the server gave the file(s).
 * Screens override the one method they need; FileUtils calls onUploaded, whose defaults pass the
 * result on to the other names.
 */
public abstract class UploadCallback {

    public void onUploaded(String url) {
        onSuccess(url);
    }

    public void onSuccess(String url) {
    }

    public void onUploaded(List<String> urls) {
        onSuccess(urls);
    }

    public void onSuccess(List<String> urls) {
        onUploadedList(urls);
    }

    public void onUploadedList(List<String> urls) {
        onComplete(urls);
    }

    public void onComplete(List<String> urls) {
    }

    public void onFailure() {
    }

    public void onCancel() {
    }
}
