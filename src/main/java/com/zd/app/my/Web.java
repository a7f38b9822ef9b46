/*
 * Builds a title bar over a WebView in code, fills both from the intent extras, and wires up back,
 * title-link and long-press handling. The title bar keeps the passed title, and only when it is
 * empty does the page's own title replace it. saveImage runs its download or decode and its file
 * write on a new thread. It returns the path through a main-thread Handler, so the listener may
 * update views.
 */
package com.zd.app.my;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zd.app.mall.BaseActivity;
import com.zd.app.ui.view.TitleBarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import app.ui.callback.SaveImageClickListener;

/**
 * Shows a web page: extras "url", "title", optional "headers" (sent with the first load) and an
 * optional right-hand title link ("rightUrl", "rightTitle") that opens in another Web. Back goes
 * back in the page history first. A long press on an image offers to save it.
 */
public class Web extends BaseActivity {

    /**
     * Extra keys shared by the intent builders and onCreate.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String HEADERS = "headers";
    public static final String RIGHT_URL = "rightUrl";
    public static final String RIGHT_TITLE = "rightTitle";

    /** Told where a saved image went (its path), or "" when saving failed. */
    public interface SaveResultListener {
        void onSaveResult(String result);
    }

    public TitleBarView mTitleBar;
    public WebView mWebView;

    public static Intent getIntentWebActivity(Context context, String url, String title, Map<String, String> headers) {
        Intent intent = new Intent(context, Web.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        if (headers != null) {
            // Copied into a HashMap because the given Map need not be Serializable.
            intent.putExtra(HEADERS, (Serializable) new HashMap<>(headers));
        }
        return intent;
    }

    public static void startWebActivity(Context context, String url, String title, Map<String, String> headers) {
        Intent intent = getIntentWebActivity(context, url, title, headers);
        // Starting an activity from a non-Activity context, such as an Application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A page whose title bar links (rightTitle) to a second page (rightUrl). */
    public static void startWebActivity(Context context, String url, String title, String rightUrl, String rightTitle,
                                        Map<String, String> headers) {
        Intent intent = getIntentWebActivity(context, url, title, headers);
        intent.putExtra(RIGHT_URL, rightUrl);
        intent.putExtra(RIGHT_TITLE, rightTitle);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new TitleBarView(this);
        root.addView(mTitleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mWebView = new WebView(this);
        root.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        Intent intent = getIntent();
        String title = intent.getStringExtra(TITLE);
        // Empty rather than null, so onReceivedTitle can detect a missing title and fill it from
        // the page.
        mTitleBar.setText(title == null ? "" : title);
        final String rightUrl = intent.getStringExtra(RIGHT_URL);
        final String rightTitle = intent.getStringExtra(RIGHT_TITLE);
        // The right-hand text appears only when there is a link to open.
        if (!TextUtils.isEmpty(rightUrl)) {
            mTitleBar.setRightText(rightTitle);
        }
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                if (!TextUtils.isEmpty(rightUrl)) {
                    // The linked page gets rightTitle as its title and no headers.
                    startWebActivity(Web.this, rightUrl, rightTitle, null);
                }
            }
        });

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Without a WebViewClient, followed links would be handed to another app instead of
        // loading here.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(mTitleBar.getText()) && pageTitle != null) {
                    mTitleBar.setText(pageTitle);
                }
            }
        });
        mWebView.setOnLongClickListener(v -> {
            WebView.HitTestResult hit = mWebView.getHitTestResult();
            // Only plain images and images inside links offer saving; returning false leaves other
            // long presses to the WebView's default handling.
            if (hit == null || (hit.getType() != WebView.HitTestResult.IMAGE_TYPE
                    && hit.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                return false;
            }
            new AlertDialog.Builder(this)
                    .setItems(new String[]{"保存图片"}, new SaveImageClickListener(this, hit.getExtra()))
                    .show();
            return true;
        });

        String url = intent.getStringExtra(URL);
        // Headers go only with this first request, and pages reached later load without them. With
        // no url extra, nothing is loaded.
        Map<String, String> headers = (Map<String, String>) intent.getSerializableExtra(HEADERS);
        if (url != null) {
            if (headers != null) {
                mWebView.loadUrl(url, headers);
            } else {
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The title bar's left button also comes here, so both share this history behaviour.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Saves the image at path (an http(s) address or a data: URI) into the app's picture folder,
     * off the main thread; the listener hears the saved file's path on the main thread.
     */
    public void saveImage(final String path, final SaveResultListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Falls back to the internal files folder when external storage is not available.
        final File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) != null
                ? getExternalFilesDir(Environment.DIRECTORY_PICTURES) : getFilesDir();
        new Thread(() -> {
            String result = "";
            try {
                Bitmap bitmap;
                if (path.startsWith("data:")) {
                    // Only the text after the first comma is decoded; with no comma, indexOf gives
                    // -1, so the whole string is decoded.
                    byte[] bytes = Base64.decode(path.substring(path.indexOf(',') + 1), Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } else {
                    HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                }
                // A null bitmap, from bytes that do not form an image, leaves result as "", as
                // does any exception below.
                if (bitmap != null) {
                    dir.mkdirs();
                    // Named by the current time in milliseconds and always written as JPEG at
                    // quality 100, whatever the source format.
                    File file = new File(dir, System.currentTimeMillis() + ".jpg");
                    try (OutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                    result = file.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String saved = result;
            // The result is posted to the main thread even on failure, so the listener hears about
            // every attempt.
            main.post(() -> {
                if (listener != null) {
                    listener.onSaveResult(saved);
                }
            });
        }).start();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Released before the activity's own teardown.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
