/*
 * Renders system notice rows, such as group invites, invite confirmations, red packet replies,
 * revoked messages, plain notices and friend notices, as one centred text line. bindContent tests
 * the message against a chain of MessageUtils predicates and runs the branch for the first match.
 * Some branches make that text partly clickable through ResourceUtils.buildSpannable. Some fill
 * the text in asynchronously from chatManager, and the red packet branch can remove its own
 * message from the conversation. Sender display names come from the adapter's shared name cache,
 * which the red packet branch also fills in.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.im.pojo.NameIco;
import com.zd.app.im.ui.fragment.addfriends.AddFriendsFragment;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.fragment.red_envelopes.detial.RedEnvelopesDetialFragment;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.MessageBody;
import com.zd.im.chat.XsyImConversation;
import com.zd.im.chat.XsyMessage;

import app.util.ResourceUtils;
import lib.core.app.AccountManager;
import core.shared.app.im.AppContext;
import app.im.callback.ResultCallback;
import app.chat.contract.MessageUtils;
import app.chat.message.adapter.ConversationAdapter;
import imsdk.ImClient;

public class ConRowNotice extends BaseConRow {

    public TextView noticeText;
    public LinearLayout noticeParent;


    public ConRowNotice(Fragment fragment, XsyMessage msg, int position, ConversationAdapter adapter) {
        super(fragment, msg, position, adapter);
    }

    @Override
    public void onContentClick() {

    }

    /**
     * 在通知栏显示已确认
     */
    public final void appendConfirmedText() {
        // Goes through showInviteText, so the appended suffix becomes the clickable, red-colored
        // span with the same invite click handling.
        showInviteText(",已确认");
    }

    /**
     * 通知栏显示的撤回消息
     */
    public final void showRevokedMessage() {
        // Clears any drawables left on the reused text view before setting the revoke text.
        noticeText.setCompoundDrawables(null, null, null, null);
        // In group chats, a cached sender name gives a formatted notice at once. On a cache miss,
        // the generic revoke text is shown. The view is then tagged with the sender id and handed,
        // with the shared cache, to the presenter's loadFriendNameIco.
        if (MessageUtils.isGroupChat(adapter.getChat())) {
            if (adapter.getNameIcoMap().containsKey(message.getFrom())) {
                String obj = context.getString(R.string.revoke_group_msg);
                NameIco nameIco = adapter.getNameIcoMap().get(message.getFrom());
                noticeText.setText(String.format(obj, nameIco.name));
            } else {
                noticeText.setTag(message.getFrom());
                noticeText.setText(R.string.revoke_msg);
                adapter.getPresenter().loadFriendNameIco(message.getFrom(), noticeText, adapter.getNameIcoMap());
            }
        } else {
            // In single chats, the text only depends on whether the revoke came from the other
            // side or from the current user.
            if (MessageUtils.isReceived(message)) {
                noticeText.setText(R.string.revoke_single_msg);
            } else {
                noticeText.setText(R.string.revoke_single_msg_me);
            }
        }
    }

    /**
     * 在通知栏显示红包消息
     *
     * @param noticeText 显示的文本
     */
    public final void showRedPacketText(String noticeText) {
        // If the current account's nickname appears in the text, every occurrence of it is swapped
        // for the localized "you" string before the span is built.
        Account account = AccountManager.getInstance().getAccount();
        if (account != null && !TextUtils.isEmpty(account.nickName) && noticeText.contains(account.nickName)) {
            String replace = MessageUtils.getSystemString(R.string.you);
            noticeText = noticeText.replace(account.nickName, replace);
        }
        String showText = noticeText;
        // The last two characters become the red clickable span. For example, a 12-character text
        // gives start 10 and end 12, so the text must be at least two characters long.
        int start = showText.length() - 2;
        int end = showText.length();
        this.noticeText.setText(ResourceUtils.buildSpannable(
                showText,
                start,
                end,
                R.color.red_FC4343,
                R.color.red_FC4343,
                v -> {
                    // Opens the red packet detail page only when the message carries a non-empty
                    // CUSTOM_MSG_ID attribute; otherwise the click does nothing.
                    String redPacketId = message.getStringAttribute("CUSTOM_MSG_ID", "");
                    if (!TextUtils.isEmpty(redPacketId)) {
                        fragment.targetFragment4S(RedEnvelopesDetialFragment.class.getName(), redPacketId);
                    }
                }
        ));
        // The helper on the fragment is applied so the span can react to touches, then the red
        // packet icon is placed on the left.
        fragment.setTouchableSpan(this.noticeText);
        fragment.setLeftDrawable(this.noticeText, R.drawable.im_red_packet_ack_message_icon);
        this.noticeText.setVisibility(View.VISIBLE);

    }

    /**
     * 显示邀请信息
     *
     * @param append 追加在消息后、可点击的文字
     */
    public final void showInviteText(String append) {
        // The appended text becomes the clickable part. For example, a 5-character body plus
        // ",已确认" (4 characters) gives length 9, so the span runs from 5 to 9.
        String replyMsg = message.getBody().getMessage();
        replyMsg+=append;
        int replyLength = replyMsg.length();
        int start = replyLength - append.length();
        int end = replyLength;
        noticeText.setText(ResourceUtils.buildSpannable(
                replyMsg,
                start,
                end,
                R.color.red_FC4343,
                R.color.red_FC4343,
                (View.OnClickListener) v -> {
                    String robotId = message.getStringAttribute("GROUP_INVITE_ID", "");
                    String ownerId = message.getStringAttribute("GROUP_INVITE_OWNER", "");
                    // 确认已超时,不做任何操作
                    boolean timeRight = (System.currentTimeMillis() - message.getMsgTime()) > 8640000L;
                    if (timeRight) {
                        Toast.makeText(activity, R.string.confirm_timeout_error, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Opens a single chat marked as a robot group only when an invite id is
                    // present, the message still needs confirmation, and the invite owner is the
                    // current user; in any other case the click does nothing.
                    boolean hasRobot = !TextUtils.isEmpty(robotId) && MessageUtils.isGroupInviteNeedConfirm(message);
                    boolean sameOwner = ownerId.equals(ImClient.getInstance().getCurrentUserId());
                    if (hasRobot && sameOwner) {
                        Chat chat = new Chat(Chat.CHATTYPE_SINGLE, "robot", "");
                        chat.setIsRobotGroup(1);
                        fragment.targetFragment4P(
                                ConversionFragment.class.getName(), chat);
                    }
                })
        );
        // Clears the red packet icon a reused view may still carry from showRedPacketText.
        noticeText.setCompoundDrawables(null, null, null, null);
        fragment.setTouchableSpan(noticeText);
        noticeText.setVisibility(View.VISIBLE);

    }

    @Override
    public void findViews() {
        noticeParent = findViewById(R.id.notice_parent);
        noticeText = findViewById(R.id.tvNotification);
    }

    @Override
    public void inflateLayout() {
        inflater.inflate(R.layout.msg__notification, this);
    }

    @Override
    public void bindContent() {
        // The row, the parent and the text are all made visible first, because branches below such
        // as showJoinNotice and showGroupInviteNotice may hide the parent.
        this.setVisibility(View.VISIBLE);
        noticeParent.setVisibility(View.VISIBLE);
        noticeText.setVisibility(View.VISIBLE);

        // Order matters, since only the first matching predicate runs. For example, a message that
        // both needs invite confirmation and counts as a group invite is shown by
        // showGroupInviteNotice. A message that matches none keeps whatever text the view already
        // holds.
        if (MessageUtils.isGroupInviteNeedConfirm(message)) {
            showGroupInviteNotice();
        } else if (MessageUtils.isGroupInviteConfirm(message)) {
            appendConfirmedText();
        } else if (MessageUtils.isReadPacketBackReply(message)) {
            showJoinNotice();
        } else if (MessageUtils.isGroupInvite(message)) {
            showInviteMessage(0);
        } else if (MessageUtils.isCreateGroup(message)) {
            showInviteMessage(1);
        } else if (MessageUtils.isRevoke(message)) {
            showRevokedMessage();
        } else if (MessageUtils.isLocalNotice(message)) {
            showPlainText();
        } else if (MessageUtils.isGroupNameChange(message)) {
            showPlainText();
        } else if (MessageUtils.isFocus(message)) {
            showFriendInfo();
        }
    }

    @Override
    public void onSendSuccess() {
        adapter.scheduleRefresh();
    }

    /**
     * 在通知栏显示纯文本消息
     */
    public final void showPlainText() {
        // Unlike the invite and red packet paths, this also sets the notification background and
        // white text color.
        String content = message.getBody().getMessage();
        noticeText.setText(content);
        noticeText.setCompoundDrawables(null, null, null, null);
        noticeText.setBackgroundResource(R.drawable.shape_msg_notification_bg);
        noticeText.setTextColor(activity.getResources().getColor(R.color.white));

    }

    /**
     * 显示好友信息
     */

    public final void showFriendInfo() {
        // Received messages name the sender and sent messages name the recipient. Both texts
        // arrive in a callback from chatManager, so the view is updated after bindContent returns.
        if (MessageUtils.isReceived(message)) {
            ImClient.getInstance().getCurrentUserId();
            chatManager.getFriendInfo(message.getFrom(), new ResultCallback<Friends>() {
                @Override
                public void onSuccess(Friends friends) {
                    // The display name falls back from remark name to nickname to user name.
                    String userName;
                    if (!TextUtils.isEmpty(friends.remarkName)) {
                        userName = friends.remarkName;
                    } else if (!TextUtils.isEmpty(friends.nickName)) {
                        userName = friends.nickName;
                    } else {
                        userName = friends.userName;
                    }

                    String notice = "";
                    SpannableString spannable = null;
                    // Relation 1 stores HAS_FRIENDS on the message once and saves it through the
                    // conversation manager. A later render with another relation then shows the
                    // "added" text instead of the prompt to add the friend.
                    if (1 == friends.relation) {
                        if (!message.getBooleanAttribute("HAS_FRIENDS", false)) {
                            message.setAttribute("HAS_FRIENDS", true);
                            ImClient.getInstance().getConversationManager().updateMessage(message);
                        }
                        notice = String.format(AppContext.get().getString(R.string.addnewfriends_some_one), userName);
                        noticeText.setOnClickListener(null);
                    } else {
                        if (!message.getBooleanAttribute("HAS_FRIENDS", false)) {
                            notice = String.format(AppContext.get().getString(R.string.focus_some_one1), userName);
                            // The last five characters of the formatted text are colored, and the
                            // whole text view opens the add-friends screen when clicked.
                            int start = notice.length() - 5;
                            int end = notice.length();

                            spannable = ResourceUtils.buildSpannable(notice, start, end, R.color.red_FC4343, R.color.red_FC4343, null);
                            noticeText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    context.startActivity(AddFriendsFragment.getIntent(context));
                                }
                            });
                        } else {
                            notice = String.format(AppContext.get().getString(R.string.addnewfriends_some_one), userName);
                            noticeText.setOnClickListener(null);
                        }
                    }
                    if (spannable != null) {
                        noticeText.setText(spannable);
                    } else {
                        noticeText.setText(notice);
                    }
                    noticeText.setCompoundDrawables(null, null, null, null);
                }
            });
        } else {
            chatManager.getFriendInfo(message.getTo(), new ResultCallback<Friends>() {
                @Override
                public void onSuccess(Friends friends) {
                    // Uses the remark name when set, otherwise the nickname; the user name is not
                    // used as a fallback here.
                    String notice = String.format(
                            AppContext.get().getString(R.string.addfriends_some_one),
                            TextUtils.isEmpty(friends.remarkName) ? friends.nickName : friends.remarkName);
                    noticeText.setText(notice);
                    noticeText.setCompoundDrawables(null, null, null, null);
                }
            });
        }
    }

    /**
     * 显示邀请入群消息
     *
     * @param invite 0 时原样显示,否则把邀请人替换为“你”
     */
    public final void showInviteMessage(int invite) {
        // Only messages sent by the current user are reworded. Other senders, an empty body, or a
        // body without "邀请" all fall back to showPlainText.
        if (ImClient.getInstance().getCurrentUserId().equals(message.getFrom())) {
            MessageBody body = message.getBody();
            if (body != null && !TextUtils.isEmpty(body.getMessage())) {
                String notice = body.getMessage();
                int index = notice.indexOf("邀请");
                if (index != -1) {
                    if (invite == 0) {
                        noticeText.setText(notice);
                    } else {
                        // Replaces everything before "邀请" with "你"; for example, "X邀请Y" becomes
                        // "你邀请Y". The prefix is replaced literally.
                        noticeText.setText("你" + notice.substring(index));
                    }
                    // Styled like showPlainText so both branches look the same.
                    noticeText.setCompoundDrawables(null, null, null, null);
                    noticeText.setBackgroundResource(R.drawable.shape_msg_notification_bg);
                    noticeText.setTextColor(activity.getResources().getColor(R.color.white));
                } else {
                    showPlainText();
                }
            } else {
                showPlainText();
            }
        } else {
            showPlainText();
        }
    }

    /**
     * 显示红包相关通知
     */
    public final void showJoinNotice() {
        // Received from another member of a group, the notice is removed from the stored
        // conversation, its row hidden and a refresh scheduled. Nothing happens when the
        // conversation cannot be found.
        if (MessageUtils.isGroupReceivedFromOther(message)) {
            XsyImConversation conversation = ImClient.getInstance().getConversationManager().getConversation(message.conversationId());
            if (conversation == null) {
                return;
            }
            conversation.removeMessage(message.getMsgId());
            if (noticeParent != null) {
                noticeParent.setVisibility(View.GONE);
            }
            adapter.scheduleRefresh();
        } else {
            if (noticeParent != null) {
                noticeParent.setVisibility(View.VISIBLE);
            }
            // In group chats, the text is the sender's name, or "you" for sent messages, followed
            // by the body text.
            if (MessageUtils.isGroupChat(adapter.getChat())) {
                String msg = message.getBody().getMessage();
                if (MessageUtils.isReceived(message)) {
                    // On a cache miss, a reply not matched by isPackFrom for the current user is
                    // deleted through ConversionFragment and hidden. Otherwise the name is
                    // fetched, first as a group member, then as a friend when the member is null
                    // or has no account.
                    if (adapter.getNameIcoMap().get(message.getFrom()) == null) {
                        if (!MessageUtils.isPackFrom(message, ImClient.getInstance().getCurrentUserId())) {
                            if (fragment instanceof ConversionFragment) {
                                ((ConversionFragment) fragment).delMsg(position, message);
                            }
                            noticeParent.setVisibility(View.GONE);
                        } else {
                            chatManager.getGroupMember(message.getTo(), message.getFrom(), new ResultCallback<GroupMember>() {
                                @Override
                                public void onError(Throwable dError) {

                                }

                                @Override
                                public void onSuccess(GroupMember groupMember) {
                                    if (groupMember == null || TextUtils.isEmpty(groupMember.account)) {
                                        // 获取朋友信息
                                        chatManager.getFriendInfo(message.getFrom(), new ResultCallback<Friends>() {
                                            @Override
                                            public void onSuccess(Friends friends) {
                                                if (friends != null) {
                                                    String userName = null;
                                                    if (!TextUtils.isEmpty(friends.remarkName)) {
                                                        userName = friends.remarkName;
                                                    } else if (!TextUtils.isEmpty(friends.nickName)) {
                                                        userName = friends.nickName;
                                                    } else {
                                                        userName = friends.userName;
                                                    }
                                                    NameIco nameIco = new NameIco();

                                                    nameIco.ico = friends.avatar;
                                                    nameIco.tag = false;
                                                    nameIco.name = userName;
                                                    // Caches the name and avatar so later rows from this
                                                    // sender take the cache-hit branch without another
                                                    // lookup.
                                                    adapter.getNameIcoMap().put(message.getFrom(), nameIco);
                                                    MessageBody body = message.getBody();
                                                    String notice = userName + body.getMessage();
                                                    showRedPacketText(notice);
                                                }
                                            }
                                        });
                                    } else {
                                        // A group member's nickname wins over the user name; the
                                        // remark name is not considered on this path.
                                        String userName;
                                        if (TextUtils.isEmpty(groupMember.nickName)) {
                                            userName = groupMember.userName;
                                        } else {
                                            userName = groupMember.nickName;
                                        }
                                        NameIco nameIco = new NameIco();
                                        nameIco.ico = groupMember.avatar;
                                        nameIco.tag = false;
                                        nameIco.name = userName;
                                        adapter.getNameIcoMap().put(message.getFrom(), nameIco);
                                        MessageBody body = message.getBody();
                                        String notice = userName + body.getMessage();
                                        showRedPacketText(notice);
                                    }
                                }
                            });
                        }
                    } else {
                        noticeParent.setVisibility(View.VISIBLE);
                        NameIco nameIco = adapter.getNameIcoMap().get(message.getFrom());
                        String notice = nameIco.name + msg;
                        showRedPacketText(notice);
                    }
                } else {
                    noticeParent.setVisibility(View.VISIBLE);
                    String notice = MessageUtils.getSystemString(R.string.you) + msg;
                    showRedPacketText(notice);
                }
            } else {
                // In single chats, a received reply is formatted with the chat partner's cached
                // name and "you", while a sent reply shows the body as it is.
                noticeParent.setVisibility(View.VISIBLE);
                if (MessageUtils.isReceived(message)) {
                    String notice = String.format(
                            activity.getString(R.string.read_packet_back),
                            adapter.getNameIco().name, MessageUtils.getSystemString(R.string.you));
                    showRedPacketText(notice);
                } else {
                    String msg = message.getBody().getMessage();
                    showRedPacketText(msg);
                }
            }
        }
    }

    /**
     * 显示群成员邀请通知栏消息
     */
    public final void showGroupInviteNotice() {
        // Three cases: the current user sent the invite, so it shows as plain text; the current
        // user owns the invite, so it shows with an unconfirmed, clickable suffix; anyone else
        // gets the parent hidden.
        String myId = ImClient.getInstance().getCurrentUserId();
        String from = message.getFrom();
        String ownerId = message.getStringAttribute("GROUP_INVITE_OWNER", "");
        boolean sameOwner = ownerId.equals(ImClient.getInstance().getCurrentUserId());
        // 消息由我发出
        if (myId.equals(from)) {
            showPlainText();
            noticeParent.setVisibility(View.VISIBLE);
        } else if (sameOwner) {
            noticeParent.setVisibility(View.VISIBLE);
            showInviteText("," + MessageUtils.getSystemString(R.string.weiqueren));
        } else {
            noticeParent.setVisibility(View.GONE);
        }
    }


}
