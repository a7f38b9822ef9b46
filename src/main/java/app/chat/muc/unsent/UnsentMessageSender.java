/*
 * Resends chat messages that were stored locally while offline. It reads rows from the chat
 * content provider and rebuilds an XMPP chat stanza for each one. run() scans the account's rows
 * with chat_type 0, oldest timestamp first, while sendUnsent() scans whatever URI it is given;
 * both hand each row to resendRow, which skips the row unless the Jaxmpp session is connected and
 * established. Rows whose media exists only as a local file are uploaded first through a
 * MediaUploadTask on sendExecutor, and the stanza is then sent from the task's onComplete
 * callback. sendAndUpdate sends the stanza and then deletes or updates the stored row, while
 * pendingMessage carries the in-memory message whose status and callbacks follow the outcome.
 */
package app.chat.muc.unsent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zd.im.chat.XsyImConversation;
import com.zd.im.chat.XsyMessage;

import app.util.AppLogger;
import imsdk.ImClient;
import im.sdk.core.message.MessageBuilder;
import im.sdk.core.message.MessageTypeMapper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.tigase.messenger.phone.pro.providers.ChatProvider;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

/* *
 * 离线状态下发的消息，上线后重新发送
 * */
public class UnsentMessageSender implements Runnable {
    /**
     * Shared by all instances. Every upload task that resendRow starts is submitted here, and the
     * fixed pool runs at most two submitted tasks at a time.
     */
    public static Executor sendExecutor = Executors.newFixedThreadPool(2);

    public final Context context;
    public final Jaxmpp jaxmpp;

    /**
     * Taken from jaxmpp once, at construction. run() uses its bare JID to build the query URI, and
     * sendAndUpdate uses it for the account segment of the row URI.
     */
    public final SessionObject sessionObject;
    /**
     * Projection used by both queries. resendRow looks up each value with getColumnIndex by name,
     * so every column it reads has to appear in this list.
     */
    public final String[] columns = {"_id", "account",
            "author_jid", "item_type",
            "author_nickname", "body",
            "data",
            "jid", "state", "thread_id",
            "stanza_id", "content_uri",

            "timestamp", "oob_length",
            "ext_data", "latitude",
            "longitude", "file_name",
            "file_size", "thumb", "thumb_content",

            "ext_body"};

    //当前待发消息
    public XsyMessage pendingMessage;

    /**
     * Used when one known message should receive status updates. The first row that resendRow
     * sends or uploads takes over this message, and the field is then cleared, so later rows look
     * their message up by row id.
     */
    public UnsentMessageSender(Context context, Jaxmpp jaxmpp, XsyMessage pendingMessage) {
        this.context = context;
        this.jaxmpp = jaxmpp;
        this.sessionObject = jaxmpp.getSessionObject();

        this.pendingMessage = pendingMessage;
    }

    /**
     * Leaves pendingMessage null, so the message for each row that gets sent is looked up from its
     * conversation by row id.
     */
    public UnsentMessageSender(Context context, Jaxmpp jaxmpp) {
        this.context = context;
        this.jaxmpp = jaxmpp;
        this.sessionObject = jaxmpp.getSessionObject();
    }

    /**
     * True when the ImClient has server acknowledgement enabled. Both send paths use this to
     * choose between state 5 with INPROGRESS and state 1 with SUCCESS.
     */
    public final boolean isSessionReady() {
        return ImClient.getInstance().isServerAckEnabled();
    }

    /**
     * Runs three checks in order: a null Jaxmpp, then the connection, then the sessionEstablished
     * property; each failure logs its own warning and returns false.
     */
    public final boolean isSessionEstablished(Jaxmpp pJaxmpp) {
        if (pJaxmpp == null) {
            AppLogger.warn("logSendUnsentChat", "jaxmpp == null");
            return false;
        }
        if (!pJaxmpp.isConnected()) {
            AppLogger.warn("logSendUnsentChat", "jaxmpp is not connected()!");
            return false;
        }
        Boolean established = (Boolean) pJaxmpp.getSessionObject().getProperty("jaxmpp#sessionEstablished");
        // An unset property counts the same as false, and the null check comes first so that a
        // null Boolean is never unboxed.
        if (established == null || !established) {
            AppLogger.warn("logSendUnsentChat", "jaxmpp session is noLogined!");
            return false;
        }
        return true;
    }

    /**
     * Unlike run(), passes no selection and no sort order, so every row the URI returns is resent,
     * in the provider's default order.
     */
    public void sendUnsent(Uri chatUri) {
        try {
            Cursor cursor = context.getContentResolver().query(chatUri, columns, null, null, null);
            if (cursor != null) {
                // Exceptions raised while building and sending are caught inside resendRow, so a
                // failure of that kind on one row does not end the loop.
                while (cursor.moveToNext()) {
                    resendRow(cursor);
                }
                cursor.close();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void run() {
        // Rows are stored under the provider base ChatProvider.f, followed by the logged-in
        // account's bare JID.
        Uri chatUri = Uri.parse(ChatProvider.f + "/" + sessionObject.getUserBareJid());
        try {
            // Selects only rows with chat_type 0 and sorts them by ascending timestamp, so older
            // unsent messages go out first.
            Cursor cursor = context.getContentResolver().query(chatUri, columns, "chat_type=?", new String[]{"0"}, "timestamp");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    resendRow(cursor);
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends first and only touches the database after sendMessage returns, so a JaxmppException
     * leaves the row unchanged and propagates to the caller's catch.
     */
    public final void sendAndUpdate(final int id, Message msg, ContentValues values, long timestamp) throws JaxmppException {
        MessageModule messageModule = jaxmpp.getModule(MessageModule.class);
        messageModule.sendMessage(msg);
        AppLogger.info("logSendUnsentChat", "sendUnsentMsg 成功" + msg.getAsString());
        BareJID account = sessionObject.getUserBareJid();
        BareJID jid = msg.getTo().getBareJid();

        //更新消息状态
        Uri uri = Uri.parse(ChatProvider.MESSAGE_URI + "/" + account + "/" + jid + "/" + id);
        // A stanza whose type ordinal equals XsyMessage.Type.CMD's ordinal has its row deleted
        // instead of updated. It also gets no conversation refresh and no sent mark.
        if (msg.getType().ordinal() == XsyMessage.Type.CMD.ordinal()) {
            context.getContentResolver().delete(uri, null, null);
        } else {
            // Writes state 5 when server acknowledgement is enabled, otherwise 1. values may
            // already hold body, data, thumb or oob_length from the upload callback, and all of
            // them go into the same update.
            if (isSessionReady()) {
                values.put("state", 5);
            } else {
                values.put("state", 1);
            }
            context.getContentResolver().update(uri, values, null, null);
            // The conversation is refreshed by the recipient's local part. markMessageSent
            // receives the row id, recipient and account as strings, with the current time rather
            // than the stored timestamp.
            ImClient.getInstance().getChatManager().refreshConversation(msg.getTo().getBareJid().getLocalpart());
            ImClient.getInstance().getChatManager().markMessageSent(id + "", jid + "", account + "", System.currentTimeMillis());
        }
    }

    /**
     * Types 2, 3, 4 and 6 are the ones resendRow builds image, voice, video and file content for;
     * every other type counts as non-media.
     */
    public final boolean isMediaType(int itemType) {
        return itemType == 4 || itemType == 6 || itemType == 2 || itemType == 3;
    }

    public final void resendRow(Cursor cursor) {
        // When the session is not established, the row is only logged and skipped: it is not
        // marked failed, and pendingMessage is kept.
        if (isSessionEstablished(jaxmpp)) {
            // Every value is copied out of the cursor here, because the upload callback below uses
            // several of them and may run after the cursor has moved on.
            final int id = cursor.getInt(cursor.getColumnIndex("_id"));
            final JID jid = JID.jidInstance(cursor.getString(cursor.getColumnIndex("jid")));
            final String thread = cursor.getString(cursor.getColumnIndex("thread_id"));
            final String body = cursor.getString(cursor.getColumnIndex("body"));
            final String stanzaId = cursor.getString(cursor.getColumnIndex("stanza_id"));
            String data = cursor.getString(cursor.getColumnIndex("data"));
            final int itemType = cursor.getInt(cursor.getColumnIndex("item_type"));
            int oobLength = cursor.getInt(cursor.getColumnIndex("oob_length"));
            final String localContent = cursor.getString(cursor.getColumnIndex("content_uri"));
            final String extData = cursor.getString(cursor.getColumnIndex("ext_data"));
            final double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
            final double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
            final String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
            final String fileSize = cursor.getString(cursor.getColumnIndex("file_size"));
            final String localThumbUrl = cursor.getString(cursor.getColumnIndex("thumb_content"));
            final String remoteThumbUr = cursor.getString(cursor.getColumnIndex("thumb"));
            final String fileExtention = cursor.getString(cursor.getColumnIndex("ext_body"));
            final long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));

            try {
                final ContentValues values = new ContentValues();
                // Reuses the stored stanza_id and thread, so the resent stanza carries the same id
                // as the original message.
                final Message msg = Message.create();
                msg.setTo(jid);
                msg.setType(StanzaType.chat);
                msg.setThread(thread);
                msg.setBody(body);
                msg.setId(stanzaId);
                MessageBuilder.addClientInfo(msg);
                // Extension data is attached here only for item types 0 and 65. Media and location
                // types pass extData to their own builder calls below.
                if (!TextUtils.isEmpty(extData) && (itemType == 0 || itemType == 65)) {
                    MessageBuilder.addExtData(msg, extData, MessageTypeMapper.fromItemType(itemType), body);
                }
                // 多媒体消息的处理
                if (isMediaType(itemType) && !TextUtils.isEmpty(data)) {
                    // Media content is set here only when data, the stored remote URL, is present.
                    // For a row still waiting on its upload, data is empty and the content is set
                    // in onComplete instead.
                    if (itemType == 6) {
                        MessageBuilder.setFileContent(msg, data, oobLength, fileExtention, extData);
                    } else if (itemType == 3) {
                        MessageBuilder.setVoiceContent(msg, data, extData);
                    } else if (itemType == 2) {
                        MessageBuilder.setImageContent(msg, data, fileName, fileSize, extData);
                    } else if (itemType == 4) {
                        MessageBuilder.setVideoContent(msg, data, remoteThumbUr, fileName, fileSize, oobLength, extData);
                    }
                }
                // 位置消息
                if (itemType == 1 && (latitude != 0 || longitude != 0)) {
                    MessageBuilder.setLocationContent(msg, body, latitude, longitude, extData);
                }

                boolean hasLocalFile = isMediaType(itemType) && localContent != null;
                // 消息未发送的原始消息需要fileUrl
                if (!hasLocalFile || (!TextUtils.isEmpty(data) && (itemType != 4 || !TextUtils.isEmpty(remoteThumbUr)))) {
                    sendAndUpdate(id, msg, values, timestamp);
                    // The message is looked up by row id in the conversation keyed by the
                    // recipient JID string, and it may still be null.
                    if (pendingMessage == null) {
                        pendingMessage = ImClient.getInstance().getChatManager().getConversation(jid.toString()).getMessage(id + "");
                    }
                    if (pendingMessage != null) {
                        // With server acknowledgement enabled, the message is marked INPROGRESS
                        // and reports progress 50. Otherwise it is marked SUCCESS right away.
                        if (isSessionReady()) {
                            pendingMessage.setStatus(XsyMessage.Status.INPROGRESS);
                            if (pendingMessage.getMessageStatusCallback() != null)
                                pendingMessage.getMessageStatusCallback().onProgress(50, "");
                        } else {
                            pendingMessage.setStatus(XsyMessage.Status.SUCCESS);
                            if (pendingMessage.getMessageStatusCallback() != null)
                                pendingMessage.getMessageStatusCallback().onSuccess();
                        }
                    }
                    // Cleared so that the next row in the same scan does not report into this
                    // message.
                    pendingMessage = null;
                } else {
                    // The held message moves into the upload task, and the sender's field is
                    // cleared before the upload starts, so later rows in the loop cannot reach it.
                    final XsyMessage heldMessage = pendingMessage;
                    pendingMessage = null;
                    Uri localContentUri = Uri.parse(localContent);
                    // An empty thumb_content gives a null thumb URI rather than a parsed empty
                    // string.
                    Uri localThumbUri = TextUtils.isEmpty(localThumbUrl) ? null : Uri.parse(localThumbUrl);
                    new MediaUploadTask(context, localContentUri, localThumbUri, itemType, oobLength, fileExtention, extData,
                            timestamp) {

                        // Shadows the outer pendingMessage. It is volatile because the callbacks
                        // below may run on threads other than the one that created the task.
                        private volatile XsyMessage pendingMessage = heldMessage;

                        @Override
                        public void onComplete(String url, String thumbUrl, String fileExtName, int fileSizeTemp, String width, long timestamp,
                                               int OOBLength, String fileExtention, String mediaId, long timestampTemp) {
                            try {
                                // Rebuilds the media content on the already-built stanza, using
                                // the uploaded URL and mediaId in place of the stored data and
                                // extData.
                                if (itemType == 6) {
                                    MessageBuilder.setFileContent(msg, url, OOBLength, fileExtention, mediaId);
                                } else if (itemType == 3) {
                                    MessageBuilder.setVoiceContent(msg, url, mediaId);
                                } else if (itemType == 2) {
                                    MessageBuilder.setImageContent(msg, url, fileName, fileSize, mediaId);
                                    // timestamp carries the uploaded file's length here
                                    // (MediaUploadTask.onUploaded passes it so).
                                    values.put("oob_length", timestamp);
                                } else if (itemType == 4) {
                                    // Video keeps the row's oobLength rather than the OOBLength
                                    // the upload reports, and stores the uploaded thumbUrl in the
                                    // thumb column.
                                    MessageBuilder.setVideoContent(msg, url, thumbUrl, fileName, fileSize, oobLength, mediaId);
                                    values.put("thumb", thumbUrl);
                                }
                                // Stores the uploaded URL as both body and data. A later scan then
                                // finds data present and sends the row directly instead of
                                // uploading it again.
                                values.put("body", url);
                                values.put("data", url);
                                // Passes timestampTemp from the upload instead of the row
                                // timestamp.
                                sendAndUpdate(id, msg, values, timestampTemp);
                                if (pendingMessage == null) {
                                    XsyImConversation conversation = ImClient.getInstance().getChatManager().getConversation(jid.toString());
                                    pendingMessage = conversation.getMessage(id + "");
                                }
                                if (pendingMessage != null) {
                                    if (isSessionReady()) {
                                        pendingMessage.setStatus(XsyMessage.Status.INPROGRESS);
                                    } else {
                                        pendingMessage.setStatus(XsyMessage.Status.SUCCESS);
                                    }
                                    // Only image and video messages get the uploaded thumb URL and
                                    // the stored file size copied into their body.
                                    if (itemType == 2 || itemType == 4) {
                                        pendingMessage.getBody().setThumUrl(thumbUrl);
                                        pendingMessage.getBody().setFileSize(fileSize);
                                    }
                                    pendingMessage.getBody().setMessage(url);
                                    pendingMessage.getBody().setRemoteUrl(url);
                                    // Unlike the direct-send path, onSuccess is called here
                                    // whether the status was set to INPROGRESS or to SUCCESS.
                                    if (pendingMessage.getMessageStatusCallback() != null)
                                        pendingMessage.getMessageStatusCallback().onSuccess();
                                }
                                pendingMessage = null;
                            } catch (Exception exception) {
                                AppLogger.error("logSendUnsentChat", "sendUnsentMsg 发送异常：body=" + body
                                        + " --localContent=" + localContent + " extData:" + mediaId + " " + exception.getMessage());
                                exception.printStackTrace();
                                // Reports error 3 with the exception text. When sendMessage itself
                                // threw, sendAndUpdate has not written the row, so data is still
                                // empty.
                                if (pendingMessage != null) {
                                    pendingMessage.setStatus(XsyMessage.Status.FAIL);
                                    if (pendingMessage.getMessageStatusCallback() != null)
                                        pendingMessage.getMessageStatusCallback().onError(3, exception.toString());
                                }
                                pendingMessage = null;
                            }
                        }

                        @Override
                        public void onFailed(String error) {
                            // An upload failure reports error 402 and leaves the row untouched, so
                            // the next scan uploads it again.
                            AppLogger.error("logSendUnsentChat", "sendUnsentMsg 发送失败 文件上传失败：body=" + body + " --localContent=" + localContent + " extDat=" + extData + " " + error);
                            if (pendingMessage != null) {
                                pendingMessage.setStatus(XsyMessage.Status.FAIL);
                                if (pendingMessage.getMessageStatusCallback() != null)
                                    pendingMessage.getMessageStatusCallback().onError(402, "upload file faile!");
                            }
                            pendingMessage = null;
                        }

                        @Override
                        public void onProgress(int progress) {
                            // Upload progress is passed through unchanged, with the tag "sending".
                            if (pendingMessage != null) {
                                if (pendingMessage.getMessageStatusCallback() != null)
                                    pendingMessage.getMessageStatusCallback().onProgress(progress, "sending");
                            }
                        }

                    }.executeOnExecutor(sendExecutor);
                }
            } catch (Exception ex) {
                // Catches failures while building the stanza, while sending directly, or while
                // starting the upload. If the message was already moved into the upload task, the
                // field is null and nothing is reported here.
                AppLogger.error("logSendUnsentChat", "sendUnsentMsg 发生失败 异常发生：body=" + body + " --localContent=" + localContent + " extData:" + extData + " " + ex.getMessage());
                if (pendingMessage != null) {
                    pendingMessage.setStatus(XsyMessage.Status.FAIL);
                    if (pendingMessage.getMessageStatusCallback() != null)
                        pendingMessage.getMessageStatusCallback().onError(3, ex.toString());
                }
                pendingMessage = null;
            }
        } else {
            // The row stays in the provider and is picked up again by the next scan.
            AppLogger.info("logSendUnsentChat", "sendUnSentMsg 失败， jaxmpp is no connected ");
        }
    }
}
