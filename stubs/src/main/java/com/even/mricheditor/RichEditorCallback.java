/*
 * Stand-in for the MRichEditor library (com.even.mricheditor), which no registry serves: the page
 * script's calls back into the app (registered as window.MRichEditor).
 */
package com.even.mricheditor;

import android.webkit.JavascriptInterface;

public abstract class RichEditorCallback {

    /** The editor's whole HTML, asked for by RichEditorAction.refreshHtml. */
    @JavascriptInterface
    public abstract void returnHtml(String html);

    /** The state of one style at the caret, e.g. BOLD "true". */
    public abstract void notifyFontStyleChange(ActionType type, String value);

    @JavascriptInterface
    public void updateActionState(String type, String value) {
        notifyFontStyleChange(ActionType.valueOf(type), value);
    }
}
