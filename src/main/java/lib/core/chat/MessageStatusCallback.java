package lib.core.chat;

/**
 * Progress and outcome of a login or of sending one message.
 */
public interface MessageStatusCallback {
    void onProgress(int progress, String status);

    void onError(int code, String error);

    void onSuccess();
}
