/*
 * Declares the send operations the chat layer calls to put each kind of message into a one-to-one
 * or group conversation, plus saveLocalNotice, which only stores a notice. The WorkerThread
 * annotation marks every method for calls off the main thread. Apart from sendRevoke, which hands
 * back the XsyMessage it produced, and sendGoodsMessage, every method returns void, so those sends
 * give the caller no result.
 */
package app.im.api;

import androidx.annotation.WorkerThread;

import com.zd.app.im.pojo.GoodsSend;
import com.zd.app.im.pojo.Share2Con;
import com.zd.im.chat.XsyMessage;

import io.reactivex.Observable;

/**
 * 聊天消息发送接口
 */
@WorkerThread
public interface ChatMessageSender {
    
    /**
     * Takes no message text.
     */
    void sendRelationChange(int chatType, String toAccount);
    
    /**
     * 刷新群成员消息
     * @param userId 用户 ID
     * @param groupId 群 ID
     */
    void sendGroupUserRefresh(String userId, String groupId);
    
    /**
     * Amount and transferId come after the display text, in that order; sendTransferRejected takes
     * the same two values in the reverse order, so check argument positions when switching between
     * them.
     */
    void sendTransferCollected(int chatType, String toAccount, String text, String amount, String transferId);
    
    void sendRedPacketBack(int chatType, String toAccount, String text, String customMsgId);
    
    void sendRedPacketMessage(int chatType, String toAccount, String blessing, String packetId);
    
    void sendTransferMessage(int chatType, String toAccount, String remark, String amount, String transferId);
    
    /**
     * Same leading parameters as sendRedPacketBack, with packFrom appended after customMsgId.
     */
    void sendCustomMessage(int chatType, String toAccount, String text, String customMsgId, String packFrom);

    void sendGroupNameChange(int chatType, String toAccount, String text);

    /**
     * 发送撤回消息
     */
    XsyMessage sendRevoke(int chatType, String toAccount, String stanzaId, String msgId);
    
    /**
     * 发送需群主确认的入群邀请
     */
    void sendGroupInviteNeedConfirm(String groupJid, String inviteId, String owner, String text);
    
    /**
     * 发送地图位置消息
     */
    void sendMapMessage(int chatType, String toAccount, float lat, float lon, String address);
    
    /**
     * The only sender that returns an Observable; with needSave the card is stored, not sent.
     */
    Observable<XsyMessage> sendGoodsMessage(String to, GoodsSend goods, boolean needSave);
    
    /**
     * 发送关注消息
     */
    void sendFocusMessage(int chatType, String toAccount, String text);
    
    /**
     * 发送分享消息
     */
    void sendShareMessage(int chatType, String toAccount, Share2Con dataObject);
    
    /**
     * Here transferId comes before amount, the opposite of sendTransferCollected and
     * sendTransferMessage.
     */
    void sendTransferRejected(int chatType, String toAccount, String text, String transferId, String amount);
    
    /**
     * Sends the file found at filePath; the recipient parameter is named to rather than toAccount
     * but sits in the same position.
     */
    void sendFileMessage(int chatType, String to, String filePath);
    
    /**
     * 发送置灰消息
     */
    void sendTipMessage(int chatType, String toAccount, String message);
    
    /**
     * 发送通话通知
     */
    void sendCallNotice(String to, String text, boolean isVideoCall, String msgType);
    
    /**
     * 发送语音消息
     */
    void sendVoiceMessage(int chatType, String toAccount, String filePath, int time);
    
    void sendTextMessage(int chatType, String toAccount, String text);
    
    /**
     * 保存本地提示消息(不发送)
     */
    void saveLocalNotice(int chatType, String toAccount, String text);
    
    /**
     * 发送群邀请消息
     */
    void sendGroupInvite(int chatType, String toAccount, String text);
    
    /**
     * 发送视频消息
     */
    void sendVideoMessage(int chatType, String toAccount, String videoFile, String videoFirstFrame, int videoLength);
    
    /**
     * 发送图片消息
     */
    void sendImageMessage(int chatType, String toAccount, String filePath, boolean original);
}
