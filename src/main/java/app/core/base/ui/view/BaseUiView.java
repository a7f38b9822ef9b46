package app.core.base.ui.view;

/**
 * Marker for the views the MVP presenters talk to.
 */
public interface BaseUiView {

    /** Shows that the view waits for a result. */
    default void showLoading() {
    }

    /** Ends showLoading. */
    default void hindeLoading() {
    }
}
