/*
 * Resends a group-chat room's stored outgoing messages from the chat content provider over the
 * XMPP connection, then updates each provider row and the in-memory message. run queries the
 * room's rows in timestamp order and hands each one to processRow. processRow rebuilds a groupchat
 * stanza whose body depends on the row's item type. Rows whose file still needs uploading go to an
 * upload task on the shared pool and are sent from its callback; the rest go straight to
 * sendAndUpdate. The currentMessage field carries the message whose status callback is told the
 * outcome, and it is set to null once that outcome is reported.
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
import im.sdk.core.body.MessageBodyBuilder;
import im.sdk.core.body.MessageKind;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.tigase.messenger.phone.pro.providers.ChatProvider;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

public class SendUnsentMucTask implements Runnable {

    /**
     * Shared by every instance. Upload tasks started in processRow run here, so this pool runs at
     * most two of them at once.
     */
    public static Executor threadPool = Executors.newFixedThreadPool(2);

    public final Room room;
    /**
     * Projection for both the room query in run and the query in processUnsent. processRow looks
     * each value up by column name, so removing a name here makes getColumnIndex return -1 for
     * that read.
     */
    public final String[] messageColumns = {
            "_id", "account",
            "author_jid", "item_type", "author_nickname", "body", "data",
            "jid", "state",
            "thread_id", "content_uri",
            "stanza_id", "timestamp",
            "oob_length", "ext_data",
            "latitude", "longitude",
            "file_name", "file_size",
            "thumb", "thumb_content",
            "ext_body"
    };

    public final Context context;


    public final Jaxmpp jaxmpp;

    /**
     * Message told about the next processed row. When it is null, processRow looks the message up
     * in the client store by conversation JID and row id. It is reset to null after a row's
     * outcome is reported, so a message passed to the second constructor applies only to the first
     * row handled.
     */
    public XsyMessage currentMessage;

    public SendUnsentMucTask(Context context, Jaxmpp jaxmpp, Room room) {
        this.room = room;
        this.context = context;
        this.jaxmpp = jaxmpp;

        jaxmpp.getSessionObject();
    }

    /**
     * Reads the client's history flag. It picks stored state 5 over 1 in sendAndUpdate, and
     * INPROGRESS over SUCCESS for the in-memory status.
     */
    public final boolean isFeatureEnabled(){
        return ImClient.getInstance().isHistoryEnabled();
    }



    /**
     * Requires a non-null, connected client whose session object holds a true sessionEstablished
     * property. A missing property counts as not established, and each failing check logs a
     * warning and returns false.
     */
    public final boolean isSessionEstablished(Jaxmpp jaxmpp) {
        if (jaxmpp == null){
            AppLogger.warn("SendUnsentMuc","jaxmpp == null");
            return false;}

        if(!jaxmpp.isConnected()) {
            AppLogger.warn("SendUnsentMuc","jaxmpp is not connected()!");
            return false;
        }
        Boolean sessionEstablished =  jaxmpp.getSessionObject().getProperty("jaxmpp#sessionEstablished");
        if (sessionEstablished != null && sessionEstablished) {
            return true;
        }else{
            AppLogger.warn("SendUnsentMuc","jaxmpp session is noLogined!");
            return false;
        }
    }

    /**
     * Runs processRow on every row the given uri returns, using the same projection. Unlike run
     * there is no per-row catch, so a RuntimeException from one row ends the loop and is only
     * printed by the outer catch; the finally still closes the cursor.
     */
    public void processUnsent(Uri uri) {

        try {
            Cursor cursor = context.getContentResolver().query(uri, messageColumns, null, null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        processRow(cursor);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same setup as the other constructor, but preloads currentMessage so the first row processed
     * reports to this message instead of one fetched from the store.
     */
    public SendUnsentMucTask(Context context, Jaxmpp jaxmpp, Room room, XsyMessage msg) {
        this.room = room;
        this.context = context;
        this.jaxmpp = jaxmpp;
        jaxmpp.getSessionObject();
        this.currentMessage = msg;
    }

    /**
     * Sends through the room before touching storage, so a JaxmppException from sendMessage leaves
     * the row unchanged and reaches the caller's catch.
     */
    public final void sendAndUpdate(int id,Message msgPacket, ContentValues values, long timestamp) throws JaxmppException {

        room.sendMessage(msgPacket);

        AppLogger.info("SendUnsentMuc","sendUnsentGroupMsg \u6210\u529f"+msgPacket.getAsString());

        BareJID account = room.getSessionObject().getUserBareJid();
        BareJID jid = msgPacket.getTo().getBareJid();
        // Row address built from account, recipient bare JID and row id; for example, account A,
        // room R and id 42 give MESSAGE_URI/A/R/42.
        final Uri itemUri = Uri.parse(ChatProvider.MESSAGE_URI + "/" + account + "/" + jid + "/" + id);
        // command messages are removed instead of being marked as sent
        if(msgPacket.getType().ordinal() == XsyMessage.Type.CMD.ordinal()){
            context.getContentResolver().delete(itemUri, null, null);
            return;
        }

        // values already holds the new timestamp and, on the upload path, the uploaded content and
        // sizes. The state is added last so one update writes them all.
        if (isFeatureEnabled()) {
            values.put("state", 5);
        } else {
            values.put("state", 1);
        }

        context.getContentResolver().update(itemUri, values, null, null);

        // Store bookkeeping runs only for rows that were updated, since the delete branch returns
        // first. The read mark uses the local part of the room JID.
        ImClient.getInstance().getStore().markRead(msgPacket.getTo().getBareJid().getLocalpart());
        ImClient.getInstance().getStore().saveMessage(id+"",jid+"",account+"",System.currentTimeMillis());

    }




    /**
     * Rebuilds one cursor row as a groupchat stanza and sends it, uploading its file first when
     * needed. The upload callback uses these locals, not the cursor, which the caller moves on or
     * closes.
     */
    public final void processRow(Cursor cursor) {

        final int id = cursor.getInt(cursor.getColumnIndex("_id"));
        JID jid = JID.jidInstance(cursor.getString(cursor.getColumnIndex("jid")));
        String threadId = cursor.getString(cursor.getColumnIndex("thread_id"));
        String body = cursor.getString(cursor.getColumnIndex("body"));
        String packetId = cursor.getString(cursor.getColumnIndex("stanza_id"));


        String data = cursor.getString(cursor.getColumnIndex("data"));


        int msgType = cursor.getInt(cursor.getColumnIndex("item_type"));
        int oobLength = cursor.getInt(cursor.getColumnIndex("oob_length"));
        String localContent = cursor.getString(cursor.getColumnIndex("content_uri"));
        String extData = cursor.getString(cursor.getColumnIndex("ext_data"));
        double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
        double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
        String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
        String fileSize = cursor.getString(cursor.getColumnIndex("file_size"));
        String thumbLocal = cursor.getString(cursor.getColumnIndex("thumb_content"));
        String thumb = cursor.getString(cursor.getColumnIndex("thumb"));
        String extBody = cursor.getString(cursor.getColumnIndex("ext_body"));
        final long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));


        // When offline nothing is sent and the provider row is left untouched. Only the error log
        // and the 203 callback happen in the else branch.
        if (isSessionEstablished(jaxmpp)) {

            try {
                ContentValues values = new ContentValues();
                // The row's timestamp is replaced by the send time, while the original timestamp
                // read above is what the upload task receives.
                values.put("timestamp", System.currentTimeMillis());

                final Message msgPacket = Message.create();
                msgPacket.setTo(jid);
                msgPacket.setType(StanzaType.groupchat);
                msgPacket.setThread(threadId);
                msgPacket.setBody(body);
                // The stored stanza id is reused, so the resent packet keeps the id saved with the
                // row.
                msgPacket.setId(packetId);

                // The plain body set above is the default, and the checks below replace it by
                // type. Types 0 and 65 wrap the text through buildTextBody with ext_data and the
                // kind mapped from the type.
                if(msgType == 0 || msgType == 65){
                    msgPacket.setBody(MessageBodyBuilder.buildTextBody(extData, MessageKind.fromType(msgType),body));
                }

                // A non-empty data column holds content from an earlier upload (onUploaded below
                // writes it there), so the typed body can be built now. An empty one keeps the
                // plain body unless the upload below supplies content.
                if (hasAttachment(msgType)) {
                    if (!TextUtils.isEmpty(data)) {

                        if(msgType == 6){
                            msgPacket.setBody(MessageBodyBuilder.buildVoiceBody(data, oobLength, extBody, extData));
                        }else if(msgType == 3){
                            msgPacket.setBody(MessageBodyBuilder.buildVideoBody(data, extData));
                        }else if(msgType == 2){
                            msgPacket.setBody(MessageBodyBuilder.buildFileBody(data, fileName, fileSize, extData));
                        }
                        else if(msgType == 4){
                            msgPacket.setBody(MessageBodyBuilder.buildImageBody(data, thumb, fileName, fileSize, oobLength, extData));
                        }

                    }
                }

                // A row with both coordinates at 0 has no location and keeps its plain body.
                if (msgType == 1 && (latitude != 0 || longitude != 0)) {
                    msgPacket.setBody(MessageBodyBuilder.buildLocationBody(body, latitude, longitude, extData));
                }

                // Upload is needed only when a local file exists and either no remote content is
                // stored or an image (type 4) still lacks its thumb. For example, a type 4 row
                // with data set but thumb empty is uploaded again, while a type 2 row with empty
                // data and no content_uri is sent as is.
                if ( hasAttachment(msgType) && localContent!=null ) {

                    if (TextUtils.isEmpty(data) || (msgType == 4 && TextUtils.isEmpty(thumb))) {
                        new UploadTask(context, Uri.parse(localContent),
                                TextUtils.isEmpty(thumbLocal) ? null : Uri.parse(thumbLocal),
                                msgType, oobLength,
                                extBody, extData,
                                timestamp) {

                            // Copies the outer field now, because the outer code sets it to null
                            // right after starting the task; the callbacks work on this copy.
                            private XsyMessage currentMessage = SendUnsentMucTask.this.currentMessage;

                            // Builds the typed body from the uploaded content and saves that
                            // content into both body and data columns. File and image rows also
                            // store the length, and images the thumb, before sendAndUpdate sends
                            // the stanza and the message is updated and notified.
                            @Override
                            public void onUploaded(String content, String thumb,
                                                   String thumbLocal, int mType,
                                                   String sourceContent,long length, int duration,
                                                   String extBody, String uploadExtData,
                                                   long timestamp) {

                                try {

                                    // An mType other than 2, 3, 4 or 6 leaves m empty, so the
                                    // stanza goes out with an empty body.
                                    String m = "";
                                    if(mType == 6){
                                        m = MessageBodyBuilder.buildVoiceBody(content, duration, extBody, uploadExtData);
                                    }else if(mType == 3){
                                        m = MessageBodyBuilder.buildVideoBody(content, uploadExtData);
                                    }
                                    else if(mType == 2){
                                        m = MessageBodyBuilder.buildFileBody(content, fileName, fileSize, uploadExtData);
                                        values.put("oob_length", length);
                                    }else if(mType == 4){
                                        m =  MessageBodyBuilder.buildImageBody(content, thumb, fileName, fileSize, oobLength, uploadExtData);
                                        values.put("oob_length", length);
                                        values.put("thumb", thumb);
                                    }

                                    msgPacket.setBody(m);
                                    values.put("body", content);
                                    values.put("data", content);
                                    sendAndUpdate(id,msgPacket, values, timestamp);



                                    // Without a preloaded message, fetch it from the conversation
                                    // for this JID, using the row id as the message id.
                                    if (currentMessage == null) {
                                        XsyImConversation conversation = ImClient.getInstance().getStore().getConversation(jid.toString());
                                        currentMessage = conversation.getMessage(id+"");
                                    }
                                    if (currentMessage != null) {

                                        if (isFeatureEnabled()) {
                                            currentMessage.setStatus(XsyMessage.Status.INPROGRESS);
                                        } else {
                                            currentMessage.setStatus(XsyMessage.Status.SUCCESS);
                                        }

                                        // File and image bodies also get the uploaded length, the
                                        // stored file size and the new thumb URL.
                                        if(msgType == 2 || msgType == 4 ){
                                            currentMessage.getBody().setLength(length);
                                            currentMessage.getBody().setFileSize(fileSize);
                                            currentMessage.getBody().setThumUrl(thumb);
                                        }
                                        currentMessage.getBody().setMessage(content);
                                        currentMessage.getBody().setRemoteUrl(content);

                                        if (currentMessage.getMessageStatusCallback() != null) {
                                            currentMessage.getMessageStatusCallback().onSuccess();
                                        }
                                    }
                                    currentMessage = null;
                                } catch (Exception e) {
                                    // Any failure after the upload, including a send error, marks
                                    // the message FAIL with code 402. If it came before the
                                    // provider update, the row stays as it was.
                                    AppLogger.error("SendUnsentMuc","sendUnsentMsg \u53d1\u751f\u5931\u8d25 \u5f02\u5e38\u53d1\u751f\uff1a" + "body=" + body + " --localContent=" + localContent+" "+extData+" msgType:"+msgType+" "+e.getMessage());

                                    if (currentMessage != null) {
                                        currentMessage.setStatus(XsyMessage.Status.FAIL);
                                        if (currentMessage.getMessageStatusCallback() != null) {
                                            currentMessage.getMessageStatusCallback().onError(402, "upload file faile!");
                                        }
                                    }

                                    currentMessage = null;
                                    e.printStackTrace();
                                }

                            }

                            // Nothing is sent and the row keeps its stored state; only the
                            // in-memory message is marked FAIL with code 402.
                            @Override
                            public void onUploadFailed(String failedContent) {
                                AppLogger.error("SendUnsentMuc","sendUnsentMsg \u53d1\u751f\u5931\u8d25 \u6587\u4ef6\u4e0a\u4f20\u5931\u8d25\uff1a" + "body=" + body + " --localContent=" + localContent+" "+extData+" msgType:"+msgType+" ");
                                if (currentMessage != null) {
                                    currentMessage.setStatus(XsyMessage.Status.FAIL);
                                    if (currentMessage.getMessageStatusCallback() != null) {
                                        currentMessage.getMessageStatusCallback().onError(402, "upload file faile!");
                                    }
                                }

                                currentMessage = null;
                            }

                            // Passes upload progress to the message's callback when one is set.
                            @Override
                            public void onProgress(int progress) {
                                if (currentMessage != null) {
                                    if (currentMessage.getMessageStatusCallback() != null) {
                                        currentMessage.getMessageStatusCallback().onProgress(progress, "sending");
                                    }
                                }
                            }

                        }.executeOnExecutor(threadPool);
                        // The task now holds its own copy of the message. Clearing the field keeps
                        // the next row from reusing it, and the return skips the immediate send
                        // below.
                        currentMessage = null;
                        return;
                    }
                }
                // Reached when no upload is needed: text or location rows, attachments whose
                // content and thumb are already stored, or attachments without a local file.
                sendAndUpdate(id,msgPacket, values, timestamp);
                if (currentMessage == null) {
                    XsyImConversation conversation = ImClient.getInstance().getStore().getConversation(jid.toString());
                    currentMessage = conversation.getMessage(id+"");
                }
                if (currentMessage != null) {

                    if (isFeatureEnabled()) {
                        currentMessage.setStatus(XsyMessage.Status.INPROGRESS);
                    } else {
                        currentMessage.setStatus(XsyMessage.Status.SUCCESS);
                    }

                    if (currentMessage.getMessageStatusCallback() != null) {
                        currentMessage.getMessageStatusCallback().onSuccess();
                    }
                }
                currentMessage = null;
            }catch (JaxmppException e){
                AppLogger.error("SendUnsentMuc","sendUnsentMsg \u53d1\u751f\u5931\u8d25 JaxmppException\u5f02\u5e38\u53d1\u751f\uff1a"+"body="+body+" --localContent="+localContent+" "+extData+" msgType:"+msgType+" "+e.getMessage());
                if (currentMessage != null) {
                    currentMessage.setStatus(XsyMessage.Status.FAIL);
                    if (currentMessage.getMessageStatusCallback() != null) {
                        currentMessage.getMessageStatusCallback().onError(3, e + "");
                    }

                }
                currentMessage = null;
            }catch (JSONException e) {
                AppLogger.error("SendUnsentMuc","sendUnsentMsg \u53d1\u751f\u5931\u8d25 JSONException\u5f02\u5e38\u53d1\u751f\uff1a"+"body="+body+" --localContent="+localContent+" "+extData+" msgType:"+msgType+" "+e.getMessage());
                if (currentMessage != null) {
                    currentMessage.setStatus(XsyMessage.Status.FAIL);
                    if (currentMessage.getMessageStatusCallback() != null) {
                        currentMessage.getMessageStatusCallback().onError(3, e + "");
                    }
                }
                currentMessage = null;
            }

        }else{
            AppLogger.error("SendUnsentMuc","sendUnsentMsg \u53d1\u751f\u5931\u8d25 jax\u672a\u8fde\u63a5\uff1a"+"body="+body+" --localContent="+localContent+" "+extData+" msgType:"+msgType);
            if (currentMessage != null) {
                currentMessage.setStatus(XsyMessage.Status.FAIL);
                if (currentMessage.getMessageStatusCallback() != null) {
                    currentMessage.getMessageStatusCallback().onError(203, "off line");
                }
            }
            currentMessage = null;
        }

    }


    /**
     * Queries the room URI for the logged-in account, filtered to chat_type 1 and this room's JID
     * and ordered by timestamp, so older rows are sent first. Each row has its own catch, so one
     * row's RuntimeException is printed and the remaining rows still run.
     */
    @Override
    public void run() {
        Uri uri = Uri.parse(ChatProvider.ROOM_URI + "/" + room.getSessionObject().getUserBareJid());
        try {
            Cursor cursor = context.getContentResolver().query(uri, messageColumns,
                    "chat_type=? AND jid=?",
                    new String[]{"1", room.getRoomJid().toString()},
                    "timestamp");
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        try {
                            processRow(cursor);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // message types whose content is a file that may still need uploading
    public final boolean hasAttachment(int type){
        // These are the four types that get type-specific attachment builders in processRow and in
        // the upload callback.
        if(type == 3 || type == 6 || type == 4 || type == 2){
            return true;
        }
        return false;
    }
}
