/*
 * Declares what a chat detail screen can ask of its presenter: sending text, tip, invite,
 * red-packet-return and goods messages, revoking a message, saving a local notice, loading group
 * or friend info and red packet details, and writing sender names and avatars into views. The two
 * name-loading methods take the target views and a cache map, so results can be written straight
 * into them.
 */
package app.chat.contract;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.zd.app.im.event.Chat;
import com.zd.app.im.pojo.GoodsSend;
import com.zd.app.im.pojo.NameIco;
import com.zd.im.chat.XsyMessage;

import app.mvp.base.BasePresenter;

public interface ChatDetailPresenter extends BasePresenter {

    void setChat(Chat data);

    void sendMessage(int chatType, String to, String text, String customMsgId, String packFrom);

    void sendGroupInviteNeedConfirm(String groupJid, String inviteId, String owner, String text);

    void loadGroupOrFriendInfo(String id, boolean group);

    void loadRedPacket(XsyMessage message, String redPacketId);

    void loadFriendNameIco(String friendId, TextView tvTitle, ArrayMap<String, NameIco> acheIcon);

    void loadSenderNameIco(TextView tvTitle, ImageView ivAvatar, XsyMessage message, ArrayMap<String, NameIco> acheIcon);

    void sendRedPacketBack(int chatType, String to, String text, String customMsgId);

    void sendTipMessage(int chatType, String to, String text);

    void saveLocalNotice(int chatType, String to, String text);

    void sendGroupInvite(int chatType, String to, String text);

    void sendGoodsMessage(String messageId, GoodsSend goods, boolean reSend);

    void revokeMessage(int type, String sessionId, String content, String messageId);
}
