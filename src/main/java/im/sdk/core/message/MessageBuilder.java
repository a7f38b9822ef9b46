/*
 * Re-fills a stanza being resent with the chat's extension JSON. Each set/add method builds a
 * fresh extension through MessageBodyBuilder and hands it to ext. ext keeps any "nick" already on
 * the stanza, such as the one addClientInfo wrote, so that call can come first. The setter names
 * match the type they build, for example setFileContent builds FILE.
 */
package im.sdk.core.message;

import com.zd.app.lg4e.entity.Account;
import com.zd.im.chat.XsyMessage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;

import im.sdk.core.body.MessageBodyBuilder;
import imsdk.ImClient;
import lib.core.app.AccountManager;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;

/**
 * Fills a stanza that is sent again with the chat's message extension (ImClient's "xsy" child),
 * so the receiver reads it as the message first sent.
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    /**
     * The nick is copied from the stanza's existing extension child. If that child's text is not a
     * JSON object, Gson throws here.
     */
    private static void ext(Message msg, String built) {
        JsonObject ext = JsonParser.parseString(built).getAsJsonObject();
        String old = msg.getChildText(ImClient.EXT_CHILD);
        if (old != null && JsonParser.parseString(old).getAsJsonObject().has("nick")) {
            ext.add("nick", JsonParser.parseString(old).getAsJsonObject().get("nick"));
        }
        msg.addChild(ImClient.EXT_CHILD, ext.toString());
    }

    /** The sender's nickname, as ImClient sends it. */
    public static void addClientInfo(Message msg) {
        // If there is no account or no nickname, an empty object is written. A later ext call then
        // finds no nick to carry over.
        JsonObject ext = new JsonObject();
        Account account = AccountManager.getInstance().getAccount();
        if (account != null && account.nickName != null) {
            ext.addProperty("nick", account.nickName);
        }
        msg.addChild(ImClient.EXT_CHILD, ext.toString());
    }

    public static void addExtData(Message msg, String extData, XsyMessage.Type type, String body) throws JSONException {
        ext(msg, MessageBodyBuilder.buildTextBody(extData, type, body));
    }

    public static void setFileContent(Message msg, String url, int length, String extension, String extData) throws JSONException {
        // The int length widens to the body's long length, and extension is stored as extBody.
        ext(msg, MessageBodyBuilder.buildVoiceBody(url, length, extension, extData));
    }

    public static void setVoiceContent(Message msg, String url, String extData) throws JSONException {
        ext(msg, MessageBodyBuilder.buildVideoBody(url, extData));
    }

    public static void setImageContent(Message msg, String url, String fileName, String fileSize, String extData) throws JSONException {
        ext(msg, MessageBodyBuilder.buildFileBody(url, fileName, fileSize, extData));
    }

    public static void setVideoContent(Message msg, String url, String thumb, String fileName, String fileSize, int length, String extData) throws JSONException {
        ext(msg, MessageBodyBuilder.buildImageBody(url, thumb, fileName, fileSize, length, extData));
    }

    public static void setLocationContent(Message msg, String address, double latitude, double longitude, String extData) throws JSONException {
        ext(msg, MessageBodyBuilder.buildLocationBody(address, latitude, longitude, extData));
    }
}
