/*
 * Stand-in for the MRichEditor library (com.even.mricheditor), which no registry serves: runs the
 * editing commands of the page assets/richEditor.html in its WebView.
 */
package com.even.mricheditor;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * refreshHtml does not use its callback argument here. The HTML comes back only through the
 * RichEditorCallback that the page has registered as window.MRichEditor.
 */
public class RichEditorAction {
    public final WebView webView;

    public RichEditorAction(WebView webView) {
        this.webView = webView;
    }

    private void js(String script) {
        new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(script, null));
    }

    private static String quote(String text) {
        return JSONObject.quote(text == null ? "" : text);
    }

    public void insertHtml(String html) {
        js("RE.insertHtml(" + quote(html) + ")");
    }

    /** Sends the editor's HTML to callback.returnHtml (the page calls window.MRichEditor). */
    public void refreshHtml(RichEditorCallback callback) {
        js("RE.returnHtml()");
    }

    public void foreColor(String color) {
        js("RE.exec('foreColor'," + quote(color) + ")");
    }

    public void backColor(String color) {
        js("RE.exec('hiliteColor'," + quote(color) + ")");
    }

    public void lineHeight(double height) {
        js("RE.lineHeight(" + height + ")");
    }

    public void insertImageUrl(String url) {
        js("RE.insertHtml(" + quote("<img src=\"" + url + "\"/>") + ")");
    }

    public void insertLink(String url, String text) {
        js("RE.insertHtml(" + quote("<a href=\"" + url + "\">" + text + "</a>") + ")");
    }

    public void insertTable(int rows, int columns) {
        StringBuilder html = new StringBuilder("<table border=\"1\">");
        for (int r = 0; r < rows; r++) {
            html.append("<tr>");
            for (int c = 0; c < columns; c++) html.append("<td><br></td>");
            html.append("</tr>");
        }
        js("RE.insertHtml(" + quote(html.append("</table>").toString()) + ")");
    }

    /** Applies one style or block action at the caret. */
    public void execute(ActionType type) {
        switch (type) {
            case NORMAL: js("RE.exec('formatBlock','p')"); break;
            case H1: case H2: case H3: case H4: case H5: case H6:
                js("RE.exec('formatBlock','" + type.name().toLowerCase() + "')"); break;
            case BLOCK_QUOTE: js("RE.exec('formatBlock','blockquote')"); break;
            case BLOCK_CODE: js("RE.exec('formatBlock','pre')"); break;
            case ORDERED: js("RE.exec('insertOrderedList')"); break;
            case UNORDERED: js("RE.exec('insertUnorderedList')"); break;
            case LINE: js("RE.exec('insertHorizontalRule')"); break;
            case JUSTIFY_LEFT: js("RE.exec('justifyLeft')"); break;
            case JUSTIFY_CENTER: js("RE.exec('justifyCenter')"); break;
            case JUSTIFY_RIGHT: js("RE.exec('justifyRight')"); break;
            case JUSTIFY_FULL: js("RE.exec('justifyFull')"); break;
            case CODE_VIEW: js("RE.toggleSource()"); break;
            default:
                // BOLD, ITALIC, UNDERLINE, STRIKETHROUGH, SUBSCRIPT, SUPERSCRIPT, INDENT, OUTDENT
                String name = type.name().toLowerCase();
                String command = name.equals("strikethrough") ? "strikeThrough" : name;
                js("RE.exec('" + command + "')");
        }
    }
}
