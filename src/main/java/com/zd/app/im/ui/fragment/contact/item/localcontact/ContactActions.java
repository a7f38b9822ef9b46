/*
 * Presenter contract for the local contacts screen: send a friend request to a contact, or an SMS
 * invitation to a phone number.
 */
package com.zd.app.im.ui.fragment.contact.item.localcontact;

import app.mvp.base.BasePresenter;

import com.zd.app.im.model.entity.LocalContact;

public interface ContactActions extends BasePresenter {

    void addFriend(LocalContact contact);
    void sendSms(String phone);

}
