package app.image;

import app.mvp.base.MvpView;

/**
 * View side of the image screen, bound to an ImagePresenter.
 */
public interface ImageView2 extends MvpView<ImagePresenter> {

}
