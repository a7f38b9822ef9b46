/*
 * View contract supplying a Context for Glide and receiving a downloaded file's path.
 */
package app.image.save;

import android.content.Context;

import app.mvp.base.MvpView;

public interface SaveView extends MvpView<SavePresenter> {
    Context getContext();

    void showPath(String path);
}
