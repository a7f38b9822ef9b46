package app.im.data;

import com.zd.app.base.share.bean.ShareData;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.model.entity.ImSetting;
import com.zd.app.im.pojo.GoodsSend;
import com.zd.app.im.pojo.Share2Con;
import com.zd.im.chat.XsyMessage;

import app.fans.FansRepository;
import app.im.api.ChatMessageSender;
import app.im.api.FriendApi;
import app.im.callback.ResultCallback;
import app.im.message.ImMessageSender;
import app.share.ShareRepository;
import app.util.RxSchedulers;
import imsdk.ImClient;
import io.reactivex.functions.Consumer;
import sdk.im.client.util.JidUtil;

/**
 * The chat screens' data source. Lookups work in the background and answer the callback on the
 * main thread; messages are built and sent by the ChatMessageSender (ImMessageSender), whose
 * builders are chosen by what each call sends (chatType 1: group, else single chat).
 */
public class DataRepository {
    private static final DataRepository INSTANCE = new DataRepository();

    private final ChatMessageSender sender = new ImMessageSender();
    private final FriendApi friendApi = new FansRepository();

    public static DataRepository getInstance() {
        return INSTANCE;
    }

    /** A chat partner by inner account, as the backend describes them to the logged-in user. */
    public void getFriend(final String account, ResultCallback<Friends> callback) {
        friendApi.getFriend(JidUtil.toJid(account)).compose(RxSchedulers.applySchedulers()).subscribe(callback);
    }

    public void getFriendInfo(String account, ResultCallback<Friends> callback) {
        getFriend(account, callback);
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

    /** Stores the chat settings of the logged-in account in the local database and applies them to the app. */
    public void saveSetting(final ImSetting setting, ResultCallback<Boolean> callback) {
        com.zd.app.lg4e.entity.Account account = lib.core.app.AccountManager.getInstance().getAccount();
        final String owner = account == null ? null : account.innerAccount;
        setting.owner = owner;
        new app.im.db.blacklist.BlackUserRepositoryImpl().saveImSetting(setting, owner)
                .doOnNext(ok -> {
                    core.shared.app.im.AppContext.getInstance().setImSetting(setting);
                    core.shared.app.im.AppContext.getInstance().setSettingsSwitches(
                            new app.im.settings.ImSettingSwitches(core.shared.app.im.AppContext.getInstance(), setting));
                })
                .compose(RxSchedulers.applySchedulers()).subscribe(callback);
    }

    public void updateNotice(ImSetting setting, ResultCallback<Boolean> callback) {
        saveSetting(setting, callback);
    }

    public void updateVoice(ImSetting setting, ResultCallback<Boolean> callback) {
        saveSetting(setting, callback);
    }

    public void updateVibrate(ImSetting setting, ResultCallback<Boolean> callback) {
        saveSetting(setting, callback);
    }

    public void updateReceiverVoice(ImSetting setting, ResultCallback<Boolean> callback) {
        saveSetting(setting, callback);
    }

    public void updateEnterSend(ImSetting setting, ResultCallback<Boolean> callback) {
        saveSetting(setting, callback);
    }
}
