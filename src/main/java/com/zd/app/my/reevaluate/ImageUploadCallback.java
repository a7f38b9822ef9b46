/*
 * Receives the string list an image upload hands back once it completes.
 */
package com.zd.app.my.reevaluate;

import java.util.List;

public interface ImageUploadCallback {
    void onUploaded(List<String> urls);
}
