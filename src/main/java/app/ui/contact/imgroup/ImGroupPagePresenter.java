/*
 * Loads IM groups page by page into a caller-owned list and asks the view to redraw. The
 * constructor resets the page counter and empties the list. Each getData call requests the current
 * page, and its callback clears the list only when page is 1, appending otherwise. A change
 * notification on the group notify URI resets to page 1, so the list is rebuilt from the start.
 * detachView unregisters the observer, disposes outstanding callbacks and drops the view.
 */
package app.ui.contact.imgroup;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.zd.app.im.model.entity.BaseImGroup;
import com.zd.app.im.model.entity.ImGroup;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class ImGroupPagePresenter implements ImGroupPresenter {

    // page to request next; advanced after each non-empty result
    public static int page = 1;
    public List<ImGroup> groups;
    public ImGroupView view;
    public CompositeDisposable disposables;
    public DataRepository repository;

    public ImGroupPagePresenter(ImGroupView view, List<ImGroup> groups) {
        // page is static, shared by every instance, so it is reset here for a new presenter to
        // start from the first page.
        page = 1;
        this.groups = groups;
        this.view = view;
        groups.clear();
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

        // A change notification starts again from page 1, replacing the list.
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            page = 1;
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

        ResultCallback<BaseImGroup> callback = new ResultCallback<BaseImGroup>() {
            @Override
            public void onResult(BaseImGroup result) {
                // page is read when the result arrives, not when it was requested. Example: the
                // first call requests page 1, and its result clears the list, adds 20 rows and
                // moves page to 2; the next call requests page 2 and appends.
                if (page == 1){
                    groups.clear();
                }
                // A null data list leaves both the groups and page unchanged, but the view is
                // still asked to redraw.
                if (result.getData() != null){
                    if (result.getData().size() > 0)
                        page++;
                    groups.addAll(result.getData());
                }
                view.showData();
            }

            @Override
            public void onError(Throwable d) {
                // On failure the list and page stay as they were, but showData still runs so the
                // view can update.
                super.onError(d);
                view.showData();
            }
        };
        // Tracking the callback below lets detachView dispose it.
        repository.getImGroups(page,callback);
        disposables.add(callback);
    }

    @Override
    public void loadData() {
        registerObserver();
        getData();
    }
}
