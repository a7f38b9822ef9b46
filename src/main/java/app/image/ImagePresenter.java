/*
 * Presenter contract adding selectImage; the implementation treats its argument as a chat id.
 */
package app.image;

import app.mvp.base.BasePresenter;

public interface ImagePresenter extends BasePresenter {
    void selectImage(String url);
}
