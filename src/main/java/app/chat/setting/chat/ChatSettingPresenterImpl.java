/*
 * Handles the chat settings screen. Clearing conversations runs inside an Observable that deletes
 * them through ImClient, then emits one empty string. Its arrival triggers a content-change
 * notification so observers of the conversation URI refresh. The two option setters hand the
 * ImSetting to DataRepository and call back the view only on failure. All callbacks go into one
 * CompositeDisposable that detachView clears.
 */
package app.chat.setting.chat;

import android.net.Uri;

import com.zd.app.im.model.entity.ImSetting;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.XsyImConversation;

import app.util.RxSchedulers;
import core.shared.app.im.AppContext;
import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import imsdk.ImClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

public class ChatSettingPresenterImpl implements ChatSettingPresenter {

    private ChatSettingView view;
    private DataRepository repo;
    private CompositeDisposable disposables;

    public ChatSettingPresenterImpl(ChatSettingView view) {
        this.view = view;
        view.setPresenter(this);
        repo = DataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void clearAllConversations() {
        final String tips = view.getContext().getString(R.string.delete_conversion_tips);
        Observable<String> one = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                Map<String, XsyImConversation> conversations = ImClient
                        .getInstance()
                        .getConversationManager()
                        .getAllConversations();
                //删除类型不为 0 的会话
                for (Map.Entry<String, XsyImConversation> entry : conversations.entrySet()) {
                    XsyImConversation con = entry.getValue();
                    // Type 0 conversations are kept. For example, a map with one type-0 and two
                    // type-1 entries ends with two deleteConversation calls.
                    if (con.getType() != 0) {
                        // The conversation is keyed by its sender id, and true is passed as the
                        // delete-messages flag.
                        delete(con.getSenderId(), true);
                    }
                }

                // The empty string carries no data; it only makes onSuccess run once, after all
                // deletions.
                e.onNext("");
                e.onComplete();
            }
        }).compose(RxSchedulers.applySchedulers());

        ResultCallback<String> cb = new ResultCallback<String>(view, tips) {
            @Override
            public void onSuccess(String uuid) {
                //刷新
                Uri uri = Uri.parse("content://updates.example/conversion");
                notifyConversationChanged(uri);
            }
        };

        // Deletion starts only with this subscribe call; building the Observable runs nothing.
        one.subscribe(cb);
        disposables.add(cb);
    }

    /**
     * 删除会话
     */
    public void delete(String senderId, boolean isAlsoDeleteMsgs) {
        // This method is public but not part of the presenter interface. It goes straight to
        // ImClient's conversation manager without any callback.
        ImClient.getInstance().getConversationManager().deleteConversation(senderId, isAlsoDeleteMsgs);
    }

    private void notifyConversationChanged(Uri uri) {
        // Uses the application Context, so the notification does not depend on the view, which may
        // already be detached.
        AppContext.getApplication().getApplicationContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public void setVoiceReceiver(ImSetting imSetting) {
        ResultCallback<Boolean> cb = new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onError(Throwable e) {
                // Only failure reaches the view, which is told to update its receiver-voice state.
                // Success changes nothing on screen, and the base error handler is not called.
                view.setReceiver2Voice();
            }
        };
        repo.updateReceiverVoice(imSetting, cb);
        disposables.add(cb);
    }

    @Override
    public void setEnterSendMsg(ImSetting imSetting) {
        ResultCallback<Boolean> cb = new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable e) {
                // As with the voice setting, only failure calls the view, here for the
                // enter-to-send state.
                view.setEnter4SendMsg();
            }
        };
        repo.updateEnterSend(imSetting, cb);
        disposables.add(cb);
    }

    @Override
    public void detachView() {
        // clear disposes pending callbacks, including a clear-all still in progress, while keeping
        // the container reusable.
        disposables.clear();
        view = null;
    }

}
