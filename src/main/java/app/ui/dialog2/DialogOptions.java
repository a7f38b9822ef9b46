/*
 * Holds a dialog's message together with its positive and negative click listeners.
 */
package app.ui.dialog2;

import android.view.View;

public class DialogOptions {
    public String message;

    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;
}
