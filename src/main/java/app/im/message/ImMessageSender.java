/*
 * Builds IM messages for chat actions and routes every one through sendAndNotify or saveAndNotify.
 * Transfers, red packets, shares and group events are text messages tagged by a MSG_TYPE
 * attribute. Revoke and relation changes are command messages, and media use the SDK's media
 * factories. sendAndNotify and saveAndNotify set the chat type from an int, where 1 is group and
 * anything else is one-to-one. They hand the message to the ImClient message manager, then notify
 * a content URI keyed on the recipient. Image and video sends compress first with Tiny and send
 * from the compression callback, falling back to the uncompressed file.
 */
package app.im.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zd.app.im.pojo.GoodsSend;
import com.zd.app.im.pojo.Share2Con;
import com.zd.im.chat.MessageBody;
import com.zd.im.chat.XsyMessage;
import com.zxy.tiny.Tiny;

import imsdk.ImClient;
import core.shared.app.im.AppContext;
import app.im.api.ChatMessageSender;
import app.util.AppLogger;
import app.util.DensityUtils;
import app.util.Logger;
import app.modules.main.util.notify.ChatNotifier;
import lib.compress.image.callback.CompressCallback;
import lib.compress.image.engine.CompressTask;

import io.reactivex.Observable;

import java.io.File;

public class ImMessageSender implements ChatMessageSender {
    /**
     * Shared serializer that writes share cards and goods as JSON into the MESSAGE_SHARE_DATA
     * attribute.
     */
    public Gson gson = new Gson();

    @Override
    public void sendCustomMessage(int chatType, String to, String text, String customMsgId, String packFrom) {
        // This uses the same READ_PACKET_BACK type as sendRedPacketBack, but also records where
        // the packet came from under MESSAGE_PACK_FROM.
        XsyMessage message = XsyMessage.createTxtSendMessage(text, to);
        message.setAttribute("MSG_TYPE", "READ_PACKET_BACK");
        message.setAttribute("CUSTOM_MSG_ID", customMsgId);
        message.setAttribute("MESSAGE_PACK_FROM", packFrom);
       sendAndNotify(chatType,message);
    }

    @Override
    public void sendTransferCollected(int chatType, String to, String text, String amount, String transferId) {
        XsyMessage message = XsyMessage.createTxtSendMessage(text, to);
        message.setAttribute("MSG_TYPE", "TRANSFER_MONEY_COLLECTION");
        // The amount is stored under TRANSFER_BANLANCE_TAG, the same key (spelled as it stands)
        // that sendTransferMessage and sendTransferRejected use.
        message.setAttribute("TRANSFER_BANLANCE_TAG", amount);
        message.setAttribute("CUSTOM_MSG_ID", transferId);
        sendAndNotify(chatType,message);
    }

    @Override
    public void sendFocusMessage(int chatType, String to, String text) {
        XsyMessage message = XsyMessage.createTxtSendMessage(text, to);
        message.setAttribute("MSG_TYPE", "MESSAGE_FOCUS_TYPE");
        sendAndNotify(chatType,message);
    }

    @Override
    public void sendShareMessage(int chatType, String to, Share2Con card) {
        // The card's mDigst becomes the visible text, and the whole card travels as JSON in an
        // attribute.
        XsyMessage message = XsyMessage.createTxtSendMessage(card.mDigst, to);
        message.setAttribute("MSG_TYPE", "MESSAGE_SHARE_TYPE");
        message.setAttribute("MESSAGE_SHARE_DATA", gson.toJson(card));
        sendAndNotify(chatType,message);
    }

    @Override
    public void sendTransferMessage(int chatType, String  receiver, String remark, String amount, String transferId) {
        XsyMessage message = XsyMessage.createTxtSendMessage(remark, receiver);
        message.setAttribute("MSG_TYPE", "TRANSFER_BANLANCE");
        message.setAttribute("TRANSFER_BANLANCE_TAG", amount);
        message.setAttribute("CUSTOM_MSG_ID", transferId);
        sendAndNotify(chatType,message);
    }

    @Override
    public void sendRelationChange(int chatType, String receiver) {
        // A relation change is a command message with an empty CUSTOM_MSG_ID.
        createCmdMessage(chatType,receiver,"", "MESSAGE_RELATION_CHANGE");
    }

    @Override
    public void sendMapMessage(int chatType, String receiver, float latitude, float longitude, String address) {
        // Location messages carry no MSG_TYPE attribute; the SDK factory builds the whole message
        // from the coordinates and address.
        sendAndNotify(chatType,XsyMessage.createLocationSendMessage(latitude, longitude, address,receiver));
    }

    @Override
    public void sendRedPacketMessage(int chatType, String receiver, String blessing, String packetId) {
        XsyMessage message = XsyMessage.createTxtSendMessage(blessing, receiver);
        message.setAttribute("MSG_TYPE", "READ_PACKET_ACTION");
        message.setAttribute("CUSTOM_MSG_ID", packetId);
       sendAndNotify(chatType,message);
    }

    @Override
    public void sendFileMessage(int chatType, String receiver, String filePath) {
        // An empty path, a missing file or a directory returns silently, with nothing sent or
        // logged.
        if(TextUtils.isEmpty(filePath)) return;
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            return;
        }
      // The file is sent as a generic file message. Recorded voice with a duration goes through
      // sendVoiceMessage instead.
      sendAndNotify(chatType,XsyMessage.createFileSendMessage(filePath,  receiver));
    }

    @Override
    public void sendImageMessage(int chatType, String receiver, String filePath, boolean original) {
        final File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            // When the image file is missing, only a warning is logged and nothing is sent or
            // notified.
            AppLogger.warn("hah", "这里为啥报错了啊");
            return;
        }
            try {
                // compress before sending; the original file is sent if compression fails
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                // The compressed output is written with the ARGB_8888 bitmap config.
                options.config = Bitmap.Config.ARGB_8888;
                CompressTask task = Tiny.getInstance().source(filePath).asFile();
                task.withOptions(options);
                // The message is sent from this callback after compression finishes, so
                // sendImageMessage returns before anything is sent. The catch below only covers
                // setting up the task, not the callback.
                task.compress(new CompressCallback() {
                    @Override
                    public void onComplete(boolean isSuccess, String outfile, Throwable t) {
                        if(!isSuccess){
                            // On a failed compression the original path is used, so the image is
                            // still sent, just uncompressed.
                            outfile=filePath;
                        }
                        ChatNotifier.show(receiver, outfile);
                        // The bounds are read from the file actually being sent, so the width and
                        // height attributes match it. Both are stored as strings.
                        BitmapFactory.Options bitmapOptions = DensityUtils.decodeImageBounds(outfile);
                        XsyMessage message = XsyMessage.createImageSendMessage(outfile,true, receiver);
                        message.setAttribute("imageWidth",bitmapOptions.outWidth+"");
                        message.setAttribute("imageHeight",bitmapOptions.outHeight+"");
                     sendAndNotify(chatType,message);
                    }
                });
            } catch (Exception e) {
                Logger.log("hah", Log.getStackTraceString(e));
            }



    }

    @Override
    public void sendVideoMessage(int chatType, String to, String videoFile, String videoFirstFrame, int videoLength) {
        final File file = new File(videoFile);
        // Only the video file is checked here, while the first-frame path is handed to the
        // compressor unchecked.
        if (!file.exists() || !file.isFile()) return;
        try {
            // compress the first frame used as the video thumbnail
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            options.config = Bitmap.Config.ARGB_8888;
            CompressTask task = Tiny.getInstance().source(videoFirstFrame).asFile();
            task.withOptions(options);
            task.compress(new CompressCallback() {
                @Override
                public void onComplete(boolean isSuccess, String outfile, Throwable t) {
                    if(!isSuccess){
                        outfile=videoFirstFrame;
                    }
                    ChatNotifier.show(to, outfile);
                    // The video itself is sent uncompressed; only the thumbnail may be the
                    // compressed copy.
                    XsyMessage message = XsyMessage.createVideoSendMessage(videoFile, outfile, videoLength, to);
                  sendAndNotify(chatType,message);
                }
            });
        } catch (Exception e) {
            // Failures while setting up the compression task are logged and printed, and the video
            // is then not sent.
            AppLogger.error("hah", Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }


    @Override
    public void sendCallNotice(String to, String text, boolean isVideoCall, String msgType) {
        XsyMessage message = XsyMessage.createTxtSendMessage(text, to);
        // Only one of is_voice_call or is_video_call is set, always to true; the other attribute
        // is left absent.
        String type = "is_voice_call";
        if (isVideoCall) {
            type = "is_video_call";
        }
        message.setAttribute(type, true);
        // MSG_TYPE comes from the caller's msgType rather than from a fixed value.
        message.setAttribute("MSG_TYPE", msgType);
        // The room id is "1024" prefixed to the recipient, e.g. to "abc" gives "1024abc".
        message.setAttribute("MESSAGE_CALL_ROOM", "1024" + to);
      // Call notices always go out as one-to-one chats, because 0 maps to Chat.
      sendAndNotify(0,message);
    }



    @Override
    public void sendGroupUserRefresh(String userId, String groupId) {
        // The text is a fixed placeholder. The group id goes under REFERSH_GROUP_ID and userId
        // under REFERSH_USER_ID, and the message is always sent as a group chat.
        XsyMessage message = XsyMessage.createCmdSendMessage("=========", groupId);
        message.setAttribute("MSG_TYPE", "REFERSH_GROUP_USER");
        message.setAttribute("REFERSH_GROUP_ID", groupId);
        message.setAttribute("REFERSH_USER_ID", userId);
        // An empty body is added, as createCmdMessage also does for its command messages.
        message.addBody(new MessageBody());
        sendAndNotify(1,message);
    }

    @Override
    public XsyMessage sendRevoke(int chatType, String receiver, String stanzaId, String msgId) {
        // The id of the message being revoked travels in CUSTOM_MSG_ID of a REVOKE_ACTION command,
        // and the sent command is returned.
        return   createCmdMessage(chatType,receiver,msgId,"REVOKE_ACTION");
    }

    @Override
    public void sendTransferRejected(int chatType, String receiver, String text, String transferId, String amount) {
        XsyMessage message = XsyMessage.createTxtSendMessage(text, receiver);
        message.setAttribute("MSG_TYPE", "TRANSFER_MONEY_COLLECTION_REJECT");
        message.setAttribute("TRANSFER_BANLANCE_TAG", amount);
        message.setAttribute("CUSTOM_MSG_ID", transferId);
       sendAndNotify(chatType,message);
    }

    @Override
    public void sendGroupNameChange(int chatType, String to, String text) {
        XsyMessage message = XsyMessage.createTxtSendMessage(text, to);
        message.setAttribute("MSG_TYPE", "GROUP_NAME_CHANGE");
       sendAndNotify(chatType,message);
    }

    @Override
    public void saveLocalNotice(int chatType, String to, String text) {

        XsyMessage message = XsyMessage.createTxtSendMessage(text, to);
        message.setAttribute("MSG_TYPE", "MESSAGE_lcoal_NOTCIE");
         // This goes through saveAndNotify, so the message manager's saveMessage is called instead
         // of sendMessage.
         saveAndNotify(chatType,message);
    }

    @Override
    public void sendRedPacketBack(int chatType, String receiver, String text, String customMsgId) {
        XsyMessage message = XsyMessage.createTxtSendMessage(text, receiver);
        message.setAttribute("MSG_TYPE", "READ_PACKET_BACK");
        message.setAttribute("CUSTOM_MSG_ID", customMsgId);
        sendAndNotify(chatType,message);
    }

    @Override
    public void sendVoiceMessage(int chatType, String receiver, String filePath, int time) {
        final File file = new File(filePath);
        if (!file.exists() || !file.isFile()) return;
        XsyMessage message = XsyMessage.createVoiceSendMessage(filePath,  time,receiver);
      sendAndNotify(chatType,message);
    }

    @Override
    public void sendTextMessage(int chatType, String to, String text) {
        // Empty or null text is dropped before any message is built.
        if(TextUtils.isEmpty(text)) return;
        XsyMessage message = XsyMessage.createTxtSendMessage(text, to);
        sendAndNotify(chatType,message);
    }

    @Override
    public void sendTipMessage(int chatType, String receiver, String text) {
        XsyMessage message = XsyMessage.createTxtSendMessage(text, receiver);
        // A tip message is tagged CREATE_GROUP whatever the text says.
        message.setAttribute("MSG_TYPE", "CREATE_GROUP");
        sendAndNotify(chatType,message);
    }

    @Override
    public void sendGroupInvite(int chatType, String receiver, String text) {

        XsyMessage message = XsyMessage.createTxtSendMessage(text, receiver);
        message.setAttribute("MSG_TYPE", "GROUP_INVITE_ACTION");
        sendAndNotify(chatType,message);
    }







    @Override
    public Observable<XsyMessage> sendGoodsMessage(String receiver, GoodsSend goods, boolean needSave) {
        XsyMessage message = XsyMessage.createTxtSendMessage(goods.goodTitle, receiver);
        // needSave chooses both the type (the _LOCAL variant) and, below, whether the message is
        // saved or sent. It is always a one-to-one chat.
        if (needSave) {
            message.setAttribute("MSG_TYPE", "MESSAGE_PRODUCT_TYPE_LOCAL");
        } else {
            message.setAttribute("MSG_TYPE", "MESSAGE_PRODUCT_TYPE");
        }
        message.setAttribute("MESSAGE_SHARE_DATA", gson.toJson(goods));
        if (needSave) {
            saveAndNotify(0,message);
        } else {
            sendAndNotify(0,message);
        }
        // The message is already sent or saved before this line, so the Observable only emits that
        // same instance.
        return Observable.just(message);
    }

    @Override
    public void sendGroupInviteNeedConfirm(String groupJid, String inviteId, String owner, String text) {
        XsyMessage message = XsyMessage.createTxtSendMessage(text, groupJid);
        message.setAttribute("MSG_TYPE", "GROUP_INVITE_NEED_CONFIRM");
        message.setAttribute("GROUP_INVITE_ID", inviteId);
        message.setAttribute("GROUP_INVITE_OWNER", owner);
        // The invite goes to groupJid and always as a group chat, with the invite id and owner as
        // attributes.
        sendAndNotify(1,message);
    }


    /**
     * Builds a command message with empty text, the given MSG_TYPE and CUSTOM_MSG_ID, and an empty
     * body, sends it, and returns what sendAndNotify returns.
     */
    public final XsyMessage createCmdMessage(int chatType,String receiver,String customMsgId,String action) {
     XsyMessage message = XsyMessage.createCmdSendMessage("", receiver);
     message.setAttribute("MSG_TYPE", action);
     message.setAttribute("CUSTOM_MSG_ID", customMsgId);
     MessageBody messageBody = new MessageBody();
     message.addBody(messageBody);
    return  sendAndNotify(chatType,message);
    }


    /**
     * Only 1 maps to GroupChat. Any other value, such as 0 or 2, becomes Chat.
     */
    public final XsyMessage.ChatType toChatType(int chatType) {
        if (chatType == 1) {
            return XsyMessage.ChatType.GroupChat;
        } else {
            return XsyMessage.ChatType.Chat;
        }
    }

    /**
     * The application context is used so the notification does not depend on any activity, and no
     * observer is excluded (null).
     */
    public final void notifyUriChanged(Uri uri) {
        Context context = AppContext.getApp().getApplicationContext();
        context.getContentResolver().notifyChange(uri, null);
    }

    /**
     * A null message is logged and yields null. Otherwise the chat type is set before sending, and
     * observers are notified afterwards.
     */
    public final XsyMessage sendAndNotify(int chatType, XsyMessage message) {
        if (message == null) {
            Logger.log("hah", "发送的消息是空的");
            return null;
        }
        message.setChatType(toChatType(chatType));
        ImClient.getInstance().getMessageManager().sendMessage(message);
        // The URI ends with the recipient; for example, getTo() "abc" gives .../msg/id/abc.
        notifyUriChanged(Uri.withAppendedPath(Uri.parse("content://com.example.app.notify.provider/msg/id"), message.getTo()));
        return message;
    }

    /**
     * Unlike sendAndNotify, this has no null check, so a null message throws here.
     */
    public final XsyMessage saveAndNotify(int chatType, XsyMessage message) {
        message.setChatType(toChatType(chatType));
        ImClient.getInstance().getMessageManager().saveMessage(message);
        notifyUriChanged(Uri.withAppendedPath(Uri.parse("content://com.example.app.notify.provider/msg/id"), message.getTo()));
        return message;
    }
}
