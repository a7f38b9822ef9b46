/*
 * Gives the share presenter a context for strings and an activity for resources and QQ sharing.
 */
package app.share.contract;

import android.app.Activity;
import android.content.Context;

import app.mvp.base.MvpView;

public interface ShareView extends MvpView<SharePresenter> {
    Context getContext();

    Activity getActivity();

}
