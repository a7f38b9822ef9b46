package app.mvp.callback;

/**
 * Result of a third-party sign-in: the code on success, a cancel, or an error message.
 */
public interface ActionCallback {
    void onSuccess(String code);

    void onCancel();

    void onError(String message);
}
