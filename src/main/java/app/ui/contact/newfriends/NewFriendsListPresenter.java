/*
 * Feeds a new-friends screen from two repository queries that share one observer and one
 * disposable container. getData sends the sorted new-friend list into friends and the add-friend
 * requests into newFriends. Each result replaces its own list in place and redraws independently,
 * so showData can run twice per refresh, in either order. loadData registers the observer on both
 * the friends and follow-friends URIs before fetching, and a notification on either refetches both
 * lists. detachView unregisters and disposes the container; any result still delivered afterwards
 * skips the redraw because view is null.
 */
package app.ui.contact.newfriends;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.zd.app.im.model.entity.AddNewFriends;
import com.zd.app.im.model.entity.Friends;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.chat.client.im.utils.FriendsSorter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class NewFriendsListPresenter implements NewFriendsPresenter {

    public NewFriendsView view;
    public List<Friends> friends;
    public List<AddNewFriends> newFriends;
    public CompositeDisposable disposables;
    public DataRepository repository;

    /**
     * Both lists are held by reference and refilled in place, so the caller's adapters see the
     * updates.
     */
    public NewFriendsListPresenter(NewFriendsView view, List<Friends> friends, List<AddNewFriends> newFriends) {
        this.view = view;
        this.friends = friends;
        this.newFriends = newFriends;
        view.setPresenter(this);
        disposables = new CompositeDisposable();
        repository = DataRepository.getInstance();
    }

    /**
     * Without a request list from the caller, a private ArrayList is used, so add-friend requests
     * are fetched but not visible to the caller.
     */
    public NewFriendsListPresenter(NewFriendsView view, List<Friends> friends) {
        this.view = view;
        this.friends = friends;
        this.newFriends = new ArrayList<>();
        view.setPresenter(this);
        disposables = new CompositeDisposable();
        repository = DataRepository.getInstance();
    }

    /**
     * Posts to the constructing thread's looper; only the Uri variant of onChange refetches, and
     * it refetches both lists whichever URI changed.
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
    public final void registerObservers() {
        String FriendsURL = "content://com.zongdashangcheng.app.notify.provider/friends";
        Uri uriFriends = Uri.parse(FriendsURL);
        String FocusURL = "content://com.zongdashangcheng.app.notify.provider/friends_focus";
        Uri uriFocus = Uri.parse(FocusURL);
        view.getContext().getApplicationContext().getContentResolver().registerContentObserver(uriFriends, true, friendsObserver);
        // The same observer is registered for two URIs, so the single unregisterContentObserver
        // call below removes both registrations.
        view.getContext().getApplicationContext().getContentResolver().registerContentObserver(uriFocus, true, friendsObserver);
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
        if (disposables != null){
            // dispose, unlike clear, leaves the container disposed, so callbacks added by any
            // later getData are disposed as soon as they are added.
            disposables.dispose();
        }
        view = null;
    }

    public void getData() {

        ResultCallback<List<Friends>> friendsCallback = new ResultCallback<List<Friends>>() {
            @Override
            public void onResult(List<Friends> result) {
                FriendsSorter.sort(result).subscribe(results -> {

                    friends.clear();
                    friends.addAll(results);
                    // This null check covers a sorted result that arrives after detachView has
                    // dropped the view.
                    if (view != null)
                        view.showData();

                });
            }
        };
        repository.getNewFriendList(friendsCallback);
        // Both callbacks go into the same container, so detaching disposes whichever is still
        // outstanding.
        disposables.add(friendsCallback);

        ResultCallback<List<AddNewFriends>> newFriendsCallback = new ResultCallback<List<AddNewFriends>>() {
            @Override
            public void onResult(List<AddNewFriends> result) {
                newFriends.clear();
                newFriends.addAll(result);
                if (view != null)
                    view.showData();
            }
        };
        // This request runs alongside the friend query above; neither waits for the other.
        repository.getAddNewFriends(newFriendsCallback);
        disposables.add(newFriendsCallback);

    }

    @Override
    public void loadData() {
        registerObservers();
        getData();
    }
}
