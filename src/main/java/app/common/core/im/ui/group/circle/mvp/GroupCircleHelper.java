/*
 * The group circle presenter. It fetches the group and its articles a page at a time, and sets the
 * background and pins or deletes articles through the "im/group" endpoints. Each request's
 * callback is added to one CompositeDisposable, and detachView clears it and drops the view.
 * Because of this, every callback checks that the view is not null before calling it. The
 * constructor registers the helper as the view's presenter.
 */
package app.common.core.im.ui.group.circle.mvp;

import android.text.TextUtils;

import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.GroupArticleBean;
import com.zd.app.pojo.ResultList;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.modules.main.feature.chat.api.ApiRequests;
import app.util.RxSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

/**
 * GroupCirclePresenter over the backend's group endpoints (im/group/*).
 */
public class GroupCircleHelper implements GroupCirclePresenter {

    /**
     * Sent as "limit", so each page has at most ten articles.
     */
    public static final String PAGE_SIZE = "10";

    public GroupCircleView view;
    public DataRepository repository;
    /**
     * Holds every callback that is still pending, so that detachView can cancel them together.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public GroupCircleHelper(GroupCircleView view) {
        this.view = view;
        // The view gets its presenter here, so it does not need to set one itself.
        this.view.setPresenter(this);
        repository = DataRepository.getInstance();
    }

    @Override
    public void getImGroup(String groupId) {
        ResultCallback<ImGroup> callback = new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup group) {
                if (view != null) {
                    view.showImGroup(group);
                }
            }
        };
        repository.getGroupInfo(groupId, callback);
        // Added after the request starts, so clearing the disposables cancels this callback.
        disposables.add(callback);
    }

    @Override
    public void getArticles(int page, String groupId, String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("group_id", groupId);
        params.put("limit", PAGE_SIZE);
        // An empty or null keyword leaves the key out, so the request lists all articles. For
        // example, page 2 of group "g1" with keyword "" sends page=2, group_id=g1, limit=10.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        ResultCallback<ResultList<GroupArticleBean>> callback = new ResultCallback<ResultList<GroupArticleBean>>() {
            @Override
            public void onSuccess(ResultList<GroupArticleBean> data) {
                if (view != null) {
                    // The pull state is reset on both success and failure, so a refresh never
                    // keeps spinning.
                    view.reSetPullState();
                    // The page is passed back so that the view can tell a first page, which
                    // replaces the list, from a later one, which is appended.
                    view.showArticles(data == null ? null : data.getData(), page);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Keeps the base class's failure handling before the pull state is reset.
                super.onFailure(error);
                if (view != null) {
                    view.reSetPullState();
                }
            }
        };
        repository.getGroupArticles(params, callback);
        disposables.add(callback);
    }

    @Override
    public void searchArticles(int page, String groupId, String keyword) {
        // A search is the same request as a listing; only the keyword decides what comes back.
        getArticles(page, groupId, keyword);
    }

    @Override
    public void setGroupBg(ImGroup group, String imageUrl) {
        ResultCallback<Boolean> callback = new ResultCallback<Boolean>(view, null) {
            @Override
            public void onSuccess(Boolean ok) {
                // The background is stored on the local group only after the server accepts it, so
                // a failed call leaves the old one in place.
                group.background = imageUrl;
                if (view != null) {
                    view.setGroupBgSuccess(imageUrl);
                }
            }
        };
        // Sends group_id and background in the same order as the keys.
        post("im/group/background", new String[]{"group_id", "background"}, new String[]{group.groupId, imageUrl}, callback);
    }

    @Override
    public void setOrCancelTop(String groupId, String articleId, int position) {
        ResultCallback<Boolean> callback = new ResultCallback<Boolean>(view, null) {
            @Override
            public void onSuccess(Boolean ok) {
                if (view != null) {
                    // The position lets the view update only the pinned or unpinned row.
                    view.setOrCancelTopSuccess(position);
                }
            }
        };
        // One endpoint both pins and unpins, so the server decides which change applies.
        post("im/group/articletop", new String[]{"group_id", "article_id"}, new String[]{groupId, articleId}, callback);
    }

    @Override
    public void deleteArticle(String groupId, String articleId, int position) {
        ResultCallback<Boolean> callback = new ResultCallback<Boolean>(view, null) {
            @Override
            public void onSuccess(Boolean ok) {
                if (view != null) {
                    view.delArticleSuccess(position);
                }
            }
        };
        post("im/group/articledel", new String[]{"group_id", "article_id"}, new String[]{groupId, articleId}, callback);
    }

    private void post(String path, String[] keys, String[] values, ResultCallback<Boolean> callback) {
        // The reply's data is read as a Boolean. RxSchedulers applies the app's threading, so
        // onSuccess can update the view.
        ApiRequests.requestValue(path, keys, values, Boolean.class).compose(RxSchedulers.applySchedulers()).subscribe(callback);
        disposables.add(callback);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void detachView() {
        // clear disposes the pending callbacks but keeps the container usable, so later requests
        // can still be added and cancelled.
        disposables.clear();
        view = null;
    }
}
