/*
 * Follows the save made by syncContacts. Whether the save succeeds or fails, it passes the
 * original device contacts to the presenter's uploadPhones, so matching them against the server
 * still runs.
 */
package com.zd.app.im.ui.fragment.contact.item.localcontact;

import app.im.callback.ResultCallback;

import java.util.List;

public class FirstLoadCallback extends ResultCallback<Boolean> {

    public final ContactPresenter presenter;
    public final List list;


    public FirstLoadCallback(ContactPresenter presenter, List list) {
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
