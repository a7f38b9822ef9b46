/*
 * Callback through which a chosen index position is reported to a listener.
 */
package app.shop.ui;

public interface IndexCallback {
    void onIndexSelected(int position);
}
