/*
 * Keeps a caller-owned list of followed friends in step with the data repository and asks the view
 * to redraw. loadData registers a content observer on the friends notify URI, including its
 * descendants, and fetches once; each later change notification fetches again. Each result is
 * sorted by FriendsSorter, and the sorted rows then replace the shared list's contents in place.
 * detachView unregisters the observer, disposes outstanding callbacks and drops the view, so
 * loadData must come after construction and detachView must come before the view goes away.
 */
package app.ui.contact.focus;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.zd.app.im.model.entity.Friends;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.chat.client.im.utils.FriendsSorter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class FocusListPresenter implements FocusPresenter {

    public FocusView view;
    public List<Friends> friends;
    public DataRepository repository;
    public CompositeDisposable disposables;

    /**
     * The list is kept by reference, not copied: getData clears and refills this same instance, so
     * whoever passed it in sees the new rows.
     */
    public FocusListPresenter(FocusView view, List<Friends> friends) {
        this.view = view;
        this.friends = friends;
        view.setPresenter(this);
        repository = DataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    /**
     * new Handler() binds to the constructing thread's looper, so change callbacks are posted to
     * that thread; only the two-argument onChange triggers a refetch.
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
        // clear disposes the tracked callbacks but leaves the container usable, so a later
        // loadData can still track new ones.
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
        repository.getFocusList(callback);
        // The callback is tracked so that detachView can dispose it before the view reference is
        // nulled.
        disposables.add(callback);
    }

    @Override
    public void loadData() {
        registerObserver();
        getData();
    }
}
