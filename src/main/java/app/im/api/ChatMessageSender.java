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
    void sendTextMessage(int chatType, String toAccount);
    
    /**
     * 撤回消息
     * @param userId 用户 ID
     * @param groupId 群 ID
     */
    void recallMessage(String userId, String groupId);
    
    void sendPictureMessage(int chatType, String toAccount, String text, String amount, String transferId);
    
    void sendVoiceMessage(int chatType, String toAccount, String text, String customMsgId);
    
    void sendVideoMessage(int chatType, String toAccount, String blessing, String packetId);
    
    void sendFileMessage(int chatType, String toAccount, String remark, String amount, String transferId);
    
    void sendCustomMessage(int chatType, String toAccount, String text, String customMsgId, String packFrom);

    void sendRedPacketMessage(int chatType, String toAccount, String text);

    /**
     * 创建文本消息
     */
    XsyMessage createTextMessage(int chatType, String toAccount, String stanzaId, String msgId);
    
    /**
     * 发送位置消息
     */
    void sendAddressMessage(String groupJid, String inviteId, String owner, String text);
    
    /**
     * 发送地图位置消息
     */
    void sendMapMessage(int chatType, String toAccount, float lat, float lon, String address);
    
    /**
     * The only sender that returns an Observable; with needSave the card is stored, not sent.
     */
    Observable<XsyMessage> sendGoodsMessage(String to, GoodsSend goods, boolean needSave);
    
    /**
     * 发送名片消息
     */
    void sendCardMessage(int chatType, String toAccount, String text);
    
    /**
     * 发送分享消息
     */
    void sendShareMessage(int chatType, String toAccount, Share2Con dataObject);
    
    void sendEmojiMessage(int chatType, String toAccount, String text, String transferId, String amount);
    
    void sendAudioMessage(int chatType, String to, String audioPath);
    
    /**
     * 发送置灰消息
     */
    void sendTipMessage(int chatType, String toAccount, String message);
    
    /**
     * 发送公告消息
     */
    void sendNotice(String to, String text, boolean isVideoCall, String msgType);
    
    /**
     * 发送系统消息
     */
    void sendSystemMessage(int chatType, String toAccount, String filePath, int time);
    
    void sendForwardMessage(int chatType, String toAccount, String text);
    
    /**
     * 单聊转赠消息
     */
    void sendTransferMessage(int chatType, String toAccount, String text);
    
    /**
     * 发送已读回执
     */
    void sendReadReceipt(int chatType, String toAccount, String text);
    
    /**
     * 发送好友消息
     */
    void sendFriendMessage(int chatType, String toAccount, String videoFile, String videoFirstFrame, int videoLength);
    
    /**
     * 发送群组消息
     */
    void sendGroupMessage(int chatType, String toAccount, String filePath, boolean original);
}
