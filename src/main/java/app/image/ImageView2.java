package app.image;

import app.mvp.base.MvpView;

/**
 * View side of the image screen, bound to an ImagePresenter.
 */
public interface ImageView2 extends MvpView<ImagePresenter> {
    /** Shows the pictures the presenter loaded into the view's list. */
    void showData();

}
