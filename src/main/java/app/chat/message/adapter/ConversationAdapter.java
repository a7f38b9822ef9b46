/*
 * A ListView adapter that shows one conversation's messages, choosing among 33 row view types from
 * each message's type, MSG_TYPE attribute and direction. The constructor loads or creates the IM
 * conversation on an io thread, pulls up to 20 older messages when too few are loaded, and then
 * asks for a refresh. Refreshes go through handler message 2: scheduleRefresh queues it once, and
 * loadMessages reads the conversation's messages off the main thread, replaces the messages array
 * on the main thread, marks everything read and redraws. Rows are BaseConRow views made by
 * createRow and rebound on reuse through bind with the current rowListener.
 */
package app.chat.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.zd.app.im.event.Chat;
import com.zd.app.im.pojo.NameIco;
import com.zd.app.im.pojo.RobotNotice;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.fragment.conversion.adapter.view.BaseConRow;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConPushAddGroup;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConPushType_1;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConPushType_2;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConPushType_3;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConRowError;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConRowFile;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConRowGoods;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConRowGoodsLocal;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConRowGroupAdv;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConRowImage;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConRowLocation;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConRowNotice;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConRowPush;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConRowReadPacket;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConRowText;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConRowTextShare;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConRowTransfer;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConRowVedioCall;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConRowVideo;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConRowVoice;
import com.zd.app.im.ui.fragment.conversion.adapter.view.ConRowVoiceCall;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.XsyImConversation;
import com.zd.im.chat.XsyMessage;

import imsdk.ImClient;
import lib.core.app.AccountManager;
import app.chat.contract.ChatDetailPresenter;
import app.chat.contract.MessageUtils;
import app.util.AppLogger;
import app.util.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

public class ConversationAdapter extends BaseAdapter {

    /**
     * A class-wide Gson used to parse robot notice bodies, built once in the static block below.
     */
    public static Gson gson;

    /**
     * Writes every number as a JSON string and drops a trailing ".0": Double 2.0 becomes "2",
     * Integer 5 becomes "5", and 2.5 stays "2.5". A value such as 1.0E10 does not end in ".0" and
     * is kept as written.
     */
    public static JsonSerializer<Number> numberSerializer = new JsonSerializer<Number>() {
        @Override
        public JsonElement serialize(Number src, Type typeOfSrc, JsonSerializationContext context) {
            String num = String.valueOf(src);
            //处理成int
            if (num.endsWith(".0")) {
                // Cuts at the first dot, which for a value ending in ".0" is its only dot.
                num = num.substring(0, num.indexOf("."));
            }
            return new JsonPrimitive(num);
        }
    };

    static {
        gson = new GsonBuilder()
                .registerTypeAdapter(Integer.class, numberSerializer)
                .registerTypeAdapter(Long.class, numberSerializer)
                .registerTypeAdapter(Float.class, numberSerializer)
                .registerTypeAdapter(Double.class, numberSerializer)
                .create();
    }

    /**
     * True until the first list arrives in loadMessages, which then calls onConversationReady once
     * and clears it.
     */
    public boolean initialLoad = true;
    public ConversionFragment fragment;
    public Chat chat;
    public ChatDetailPresenter presenter;
    public Activity activity;
    public RowActionListener rowListener;
    public ConversationLoadListener loadListener;

    /**
     * Bubble width limits set in the constructor, as 50% and 26% of screen width.
     */
    public int maxRowWidth;
    public int minRowWidth;
    /**
     * Message 2 is the refresh signal: scheduleRefresh posts it, and handling it starts
     * loadMessages.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                loadMessages();
            }
        }
    };
    /**
     * Used for single chats; group chats use nameIcoMap instead, see initState.
     */
    public NameIco nameIco;
    public ArrayMap<String, NameIco> nameIcoMap;
    public XsyImConversation conversation;
    /**
     * Snapshot of the conversation's messages, set on the main thread by loadMessages; null until
     * the first load, and getCount is 0 while it is null.
     */
    public XsyMessage[] messages = null;

    /**
     * initState must run after chat is assigned, since it checks the chat type; the conversation
     * itself loads asynchronously.
     */
    public ConversationAdapter(final ConversionFragment fr, ChatDetailPresenter presenter, Chat chat, ConversationLoadListener loadListener) {
        this.fragment = fr;
        this.chat = chat;
        this.presenter = presenter;
        initState();
        this.activity = fragment.getActivity();
        this.loadListener = loadListener;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // Runs on an io thread; fills conversation and queues the first refresh.
                loadConversation();
                // 若没有聊天记录则显示安全提示
                if (conversation != null
                        && !"robot".equals(conversation.getConversationId())
                        && conversation.getAllMsgCount() <= 0)
                    presenter.saveLocalNotice(MessageUtils.isGroupChat(chat) ? Chat.CHATTYPE_GROUP : Chat.CHATTYPE_SINGLE, chat.getBareJid(), activity.getString(R.string.message_jiami));
            }
        }).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe();
        prepareChatDirs(fr.getActivity());
        // A 1080-pixel-wide screen gives minRowWidth 280 (280.8 truncated) and maxRowWidth 540.
        float width = ScreenUtils.getScreenWidth(fr.getActivity());
        minRowWidth = (int) (width * 0.26f);
        maxRowWidth = (int) (width * 0.5f);
    }

    /**
     * Maps a view type from getItemViewType to a row class. Most classes serve a pair of types for
     * the two directions, and any value without a case gets ConRowError.
     */
    public final BaseConRow createRow(XsyMessage message, int position) {
        switch (getItemViewType(position)) {
            // Text uses 1 for sent and 0 for received, while image uses 2 for sent and 5 for
            // received.
            case 0:
            case 1:
                return new ConRowText(fragment, message, position, this);
            case 2:
            case 5:
                return new ConRowImage(fragment, message, position, this);
            case 3:
            case 4:
                return new ConRowLocation(fragment, message, position, this);
            case 6:
            case 7:
                return new ConRowVoice(fragment, message, position, this);
            case 8:
            case 9:
                return new ConRowVideo(fragment, message, position, this);
            case 10:
            case 11:
                return new ConRowFile(fragment, message, position, this);
            case 12:
            case 13:
                return new ConRowVoiceCall(fragment, message, position, this);
            case 14:
            case 15:
                return new ConRowVedioCall(fragment, message, position, this);
            case 16:
            case 17:
                return new ConRowTextShare(fragment, message, position, this);
            case 18:
            case 19:
                return new ConRowReadPacket(fragment, message, position, this);
            case 20:
            case 21:
                return new ConRowTransfer(fragment, message, position, this);
            case 22:
                return new ConRowNotice(fragment, message, position, this);
            case 23:
                return new ConRowPush(fragment, message, position, this);
            case 24:
                return new ConPushType_1(fragment, message, position, this);
            case 25:
                return new ConPushType_3(fragment, message, position, this);
            case 26:
                return new ConPushType_2(fragment, message, position, this);
            case 27:
                return new ConRowGoodsLocal(fragment, message, position, this);
            case 28:
            case 29:
                return new ConRowGoods(fragment, message, position, this);
            case 30:
                return new ConPushAddGroup(fragment, message, position, this);
            case 31:
            case 32:
                return new ConRowGroupAdv(fragment, message, position, this);
            default:
                return new ConRowError(fragment, message, position, this);
        }
    }

    public Chat getChat() {
        return chat;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the type ids 0 to 32 used in createRow.
        return 33;
    }

    @Override
    public int getCount() {
        return messages != null ? messages.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        if (messages != null && position < messages.length) {
            return messages[position];
        }
        return null;
    }

    /**
     * The position serves as the id, so ids shift when older messages are added at the front.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Checks run in a fixed order and the first match wins: system types, then robot notices, then
     * the TXT attribute types, then the plain message type. A received TXT with MSG_TYPE
     * MESSAGE_SHARE_TYPE returns 17; the same message sent returns 16.
     */
    @Override
    public int getItemViewType(int position) {
        XsyMessage message = (XsyMessage) getItem(position);
        if (MessageUtils.isSystemMessage(message)) {
            return 22;
        }
        if (message.getType() == XsyMessage.Type.TXT) {
            // Only text sent by the robot is parsed as a RobotNotice.
            if (MessageUtils.isFromRobot(message)) {
                try {
                    String body = message.getBody().getMessage();
                    // A body that parses to no RobotNotice, or to one without a type, falls through
                    // to the ordinary text checks. Unrecognised
                    // types render as 25.
                    RobotNotice notice = gson.fromJson(body, RobotNotice.class);
                    String type = notice != null ? notice.getType() : null;
                    if (type != null) switch (type) {
                        case "ROBOT_NOTICE_TYPE_1":
                            return 24;
                        case "ROBOT_NOTICE_TYPE_2":
                            return 26;
                        case "ADD_GROUP":
                        case "ADD_GROUP_FAIL":
                            return 30;
                        default:
                            return 25;
                    }
                } catch (JsonSyntaxException e) {
                    // an unparsable robot notice falls through to the ordinary text checks
                    e.printStackTrace();
                    AppLogger.error("logConversionAdapter", Log.getStackTraceString(e));
                }
            }

            // Share, advert, product, packet and transfer checks come before the boolean call
            // flags, so a share text with is_voice_call set still renders as a share.
            if (MessageUtils.isShare(message)) {
                if (MessageUtils.isReceived(message)) {
                    return 17;
                } else {
                    return 16;
                }
            }
            if (MessageUtils.isGroupAdvert(message)) {
                if (MessageUtils.isReceived(message))
                    return 32;
                else return 31;
            }
            // Unlike most pairs here, product uses 28 for received and 29 for sent.
            if (MessageUtils.isProductMessage(message)) {
                if (MessageUtils.isReceived(message))
                    return 28;
                else return 29;
            }
            if (MessageUtils.isLocalProduct(message)) {
                return 27;
            }
            if (MessageUtils.isReadPacketAction(message)) {
                if (MessageUtils.isReceived(message))
                    return 19;
                else return 18;
            }
            if (MessageUtils.isTransferRelated(message)) {
                if (MessageUtils.isReceived(message))
                    return 21;
                else return 20;
            }
            if (MessageUtils.isVoiceCall(message)) {
                if (MessageUtils.isReceived(message))
                    return 13;
                else return 12;
            }

            if (MessageUtils.isVideoCall(message)) {
                if (MessageUtils.isReceived(message))
                    return 15;
                else return 14;
            }
            if (MessageUtils.isNewPushMessage(message)) {
                return 23;
            }
            // Plain text with no matching attribute: 1 for sent, 0 for received.
            if (!MessageUtils.isReceived(message)) {
                return 1;
            } else {
                return 0;
            }
        }

        if (message.getType() == XsyMessage.Type.IMAGE) {
            if (!MessageUtils.isReceived(message)) {
                return 2;
            } else {
                return 5;
            }
        }
        if (message.getType() == XsyMessage.Type.LOCATION) {
            if (!MessageUtils.isReceived(message)) {
                return 3;
            } else {
                return 4;
            }
        }

        if (message.getType() == XsyMessage.Type.VOICE) {
            if (!MessageUtils.isReceived(message)) {
                return 6;
            } else {
                return 7;
            }
        }
        if (message.getType() == XsyMessage.Type.VIDEO) {
            if (!MessageUtils.isReceived(message)) {
                return 8;
            } else {
                return 9;
            }
        }
        if (message.getType() == XsyMessage.Type.FILE) {
            if (!MessageUtils.isReceived(message)) {
                return 10;
            } else {
                return 11;
            }
        }
        // Any other message type falls to this value, which createRow turns into ConRowError.
        return Integer.MIN_VALUE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // While logged out, a recycled view is returned without rebinding, so it keeps showing its
        // previous message.
        if (!isLoggedIn() && convertView != null) {
            return convertView;
        }
        XsyMessage message = (XsyMessage) getItem(position);
        // A new row is created only when none is recycled; ListView passes back a view of the same
        // view type, which the cast to BaseConRow relies on.
        if (convertView == null) {
            convertView = createRow(message, position);
        }
        BaseConRow convertVIew = (BaseConRow) convertView;
        // Binding runs on every call, so a recycled row shows the message at this position.
        convertVIew.bind(message, position, rowListener);
        return convertView;
    }

    public XsyImConversation getConversation() {
        return conversation;
    }

    public ArrayMap<String, NameIco> getNameIcoMap() {
        return nameIcoMap;
    }

    public int getMaxRowWidth() {
        return maxRowWidth;
    }

    public int getMinRowWidth() {
        return minRowWidth;
    }

    /**
     * Fills in the chat's icon and title when either field is empty. nameIco is set only by
     * initState for single chats or by setNameIco, so group chats must set it before calling this.
     */
    public NameIco getNameIco() {
        if (TextUtils.isEmpty(nameIco.ico) || TextUtils.isEmpty(nameIco.name)) {
            nameIco.ico = chat.getIco();
            nameIco.name = chat.getTitle();
        }
        return nameIco;
    }

    public ChatDetailPresenter getPresenter() {
        return presenter;
    }

    public final void prepareChatDirs(Context context) {
        String sImage = context.getFilesDir() + "/chat/image/";
        String sAudio = context.getFilesDir() + "/chat/audio/";
        String sVideo = context.getFilesDir() + "/chat/video";
    }


    /**
     * Exactly one of nameIcoMap and nameIco is created, depending on whether the chat is a group.
     */
    public void initState() {
        if (MessageUtils.isGroupChat(chat)) {
            nameIcoMap = new ArrayMap<>();
        } else {
            nameIco = new NameIco();
        }
    }


    /**
     * Called on the io thread from the constructor.
     */
    public void loadConversation() {
        conversation = ImClient.getInstance().getChatManager()
                .getConversation(chat.getBareJid());
        // Falls back to obtainConversation with the matching type. On JaxmppException conversation
        // stays null and the method returns without a refresh.
        if (conversation == null) {
            XsyImConversation.EMConversationType type;
            if (MessageUtils.isGroupChat(chat)) {
                type = XsyImConversation.EMConversationType.GroupChat;
            } else {
                type = XsyImConversation.EMConversationType.Chat;
            }
            try {
                conversation = ImClient.getInstance().getChatManager()
                        .obtainConversation(chat.getBareJid(), type, true);
            } catch (JaxmppException e) {
                e.printStackTrace();
            }
        }
        if (conversation == null) {
            return;
        }
        // Only the value 1 marks a robot group.
        boolean mutilRobot = chat.getIsRobotGroup() == 1;
        conversation.setRobotGroup(mutilRobot);

        // load earlier history while fewer than 20 messages are loaded
        List<XsyMessage> msgs = conversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        // With 5 of 100 stored messages loaded, 20 more are loaded before the oldest loaded one;
        // with none loaded the start id is null. Nothing is loaded once 20 or all messages are in
        // memory.
        if (msgCount < conversation.getAllMsgCount() && msgCount < 20) {
            String msgId = null;
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            conversation.loadMoreMessages(msgId, 20);
        }
        // The redraw is queued even when nothing was loaded, so the first list is shown.
        scheduleRefresh();
    }


    public boolean hasMoreMessages() {
        if (conversation == null)
            return false;
        return conversation.hasMore();
    }

    public boolean isLoggedIn() {
        Account account = AccountManager.getInstance().getAccount();
        return account != null && !TextUtils.isEmpty(account.userName) && !TextUtils.isEmpty(account.accessToken);
    }

    public void loadEarlierMessages() {
        // A non-null first item means at least one message is shown; the start id still comes from
        // the conversation's first message rather than from this item.
        XsyMessage msg = (XsyMessage) getItem(0);
        if (msg != null) {
            String startMsgId = conversation.getFirstMessage().getMsgId();
            conversation.loadMoreMessages(startMsgId, 20);
        }
        // The refresh is queued whether or not anything was loaded.
        scheduleRefresh();
    }

    /**
     * synchronized only guards building the subscription; the read runs on io and the result is
     * applied on the main thread.
     */
    public final synchronized void loadMessages() {
        Observable.create(new ObservableOnSubscribe<List<XsyMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<XsyMessage>> emitter) throws Exception {
                // With no conversation nothing is emitted, and the shown list stays as it was.
                if (conversation == null) return;
                List<XsyMessage> msgs = conversation.getAllMessages();
                if (msgs == null) {
                    msgs = new ArrayList<>();
                }
                emitter.onNext(msgs);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(list -> {
                    if (initialLoad) {
                        initialLoad = false;
                        loadListener.onConversationReady(conversation);
                    }
                    // Replaces the whole array rather than appending, so getCount and positions
                    // follow the conversation's full list.
                    messages = list.toArray(new XsyMessage[list.size()]);
                    // Every refresh marks the whole conversation as read.
                    conversation.markAllAsRead();
                    notifyDataSetChanged();
                });
    }

    /**
     * Coalesces requests: while a message 2 is pending, further calls add nothing, so many calls
     * lead to one loadMessages.
     */
    public void scheduleRefresh() {
        if (!handler.hasMessages(2)) {
            handler.sendEmptyMessage(2);
        }
    }

    public void setRowListener(RowActionListener rowListener) {
        this.rowListener = rowListener;
    }

    public void setNameIco(NameIco nameIco) {
        this.nameIco = nameIco;
    }

    /**
     * Callbacks from rows, handed to each row through bind; null until setRowListener is called.
     */
    public interface RowActionListener {

        void onRowClick(XsyMessage message, int position);

        void onAvatarClick(String targetId);

        boolean onRowLongClick(XsyMessage message);

        void onRowRetry(XsyMessage message, int position);

        void onUserClick(String account);
    }

    /**
     * Notified once, from the first loadMessages result.
     */
    public interface ConversationLoadListener {

        void onConversationReady(XsyImConversation conversation);
    }

}
