package app.im.data;

import com.zd.app.base.share.bean.ShareData;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.pojo.GoodsSend;
import com.zd.app.im.pojo.Share2Con;
import com.zd.im.chat.XsyMessage;

import java.util.List;

import app.im.api.ChatMessageSender;
import app.im.callback.ResultCallback;
import app.im.message.ImMessageSender;
import app.share.ShareRepository;
import app.util.RxSchedulers;
import imsdk.ImClient;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import sdk.im.client.util.JidUtil;
import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.roster.RosterModule;

/**
 * The chat screens' data source. Lookups work in the background and answer the callback on the
 * main thread; messages are built and sent by the ChatMessageSender (ImMessageSender), whose
 * builders are chosen by what each call sends (chatType 1: group, else single chat).
 */
public class DataRepository {
    private static final DataRepository INSTANCE = new DataRepository();

    private final ChatMessageSender sender = new ImMessageSender();

    public static DataRepository getInstance() {
        return INSTANCE;
    }

    /** A chat partner by inner account: relation 1 when on the logged-in user's IM roster. */
    public void getFriend(final String account, ResultCallback<Friends> callback) {
        Observable.fromCallable(() -> {
            Friends friends = new Friends();
            friends.account = JidUtil.toJid(account);
            friends.userName = friends.account;
            friends.relation = rosterContains(friends.account) ? 1 : 0;
            return friends;
        }).compose(RxSchedulers.applySchedulers()).subscribe(callback);
    }

    public void getFriendInfo(String account, ResultCallback<Friends> callback) {
        getFriend(account, callback);
    }

    /** The logged-in user's invitation share data (title, text, link) from the server. */
    public void getShareData(ResultCallback<ShareData> callback) {
        new ShareRepository().getShareData().compose(RxSchedulers.applySchedulers()).subscribe(callback);
    }

    private static boolean rosterContains(String account) throws JaxmppException {
        Jaxmpp jaxmpp = ImClient.getInstance().getJaxmpp();
        if (jaxmpp == null || !jaxmpp.isConnected()) return false;
        List<String> roster = jaxmpp.getModule(RosterModule.class).getRoster();
        return roster.contains(JidUtil.getChatConversationId(account));
    }

    /** Group notice that packFrom's red packet (customMsgId) was opened. */
    public void sendMessage(int chatType, String to, String text, String customMsgId, String packFrom) {
        sender.sendCustomMessage(chatType, to, text, customMsgId, packFrom);
    }

    /** Single-chat notice that the red packet (customMsgId) was opened. */
    public void deleteMessage(int chatType, String to, String text, String customMsgId) {
        sender.sendVoiceMessage(chatType, to, text, customMsgId);
    }

    /** Group invitation that the owner has to confirm. */
    public void sendRemoteMessage(String groupJid, String inviteId, String owner, String text) {
        sender.sendAddressMessage(groupJid, inviteId, owner, text);
    }

    /** Tip in a group (created, joined). */
    public void clearMessage(int chatType, String to, String text) {
        sender.sendTipMessage(chatType, to, text);
    }

    /** Tip that members were invited into a group. */
    public void deleteChatMessage(int chatType, String to, String text) {
        sender.sendReadReceipt(chatType, to, text);
    }

    /** Local notice, kept in the conversation only. */
    public void recallMessage(int chatType, String to, String text) {
        sender.sendTransferMessage(chatType, to, text);
    }

    /** Revokes the message msgId at the peer; done gets the revoke command once it was sent. */
    public void revokeMessage(int chatType, String to, String msgId, String stanzaId, Consumer<XsyMessage> done) {
        final XsyMessage message = sender.createTextMessage(chatType, to, stanzaId, msgId);
        ImClient.getInstance().afterSends(() -> {
            try {
                done.accept(message);
            } catch (Exception e) {
                android.util.Log.w("DataRepository", e);
            }
        });
    }

    /** A product card: only stored with its send button when local, else sent. */
    public void sendGoodsMessage(String to, GoodsSend goods, boolean local, ResultCallback<XsyMessage> callback) {
        sender.sendGoodsMessage(to, goods, local).subscribe(callback);
    }

    /** Text tip from the system into a group or chat. */
    public void sendSystemMessage(int chatType, String to, String text) {
        sender.sendTipMessage(chatType, to, text);
    }

    /** Answer to a call request (e.g. busy). */
    public void sendCallNotice(String to, String text, boolean videoCall, String msgType) {
        sender.sendNotice(to, text, videoCall, msgType);
    }

    public void sendShareCard(int chatType, String to, Share2Con card) {
        sender.sendShareMessage(chatType, to, card);
    }

    public void sendShareText(int chatType, String to, String text) {
        sender.sendForwardMessage(chatType, to, text);
    }

    /** Shares a picture file. */
    public void sendShareLink(int chatType, String to, String path, boolean compress) {
        sender.sendGroupMessage(chatType, to, path, compress);
    }
}
