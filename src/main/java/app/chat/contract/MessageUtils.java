/*
 * Static helpers that classify chat messages by their string "MSG_TYPE" attribute, their
 * direction, their sender and a few boolean attributes, plus helpers for display names, MIME
 * lookup and opening files. Most predicates reduce to hasMsgType, so a message's category is
 * whatever string was stored under MSG_TYPE, and an absent attribute reads as "" and matches none.
 * confirmReadPacket and handleReadPacket ask DataRepository about a packet. On a true answer they
 * set a boolean flag on the message and save it through the chat manager, so later calls return
 * early. Several name helpers treat the "robot" id and the current user's id together as the
 * system sender.
 */
package app.chat.contract;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.XsyMessage;

import imsdk.ImClient;
import lib.core.app.AccountManager;
import core.shared.app.im.AppContext;
import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.util.Logger;

import java.io.File;

public class MessageUtils {
    /**
     * Same check as isReadPacketBackReply; both match READ_PACKET_BACK.
     */
    public static boolean isReadPacketBack(XsyMessage message) {
        return hasMsgType(message, "READ_PACKET_BACK");
    }
    public static boolean isReceived(XsyMessage message) {
        return message.direct() == XsyMessage.Direct.RECEIVE;
    }
    public static boolean isRevoke(XsyMessage message) {
        return hasMsgType(message, "REVOKE_ACTION");
    }
    public static boolean isNotRobotChat(Chat chat) {
        return !TextUtils.equals("robot", chat.getId());
    }
    /**
     * True for messages whose sender is the "robot" id or the logged-in user's id from ImClient.
     */
    public static boolean isFromRobotOrSelf(XsyMessage message) {
        return (TextUtils.equals("robot", message.getFrom())) || (TextUtils.equals(message.getFrom(), ImClient.getInstance().getUserId()));
    }
    public static boolean isFromRobot(XsyMessage message) {
        String from = message.getFrom();
        return TextUtils.equals("robot", from);
    }
    public static boolean isTransferBalance(XsyMessage message) {
        return hasMsgType(message, "TRANSFER_BANLANCE");
    }
    public static boolean isNewPushMessage(XsyMessage message) {
        return isNewPush(message);
    }
    public static boolean isNewPush(XsyMessage message) {
        return hasMsgType(message, "NEW_PUSH");
    }
    public static boolean isShare(XsyMessage message) {
        return hasMsgType(message, "MESSAGE_SHARE_TYPE");
    }
    /**
     * Covers the balance transfer plus both collection types; isTransferTypeName checks the same
     * three names against a raw type string instead of a message.
     */
    public static boolean isTransferRelated(XsyMessage message) {
        return hasMsgType(message, "TRANSFER_BANLANCE") || hasMsgType(message, "TRANSFER_MONEY_COLLECTION") || hasMsgType(message, "TRANSFER_MONEY_COLLECTION_REJECT");
    }
    public static boolean isTransferTypeName(String typeName) {
        return "TRANSFER_BANLANCE".equals(typeName) || "TRANSFER_MONEY_COLLECTION".equals(typeName) || "TRANSFER_MONEY_COLLECTION_REJECT".equals(typeName);
    }
    /**
     * A subset of isTransferRelated without the plain balance transfer; isReadPacketHandleable
     * relies on it.
     */
    public static boolean isTransferCollection(XsyMessage message) {
        return hasMsgType(message, "TRANSFER_MONEY_COLLECTION") || hasMsgType(message, "TRANSFER_MONEY_COLLECTION_REJECT");
    }
    public static boolean isVideoRequest(XsyMessage message) {
        return hasMsgType(message, "MESSAGE_VIDEO_REQUEST");
    }
    public static boolean isVoiceRequest(XsyMessage message) {
        return hasMsgType(message, "MESSAGE_VOICE_REQUEST");
    }
    public static boolean isProductMessage(XsyMessage message) {
        return hasMsgType(message, "MESSAGE_PRODUCT_TYPE");
    }
    public static boolean isLocalProduct(XsyMessage message) {
        return hasMsgType(message, "MESSAGE_PRODUCT_TYPE_LOCAL");
    }
    /**
     * All four must hold: a READ_PACKET_BACK type, received direction, a MESSAGE_PACK_FROM
     * attribute that differs from the current user id, and a group chat. A group reply packed by
     * another user gives true, while one packed by the current user gives false.
     */
    public static boolean isGroupReceivedFromOther(XsyMessage message) {
        return isReadPacketBackReply(message) && isReceived(message) && !isPackFrom(message, ImClient.getInstance().getUserId()) && XsyMessage.ChatType.GroupChat == message.getChatType();
    }
    public static boolean isReadPacketRelated(XsyMessage message) {
        // True only for TXT messages typed READ_PACKET_ACTION or TRANSFER_BANLANCE; these are the
        // messages confirmReadPacket looks up.
        return (XsyMessage.Type.TXT == message.getType() && MessageUtils.isReadPacketAction(message)) || (XsyMessage.Type.TXT == message.getType() && isTransferBalance(message));
    }
    /**
     * True only for TXT messages typed READ_PACKET_BACK, TRANSFER_MONEY_COLLECTION or
     * TRANSFER_MONEY_COLLECTION_REJECT; these are the messages handleReadPacket looks up.
     */
    public static boolean isReadPacketHandleable(XsyMessage message) {
        return XsyMessage.Type.TXT == message.getType() && (isReadPacketBack(message) || isTransferCollection(message));
    }
    /**
     * Opens a local file in another app with ACTION_VIEW, passing a FileProvider content URI
     * instead of a file path.
     */
    public static void openFileWithApp(File f, Activity activity) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without the read grant the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        // May be null when MimeTypeMap does not know the extension; the intent is still sent with
        // that type.
        String type = getMimeType(f);
        Logger.log("ConversionUtils", type);
        intent.setDataAndType(FileProvider.getUriForFile(activity, "com.zongdashangcheng.app.fileprovider", f), type);
        // Only the launch is guarded: when no app handles the intent, the exception lands here and
        // a short toast is shown instead of crashing.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Can't find proper app to open this file", Toast.LENGTH_SHORT).show();
        }
    }
    public static boolean hasMsgType(XsyMessage msg, String msgType) {
        // A null msgType gives false. The attribute defaults to "", so a message without MSG_TYPE
        // never matches a non-empty type name.
        return msgType != null && msgType.equals(msg.getStringAttribute("MSG_TYPE", ""));
    }
    /**
     * Runs at most one lookup per call and only for packet or balance messages; a true outcome is
     * cached on the message itself.
     */
    public static void confirmReadPacket(XsyMessage message) {
        if (isReadPacketRelated(message)) {
            String packetId = message.getStringAttribute("CUSTOM_MSG_ID", "");
            // Once the flag has been stored, the repository is not asked again for this message.
            if (message.getBooleanAttribute("READ_PACKET_CONFIRM", false)) {
                return;
            }
            // packetId is "" when CUSTOM_MSG_ID is absent and is passed on as it is.
            DataRepository.getInstance().checkPacketConfirm(packetId, new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean confirmed) {
                    // A false answer leaves the message untouched, so a later call asks again;
                    // onError is empty and has the same effect.
                    if (confirmed) {
                        message.setAttribute("READ_PACKET_CONFIRM", confirmed.booleanValue());
                        // Persists the new attribute so the flag survives reloading the
                        // conversation.
                        ImClient.getInstance().getChatManager().updateMessage(message);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }
            });
        }
    }
    /**
     * Same pattern as confirmReadPacket, but for returned packets and collections, keyed on
     * READ_PACKET_HANDLE and sent together with the counterpart user.
     */
    public static void handleReadPacket(XsyMessage message) {
        if (isReadPacketHandleable(message)) {
            String packetId = message.getStringAttribute("CUSTOM_MSG_ID", "");
            if (message.getBooleanAttribute("READ_PACKET_HANDLE", false)) {
                return;
            }
            // For a sent message the counterpart passed is the current user; for a received one it
            // is the sender, so user A receiving a packet back from B passes B.
            String to_user = ImClient.getInstance().getUserId();
            if (isReceived(message)) {
                to_user = message.getFrom();
            }
            DataRepository.getInstance().checkPacketHandle(packetId, to_user, new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean handled) {
                    if (handled) {
                        message.setAttribute("READ_PACKET_HANDLE", handled.booleanValue());
                        ImClient.getInstance().getChatManager().updateMessage(message);
                    }
                }
                @Override
                public void onError(Throwable e) {
                }
            });
        }
    }
    public static boolean isReadPacketBackReply(XsyMessage message) {
        return hasMsgType(message, "READ_PACKET_BACK");
    }
    /**
     * Maps the "robot" id to the current user id and returns any other id unchanged; resolveUserId
     * does the same.
     */
    public static String resolveSenderId(String uid) {
        return TextUtils.equals("robot", uid) ? ImClient.getInstance().getUserId() : uid;
    }

    public static boolean isCallReject(XsyMessage message) {
        return hasMsgType(message, "MESSAGE_CALL_REQUEST_REJECT");
    }

    /**
     * Reads from the application context, so it works without an Activity.
     */
    public static String getSystemString(int id) {
        return AppContext.getContext().getResources().getString(id);
    }

    public static String resolveUserId(String uid) {
        return TextUtils.equals("robot", uid) ? ImClient.getInstance().getUserId() : uid;
    }

    /**
     * Returns false for a null message or when the UPDATE_MESSAGE_UNREAD flag is absent.
     */
    public static boolean isUnreadUpdate(XsyMessage message) {
        return message != null && message.getBooleanAttribute("UPDATE_MESSAGE_UNREAD", false);
    }

    /**
     * Shows the localized system-notice string instead of name when the uid is "robot" or the
     * current user.
     */
    public static String nameOrNotice(String uid, String name) {
        return TextUtils.equals("robot", uid) ||
                TextUtils.equals(ImClient.getInstance().getUserId(), uid) ? getSystemString(R.string.system_notice) : name;
    }

    /**
     * Takes the text after the last dot, lower-cased, as the extension: "Report.PDF" gives "pdf".
     * With no dot, lastIndexOf returns -1, so the whole lower-cased name is used, and a trailing
     * dot gives "".
     */
    public static String getMimeType(File file) {
        String name = file.getName();
        String suffix = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
    }

    /**
     * Both call checks read boolean attributes rather than MSG_TYPE, so a message can carry a call
     * flag and a type at once.
     */
    public static boolean isVideoCall(XsyMessage message) {
        return message.getBooleanAttribute("is_video_call", false);
    }

    public static boolean isVoiceCall(XsyMessage message) {
        return message.getBooleanAttribute("is_voice_call", false);
    }

    /**
     * ConversationAdapter checks this first, so any of these types is drawn as a notice row before
     * direction or body are looked at.
     */
    public static boolean isSystemMessage(XsyMessage message) {
        return (isGroupInviteNeedConfirm(message)
                || isGroupInviteConfirm(message)
                || isFocus(message)
                || isLocalNotice(message)
                || isRevoke(message) || isCreateGroup(message)
                || isGroupInvite(message)
                || isGroupNameChange(message)
                || isReadPacketBackReply(message));
    }

    public static Account getAccount() {
        return AccountManager.getInstance().getAccount();
    }

    public static boolean isLocalNotice(XsyMessage message) {
        return hasMsgType(message, "MESSAGE_lcoal_NOTCIE");
    }

    public static boolean isFocus(XsyMessage message) {
        return hasMsgType(message, "MESSAGE_FOCUS_TYPE");
    }

    public static boolean isReadPacketAction(XsyMessage message) {
        return hasMsgType(message, "READ_PACKET_ACTION");
    }

    public static boolean isCreateGroup(XsyMessage message) {
        return hasMsgType(message, "CREATE_GROUP");
    }

    public static boolean isGroupInvite(XsyMessage message) {
        return hasMsgType(message, "GROUP_INVITE_ACTION");
    }

    public static boolean isGroupNameChange(XsyMessage message) {
        return hasMsgType(message, "GROUP_NAME_CHANGE");
    }

    public static boolean isGroupInviteNeedConfirm(XsyMessage message) {
        return hasMsgType(message, "GROUP_INVITE_NEED_CONFIRM");
    }

    public static boolean isGroupInviteConfirm(XsyMessage message) {
        return hasMsgType(message, "GROUP_INVITE_CONFIRM");
    }

    public static boolean isGroupAdvert(XsyMessage message) {
        return hasMsgType(message, "MESSAGE_GROUP_ADVER");
    }

    /**
     * Works on a bare type string rather than a message.
     */
    public static boolean isGroupActionType(String actionType) {
        return "CREATE_GROUP".equals(actionType) || "GROUP_INVITE_ACTION".equals(actionType);
    }

    public static boolean isGroupChat(Chat chat) {
        return chat.getType() == Chat.CHATTYPE_GROUP;
    }

    /**
     * False when currentUserId is null; the attribute defaults to "", so a missing pack-from never
     * equals a real id.
     */
    public static boolean isPackFrom(XsyMessage message, String currentUserId) {
        return currentUserId != null && currentUserId.equals(message.getStringAttribute("MESSAGE_PACK_FROM", ""));
    }

    public static boolean isReadPacketType(String typeName) {
        return "READ_PACKET_ACTION".equals(typeName) || "READ_PACKET_BACK".equals(typeName);
    }

    /**
     * Picks the first non-empty of remark name, nickname and user name, then replaces it with the
     * system-notice string when the friend's account is "robot" or the current user. For example,
     * remark "" and nickname "Sam" give "Sam". A null friend gives "", and userName is returned as
     * it is even when empty.
     */
    public static String getFriendDisplayName(Friends friend) {
        if (friend == null) {
            return "";
        }
        String name;
        if (!TextUtils.isEmpty(friend.remarkName)) {
            name = friend.remarkName;
        } else if (!TextUtils.isEmpty(friend.nickName)) {
            name = friend.nickName;
        } else {
            name = friend.userName;
        }

        if (TextUtils.equals("robot", friend.account)
                || TextUtils.equals(ImClient.getInstance().getUserId(), friend.account)) {
            name = getSystemString(R.string.system_notice);
        }
        return name;
    }

}
