/*
 * Runs keyword searches on one conversation through the IM client using the schedulers from
 * RxSchedulers. Each search replaces the contents of the shared messages list with the results and
 * asks the view to redraw. The list is passed in by the caller and changed in place, so anything
 * holding the same list instance sees each update. Every search subscription and sender lookup is
 * added to one CompositeDisposable, and detachView clears it before dropping the view.
 */
package app.im.search.presenter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.pojo.NameIco;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.XsyImConversation;
import com.zd.im.chat.XsyMessage;

import app.util.Logger;
import app.util.RxSchedulers;
import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.util.ImageLoader;
import imsdk.ImClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ConversationSearchPresenterImpl implements ConversationSearchPresenter {
    /**
     * This is the same list instance the caller supplied; it is cleared and refilled, never
     * reassigned.
     */
    public List<XsyMessage> messages;
    public ConversationSearchView view;
    public DataRepository repository;
    public CompositeDisposable disposables;

    public ConversationSearchPresenterImpl(ConversationSearchView view, List<XsyMessage> messages) {
        this.view = view;
        // Registers itself with the view during construction, so the view holds this presenter
        // from the start.
        view.setPresenter(this);
        this.messages = messages;
        repository = DataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        // Clearing disposes pending searches and sender lookups before the view reference is set
        // to null.
        disposables.clear();
        view = null;
    }

    @Override
    public void searchEarlier(final String chatId, final String search, long msgId) {
        disposables.add(Observable.create(new ObservableOnSubscribe<List<XsyMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<XsyMessage>> emitter) throws Exception {
                // Asks for up to 50 matches in the UP direction from msgId, using the trimmed
                // keyword. A null search throws here and reaches the error handler, which prints
                // the stack trace.
                emitter.onNext(ImClient.getInstance().getChatManager().getConversation(chatId).searchMessages(
                        search.trim(), msgId, 50, null, XsyImConversation.EMSearchDirection.UP));
                emitter.onComplete();
            }
        }).compose(RxSchedulers.applySchedulers()).subscribe(messages -> {
            // Results replace the list only when more than one message comes back; a result of 0
            // or 1 leaves the list and the view as they were.
            if (messages.size() > 1) {
                this.messages.clear();
                this.messages.addAll(messages);
                view.showData();
            }
            Logger.log("ConversionSearchFragment", messages.size() + "");
        }, Throwable::printStackTrace));
    }

    @Override
    public void searchLater(final String chatId, final String search, long msgId) {
        disposables.add(Observable.create(new ObservableOnSubscribe<List<XsyMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<XsyMessage>> emitter) throws Exception {
                emitter.onNext(ImClient.getInstance().getChatManager().getConversation(chatId).searchMessages(
                        search.trim(), msgId, 50, null, XsyImConversation.EMSearchDirection.DOWN));
                emitter.onComplete();
            }
        }).compose(RxSchedulers.applySchedulers()).subscribe(messages -> {
            if (messages.size() > 1) {
                this.messages.clear();
                this.messages.addAll(messages);
                view.showData();
            }
            Logger.log("ConversionSearchFragment", messages.size() + "");
        }, Throwable::printStackTrace));
    }

    @Override
    public void bindSenderInfo(TextView nameView, ImageView avatar, XsyMessage message, ArrayMap<String, NameIco> nameIcons) {
        // The callback is added to disposables so that detachView can cancel it. When it fires, it
        // removes itself from the set without being disposed.
        ResultCallback<Friends> callback = new ResultCallback<Friends>() {
            @Override
            public void onResult(Friends friends) {
                disposables.delete(this);
                // Writes only if the name view still carries this message's id; a row that was
                // recycled for another message has a different tag and is left alone.
                if (message.getMsgId().equals(nameView.getTag())) {
                    if (null == friends)
                        return;
                    NameIco nameIco = new NameIco();
                    nameIco.name = friends.getNickName();
                    nameIco.ico = friends.getAvatar();
                    // A non-empty remarkName takes the place of the nickname.
                    if (!TextUtils.isEmpty(friends.remarkName))
                        nameIco.name = friends.remarkName;
                    // Keyed by message id, which matches the first cache lookup in
                    // SearchResultAdapter.getView.
                    nameIcons.put(message.getMsgId(), nameIco);
                    if (null != nameIco.name && !"".equals(nameIco.name)) {
                        nameView.setText(nameIco.name);
                    } else {
                        // A null or empty name falls back to the raw sender id.
                        nameView.setText(message.getFrom());
                    }

                    if (nameIco.ico != null && !"".equals(nameIco.ico)) {
                        ImageLoader.loadUserAvatar(view.getContext(), nameIco.ico, avatar);
                    } else {
                        // Without an avatar URL, the default head drawable is shown.
                        avatar.setImageResource(R.drawable.ic_head);
                    }
                }
            }
        };
        disposables.add(callback);
        repository.getFriendInfo(message.getFrom(),callback);
    }

    @Override
    public void loadMessages(String chatId, String search) {
        disposables.add(Observable.create(new ObservableOnSubscribe<List<XsyMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<XsyMessage>> emitter) throws Exception {
                try {
                    // Searching up from the current time returns up to the 50 most recent matches.
                    List<XsyMessage> xsyMessages = ImClient.getInstance().getChatManager().getConversation(chatId).searchMessages(search.trim(), System.currentTimeMillis(),
                            50, null, XsyImConversation.EMSearchDirection.UP);
                    emitter.onNext(xsyMessages);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext(new ArrayList<>());
                    emitter.onComplete();
                }
            }
        }).compose(RxSchedulers.applySchedulers()).subscribe(messages -> {
            // Unlike the paging searches, this replaces the list whatever the number of results,
            // including zero.
            this.messages.clear();
            this.messages.addAll(messages);
            Logger.log("ConversionSearchFragment", messages.size() + "");
            view.showData();
        }));
    }

    @Override
    public void loadData() {
    }
}
