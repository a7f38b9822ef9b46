/*
 * Screen-side callbacks the chat detail presenter drives: it pushes group and friend info, group
 * errors, red packet details and goods-send results, and asks for refreshes. getContext and
 * getActivity give it resources, UI-thread posting and the content resolver.
 */
package app.chat.contract;

import android.app.Activity;
import android.content.Context;

import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.redpacket.RedPacketInfo;
import com.zd.im.chat.XsyMessage;

import app.mvp.base.MvpView;

public interface ChatDetailView extends MvpView<ChatDetailPresenter> {

    Context getContext();

    void refershView();

    void setGroupInfo(ImGroup group);

    void onGroupInfoError(String msg, String groupId);

    void setFirendsInfo(Friends info);

    void toRedPacketDetial(XsyMessage xsyMessage, String redPacketId, RedPacketInfo redPacketInfo);

    void showYwDelMsg(XsyMessage message, boolean delOld);

    void updateView();

    Activity getActivity();
}
