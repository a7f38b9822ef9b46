/*
 * Serves as the download callback for toShare. On success it turns the saved file into a content
 * URI and opens a share chooser with the intent and title it was given; a failed download opens
 * nothing.
 */
package app.share.js;

import android.content.Intent;
import android.net.Uri;

import app.util.FileUtils;

public class ShareImageListener implements FileUtils.DownloadCallback {

    public final JsBridge bridge;
    public final Intent intent;
    public final String title;

    public ShareImageListener(JsBridge bridge, Intent intent, String title) {
        this.bridge = bridge;
        this.intent = intent;
        this.title = title;
    }

    @Override
    public void onDownloaded(boolean success, String path, String name) {
        if (success) {
            Uri uri = JsBridge.getImageContentUri(bridge.context, path);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            bridge.context.startActivity(Intent.createChooser(intent, title));
        }
    }
}
