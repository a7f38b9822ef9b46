/*
 * Receives whether an SMS code checked out; failed requests report false.
 */
package app.register;

public interface VerifyCallback {
    void onVerifyResult(boolean isVerify);
}
