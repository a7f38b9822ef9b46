/*
 * View side of the invitation screen: redraws the contact list and supplies the Context and
 * Activity used for strings and sharing.
 */
package com.zd.app.im.ui.fragment.contact.item.invitation;

import android.app.Activity;
import android.content.Context;

import app.mvp.base.MvpView;

public interface InvitationView extends MvpView<InvitationActions> {

    /**
     * 展示数据
     */
    void showRegistData();

    Context getContext();

    Activity getActivity();
}
