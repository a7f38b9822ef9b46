/*
 * Follows the save made after the first contact import. On success or error alike it passes the
 * device contacts to uploadPhones, so the upload never depends on the save result.
 */
package com.zd.app.im.ui.fragment.contact.item.localcontact;

import app.im.callback.ResultCallback;

import java.util.List;

public class ReloadCallback extends ResultCallback<Boolean> {
    public final ContactPresenter presenter;
    public final List list;

    public ReloadCallback(ContactPresenter presenter, List list) {
        this.presenter = presenter;
        this.list = list;
    }

    @Override
    public void onError(Throwable e) {
        presenter.uploadPhones(list);
    }

    @Override
    public void onResult(Boolean isSuccess) {
        presenter.uploadPhones(list);
    }
}
