/*
 * Presenter contract for the invitation screen: share an invitation link to WeChat or QQ, load the
 * registered contacts, and send a friend request to one of them.
 */
package com.zd.app.im.ui.fragment.contact.item.invitation;

import app.mvp.base.BasePresenter;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.zd.app.im.model.entity.LocalContact;

public interface InvitationActions extends BasePresenter {

    /**
     * 分享到微信
     */
    void shareToWeChat(IWXAPI msgApi, int scene);

    /**
     * 加载通讯录
     */
    void loadContacts();

    void shareToQQ(Tencent tencent, int flag);

    void addFriend(LocalContact contact);
}
