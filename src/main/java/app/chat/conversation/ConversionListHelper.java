/*
 * Builds and keeps current a single-chat or group-chat conversation list from the IM client's
 * in-memory conversations. loadData registers content observers and posts an immediate load;
 * observer callbacks then either redraw the view or post a delayed reload through refreshHandler.
 * Each load runs queryConversions in an Rx chain and hands the result to onConversationsLoaded,
 * which refills the list shared with the caller and calls showData. detachView unregisters the
 * observer, drops running loads and nulls the view, which the callbacks check before touching it.
 */
package app.chat.conversation;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.pojo.NameIco;
import com.zd.app.im.ui.fragment.chat.pojo.ConversionEntity;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.XsyImConversation;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

import lib.core.app.AccountManager;
import app.util.AppLogger;
import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.util.RxSchedulers;
import imsdk.ImClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConversionListHelper implements ChatPresenter {

    public Activity activity;
    public ChatView view;
    public CompositeDisposable disposables;
    public DataRepository repository;
    public List<ConversionEntity> conversations;
    public int type = 0;//0默认为单聊，1为群聊

    /**
     * The caller's list is kept by reference and emptied here; later loads refill this same list
     * in place, so whoever holds it sees new contents once showData is called.
     */
    public ConversionListHelper(ChatView view, List<ConversionEntity> value, int type) {
        new Gson();
        this.view = view;
        this.activity = view.getActivity();
        this.view.setPresenter(this);
        conversations = value;
        conversations.clear();
        this.type = type;

        repository = DataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    /**
     * Removing any pending message first means an already scheduled delayed reload is replaced by
     * this immediate one rather than running as well.
     */
    @Override
    public void loadData() {
        registerObservers();
        refreshHandler.removeMessages(0);
        refreshHandler.sendEmptyMessage(0);
    }


    /**
     * 加载所有会话信息
     */
    public void loadConversions(final int type) {
        // Changing type here only changes filtering; the URIs chosen in registerObservers stay as
        // they were registered.
        this.type = type;
        // The query runs through RxSchedulers.applySchedulers, and its result goes to
        // onConversationsLoaded; failures are only logged. A new load replaces one still
        // running, so disposables holds only the latest.
        disposables.clear();
        disposables.add(Observable.create(new ObservableOnSubscribe<List<ConversionEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ConversionEntity>> emitter) throws Exception {
                // Emits a single list and never completes; an exception thrown by queryConversions
                // goes to onError and so to logError.
                emitter.onNext(queryConversions(type));
            }
        }).compose(RxSchedulers.applySchedulers())
                .subscribe(this::onConversationsLoaded, this::logError));
    }


    /**
     * 查询会话列表
     *
     * @param type 查询单聊或者群聊会话
     */

    public final List<ConversionEntity> queryConversions(int type) {
        Map<String, XsyImConversation> mConvertMap = ImClient.getInstance().getChatManager().getConversations();
        List<ConversionEntity> conversions = new ArrayList<>();
        // No conversation map yields an empty list, which onConversationsLoaded still shows.
        if (mConvertMap == null) {
            return new ArrayList<>();
        }
        // Iteration holds the map's monitor for the whole loop, including the per-entry cache
        // lookups.
        synchronized (mConvertMap) {
            for (Map.Entry<String, XsyImConversation> entry : mConvertMap.entrySet()) {
                XsyImConversation value = entry.getValue();
                // While the client is ready, conversations are filtered by type; otherwise no type
                // filter applies.
                if (ImClient.getInstance().isReady()) {
                    //直接使用缓存来设置群的状态
                    if (ImClient.getInstance().isCachedGroup(value.getConversationId())) {
                        value.setGroup(true);
                    }

                    // Only conversations with a nonzero message count are listed.
                    if (value.getMessageCount() != 0) {
                        ConversionEntity conversation = new ConversionEntity();
                        conversation.mConversation = value;
                        // A cached group is added before the type checks, so it appears in both
                        // the single-chat (type 0) and group (type 1) lists.
                        if (ImClient.getInstance().isCachedGroup(value.getConversationId())) {
                            conversions.add(conversation);
                            continue;
                        }

                        if (type == 1 && conversation.mConversation.isGroup()) {//group list
                            conversions.add(conversation);
                            continue;
                        }

                        if (type == 0 && !conversation.mConversation.isGroup()) {//chats list
                            conversions.add(conversation);
                        }
                    }
                } else {
                    // Not ready: getMessageCount is not consulted and type is ignored, so every
                    // conversation with loaded messages is listed.
                    if (value.getMessages().size() != 0) {
                        ConversionEntity conversation = new ConversionEntity();
                        conversation.mConversation = value;
                        conversions.add(conversation);
                    }
                }
            }
        }
        ConversionEntity.sortConByLastTime(conversions);
        return conversions;
    }

    /**
     * new Handler() binds to the looper of the thread building this presenter, so onChange runs on
     * that thread.
     */
    public ContentObserver conversationObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Notifications that arrive after detachView are ignored.
            if (view == null || view.getActivity() == null) {
                return;
            }
            // Exact URI matches map to an action code; anything else falls to the default branch.
            int line = -1;
            switch (uri.toString()) {
                case "content://com.zongdashangcheng.app.notify.provider/friends":
                    line = 0;
                    break;
                case "content://com.zongdashangcheng.app.notify.provider/imgroup":
                    line = 1;
                    break;
                case "content://com.zongdashangcheng.app.notify.provider/imgroup/del":
                    line = 2;
                    break;
                case "content://updates.example/conversion":
                    line = 3;
                    break;
            }
            // Codes 0 and 1 only redraw the existing list without reloading; codes 2 and 3 post a
            // delayed reload.
            switch (line) {
                case 0:
                    view.refershListData();
                    break;
                case 1:
                    view.refershListData();
                    break;
                case 2:
                    //数据库删除需要刷新
                    scheduleRefresh();
                    break;
                case 3:
                    // 会话更新
                    scheduleRefresh();
                    break;
                // Catches descendant URIs delivered because of notifyForDescendants, e.g. a URI
                // under msg/id with an extra id segment matches the msg/id prefix and schedules a
                // reload; a child of imgroup reloads, while the bare imgroup URI only redraws.
                default:
                    String fuzzyUri = uri.toString();
                    if (fuzzyUri != null
                            && (fuzzyUri.startsWith("content://updates.example/msg/id")
                            || fuzzyUri.startsWith("content://com.zongdashangcheng.app.notify.provider/imgroup/del")
                            || fuzzyUri.startsWith("content://com.zongdashangcheng.app.notify.provider/imgroup")
                            || fuzzyUri.startsWith("content://updates.example/conversion")))
                        scheduleRefresh();// 会话更新
                    break;
            }
        }

        // Empty; all handling is in the URI variant above.
        @Override
        public void onChange(boolean selfChange) {

        }
    };

    /**
     * 注册消息变化监听
     */
    public final void registerObservers() {
        ContentResolver cr = activity.getContentResolver();
        List<Uri> uris = new ArrayList();
        // Group lists watch the imgroup URI, single-chat lists the friends URI; both also watch
        // the conversion and msg/id URIs.
        if (type == 1) {
            uris.add(Uri.parse("content://com.zongdashangcheng.app.notify.provider/imgroup"));
        } else {
            uris.add(Uri.parse("content://com.zongdashangcheng.app.notify.provider/friends"));
        }
        uris.add(Uri.parse("content://updates.example/conversion"));

        uris.add(Uri.parse("content://updates.example/msg/id"));

        if (uris.size() < 1) {
            return;
        }
        for (int i = 0; i < uris.size(); i++) {
            // notifyForDescendants is true so changes to child URIs also reach onChange with their
            // full URI.
            cr.registerContentObserver(uris.get(i), true, conversationObserver);
        }
    }

    /**
     * 处理加载会话结果
     */
    public final void onConversationsLoaded(List<ConversionEntity> conversionEntities) {
        // Replaces contents in place so the caller's reference stays valid; showData is skipped
        // once the view is detached.
        conversations.clear();
        conversations.addAll(conversionEntities);
        if (view != null) {
            view.showData();
        }
    }

    /**
     * 注销消息变化监听
     */
    public final void unregisterObservers() {
        ContentResolver cr = activity.getContentResolver();
        // One call removes the observer from every URI it was registered on.
        cr.unregisterContentObserver(conversationObserver);
    }

    @Override
    public void detachView() {
        unregisterObservers();
        disposables.clear();
        view = null;
    }


    @Override
    public void showUserName(final String account, final TextView nameText, final ArrayMap<String, NameIco> icoCaches) {

        // The TextView's tag must still equal the requested account when the result arrives, so a
        // view rebound to another account in the meantime is not overwritten.
        repository.getFriend(account, new ResultCallback<Friends>() {
            @Override
            public void onSuccess(Friends user) {

                //cache
                if (account.equals(nameText.getTag())) {
                    //更新保存的数据
                    if (user == null) {
                        return;
                    }
                    NameIco nameIco = new NameIco();
                    nameIco.ico = user.avatar;
                    nameIco.tag = false;
                    // Name precedence is remark name, then nickname, then user name; e.g. empty
                    // remark and nickname "Amy" gives "Amy".
                    if (!TextUtils.isEmpty(user.remarkName)) {
                        nameIco.name = user.remarkName;
                    } else if (!TextUtils.isEmpty(user.nickName)) {
                        nameIco.name = user.nickName;
                    } else {
                        nameIco.name = user.userName;
                    }

                    // Text and cache are only updated while a view is attached.
                    if (view == null) {
                        return;
                    }
                    // The chosen name is formatted into the revoke_group_msg string before being
                    // set, and the entry is cached under the account with tag false.
                    String temp = view.getContext().getString(R.string.revoke_group_msg);
                    nameText.setText(String.format(temp, nameIco.name));
                    icoCaches.put(account, nameIco);
                }
            }
        });
    }

    /**
     * Message 0 is the only load trigger, used both for immediate (loadData) and delayed
     * (scheduleRefresh) loads.
     */
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // With no logged-in account the load is skipped.
                    if (AccountManager.getInstance().getAccount() == null) {
                        return;
                    }
                    loadConversions(type);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void scheduleRefresh() {
        // Debounces reloads: changes at 0, 300 and 800 ms each cancel the pending message, leaving
        // one load at 1800 ms.
        refreshHandler.removeMessages(0);
        refreshHandler.sendEmptyMessageDelayed(0, 1000);
    }

    public final void logError(final Throwable error) {
        // Errors are logged at info level with their full stack trace under the tag ChatPresenter.
        AppLogger.i("ChatPresenter", Log.getStackTraceString(error));
    }


}
