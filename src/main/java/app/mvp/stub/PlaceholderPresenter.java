package app.mvp.stub;

import app.mvp.base.BasePresenter;

/**
 * 占位presenter
 */
public interface PlaceholderPresenter extends BasePresenter {
}
