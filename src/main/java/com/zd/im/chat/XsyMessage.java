package com.zd.im.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import imsdk.ImClient;
import lib.core.chat.MessageStatusCallback;
import sdk.im.client.util.JidUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One chat message: addresses, a single body, status flags and string-valued attributes. Instances
 * are built through the static create methods and passed between components as a Parcelable. They
 * cannot be cloned.
 */
public class XsyMessage implements Parcelable, Cloneable
{
    public enum ChatType
    {
        Chat,
        GroupChat,
        ChatRoom;
    }

    public enum Type
    {
        TXT,
        IMAGE,
        VIDEO,
        LOCATION,
        VOICE,
        FILE,
        CMD,
    }

    public enum Status
    {
        SUCCESS,
        FAIL,
        INPROGRESS,
        CREATE,
    }

    public enum Direct
    {
        SEND,
        RECEIVE;
    }

    public static final String TAG = "logXsyMessage";

    public String mTo = "";

    public String mFrom = "";

    /**
     * message body
     */
    public MessageBody mBody;

    /**
     * message file path
     */
    public String mFilePath;

    /**
     * is offline message
     */
    public boolean isOffline;

    /**
     * message type
     */
    public Type mType;

    /**
     * chat type
     */
    public ChatType mChatType;

    /**
     * message status
     */
    public Status mStaus = Status.SUCCESS;

    /**
     * message direction
     */
    public Direct mDirect;

    /**
     * session id
     */
    public String mConversationId;

    /**
     * message id
     */
    public String mMsgId;

    /**
     * message Stanza_id
     */
    public String mStanza_id;

    /**
     * message Thread_id
     */
    public String mThread_id;

    /**
     * is listened
     */
    public boolean listened;

    /**
     * is acked
     */
    public boolean acked = false;

    /**
     * is read
     */
    public boolean isRead = false;

    /**
     * message status callback
     */
    public MessageStatusCallback mMessageStatusCallback;

    /**
     * attachment upload/download progress
     */
    public int process;

    /**
     * message time
     */
    public long msgTime;

    public String mSenderNickName;

    public Map<String, String> mAttributeMap = new HashMap<String, String>();

    /**
     * Starts with SUCCESS status, empty addresses and an empty attribute map. The create methods
     * fill in the rest.
     */
    public XsyMessage(){}

    /**
     * crate command message
     *
     * @param action command parameter
     * @param to receiver id
     * @return message object
     */
    public static XsyMessage createCmdSendMessage(String action, String to)
    {
        // A null command becomes empty so the body text is never null.
        if(action == null)
        {
            action = "";
        }

        XsyMessage msg = createSendMessage(Type.CMD);
        msg.setTo(JidUtil.toJid(to));
        MessageBody body = new MessageBody();
        body.setBody(action);
        msg.addBody(body);

        return msg;
    }

    /**
     * create file message
     *
     * @param filePath file path
     * @param to receiver id
     * @return message object
     */
    public static XsyMessage createFileSendMessage(String filePath, String to)
    {
        File file = new File(filePath);
        // Returns null when the file is absent, so callers must check before sending.
        if(!file.exists())
        {
            return null;
        }
        XsyMessage msg = createSendMessage(Type.FILE);
        msg.setTo(JidUtil.toJid(to));
        MessageBody body = new MessageBody();
        body.setFilePath(filePath);
        body.setLocalUrl(filePath);
        body.setFileName(file.getName());
        body.setLength(file.length());
        // The size text comes from the file's byte length, so a 1536-byte file shows as "1.50KB".
        body.setFileSize(getDataSize(file.length()));
        msg.addBody(body);

        return msg;
    }

    /**
     * create image message
     *
     * @param imagePath image path
     * @param isSrc is original image
     * @param to receiver id
     * @return message object
     */
    public static XsyMessage createImageSendMessage(String imagePath, boolean isSrc, String to)
    {
        File file = new File(imagePath);
        // Returns null when the image file is absent, after logging it.
        if(!file.exists())
        {
            Log.d(TAG, "file Path no exist!");
            return null;
        }
        XsyMessage msg = createSendMessage(Type.IMAGE);
        msg.setTo(JidUtil.toJid(to));
        MessageBody body = new MessageBody();
        body.setFilePath(imagePath);
        body.setLocalUrl(imagePath);
        body.setSendSrc(isSrc);
        msg.addBody(body);
        return msg;
    }

    /**
     * create gps location message
     *
     * @param latitude gps latitude
     * @param longitude gps longitude
     * @param locationAddress gps location info
     * @param to receive id
     * @return message object
     */
    public static XsyMessage createLocationSendMessage(double latitude, double longitude, String locationAddress, String to)
    {
        XsyMessage msg = createSendMessage(Type.LOCATION);
        msg.setTo(JidUtil.toJid(to));
        MessageBody body = new MessageBody();
        // The address serves both as body text and as the location address.
        body.setBody(locationAddress);
        body.setLatitude(latitude);
        body.setLongitude(longitude);
        body.setLocationAddress(locationAddress);
        msg.addBody(body);
        return msg;
    }

    /**
     * create a new sent message from an existing one
     *
     * @param xsyMessage original message
     * @return new message object
     */
    public static XsyMessage createNewSendMessage(XsyMessage xsyMessage)
    {
        if(xsyMessage == null)
        {
            return null;
        }

        // Only the type, chat type, attributes and a clone of the body carry over. The sender
        // becomes the current user, mTo stays empty, and id, time and status start fresh, so
        // callers set the recipient themselves.
        XsyMessage msg = createSendMessage(xsyMessage.getType());
        msg.setChatType(xsyMessage.getChatType());
        msg.setAttributes(xsyMessage.getAttributes());
        try
        {
            msg.addBody(((MessageBody) xsyMessage.mBody.clone()));
            return msg;
        }
        catch (CloneNotSupportedException e)
        {
            // A body that refuses cloning yields null instead of a message.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * create single chat received message
     *
     * @param type message type
     * @param userId from user id
     * @return message object
     */
    public static XsyMessage createReceiveChatMessage(Type type, String userId)
    {
        XsyMessage message = createReceiveMessage(type, userId);
        message.setChatType(ChatType.Chat);
        // The conversation is keyed by the sender, who is the other party of a received one-to-one
        // message.
        message.setConversationId(JidUtil.getChatConversationId(userId));
        message.setStatus(Status.SUCCESS);
        return message;
    }

    /**
     * create group chat received message
     *
     * @param type message type
     * @param userId from user id
     * @param groupId group id
     * @return message object
     */
    public static XsyMessage createReceiveGroupMessage(Type type, String userId, String groupId)
    {
        XsyMessage message = createReceiveMessage(type, userId);
        // mTo is replaced by the group after createReceiveMessage set it to the current user, so
        // conversationId() keys on the group.
        message.setTo(JidUtil.toJid(groupId));
        message.setChatType(ChatType.GroupChat);
        message.setConversationId(JidUtil.getGroupConversationId(groupId));
        message.setStatus(Status.SUCCESS);
        return message;
    }

    /**
     * create single chat received message
     *
     * @param type message type
     * @return message object
     */
    public static XsyMessage createReceiveMessage(Type type)
    {
        // The recipient is the current user, and the sender is left empty for the caller to set.
        XsyMessage message = new XsyMessage();
        message.setType(type);
        message.setTo(self());
        message.setDirect(Direct.RECEIVE);
        return message;
    }

    /**
     * create single chat received message
     *
     * @param type message type
     * @param userId userId
     * @return message object
     */
    public static XsyMessage createReceiveMessage(Type type, String userId)
    {
        XsyMessage message = new XsyMessage();
        message.setType(type);
        message.setTo(self());
        message.setFrom(JidUtil.toJid(userId));
        message.setDirect(Direct.RECEIVE);
        return message;
    }

    /**
     * create single chat sent message
     *
     * @param type message type
     * @return message object
     */
    public static XsyMessage createSendMessage(Type type)
    {
        XsyMessage message = new XsyMessage();
        message.setType(type);
        // Every sent message gets the current user as sender. The recipient is set by the caller
        // or by the overload below.
        message.setDirect(Direct.SEND);
        message.setFrom(self());
        return message;
    }

    /**
     * create single chat sent message
     *
     * @param type message type
     * @param userId userId
     * @return message object
     */
    public static XsyMessage createSendMessage(Type type, String userId)
    {
        XsyMessage message = new XsyMessage();
        message.setType(type);
        message.setDirect(Direct.SEND);
        message.setFrom(self());
        message.setTo(JidUtil.toJid(userId));
        return message;
    }

    /**
     * create text message
     *
     * @param content string message content
     * @param to string receiver id
     * @return message
     */
    public static XsyMessage createTxtSendMessage(String content, String to)
    {
        // A null content becomes empty so the body text is never null.
        if(content == null)
        {
            content = "";
        }
        XsyMessage msg = createSendMessage(Type.TXT);
        msg.setTo(JidUtil.toJid(to));
        MessageBody body = new MessageBody();
        body.setBody(content);
        msg.addBody(body);

        return msg;
    }

    /**
     * create url file message
     *
     * @param url url
     * @param size file size
     * @param filename file name
     * @param to receiver id
     * @return message object
     */
    public static XsyMessage createUrlFileSendMessage(String url, String size, String filename, String to)
    {
        if(TextUtils.isEmpty(url))
        {
            return null;
        }
        XsyMessage msg = createSendMessage(Type.FILE);
        msg.setTo(JidUtil.toJid(to));
        MessageBody body = new MessageBody();
        // The URL serves as body text, remote URL and file path alike.
        body.setBody(url);
        body.setRemoteUrl(url);
        body.setFilePath(url);
        // The file exists only remotely. There is no local copy, the length is 0 because the byte
        // count is unknown, and the size text is kept exactly as the caller passed it.
        body.setLocalUrl("");
        body.setFileName(filename);
        body.setLength(0L);
        body.setFileSize(size);
        msg.addBody(body);

        return msg;
    }

    /**
     * create url voice message
     *
     * @param url  url
     * @param length  record time
     * @param filename  file name
     * @param to receiver id
     * @return message object
     */
    public static XsyMessage createUrlVoiceSendMessage(String url, int length, String filename, String to)
    {
        if(TextUtils.isEmpty(url))
        {
            return null;
        }
        XsyMessage msg = createSendMessage(Type.VOICE);
        msg.setTo(JidUtil.toJid(to));
        MessageBody body = new MessageBody();
        body.setBody(url);
        body.setRemoteUrl(url);
        body.setFilePath(url);
        body.setLocalUrl("");
        body.setFileName(filename);
        body.setLength(length);
        // The size text is the duration as plain digits, so 15 gives "15" rather than a formatted
        // byte count.
        body.setFileSize(length+"");
        msg.addBody(body);
        return msg;
    }

    /**
     * create video message
     *
     * @param filePath video path
     * @param thumbPath video thumb path
     * @param length video time length
     * @param to receiver id
     * @return message object
     */
    public static XsyMessage createVideoSendMessage(String filePath, String thumbPath, int length, String to)
    {
        File file = new File(filePath);
        // Returns null when the video file is absent.
        if(!file.exists())
        {
            return null;
        }
        XsyMessage msg = createSendMessage(Type.VIDEO);
        msg.setTo(JidUtil.toJid(to));
        MessageBody body = new MessageBody();
        body.setFilePath(filePath);
        body.setLocalUrl(filePath);
        body.setLocalThumUrl(thumbPath);
        body.setLength(length);
        // The duration goes into the length, and the file's byte count goes into the size text.
        body.setFileSize(getDataSize(file.length()));
        msg.addBody(body);
        return msg;
    }

    /**
     * create voice file message
     *
     * @param filePath voice file path
     * @param length record time
     * @param to receive id
     * @return message object
     */
    public static XsyMessage createVoiceSendMessage(String filePath, int length, String to)
    {
        File file = new File(filePath);
        // Returns null when the voice file is absent.
        if(!file.exists())
        {
            return null;
        }
        XsyMessage msg = createSendMessage(Type.VOICE);
        msg.setTo(JidUtil.toJid(to));
        MessageBody body = new MessageBody();
        body.setFilePath(filePath);
        body.setExtBody("");
        body.setLocalUrl(filePath);
        body.setLength(length);
        body.setFileSize(getDataSize(file.length()));
        msg.addBody(body);
        return msg;
    }

    /**
     * create voice file message
     *
     * @param filePath voice file path
     * @param length record time
     * @param to receive id
     * @param extBody extra body text
     * @return message object
     */
    public static XsyMessage createVoiceSendMessage(String filePath, int length, String to, String extBody)
    {
        File file = new File(filePath);
        // Returns null when the voice file is absent.
        if(!file.exists())
        {
            return null;
        }
        XsyMessage msg = createSendMessage(Type.VOICE);
        msg.setTo(JidUtil.toJid(to));
        MessageBody body = new MessageBody();
        body.setFilePath(filePath);
        body.setExtBody(extBody);
        body.setLocalUrl(filePath);
        body.setLength(length);
        body.setFileSize(getDataSize(file.length()));
        msg.addBody(body);
        return msg;
    }

    /**
     * set message content
     *
     * @param body content
     */
    public void addBody(MessageBody body)
    {
        mBody = body;
    }

    /**
     * Cloning a message always throws. Copies for resending go through createNewSendMessage, which
     * clones only the body.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        throw new CloneNotSupportedException();
    }

    /**
     * description information
     *
     * @return 0
     */
    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * session id
     */
    public String conversationId()
    {
        // The derived id is stored in mConversationId. Once it is non-empty, later changes to
        // direction, chat type or addresses no longer affect it. An empty result is derived again
        // on the next call.
        if (!TextUtils.isEmpty(mConversationId))
        {
            return mConversationId;
        }
        return mConversationId = getNullConverationId();
    }

    /**
     * Direction of Messages
     *
     * @return message direction
     */
    public XsyMessage.Direct direct()
    {
        return mDirect;
    }

    /**
     * get all attributes of the message
     *
     * @return map
     */
    public Map<String, String> getAttributes()
    {
        return mAttributeMap;
    }

    /**
     * get message body
     *
     * @return message body
     */
    public MessageBody getBody()
    {
        return mBody;
    }

    /**
     * get boolean attribute
     *
     * @param key attribute key
     * @return attribute value, default false
     */
    public boolean getBooleanAttribute(String key)
    {
        return getBooleanAttribute(key, false);
    }

    /**
     * get boolean attribute
     *
     * @param key          attribute key
     * @param defaultValue default value
     * @return attribute value
     */
    public boolean getBooleanAttribute(String key, boolean defaultValue)
    {
        if (!TextUtils.isEmpty(key) && mAttributeMap != null && !mAttributeMap.isEmpty())
        {
            String value = mAttributeMap.get(key);
            try
            {
                // Boolean.valueOf is true only for "true" in any letter case. A missing key or any
                // other text gives false, not defaultValue. defaultValue applies only when the key
                // is empty or the map is empty or null.
                return Boolean.valueOf(value);
            } catch (NumberFormatException e)
            {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * message source id
     *
     * @return sender id
     */
    public String getFrom()
    {
        return mFrom;
    }

    /**
     * session type
     *
     * @return session type
     */
    public XsyMessage.ChatType getChatType()
    {
        return mChatType;
    }

    /**
     * get int attribute
     *
     * @param key attribute key
     */
    public int getIntAttribute(String key)
    {
        if (!TextUtils.isEmpty(key) && mAttributeMap != null && !mAttributeMap.isEmpty())
        {
            String value = mAttributeMap.get(key);
            // Missing, empty or non-numeric values such as "12a" all give 0.
            if (TextUtils.isEmpty(value))
            {
                return 0;
            }
            try
            {
                return Integer.valueOf(value);
            } catch (NumberFormatException e)
            {
                return 0;
            }
        }
        return 0;
    }

    /**
     * get int attribute
     *
     * @param key attribute key
     * @param defaultValue default value
     * @return return value
     */
    public int getIntAttribute(String key, int defaultValue)
    {
        if (!TextUtils.isEmpty(key) && mAttributeMap != null && !mAttributeMap.isEmpty())
        {
            // A missing key makes Integer.valueOf throw NumberFormatException, so it yields
            // defaultValue, as does non-numeric text such as "12a".
            String value = mAttributeMap.get(key);
            try
            {
                return Integer.valueOf(value);
            } catch (NumberFormatException e)
            {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * get JSONArray attribute
     *
     * @param key attribute key
     * @return  JSONArray
     */
    public JSONArray getJSONArrayAttribute(String key)
    {
        if (key == null || "".equals(key))
        {
            return null;
        }
        StringBuilder result = new StringBuilder();
        try
        {
            return new JSONArray(result.toString());
        } catch (JSONException e)
        {
            return null;
        }
    }

    /**
     * get JSONObject attribute
     *
     * @param key attribute key
     * @return JSONObject
     */
    public JSONObject getJSONObjectAttribute(String key)
    {
        if (key == null || "".equals(key))
        {
            return null;
        }

        StringBuilder result = new StringBuilder();

        try
        {
            return new JSONObject(result.toString());
        } catch (JSONException e)
        {
            return null;
        }
    }

    /**
     * get long attribute
     *
     * @param key attribute key
     * @return long
     */
    public long getLongAttribute(String key)
    {
        if (!TextUtils.isEmpty(key) && mAttributeMap != null && !mAttributeMap.isEmpty())
        {
            // A missing key or non-numeric text gives 0.
            String value = mAttributeMap.get(key);
            try
            {
                return Long.valueOf(value);
            } catch (NumberFormatException e)
            {
                return 0;
            }
        }
        return 0;
    }

    /**
     * get long attribute
     *
     * @param key          attribute key
     * @param defaultValue default value
     * @return long
     */
    public long getLongAttribute(String key, long defaultValue)
    {
        if (!TextUtils.isEmpty(key) && mAttributeMap != null && !mAttributeMap.isEmpty())
        {
            String value = mAttributeMap.get(key);

            if (TextUtils.isEmpty(value))
            {
                return defaultValue;
            }

            try
            {
                return Long.valueOf(value);
            } catch (NumberFormatException e)
            {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * message callback
     */
    public MessageStatusCallback getMessageStatusCallback()
    {
        return mMessageStatusCallback;
    }

    /**
     * message id
     *
     * @return message id
     */
    public String getMsgId()
    {
        return mMsgId;
    }

    /**
     * get message sent time
     *
     * @return message time in milliseconds
     */
    public long getMsgTime()
    {
        return msgTime;
    }

    public String getSenderNickName()
    {
        return mSenderNickName;
    }

    /**
     * get message Stanza_id
     *
     * @return Stanza_id
     */
    public String getStanza_id()
    {
        return mStanza_id;
    }

    /**
     * get String attribute
     *
     * @param key attribute key
     */
    public String getStringAttribute(String key)
    {
        if (!TextUtils.isEmpty(key) && mAttributeMap != null && !mAttributeMap.isEmpty())
        {
            // A missing key gives null here, while an empty key or an empty map gives "".
            return mAttributeMap.get(key);
        }

        return "";
    }

    /**
     * get String attribute
     *
     * @param key           attribute key
     * @param defaultValue  default value
     * @return attribute value
     */
    public String getStringAttribute(String key, String defaultValue)
    {
        if (!TextUtils.isEmpty(key) && mAttributeMap != null && !mAttributeMap.isEmpty())
        {
            String value = mAttributeMap.get(key);
            // An empty stored value is treated like a missing one and yields defaultValue.
            if (TextUtils.isEmpty(value))
            {
                return defaultValue;
            }
            return value;
        }

        return defaultValue;
    }

    /**
     * get message Thread_id
     *
     * @return Thread_id
     */
    public String getThread_id()
    {
        return mThread_id;
    }

    /**
     * get receiver id
     *
     * @return receiver id
     */
    public String getTo()
    {
        return mTo;
    }

    /**
     * get message type
     *
     * @return message type
     */
    public Type getType()
    {
        return mType;
    }

    /**
     * get interlocutor id
     *
     * @return user name
     */
    public String getUserName()
    {
        // Returns the other party: the recipient when the current login id sent the message,
        // otherwise the sender. A null sender counts as someone else.
        return getFrom() != null && getFrom().equals(ImClient.getInstance().getLoginId()) ? getTo() : getFrom();
    }

    /**
     * is message acked
     *
     * @return is acked
     */
    public boolean isAcked()
    {
        return acked;
    }

    /**
     * extra information carried by the message
     */
    public Map<String, Object> ext()
    {
        return null;
    }

    /**
     * is message delivered
     */
    public boolean isDelivered()
    {
        return true;
    }

    /**
     * is audio message listened
     *
     * @return true: play, false: no
     */
    public boolean isListened()
    {
        // Listened state is kept in the attribute map under "isListened", so it travels with the
        // attributes. The listened field is not read here.
        return getBooleanAttribute("isListened", false);
    }

    /**
     * is offline message
     *
     * @return true: yes, false: no
     */
    public boolean isOffline()
    {
        return isOffline;
    }

    /**
     * localtime
     *
     * @return return 0
     */
    public long localTime()
    {
        return 0;
    }

    /**
     * not read
     *
     * @return true: not read, false: read
     */
    public boolean isUnread()
    {
        return !isRead;
    }

    /**
     * attachment upload download progress
     *
     * @return progress
     */
    public int progress()
    {
        return process;
    }

    public void setAcked(boolean acked)
    {
        this.acked = acked;
    }

    /**
     * set boolean attribute
     *
     * @param key attribute key
     * @param value attribute value
     */
    public void setAttribute(String key, boolean value)
    {
        if (!TextUtils.isEmpty(key))
        {
            // Values are stored as String.valueOf text, so true becomes "true" and the getters
            // parse it back.
            mAttributeMap.put(key, String.valueOf(value));
        }
    }

    /**
     * set int attribute
     *
     * @param key attribute key
     * @param value attribute value
     */
    public void setAttribute(String key, int value)
    {
        if (!TextUtils.isEmpty(key))
        {
            mAttributeMap.put(key, String.valueOf(value));
        }
    }

    /**
     * set JSONObject attribute
     *
     * @param key attribute key
     * @param value attribute value
     */
    public void setAttribute(String key, JSONObject value)
    {
        if (!TextUtils.isEmpty(key) && null != value)
        {
            // Stored as the object's JSON text.
            mAttributeMap.put(key, value.toString());
        }
    }

    /**
     * set JSONArray attribute
     *
     * @param key attribute key
     * @param value attribute value
     */
    public void setAttribute(String key, JSONArray value)
    {
        if (!TextUtils.isEmpty(key) && null != value)
        {
            mAttributeMap.put(key, value.toString());
        }
    }

    /**
     * set long attribute
     *
     * @param key attribute key
     * @param value attribute value
     */
    public void setAttribute(String key, long value)
    {
        if (!TextUtils.isEmpty(key))
        {
            mAttributeMap.put(key, String.valueOf(value));
        }
    }

    public void setAttributes(Map<String, String> attributes)
    {
        // The map is stored as given, not copied. Messages from createNewSendMessage therefore
        // share one attribute map with their source, and a setAttribute on either shows in both.
        // If null is passed, the getters return their defaults, but setAttribute needs a non-null
        // map.
        this.mAttributeMap = attributes;
    }

    /**
     * set String attribute
     *
     * @param key attribute key
     * @param value attribute value
     */
    public void setAttribute(String key, String value)
    {
        // A null value is ignored rather than stored, so any existing entry for the key is kept.
        if (!TextUtils.isEmpty(key) && null != value)
        {
            mAttributeMap.put(key, value);
        }
    }

    public void setChatType(ChatType chatType)
    {
        mChatType = chatType;
    }

    /**
     * set session id
     */
    public void setConversationId(String convId)
    {
        mConversationId = convId;
    }

    public void setDeliverAcked(boolean deliverAcked)
    {
    }

    public void setDelivered(boolean delivered)
    {
    }

    public void setDirect(Direct direct)
    {
        this.mDirect = direct;
    }

    public void setFrom(String mFrom)
    {
        this.mFrom = mFrom;
    }

    /**
     * set is audio message played
     */
    public void setListened(boolean listened)
    {
        // Stored as "true" or "false" in the attribute map and read back by isListened.
        setAttribute("isListened", listened);
    }

    /**
     * register message status callback
     *
     * @param callback callback
     */
    public synchronized void setMessageStatusCallback(MessageStatusCallback callback)
    {
        this.mMessageStatusCallback = callback;
    }

    public void setMsgId(String mMsgId)
    {
        this.mMsgId = mMsgId;
    }

    /**
     * set message sent time
     *
     * @param msgTime message sent time
     */
    public void setMsgTime(long msgTime)
    {
        this.msgTime = msgTime;
    }

    public void setOffline(boolean isOffline)
    {
        this.isOffline = isOffline;
    }

    public void setProcess(int process)
    {
        this.process = process;
    }

    public void setSenderNickName(String mSenderNickName)
    {
        this.mSenderNickName = mSenderNickName;
    }

    public void setStanza_id(String mStanza_id)
    {
        this.mStanza_id = mStanza_id;
    }

    /**
     * set message status
     */
    public void setStatus(Status status)
    {
        mStaus = status;
    }

    public void setThread_id(String mThread_id)
    {
        this.mThread_id = mThread_id;
    }

    public void setTo(String mTo)
    {
        this.mTo = mTo;
    }

    public void setType(Type mType)
    {
        this.mType = mType;
    }

    public void setUnread(boolean unread)
    {
        // Stored inverted: isRead holds the opposite of the unread flag.
        this.isRead = !unread;
    }

    /**
     * message status
     */
    public Status status()
    {
        return mStaus;
    }

    @Override
    public String toString() {
        return "XsyMessage{" +
                "mTo='" + mTo + '\'' +
                ", mFrom='" + mFrom + '\'' +
                ", mBody=" + getBodyString() +
                ", mFilePath='" + mFilePath + '\'' +
                ", isOffline=" + isOffline +
                ", mType=" + mType +
                ", mChatType=" + mChatType +
                ", mStaus=" + mStaus +
                ", mDirect=" + mDirect +
                ", mConversationId='" + mConversationId + '\'' +
                ", mMsgId='" + mMsgId + '\'' +
                ", mStanza_id='" + mStanza_id + '\'' +
                ", mThread_id='" + mThread_id + '\'' +
                ", listened=" + listened +
                ", acked=" + acked +
                ", isRead=" + isRead +
                ", mMessageStatusCallback=" + mMessageStatusCallback +
                ", process=" + process +
                ", msgTime=" + msgTime +
                ", mSenderNickName='" + mSenderNickName + '\'' +
                ", mAttributeMap=" + mAttributeMap +
                '}';
    }

    /**
     * parcelable
     *
     * @param dest message
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order is the parcel format and must match XsyMessage(Parcel) field for field.
        // A new field has to be added at the same position in both.
        dest.writeString(mTo);
        dest.writeString(mFrom);
        dest.writeParcelable(mBody, flags);
        dest.writeString(mFilePath);
        dest.writeByte(isOffline ? (byte)1 : (byte)0);
        // Enums are written as their ordinal, with -1 standing for null. The constructor below
        // maps them back by position, so reordering or inserting constants in any of the four
        // enums changes what an already written parcel reads back as.
        dest.writeInt(mType == null ? -1 : mType.ordinal());
        dest.writeInt(mChatType == null ? -1: mChatType.ordinal());
        dest.writeInt(mStaus == null ? -1: mStaus.ordinal());
        dest.writeInt(mDirect == null ? -1: mDirect.ordinal());
        dest.writeString(mConversationId);
        dest.writeString(mMsgId);
        dest.writeString(mStanza_id);
        dest.writeString(mThread_id);
        dest.writeString(mSenderNickName);
        dest.writeByte(listened? (byte)1: (byte)0);
        dest.writeByte(acked? (byte)1: (byte)0);
        dest.writeByte(isRead? (byte)1: (byte)0);
        dest.writeInt(process);
        dest.writeLong(msgTime);
        dest.writeInt(mAttributeMap.size());
        for(Map.Entry<String, String> entry : mAttributeMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    /**
     * Rebuilds messages through XsyMessage(Parcel), which must read what writeToParcel wrote.
     */
    public static final Parcelable.Creator<XsyMessage> CREATOR = new Creator<XsyMessage>() {

        @Override
        public XsyMessage createFromParcel(Parcel source) {
            return new XsyMessage(source);
        }

        @Override
        public XsyMessage[] newArray(int size) {
            return new XsyMessage[size];
        }

    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A stored status of -1 gives null
     * here, replacing the SUCCESS default of mStaus.
     */
    public XsyMessage(Parcel source) {
        mTo = source.readString();
        mFrom = source.readString();
        mBody = (MessageBody) source.readParcelable(MessageBody.class.getClassLoader());
        mFilePath = source.readString();
        isOffline = source.readByte() != 0;
        int i = source.readInt();
        mType = i == -1 ? null : Type.values()[i];
        i = source.readInt();
        mChatType = i == -1? null : ChatType.values()[i];
        i = source.readInt();
        mStaus = i == -1? null : Status.values()[i];
        i = source.readInt();
        mDirect = i == -1? null : Direct.values()[i];

        mConversationId = source.readString();
        mMsgId = source.readString();
        mStanza_id = source.readString();
        mThread_id = source.readString();
        mSenderNickName = source.readString();
        listened = source.readByte() != 0;
        acked = source.readByte() != 0;
        isRead = source.readByte() != 0;
        process = source.readInt();
        msgTime = source.readLong();

        // The entry count comes first, then each key and its value, as writeToParcel wrote them.
        int size = source.readInt();
        mAttributeMap = new HashMap<String, String>(size);
        for(int i1 = 0; i1 < size; i1++) {
            String key = source.readString();
            String val = source.readString();
            mAttributeMap.put(key, val);
        }
    }

    public static String getDataSize(long size) {
        DecimalFormat format = new DecimalFormat("###.00");
        // Units step by 1024, and values get two decimals from "###.00". Examples: -1 gives
        // "error", 500 gives "500bytes", 1536 gives "1.50KB", 1048576 gives "1.00MB" and
        // 2684354560 gives "2.50GB". Division is done in float, so very large sizes are rounded
        // before formatting.
        return size < 0L ? "error": (size < 1024L ? size + "bytes": (size < 1048576L ? format.format((float)size / 1024.0F) + "KB": (size < 1073741824L ? format.format((float)size / 1024.0F / 1024.0F) + "MB": format.format((float)size / 1024.0F / 1024.0F / 1024.0F) + "GB")));
    }

    private String getBodyString()
    {
        // Keeps toString from failing when no body has been added.
        if (mBody == null)
        {
            return "body is null;";
        }

        return mBody.toString();
    }

    private String getNullConverationId()
    {
        String to = getTo();
        // For one-to-one chat the conversation is keyed by the peer: the sender when received, the
        // recipient when sent. Group chat keys by mTo, which createReceiveGroupMessage sets to the
        // group. Any other chat type, including null, falls back to a chat id built from mTo.
        return getChatType() == ChatType.Chat ? JidUtil.getChatConversationId(this.direct() == Direct.RECEIVE ? getFrom() : getTo()) : (getChatType() == ChatType.GroupChat ? JidUtil.getGroupConversationId(to) : JidUtil.getChatConversationId(to));
    }

    /**
     * Id of the current user from the ImClient singleton. It is the sender on sent messages and
     * the recipient on received ones.
     */
    public static String self()
    {
        return ImClient.getInstance().getUserId();
    }
}
