/*
 * View side of the local contacts screen: redraws the list and supplies the Activity used for
 * permissions, loaders and intents.
 */
package com.zd.app.im.ui.fragment.contact.item.localcontact;

import android.app.Activity;

import app.mvp.base.MvpView;

public interface ContactView extends MvpView<ContactActions> {

    /**
     * 展示数据
     */
    void showData();

    Activity getActivity();
}
