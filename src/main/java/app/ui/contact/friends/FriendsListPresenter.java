/*
 * Keeps a caller-owned friends list filled from the repository's friend query and tells the view
 * to redraw. loadData first registers an observer on the friends notify URI, including its
 * descendants, then fetches once; any later change on that URI repeats the fetch. Each result is
 * sorted by FriendsSorter, and the sorted rows overwrite the shared list in place. detachView must
 * run when the view goes away: it unregisters the observer, disposes tracked callbacks and nulls
 * the view.
 */
package app.ui.contact.friends;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.zd.app.im.model.entity.Friends;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.chat.client.im.utils.FriendsSorter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class FriendsListPresenter implements FriendsPresenter {

    public FriendsView view;
    public List<Friends> friends;
    public DataRepository repository;
    public CompositeDisposable disposables;

    /**
     * The passed list is not copied; every fetch clears and refills this exact instance.
     */
    public FriendsListPresenter(FriendsView view, List<Friends> friends) {
        this.view = view;
        this.friends = friends;
        view.setPresenter(this);
        repository = DataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    /**
     * Callbacks are posted through a Handler on the constructing thread's looper; the one-argument
     * onChange is left empty and only the Uri variant refetches.
     */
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
            getData();
        }
    };

    /**
     * 注册监听数据变化观察者
     */
    public final void registerObserver() {
        String URL = "content://com.zongdashangcheng.app.notify.provider/friends";
        Uri uri = Uri.parse(URL);
        view.getContext().getApplicationContext().getContentResolver().registerContentObserver(uri, true, friendsObserver);

    }

    /**
     * 移除数据变化监听器
     */
    public final void unregisterObserver() {
        view.getContext().getApplicationContext().getContentResolver().unregisterContentObserver(friendsObserver);
    }

    @Override
    public void detachView() {
        unregisterObserver();
        // clear, rather than dispose, keeps the container reusable if loadData is called again.
        disposables.clear();
        view = null;
    }

    public void getData() {

        ResultCallback<List<Friends>> callback = new ResultCallback<List<Friends>>() {
            @Override
            public void onResult(List<Friends> result) {
                FriendsSorter.sort(result).subscribe(results -> {
                    friends.clear();
                    friends.addAll(results);
                    view.showData();
                });
            }
        };
        // The repository is asked for friends; the result goes through the sort before the list is
        // touched.
        repository.getFriends(callback);
        // Tracking the callback lets detachView dispose it.
        disposables.add(callback);
    }

    @Override
    public void loadData() {
        registerObserver();
        getData();
    }
}
