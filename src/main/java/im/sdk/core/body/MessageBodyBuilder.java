package im.sdk.core.body;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zd.im.chat.MessageBody;
import com.zd.im.chat.XsyMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat's message extension (what ImClient puts in the stanza's "xsy" child and reads back):
 * {"type", "attrs" (the row's ext_data), "body" (a MessageBody)}, as a string. Each builder is
 * named as its callers name it; the type it builds follows the item type they call it for.
 */
public final class MessageBodyBuilder {
    private static final Gson GSON = new Gson();

    private MessageBodyBuilder() {
    }

    /** Fails when extData is not a JSON object. */
    public static String build(XsyMessage.Type type, MessageBody body, String extData) throws JSONException {
        JSONObject ext = new JSONObject();
        ext.put("type", type.name());
        if (!TextUtils.isEmpty(extData)) {
            ext.put("attrs", new JSONObject(extData));
        }
        ext.put("body", new JSONObject(GSON.toJson(body)));
        return ext.toString();
    }

    private static MessageBody remote(String url) {
        MessageBody body = new MessageBody(url);
        body.remoteUrl = url;
        return body;
    }

    public static String buildTextBody(String extData, XsyMessage.Type type, String text) throws JSONException {
        return build(type, new MessageBody(text), extData);
    }

    /** A file (item type 6): its url, length in bytes and extension. */
    public static String buildVoiceBody(String url, long length, String extBody, String extData) throws JSONException {
        MessageBody body = remote(url);
        body.length = length;
        body.extBody = extBody;
        return build(XsyMessage.Type.FILE, body, extData);
    }

    /** A voice clip (item type 3). */
    public static String buildVideoBody(String url, String extData) throws JSONException {
        return build(XsyMessage.Type.VOICE, remote(url), extData);
    }

    /** An image (item type 2). */
    public static String buildFileBody(String url, String fileName, String fileSize, String extData) throws JSONException {
        MessageBody body = remote(url);
        body.fileName = fileName;
        body.fileSize = fileSize;
        return build(XsyMessage.Type.IMAGE, body, extData);
    }

    /** A video (item type 4) with its thumbnail and length in seconds. */
    public static String buildImageBody(String url, String thumb, String fileName, String fileSize, int length, String extData) throws JSONException {
        MessageBody body = remote(url);
        body.thumUrl = thumb;
        body.fileName = fileName;
        body.fileSize = fileSize;
        body.videoFileLength = length;
        return build(XsyMessage.Type.VIDEO, body, extData);
    }

    public static String buildLocationBody(String address, double latitude, double longitude, String extData) throws JSONException {
        MessageBody body = new MessageBody(address);
        body.locationAddress = address;
        body.latitude = latitude;
        body.longitude = longitude;
        return build(XsyMessage.Type.LOCATION, body, extData);
    }
}
