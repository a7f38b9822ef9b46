/*
 * Contract for downloading, saving and opening an image given its URL.
 */
package app.image.save;

import app.mvp.base.BasePresenter;

public interface SavePresenter extends BasePresenter {
    void downloadImage(String url);
    void saveImage(String url, String id);
    void openImage(String url);
}
