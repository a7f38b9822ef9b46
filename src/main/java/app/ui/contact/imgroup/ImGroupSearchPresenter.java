/*
 * Fills a caller-owned group list with either the user's own groups or search results, chosen by
 * the keyword given at construction. getData picks the repository call: a null or empty keyword
 * fetches the user's groups, and anything else searches by that keyword. Either result replaces
 * the list's contents and then redraws the view. loadData registers an observer on the group
 * notify URI and fetches once, and each change notification repeats the same fetch. detachView
 * unregisters, disposes callbacks and drops the view.
 */
package app.ui.contact.imgroup;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zd.app.im.model.entity.ImGroup;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.util.Logger;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class ImGroupSearchPresenter implements ImGroupPresenter {

    public List<ImGroup> groups;
    public ImGroupView view;
    public CompositeDisposable disposables;
    /**
     * The constructor overwrites this default, possibly with null, which getData treats the same
     * as empty.
     */
    public String keyword = "";
    public DataRepository repository;

    public ImGroupSearchPresenter(ImGroupView view, List<ImGroup> groups,String keyword) {
        this.groups = groups;
        this.view = view;
        // The shared list is emptied at construction, so the view shows nothing until the first
        // result arrives.
        groups.clear();
        this.keyword = keyword;
        disposables = new CompositeDisposable();
        view.setPresenter(this);
        repository = DataRepository.getInstance();
    }

    public ContentObserver groupsObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // The refetch reuses the same keyword, so an active search stays a search after group
            // data changes.
            getData();
        }
    };

    /**
     * 注册监听数据变化观察者
     */
    public final void registerObserver() {
        String URL = "content://com.zongdashangcheng.app.notify.provider/imgroup";
        Uri uri = Uri.parse(URL);
        view.getContext().getApplicationContext().getContentResolver().registerContentObserver(uri, true, groupsObserver);

    }

    /**
     * 移除数据变化监听器
     */
    public final void unregisterObserver() {
        view.getContext().getApplicationContext().getContentResolver().unregisterContentObserver(groupsObserver);
    }

    @Override
    public void detachView() {
        unregisterObserver();
        disposables.clear();
        view = null;
    }

    @Override
    public void getData() {

        Logger.log("logN","开始加载我的社群数据" + keyword);
        ResultCallback<List<ImGroup>> callback;
        // This decides the branch. For example, keyword null or empty calls getMyImGroups, while
        // keyword "abc" calls searchImGroups with "abc".
        if (keyword == null || TextUtils.isEmpty(keyword)){
            callback = new ResultCallback<List<ImGroup>>() {
                @Override
                public void onResult(List<ImGroup> result) {
                    groups.clear();
                    groups.addAll(result);
                    view.showData();
                }

                @Override
                public void onError(Throwable d) {
                    // Unlike the search branch, this onError skips the superclass handler. Both
                    // branches still redraw with the list unchanged.
                    view.showData();
                }
            };
            repository.getMyImGroups(callback);
        }else {
            callback = new ResultCallback<List<ImGroup>>() {
                @Override
                public void onResult(List<ImGroup> result) {
                    groups.clear();
                    // The search result is logged as Gson JSON under the logN tag before it is
                    // added.
                    Logger.log("logN", new Gson().toJson(result));
                    groups.addAll(result);
                    view.showData();
                }

                @Override
                public void onError(Throwable d) {
                    super.onError(d);
                    view.showData();
                }
            };
            repository.searchImGroups(keyword, callback);
        }
        // Whichever callback was built is tracked, so detachView can dispose it.
        disposables.add(callback);

    }

    @Override
    public void loadData() {
        registerObserver();
        getData();
    }
}
