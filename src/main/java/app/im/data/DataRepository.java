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

    /** The signature the logged-in user joins a call with account by (backend: im/call/sign). */
    public void getTencentSign(String account, ResultCallback<com.zd.app.im.model.entity.TencentSignBean> callback) {
        call(post("im/call/sign", new String[]{"account"}, new String[]{account}, com.zd.app.im.model.entity.TencentSignBean.class), callback);
    }

    /** The logged-in user's invitation share data (title, text, link) from the server. */
    public void getShareData(ResultCallback<ShareData> callback) {
        new ShareRepository().getShareData().compose(RxSchedulers.applySchedulers()).subscribe(callback);
    }

    /** Group notice that packFrom's red packet (customMsgId) was opened. */
    public void sendMessage(int chatType, String to, String text, String customMsgId, String packFrom) {
        sender.sendCustomMessage(chatType, to, text, customMsgId, packFrom);
    }

    /** Single-chat notice that the red packet (customMsgId) was opened. */
    public void sendRedPacketBack(int chatType, String to, String text, String customMsgId) {
        sender.sendRedPacketBack(chatType, to, text, customMsgId);
    }

    /** Group invitation that the owner has to confirm. */
    public void sendGroupInviteNeedConfirm(String groupJid, String inviteId, String owner, String text) {
        sender.sendGroupInviteNeedConfirm(groupJid, inviteId, owner, text);
    }

    /** Tip in a group (created, joined). */
    public void sendTipMessage(int chatType, String to, String text) {
        sender.sendTipMessage(chatType, to, text);
    }

    /** Tip that members were invited into a group. */
    public void sendGroupInvite(int chatType, String to, String text) {
        sender.sendGroupInvite(chatType, to, text);
    }

    /** Local notice, kept in the conversation only. */
    public void saveLocalNotice(int chatType, String to, String text) {
        sender.saveLocalNotice(chatType, to, text);
    }

    /** Revokes the message msgId at the peer; done gets the revoke command once it was sent. */
    public void revokeMessage(int chatType, String to, String msgId, String stanzaId, Consumer<XsyMessage> done) {
        final XsyMessage message = sender.sendRevoke(chatType, to, stanzaId, msgId);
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
        sender.sendCallNotice(to, text, videoCall, msgType);
    }

    public void sendShareCard(int chatType, String to, Share2Con card) {
        sender.sendShareMessage(chatType, to, card);
    }

    public void sendShareText(int chatType, String to, String text) {
        sender.sendTextMessage(chatType, to, text);
    }

    /** Shares a picture file. */
    public void sendImageMessage(int chatType, String to, String path, boolean compress) {
        sender.sendImageMessage(chatType, to, path, compress);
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

    // ---- red packets and transfers (backend: redpacket/*, transfer/*), their chat messages ----

    private static <T> void call(io.reactivex.Observable<T> request, ResultCallback<T> callback) {
        request.compose(RxSchedulers.applySchedulers()).subscribe(callback);
    }

    private static <T> io.reactivex.Observable<T> post(String path, String[] keys, String[] values, Class<T> type) {
        return app.modules.main.feature.chat.api.ApiRequests.requestValue(path, keys, values, type);
    }

    private static <T> io.reactivex.Observable<T> post(String path, String[] keys, String[] values, com.google.gson.reflect.TypeToken<T> type) {
        return app.modules.main.feature.chat.api.ApiRequests.requestWithType(path, keys, values, type);
    }

    /** A red packet as the server describes it to the logged-in user. */
    public void getRedPacketInfo(String packetId, ResultCallback<com.zd.app.im.pojo.redpacket.RedPacketInfo> callback) {
        call(post("redpacket/info", new String[]{"id"}, new String[]{packetId}, com.zd.app.im.pojo.redpacket.RedPacketInfo.class), callback);
    }

    /** Takes the logged-in user's share of a red packet. */
    public void openRedPacket(String packetId, ResultCallback<Boolean> callback) {
        call(post("redpacket/open", new String[]{"id"}, new String[]{packetId}, Boolean.class), callback);
    }

    public void openRedPacketWithDetail(String packetId, ResultCallback<Boolean> callback) {
        openRedPacket(packetId, callback);
    }

    /** Whether the logged-in user has taken a share of the packet (the notice of it is then final). */
    public void checkPacketConfirm(String packetId, ResultCallback<Boolean> callback) {
        call(post("redpacket/info", new String[]{"id"}, new String[]{packetId}, com.zd.app.im.pojo.redpacket.RedPacketInfo.class)
                .map(info -> info.mReceived == 1), callback);
    }

    /** Whether user has taken a share of the packet. */
    public void checkPacketHandle(String packetId, String user, ResultCallback<Boolean> callback) {
        call(post("redpacket/info", new String[]{"id", "user"}, new String[]{packetId, user}, com.zd.app.im.pojo.redpacket.RedPacketInfo.class)
                .map(info -> info.mReceived == 1), callback);
    }

    /** A new transfer of amount to account: the order the wallet then pays. */
    public void sendTransfer(String account, String amount, String tips, ResultCallback<com.zd.app.im.pojo.redpacket.RedPaketSBack> callback) {
        call(post("transfer/send", new String[]{"to", "amount", "tips"}, new String[]{account, amount, tips},
                com.zd.app.im.pojo.redpacket.RedPaketSBack.class), callback);
    }

    public void getTransferInfo(String transferId, ResultCallback<com.zd.app.im.pojo.redpacket.TransferInfo> callback) {
        call(post("transfer/info", new String[]{"id"}, new String[]{transferId}, com.zd.app.im.pojo.redpacket.TransferInfo.class), callback);
    }

    /** The receiver takes the transfer. */
    public void collectTransfer(String transferId, ResultCallback<Boolean> callback) {
        call(post("transfer/collect", new String[]{"id"}, new String[]{transferId}, Boolean.class), callback);
    }

    /** The receiver refuses the transfer: it goes back to the sender. */
    public void refundTransfer(String transferId, String to, String amount, String note, ResultCallback<Boolean> callback) {
        call(post("transfer/refund", new String[]{"id"}, new String[]{transferId}, Boolean.class), callback);
    }

    /** The transfer message in the chat (its text the remark, tagged with amount and transfer id). */
    public void sendTransferMessage(int chatType, String to, String remark, String amount, String transferId) {
        sender.sendTransferMessage(chatType, to, remark, amount, transferId);
    }

    /** The chat notice that the transfer was collected. */
    public void sendTransferNoteMessage(int chatType, String to, String text, String amount, String transferId) {
        sender.sendTransferCollected(chatType, to, text, amount, transferId);
    }

    // ---- friends (backend: fans/*) ----

    public void getFriends(ResultCallback<java.util.List<Friends>> callback) {
        call(friendApi.getFriends(), callback);
    }

    /** One user by account. */
    public void getFriends(String account, ResultCallback<Friends> callback) {
        call(friendApi.getFriend(account), callback);
    }

    public void searchFriends(String keyword, ResultCallback<java.util.List<Friends>> callback) {
        call(friendApi.searchFriends(keyword), callback);
    }

    /** The users the logged-in user follows. */
    public void getFocusList(ResultCallback<java.util.List<Friends>> callback) {
        call(post("fans/relationlistsmy", new String[]{"relation"}, new String[]{"1"}, new com.google.gson.reflect.TypeToken<java.util.List<Friends>>() {
        }), callback);
    }

    public void getNewFriendList(ResultCallback<java.util.List<Friends>> callback) {
        getFriends(callback);
    }

    /** Friend requests: users who follow the logged-in user, who does not follow them back. */
    public void getAddNewFriends(ResultCallback<java.util.List<com.zd.app.im.model.entity.AddNewFriends>> callback) {
        call(post("fans/relationlistsmy", new String[]{"relation"}, new String[]{"2"}, new com.google.gson.reflect.TypeToken<java.util.List<com.zd.app.im.model.entity.AddNewFriends>>() {
        }), callback);
    }

    /** The blacklist of the logged-in account in the local database, filtered by keyword when one is given. */
    public void getBlackList(String keyword, ResultCallback<java.util.List<com.zd.app.im.model.entity.BlackUser>> callback) {
        com.zd.app.lg4e.entity.Account account = lib.core.app.AccountManager.getInstance().getAccount();
        String owner = account == null ? null : account.innerAccount;
        app.im.db.blacklist.BlackUserRepositoryImpl repository = new app.im.db.blacklist.BlackUserRepositoryImpl();
        call(android.text.TextUtils.isEmpty(keyword) ? repository.getBlackUsers(owner) : repository.searchBlackUsers(keyword, owner), callback);
    }

    // ---- groups (backend: im/group/*; the chat server's rooms follow through ImClient) ----

    private static final com.google.gson.reflect.TypeToken<java.util.List<com.zd.app.im.model.entity.ImGroup>> GROUPS =
            new com.google.gson.reflect.TypeToken<java.util.List<com.zd.app.im.model.entity.ImGroup>>() {
            };

    public void getGroupInfo(String groupId, ResultCallback<com.zd.app.im.model.entity.ImGroup> callback) {
        call(post("im/group/info", new String[]{"group_id"}, new String[]{groupId}, com.zd.app.im.model.entity.ImGroup.class), callback);
    }

    public void refreshGroupInfo(String groupId, ResultCallback<com.zd.app.im.model.entity.ImGroup> callback) {
        getGroupInfo(groupId, callback);
    }

    /** The owner of a group (by account) as a user. */
    public void getGroupOwner(String ownerAccount, ResultCallback<Friends> callback) {
        call(friendApi.getFriend(ownerAccount), callback);
    }

    public void getGroupMember(String groupId, String account, ResultCallback<com.zd.app.im.model.entity.GroupMember> callback) {
        call(post("im/group/member", new String[]{"group_id", "account"}, new String[]{groupId, account}, com.zd.app.im.model.entity.GroupMember.class), callback);
    }

    public void refreshGroupMember(String groupId, String account, ResultCallback<com.zd.app.im.model.entity.GroupMember> callback) {
        getGroupMember(groupId, account, callback);
    }

    /** One page of all groups. */
    public void getImGroups(int page, ResultCallback<com.zd.app.im.model.entity.BaseImGroup> callback) {
        call(post("im/group/all", new String[]{"page"}, new String[]{String.valueOf(page)}, com.zd.app.im.model.entity.BaseImGroup.class), callback);
    }

    /** The groups the logged-in user is in. */
    public void getMyImGroups(ResultCallback<java.util.List<com.zd.app.im.model.entity.ImGroup>> callback) {
        call(post("im/group/mine", new String[]{}, new String[]{}, GROUPS), callback);
    }

    /** "1": the groups the user created, "2": the ones joined; other keywords search group names. */
    public void searchImGroups(String keyword, ResultCallback<java.util.List<com.zd.app.im.model.entity.ImGroup>> callback) {
        call(post("im/group/mine", new String[]{"type"}, new String[]{keyword}, GROUPS), callback);
    }

    /**
     * Joins a group: a member adds the comma-separated accounts (an invitation); anyone else asks
     * to join by the group's rule (auth 0 refused, 1 waits for the owner, 2 joined).
     */
    public void joinGroup(String groupId, String accounts, int type, ResultCallback<com.zd.app.im.model.entity.ImGroup> callback) {
        call(post("im/group/join", new String[]{"group_id", "accounts", "type"}, new String[]{groupId, accounts, String.valueOf(type)},
                com.zd.app.im.model.entity.ImGroup.class), callback);
    }

    /** The accounts already in the group (not to be invited again). */
    public void getInviteList(String groupId, ResultCallback<java.util.List<String>> callback) {
        call(post("im/group/accounts", new String[]{"group_id"}, new String[]{groupId}, new com.google.gson.reflect.TypeToken<java.util.List<String>>() {
        }), callback);
    }

    public void getInvitateInfo(String code, ResultCallback<com.zd.app.im.pojo.GroupInvitateInfo> callback) {
        call(post("im/group/invitation", new String[]{"code"}, new String[]{code}, com.zd.app.im.pojo.GroupInvitateInfo.class), callback);
    }

    /** The owner's answer (1 accept, 0 refuse) to a request to join. */
    public void auditInvitate(String inviteId, int accept, ResultCallback<com.zd.app.im.model.entity.ImGroup> callback) {
        call(post("im/group/audit", new String[]{"invite_id", "accept"}, new String[]{inviteId, String.valueOf(accept)},
                com.zd.app.im.model.entity.ImGroup.class), callback);
    }

    /** After account's nickname in the group changed: its member entry, fetched afresh, replaces the stored one. */
    public void updateGroupNickName(String account, String groupId) {
        com.zd.app.lg4e.entity.Account me = lib.core.app.AccountManager.getInstance().getAccount();
        post("im/group/member", new String[]{"group_id", "account"}, new String[]{groupId, account}, com.zd.app.im.model.entity.GroupMember.class)
                .flatMap(member -> new app.im.groupmember.db.GroupMemberDbRepository().saveGroupMember(member, groupId, me == null ? null : me.innerAccount))
                .compose(RxSchedulers.applySchedulers()).subscribe(new ResultCallback<>());
    }

    /** A page of the group's circle articles (page, group_id, limit). */
    public void getGroupArticles(java.util.Map<String, String> params, ResultCallback<com.zd.app.pojo.ResultList<com.zd.app.im.pojo.GroupArticleBean>> callback) {
        String[] keys = params.keySet().toArray(new String[0]);
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = String.valueOf(params.get(keys[i]));
        }
        call(post("im/group/articles", keys, values, new com.google.gson.reflect.TypeToken<com.zd.app.pojo.ResultList<com.zd.app.im.pojo.GroupArticleBean>>() {
        }), callback);
    }

    /** A new red packet to a user (single) or into a group: type 1 random shares, 2 equal shares of amount each. */
    public void sendRedPacket(String to, boolean group, int type, String amount, int count, String blessing,
                              ResultCallback<com.zd.app.im.pojo.redpacket.RedPaketSBack> callback) {
        call(post("redpacket/send", new String[]{"to", "group", "type", "amount", "count", "blessing"},
                new String[]{to, group ? "1" : "0", String.valueOf(type), amount, String.valueOf(count), blessing},
                com.zd.app.im.pojo.redpacket.RedPaketSBack.class), callback);
    }

    /** The paid red packet (packetId) as a message in the chat with to (chatType 1: a group). */
    public void sendRedPacketMessage(int chatType, String to, String blessing, String packetId) {
        sender.sendRedPacketMessage(chatType, to, blessing, packetId);
    }

    /** The session's token as the backend still knows it (empty or an error once it logged the account out). */
    public void checkLoginState(ResultCallback<String> callback) {
        call(new app.user.api.UserApiImpl().autoLogin(), callback);
    }

    /** A page of the red packets the logged-in user sent, with the totals. */
    public void requestSendRecords(String time, int page, ResultCallback<com.zd.app.im.pojo.redpacket.RedPactetSList> callback) {
        call(post("redpacket/records", new String[]{"type", "time", "page"}, new String[]{"send", time, String.valueOf(page)},
                com.zd.app.im.pojo.redpacket.RedPactetSList.class), callback);
    }

    /** A page of the red packets the logged-in user took, with the totals. */
    public void requestReceiveRecords(String time, int page, ResultCallback<com.zd.app.im.pojo.redpacket.RedPactetRList> callback) {
        call(post("redpacket/records", new String[]{"type", "time", "page"}, new String[]{"receive", time, String.valueOf(page)},
                com.zd.app.im.pojo.redpacket.RedPactetRList.class), callback);
    }

    /** A new group owned by the logged-in user, with the comma-separated accounts as members. */
    public void createGroup(String name, String accounts, String auth, String logo, ResultCallback<com.zd.app.im.model.entity.ImGroup> callback) {
        call(post("im/group/create", new String[]{"groupname", "accounts", "auth", "logo"}, new String[]{name, accounts, auth, logo},
                com.zd.app.im.model.entity.ImGroup.class), callback);
    }

    /** A user by account, fetched afresh (the friend-requests queue refreshes its entries so). */
    public void requestFriend(String account, ResultCallback<Friends> callback) {
        call(friendApi.getFriend(account), callback);
    }

    /** Follows account: a friend request, or its acceptance when account already follows the user. */
    public void addFriend(String account, ResultCallback<Boolean> callback) {
        call(friendApi.followFriend(account), callback);
    }

    /** Marks the friend requests read on this device. */
    public void markNewFriendsRead(java.util.List<com.zd.app.im.model.entity.AddNewFriends> friends, ResultCallback<Boolean> callback) {
        com.zd.app.lg4e.entity.Account account = lib.core.app.AccountManager.getInstance().getAccount();
        call(new core.common.app.im.data.local.request.FriendsApi().markRead(friends, account == null ? "" : account.innerAccount), callback);
    }

    public void acceptFriend(String account, ResultCallback<Boolean> callback) {
        addFriend(account, callback);
    }

    /** The owner removes the comma-separated accounts from the group. */
    public void removeGroupMembers(String groupId, String accounts, ResultCallback<com.zd.app.im.model.entity.ImGroup> callback) {
        call(post("im/group/remove", new String[]{"group_id", "accounts"}, new String[]{groupId, accounts},
                com.zd.app.im.model.entity.ImGroup.class), callback);
    }

    /** The owner hands the group to account, one of its members. */
    public void changeGroupOwner(String groupId, String account, ResultCallback<com.zd.app.im.model.entity.ImGroup> callback) {
        call(post("im/group/owner", new String[]{"group_id", "account"}, new String[]{groupId, account},
                com.zd.app.im.model.entity.ImGroup.class), callback);
    }

    /** The logged-in user's remark name for account. */
    public void updateRemark(String account, String remarkName, ResultCallback<Boolean> callback) {
        call(friendApi.updateFriendRemark(account, remarkName), callback);
    }
    // ---- phone contacts (local table LOCAL_CONTACT of the logged-in account; matching: fans/find) ----

    /** Stores phone contacts, one row per phone number: a later save of the same number replaces the row. */
    public void saveLocalContacts(java.util.List<com.zd.app.im.model.entity.LocalContact> contacts, ResultCallback<Boolean> callback) {
        call(io.reactivex.Observable.fromCallable(() -> {
            org.greenrobot.greendao.database.Database db = localContactTable();
            String owner = contactOwner();
            for (com.zd.app.im.model.entity.LocalContact c : contacts) {
                if (android.text.TextUtils.isEmpty(c.phone)) {
                    continue;
                }
                String shown = android.text.TextUtils.isEmpty(c.nickName) ? c.name : c.nickName;
                String pinyin = android.text.TextUtils.isEmpty(c.pinyin) ? app.util.PinyinHelper.toPinyin(shown == null ? "" : shown) : c.pinyin;
                String first = android.text.TextUtils.isEmpty(c.firstPinyin) ? app.util.PinyinHelper.getFirstLetter(pinyin) : c.firstPinyin;
                db.execSQL("INSERT OR REPLACE INTO LOCAL_CONTACT (OWNER, PHONE, ACCOUNT, NAME, NICK_NAME, AVATER, PINYIN, FIRST_PINYIN, IS_REGISTER, IS_FOCUS)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{owner, c.phone, c.account, c.name, c.nickName, c.avater,
                        pinyin, first, c.isRegister, c.isFocus});
            }
            return true;
        }), callback);
    }

    public void getLocalContacts(ResultCallback<java.util.List<com.zd.app.im.model.entity.LocalContact>> callback) {
        call(io.reactivex.Observable.fromCallable(() -> queryLocalContacts(false)), callback);
    }

    /** The phone contacts that use the app. */
    public void getRegisteredContacts(ResultCallback<java.util.List<com.zd.app.im.model.entity.LocalContact>> callback) {
        call(io.reactivex.Observable.fromCallable(() -> queryLocalContacts(true)), callback);
    }

    /** Uploads the phone numbers; the server answers the registered users among them, followed (fans) or not. */
    public void uploadPhones(app.im.contact.model.ContactTagCollection phones, ResultCallback<app.im.contact.model.ContactSections> callback) {
        call(friendApi.getContactSections(phones), callback);
    }

    private static String contactOwner() {
        com.zd.app.lg4e.entity.Account account = lib.core.app.AccountManager.getInstance().getAccount();
        return account == null || account.innerAccount == null ? "" : account.innerAccount;
    }

    private static org.greenrobot.greendao.database.Database localContactTable() {
        org.greenrobot.greendao.database.Database db = app.im.database.DatabaseProvider.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS LOCAL_CONTACT (OWNER TEXT, PHONE TEXT, ACCOUNT TEXT, NAME TEXT, NICK_NAME TEXT,"
                + " AVATER TEXT, PINYIN TEXT, FIRST_PINYIN TEXT, IS_REGISTER INTEGER, IS_FOCUS INTEGER, PRIMARY KEY (OWNER, PHONE))");
        return db;
    }

    private static java.util.List<com.zd.app.im.model.entity.LocalContact> queryLocalContacts(boolean registeredOnly) {
        java.util.List<com.zd.app.im.model.entity.LocalContact> list = new java.util.ArrayList<>();
        try (android.database.Cursor cursor = localContactTable().rawQuery("SELECT ACCOUNT, NAME, NICK_NAME, PHONE, AVATER, PINYIN, FIRST_PINYIN,"
                + " IS_REGISTER, IS_FOCUS FROM LOCAL_CONTACT WHERE OWNER = ?" + (registeredOnly ? " AND IS_REGISTER = 1" : ""), new String[]{contactOwner()})) {
            while (cursor.moveToNext()) {
                com.zd.app.im.model.entity.LocalContact c = new com.zd.app.im.model.entity.LocalContact();
                c.account = cursor.getString(0);
                c.name = cursor.getString(1);
                c.nickName = cursor.getString(2);
                c.phone = cursor.getString(3);
                c.avater = cursor.getString(4);
                c.pinyin = cursor.getString(5);
                c.firstPinyin = cursor.getString(6);
                c.isRegister = cursor.getInt(7);
                c.isFocus = cursor.getInt(8);
                list.add(c);
            }
        }
        return list;
    }
}
