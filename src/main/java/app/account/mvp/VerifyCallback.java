/*
 * Receives the yes-or-no outcome of a code check, and gets false when the check fails.
 */
package app.account.mvp;

public interface VerifyCallback {
    void onResult(boolean isSuccess);

}
