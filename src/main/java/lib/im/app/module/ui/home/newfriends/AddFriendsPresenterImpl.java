/*
 * Drives the new-friends screen: loads the new-friend list from FriendsApi, shows it, and on the
 * first load sends a friend request for every entry that is not yet a friend. Requests go out one
 * at a time; each completion, success or error, sends the next, and after the last the observer is
 * re-registered and the list reloaded. While the queue drains the content observer is unregistered
 * so change notifications do not trigger reloads mid-sequence. acceptFriend and addFriend call the
 * repository first and, on success, update the record through FriendsApi and reload.
 */
package lib.im.app.module.ui.home.newfriends;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zd.app.im.model.entity.AddNewFriends;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.xsyimlibray.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import lib.core.app.AccountManager;
import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import lib.im.app.module.data.source.FriendsService;
import core.common.app.im.data.local.request.FriendsApi;

import java.util.ArrayList;
import java.util.List;

public class AddFriendsPresenterImpl implements AddFriendsPresenter {
    public AddFriendsView view;

    /**
     * Set on the first queueing pass, so later loads, including the reload after the queue drains,
     * only display results.
     */
    public boolean loaded = false;
    public CompositeDisposable disposables;
    public DataRepository repository;
    /**
     * Queue of entries still awaiting a friend request, consumed from the front.
     */
    public List<AddNewFriends> pendingFriends = new ArrayList<>();

    public AddFriendsPresenterImpl(AddFriendsView view, List<AddNewFriends> newFriends) {
        this.view = view;
        this.view.setPresenter(this);

        repository = DataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadData() {
        registerObserver();
        loadNewFriends();
    }

    public void loadNewFriends() {
        Account account = AccountManager.getInstance().getAccount();
        // Without a logged-in inner account nothing loads and the view is left as is.
        if (account == null || TextUtils.isEmpty(account.innerAccount)) {
            return;
        }
        Log.d("NewFriendsPresenter", "owner=" + account.innerAccount);
        FriendsApi service = new FriendsApi();
        // The fetch runs on the IO scheduler and the result is shown on the main thread; failures
        // are only logged.
        disposables.add(service.getNewFriends(account.innerAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Log.d("NewFriendsPresenter", "getnewFriends=" + result);
                    view.showNewFriends(result);
                    if (!loaded) {
                        queueNewFriends(result);
                    }
                }, throwable -> {
                    Log.d("NewFriendsPresenter", "" + throwable);
                }));
    }

    public ContentObserver friendsObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {

        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Any change under friends_focus, including descendant URIs, triggers a reload.
            loadNewFriends();
        }
    };

    public final void registerObserver() {
        Uri uri = Uri.parse("content://com.zongdashangcheng.app.notify.provider/friends_focus");
        // Registered on the application context's resolver with notifyForDescendants true.
        view.getContext().getApplicationContext().getContentResolver().registerContentObserver(uri, true, friendsObserver);
    }

    /**
     * 待加好友队列
     */
    public final void queueNewFriends(List<AddNewFriends> result) {
        loaded = true;
        pendingFriends.clear();
        // Null entries and entries without an account are skipped; e.g. [A(friend), null, B, C]
        // queues [B, C].
        for (int i = 0; i < result.size(); i++) {
            AddNewFriends friend = result.get(i);
            if (friend == null || TextUtils.isEmpty(friend.getAccount())) {
                continue;
            }
            if (!friend.isMyFriends()) {
                pendingFriends.add(friend);
            }
        }
        // The first queued entry is taken off and sent; with nothing queued the result is shown
        // again.
        if (pendingFriends.size() > 0) {
            unregisterObserver();
            sendRequest(pendingFriends.remove(0));
        } else {
            view.showNewFriends(result);
        }

    }

    public final void unregisterObserver() {
        view.getContext().getApplicationContext().getContentResolver().unregisterContentObserver(friendsObserver);
    }

    public final void sendRequest(AddNewFriends newFriends) {
        unregisterObserver();
        // Removes the entry if it is still queued; entries passed from the queue were already
        // removed by remove(0).
        pendingFriends.remove(newFriends);
        ResultCallback<Friends> callback = new ResultCallback<Friends>() {

            @Override
            public void onError(Throwable e) {
                // An error advances the queue the same way as success, so one failed request does
                // not stop the rest.
                if (pendingFriends.size() > 0) {
                    AddNewFriends next = pendingFriends.remove(0);
                    sendRequest(next);
                } else {
                    registerObserver();
                    loadNewFriends();
                }

            }

            @Override
            public void onSuccess(Friends res) {
                if (pendingFriends.size() > 0) {
                    AddNewFriends next = pendingFriends.remove(0);
                    sendRequest(next);
                } else {
                    // Queue empty: listening resumes and a final reload shows the updated
                    // relations.
                    registerObserver();
                    loadNewFriends();
                }
            }
        };
        repository.requestFriend(newFriends.getAccount(),callback);
        // Tracked so detachView's dispose cancels a request still in flight.
        disposables.add(callback);


    }

    @Override
    public void detachView() {
        unregisterObserver();
        // Disposes pending loads and requests; the composite cannot be reused afterwards.
        disposables.dispose();
        this.view = null;
    }

    @Override
    public void acceptFriend(final AddNewFriends friends) {
        String wait = view.getActivity().getString(R.string.hold_on);
        // The callback is built with the view and the hold_on text.
        ResultCallback<Boolean> callback = new ResultCallback<Boolean>(view,wait) {
            @Override
            public void onSuccess(Boolean res) {
                Account account = AccountManager.getInstance().getAccount();
                if (account == null || TextUtils.isEmpty(account.innerAccount)) {
                    return;
                }
                FriendsApi service = new FriendsApi();
                // The local record is updated only after the repository accepts, then the list
                // reloads; errors here are ignored.
                service.acceptNewFriend(friends,account.innerAccount)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            loadNewFriends();
                        }, error -> {

                        });
            }
        };
        repository.acceptFriend(friends.account,callback);
    }

    @Override
    public void addFriend(final AddNewFriends friend) {
        String wait = view.getActivity().getString(R.string.hold_on);
        ResultCallback<Boolean> callback = new ResultCallback<Boolean>(view,wait) {
            @Override
            public void onSuccess(Boolean res) {
                Account account = AccountManager.getInstance().getAccount();
                if (account == null || TextUtils.isEmpty(account.innerAccount)) {
                    return;
                }
                FriendsService service = new FriendsApi();
                // Relation is set to 1 on the caller's object before it is sent to
                // updateNewFriend.
                friend.setRelation(1);
                service.updateNewFriend(friend,account.innerAccount)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            loadNewFriends();
                        }, error -> {

                        });
            }
        };
        repository.addFriend(friend.account,callback);
    }
    @Override
    public void markAsRead(List<AddNewFriends> unreads) {
        // Null or empty input does nothing.
        if (unreads!=null&&unreads.size()>0) {
            for (int i=0;i<unreads.size();i++) {
                // Entries are marked in place, so the caller's objects change before the
                // repository call; its result is ignored.
                unreads.get(i).isRead = "1";
            }
            ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean res) {

                }
            };
            repository.markNewFriendsRead(unreads,callback);

        }

    }
}
