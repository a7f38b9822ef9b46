/*
 * View for the red-packet screen: supplies a Context for string resources and shows friend lists
 * and send results.
 */
package app.chat.redpacket;

import android.content.Context;

import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.pojo.redpacket.RedPaketSBack;

import app.mvp.base.MvpView;

public interface RedPacketView extends MvpView<RedPacketPresenter> {

    Context getContext();

    void showBack(RedPaketSBack back);

    void showFriends(Friends friends);

}
