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
     * Takes no message text; createTextMessage below is the variant that receives the text and a
     * uniId.
     */
    void sendTextMessage(int chatType, String toAccount);
    
    /**
     * 撤回消息
     * @param messageId 消息 ID
     * @param uniId 消息唯一 ID
     */
    void recallMessage(String messageId, String uniId);
    
    void sendPictureMessage(int chatType, String toAccount, String filePath, String fileName, String extra);
    
    void sendVoiceMessage(int chatType, String toAccount, String filePath, String voiceInfo);
    
    void sendVideoMessage(int chatType, String toAccount, String videoPath, String imgPath);
    
    void sendFileMessage(int chatType, String toAccount, String filePath, String fileId, String fileName);
    
    void sendCustomMessage(int chatType, String toAccount, String eventType, String customType, String data);

    void sendRedPacketMessage(int chatType, String toAccount, String action);

    /**
     * 创建文本消息
     */
    XsyMessage createTextMessage(int chatType, String toAccount, String text, String uniId);
    
    /**
     * 发送位置消息
     */
    void sendAddressMessage(String toAccount, String lat, String lon, String address);
    
    /**
     * 发送地图位置消息
     */
    void sendMapMessage(int chatType, String toAccount, float lat, float lon, String address);
    
    /**
     * The only sender that returns an Observable, and it chooses group or single chat with isGroup
     * instead of an int chatType.
     */
    Observable<XsyMessage> sendGoodsMessage(String to, GoodsSend data, boolean isGroup);
    
    /**
     * 发送名片消息
     */
    void sendCardMessage(int chatType, String toAccount, String customData);
    
    /**
     * 发送分享消息
     */
    void sendShareMessage(int chatType, String toAccount, Share2Con dataObject);
    
    void sendEmojiMessage(int chatType, String toAccount, String emojiPath, String emojiId, String extra);
    
    /**
     * Takes an audio path but, unlike sendVoiceMessage, no voiceInfo argument.
     */
    void sendAudioMessage(int chatType, String to, String audioPath);
    
    /**
     * 发送置灰消息
     */
    void sendTipMessage(int chatType, String toAccount, String message);
    
    /**
     * 发送公告消息
     */
    void sendNotice(String groupId, String notice, boolean top, String uuid);
    
    /**
     * 发送系统消息
     */
    void sendSystemMessage(int action, String message, String from, int type);
    
    /**
     * Unlike the other senders, the first int is send_time, not chatType.
     */
    void sendForwardMessage(int send_time, String key2, String forwardId);
    
    /**
     * 单聊转赠消息
     */
    void sendTransferMessage(int nChatId, String strChatName, String mInfo);
    
    /**
     * 发送已读回执
     */
    void sendReadReceipt(int chatType, String toAccount, String uniId);
    
    /**
     * 发送好友消息
     */
    void sendFriendMessage(int action, String message, String type, String from, int subType);
    
    /**
     * 发送群组消息
     */
    void sendGroupMessage(int action, String groupId, String message, boolean isMention);
}
