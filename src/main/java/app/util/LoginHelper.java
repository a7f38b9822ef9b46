package app.util;

/**
 * Callbacks of the login flow.
 */
public class LoginHelper {

    /**
     * Opens the main screen once the user is logged in or the app must restart on it.
     */
    public interface LoginSuccessCallback {
        void navigateToMain();
    }
}
