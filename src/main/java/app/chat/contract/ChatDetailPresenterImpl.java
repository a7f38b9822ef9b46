/*
 * Drives the chat detail screen as its presenter. Calls from the view are forwarded to the shared
 * DataRepository, and asynchronous results come back through ResultCallback instances that are all
 * collected in one CompositeDisposable, so detachView can cancel them. A ContentObserver,
 * registered by loadData and removed by detachView, listens on the notify provider's group,
 * friend, message and clear-message URIs. It maps each change for the current chat to a reload, a
 * view refresh or finishing the activity. setChat must run before any notification arrives,
 * because the observer reads chat's id and type. Sender names and avatars are resolved from the
 * group member first, then from the friend record, and cached in the caller's map.
 */
package app.chat.contract;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.GoodsSend;
import com.zd.app.im.pojo.NameIco;
import com.zd.app.im.pojo.redpacket.RedPacketInfo;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.XsyMessage;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.util.ImageLoader;
import imsdk.ImClient;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ChatDetailPresenterImpl implements ChatDetailPresenter {

    /**
     * Set to null by detachView; the observer and revokeMessage check it before touching the
     * screen.
     */
    public ChatDetailView view;
    /**
     * The current conversation, given by setChat; the observer builds its per-chat URIs from its
     * id and treats type 1 as a group.
     */
    public Chat chat;
    public DataRepository model;
    /**
     * Holds every ResultCallback this presenter starts, so detachView can cancel pending work with
     * a single clear.
     */
    public CompositeDisposable disposables;

    public ChatDetailPresenterImpl(ChatDetailView view) {
        this.view = view;
        // The presenter registers itself with the view in the constructor, so the view has its
        // presenter as soon as this object exists.
        view.setPresenter(this);
        disposables = new CompositeDisposable();
        model = DataRepository.getInstance();
    }

    @Override
    public void sendMessage(int chatType, String to, String text, String customMsgId, String packFrom) {
        model.sendMessage(chatType, to, text, customMsgId, packFrom);
    }

    @Override
    public void loadGroupOrFriendInfo(String id, boolean group) {
        // A group issues two requests: getGroupInfo feeds the screen, while refreshGroupInfo is
        // used only to check that the user is still in the group.
        if (group) {
            ResultCallback<ImGroup> groupInfoCallback = new ResultCallback<ImGroup>() {
                @Override
                public void onSuccess(ImGroup group) {
                    view.setGroupInfo(group);
                }

                @Override
                public void onError(Throwable t) {
                }
            };
            model.getGroupInfo(id, groupInfoCallback);
            disposables.add(groupInfoCallback);
            ResultCallback<ImGroup> membershipCallback = new ResultCallback<ImGroup>() {
                @Override
                public void onSuccess(ImGroup mImGroup) {
                    // An mInGroup of 0 is reported with an empty message, while the error path
                    // below passes the exception message; the view receives the group id either
                    // way.
                    if (mImGroup != null && mImGroup.mInGroup == 0) {
                        view.onGroupInfoError("", id);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // Only one exact error message triggers onGroupInfoError; any other failure,
                    // and a null or empty message, is ignored.
                    if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                        if ("群信息错误".equals(throwable.getMessage())) {
                            view.onGroupInfoError(throwable.getMessage(), id);
                        }
                    }
                }
            };
            model.refreshGroupInfo(id, membershipCallback);
            disposables.add(membershipCallback);
        } else {
            ResultCallback<Friends> friendInfoCallback = new ResultCallback<Friends>() {
                @Override
                public void onSuccess(Friends info) {
                    view.setFirendsInfo(info);
                }

                @Override
                public void onError(Throwable t) {
                }
            };
            model.getFriendInfo(id, friendInfoCallback);
            disposables.add(friendInfoCallback);
        }
    }

    @Override
    public void sendRedPacketBack(int chatType, String to, String text, String customMsgId) {
        model.sendRedPacketBack(chatType, to, text, customMsgId);
    }

    @Override
    public void detachView() {
        // Unregistering comes first because it needs the view's context and could not run once
        // view is null. clear cancels pending callbacks but, unlike dispose, leaves the composite
        // ready for later adds.
        unregisterContentObservers();
        disposables.clear();
        view = null;
    }

    @Override
    public void setChat(Chat data) {
        chat = data;
    }

    @Override
    public void sendGroupInviteNeedConfirm(String groupJid, String inviteId, String owner, String text) {
        model.sendGroupInviteNeedConfirm(groupJid, inviteId, owner, text);
    }

    @Override
    public void loadData() {
        // Only registers the observers; data is loaded in response to calls from the view and to
        // provider notifications.
        registerContentObservers();
    }

    @Override
    public void loadRedPacket(XsyMessage message, String redPacketId) {
        // Reads the string through the activity, so the view must still be attached; the callback
        // is also given the view and this text.
        String mRedPacketLoading = view.getActivity().getString(R.string.red_packet_loading);
        ResultCallback<RedPacketInfo> redPacketInfoCallback = new ResultCallback<RedPacketInfo>(view, mRedPacketLoading) {
            @Override
            public void onSuccess(RedPacketInfo redPacketInfo) {
                view.toRedPacketDetial(message, redPacketId, redPacketInfo);
            }
        };
        model.getRedPacketInfo(redPacketId, redPacketInfoCallback);
        disposables.add(redPacketInfoCallback);
    }

    @Override
    public void loadFriendNameIco(String friendId, TextView tvTitle, ArrayMap<String, NameIco> acheIcon) {
        ResultCallback<Friends> friendsCallback = new ResultCallback<Friends>() {
            @Override
            public void onSuccess(Friends info) {
                // Applies the reply only while the TextView's tag still equals friendId, so a late
                // reply cannot overwrite a view since tagged for someone else. A remark name wins
                // over the nickname.
                if (friendId.equals(tvTitle.getTag()) && info != null) {
                    NameIco ico = new NameIco();
                    ico.ico = info.avatar;
                    ico.tag = false;
                    ico.name = info.nickName;
                    if (!TextUtils.isEmpty(info.remarkName)) {
                        ico.name = info.remarkName;
                    }
                    // The resolved name is formatted into the revoke_group_msg resource, and the
                    // entry is cached under friendId for later lookups by the caller.
                    String revokeText = view.getContext().getString(R.string.revoke_group_msg);
                    tvTitle.setText(String.format(revokeText, ico.name));
                    acheIcon.put(friendId, ico);
                }
            }
        };
        model.getFriendInfo(friendId, friendsCallback);
        disposables.add(friendsCallback);
    }

    @Override
    public void loadSenderNameIco(TextView tvTitle, ImageView ivAvatar, XsyMessage message, ArrayMap<String, NameIco> acheIcon) {
        String from = message.getFrom();
        String to = message.getTo();
        // The message's recipient is used as the group and its sender as the member to look up.
        GroupMemberCallback groupMemberCallback = new GroupMemberCallback(this, from, tvTitle, acheIcon, ivAvatar);
        model.getGroupMember(to, from, groupMemberCallback);
        disposables.add(groupMemberCallback);
    }

    /**
     * Shows ico's name and loads its avatar URL, or the default head drawable when the URL is
     * empty; both lookup callbacks use it.
     */
    public final void setNameAndAvatar(TextView tvTitle, ImageView ivAvatar, String from, NameIco ico) {
        tvTitle.setText(ico.name);
        if (!TextUtils.isEmpty(ico.ico)) {
            ImageLoader.loadUserAvatar(view.getContext(), ico.ico, ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.ic_head);
        }
    }

    /**
     * A static nested class that reaches the presenter through an explicit field. It resolves one
     * sender and falls back to the friend record when the group has no usable member entry.
     */
    private static class GroupMemberCallback extends ResultCallback<GroupMember> {
        private final ChatDetailPresenterImpl presenter;
        private final String from;
        private final TextView tvTitle;
        private final ArrayMap acheIcon;
        private final ImageView ivAvatar;

        public GroupMemberCallback(ChatDetailPresenterImpl presenter, String from, TextView tvTitle, ArrayMap<String, NameIco> acheIcon, ImageView ivAvatar) {
            this.presenter = presenter;
            this.from = from;
            this.tvTitle = tvTitle;
            this.acheIcon = acheIcon;
            this.ivAvatar = ivAvatar;
        }

        @Override
        public void onSuccess(GroupMember member) {
            // Uses the same tag guard as loadFriendNameIco. The name is the nickname, else the
            // user name; a member with an empty account counts as missing.
            if (from.equals(tvTitle.getTag())) {
                if (member != null && !TextUtils.isEmpty(member.account)) {
                    NameIco ico = new NameIco();
                    ico.ico = member.avatar;
                    ico.tag = false;
                    if (!TextUtils.isEmpty(member.nickName)) {
                        ico.name = member.nickName;
                    } else {
                        ico.name = member.userName;
                    }
                    acheIcon.put(from, ico);
                    presenter.setNameAndAvatar(tvTitle, ivAvatar, from, ico);
                } else {
                    // not found as a group member: fall back to the friend info
                    FriendInfoCallback info = new FriendInfoCallback(this);
                    // The fallback request is added to the presenter's disposables too, so
                    // detachView cancels it as well.
                    presenter.model.getFriendInfo(from, info);
                    presenter.disposables.add(info);
                }
            }
        }

        @Override
        public void onError(Throwable t) {

        }

        /**
         * Gets the sender, views and cache from the GroupMemberCallback passed in.
         */
        class FriendInfoCallback extends ResultCallback<Friends> {
            private final GroupMemberCallback cb;

            public FriendInfoCallback(GroupMemberCallback groupMemberCallback) {
                cb = groupMemberCallback;
            }

            @Override
            public void onSuccess(Friends info) {
                if (cb.from.equals(cb.tvTitle.getTag())) {
                    if (info != null) {
                        NameIco ico = new NameIco();
                        ico.ico = info.avatar;
                        ico.tag = false;
                        // Name priority here is remark name, then nickname, then user name; for
                        // example, a friend with no remark name and nickname "Amy" shows "Amy".
                        if (!TextUtils.isEmpty(info.remarkName)) {
                            ico.name = info.remarkName;
                        } else if (!TextUtils.isEmpty(info.nickName)) {
                            ico.name = info.nickName;
                        } else {
                            ico.name = info.userName;
                        }
                        cb.acheIcon.put(cb.from, ico);
                        cb.presenter.setNameAndAvatar(cb.tvTitle, cb.ivAvatar, cb.from, ico);
                    }
                }
            }

        }
    }

    @Override
    public void sendTipMessage(int chatType, String to, String text) {
        model.sendTipMessage(chatType, to, text);
    }

    @Override
    public void saveLocalNotice(int chatType, String to, String text) {
        model.saveLocalNotice(chatType, to, text);
    }

    @Override
    public void revokeMessage(int type, String sessionId, String msgValue, String messageId) {
        // On a successful revoke, a local message carrying the revoke text and MSG_TYPE
        // REVOKE_ACTION is saved into the same conversation. That conversation is found by the
        // bare JID of the message's recipient, and group and one-to-one chats use different JID
        // helpers.
        model.revokeMessage(type, sessionId, msgValue, messageId, message -> {
            if (message.status() == XsyMessage.Status.SUCCESS) {
                String barejid;
                if (type == Chat.CHATTYPE_GROUP) {
                    barejid = Chat.getMucBarejid(message.getTo());
                } else {
                    barejid = Chat.getChatBarejid(message.getTo());
                }
                XsyMessage msg = ImClient.getInstance().getChatManager().getChat(barejid).createMessage(msgValue, false);
                msg.setAttribute("MSG_TYPE", "REVOKE_ACTION");
                ImClient.getInstance().getChatManager().saveMessage(msg);
                // runOnUiThread moves updateView to the main thread; view is checked again inside
                // because detachView may null it before the posted task runs.
                if (view != null) {
                    view.getActivity().runOnUiThread(() -> {
                        if (view != null) {
                            view.updateView();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void sendGroupInvite(int chatType, String to, String text) {
        model.sendGroupInvite(chatType, to, text);
    }

    @Override
    public void sendGoodsMessage(String toId, GoodsSend goodsInfo, boolean delOld) {
        ResultCallback<XsyMessage> goodsMessageCallback = new ResultCallback<XsyMessage>() {
            @Override
            public void onSuccess(XsyMessage message) {
                // delOld is passed unchanged to both the repository and the view.
                view.showYwDelMsg(message, delOld);
            }
        };
        model.sendGoodsMessage(toId, goodsInfo, delOld, goodsMessageCallback);
        disposables.add(goodsMessageCallback);
    }

    /**
     * Created with a Handler bound to the looper of the thread that constructs the presenter, so
     * onChange is delivered on that thread.
     */
    public ContentObserver contentObserver = new ContentObserver(new Handler()) {

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        // The one-argument form is left empty; all change handling lives in the URI overload.
        @Override
        public void onChange(boolean selfChange) {
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if(view!=null) {
                if (view.getActivity() != null) {
                    // The per-chat clear URI: for chat id 42 its path ends in cleanmsg/id/42, and
                    // a clear for another chat falls through to the final return.
                    final String clearMessage = "content://com.zongdashangcheng.app.notify.provider/cleanmsg/id/" + chat.getId();
                    // Starts outside 0 to 2, so any URI not matched by the first switch goes to
                    // default.
                    char c = 65535;
                    // fixed uris first, then the ones carrying the current chat id
                    switch (uri.toString()) {
                        case "content://com.zongdashangcheng.app.notify.provider/friends":
                            c = 2;
                            break;
                        case "content://com.zongdashangcheng.app.notify.provider/imgroup/del":
                            c = 0;
                            break;
                        case "content://com.zongdashangcheng.app.notify.provider/imgroup":
                            c = 1;
                            break;
                    }
                    switch (c) {
                        // Case 0 is imgroup/del, case 1 is imgroup and case 2 is friends; friend
                        // changes also refresh the message list.
                        case 0:
                            view.getActivity().finish();
                            break;
                        case 1:
                            loadGroupOrFriendInfo(chat.getId(), 1 == chat.getType());
                            break;
                        case 2:
                            loadGroupOrFriendInfo(chat.getId(), 1 == chat.getType());
                            view.updateView();
                            break;
                        default:
                            // URIs carrying an id arrive here because registration watches
                            // descendants. Each is compared with this chat's id, and unmatched
                            // ones are ignored.
                            if (clearMessage.equals(uri.toString())) {
                                view.getActivity().finish();
                                return;
                            }
                            String msgContent = "content://app.notify.provider.example/msg/id/" + chat.getId();
                            String msgIco = "content://app.notify.provider.example/msg/ico/id/" + chat.getId();
                            final String groupDel = "content://com.zongdashangcheng.app.notify.provider/imgroup/del/" + chat.getId();
                            // Deleting this chat's group closes the screen, while a bare
                            // imgroup/del is already handled by case 0.
                            if (groupDel.equals(uri.toString())) {
                                view.getActivity().finish();
                                return;
                            }
                            if (msgContent.equals(uri.toString())) {
                                view.updateView();
                                return;
                            } else if (msgIco.equals(uri.toString())) {
                                view.refershView();
                                return;
                            } else {
                                return;
                            }
                    }
                }
            }
        }
    };

    /**
     * Uses the application context, so registration does not depend on the activity.
     * notifyForDescendants is true, so a change to a URI below any of these, such as one with an
     * id appended, also reaches the observer.
     */
    private void registerContentObservers() {
        List<Uri> groupContentUris = new ArrayList<Uri>();
        groupContentUris.add(Uri.parse("content://com.zongdashangcheng.app.notify.provider/imgroup"));
        groupContentUris.add(Uri.parse("content://com.zongdashangcheng.app.notify.provider/friends"));
        groupContentUris.add(Uri.parse("content://app.notify.provider.example/msg/id"));
        groupContentUris.add(Uri.parse("content://app.notify.provider.example/msg/ico/id"));
        groupContentUris.add(Uri.parse("content://com.zongdashangcheng.app.notify.provider/cleanmsg/id"));
        for (int i = 0, size = groupContentUris.size(); i < size; i++) {
            view.getContext().getApplicationContext().getContentResolver().registerContentObserver(groupContentUris.get(i), true, contentObserver);
        }
    }

    private void unregisterContentObservers() {
        // One call removes the observer from every URI registered above.
        view.getContext().getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
    }
}
