/*
 * Runs the group-info screen's requests through the shared DataRepository and hands each result to
 * GroupInfoView. Each query builds a ResultCallback, passes it to the repository and adds it to
 * one CompositeDisposable, so detachView can dispose every pending callback before dropping the
 * view. The constructor registers this presenter on the view, so the view can call back into it.
 */
package app.group.info;

import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.GroupArticleBean;
import com.zd.app.pojo.ResultList;
import com.zd.app.xsyimlibray.R;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import imsdk.ImClient;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

public class GroupInfoPresenterImpl implements GroupInfoPresenter {

    public DataRepository repository;
    public CompositeDisposable disposables;
    public GroupInfoView view;

    public GroupInfoPresenterImpl(GroupInfoView groupInfoView) {
        this.view = groupInfoView;
        this.view.setPresenter(this);
        repository = DataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    @Override
    public void queryGroupOwner(String accountId) {
        // Built without the view or a loading text, unlike the callbacks in queryArticles and
        // joinGroup.
        ResultCallback obServer = new ResultCallback<Friends>() {
            @Override
            public void onSuccess(Friends data) {
                view.showGroupOwner(data);
            }
        };
        repository.getGroupOwner(accountId,obServer);
        disposables.add(obServer);
    }

    @Override
    public void detachView() {
        // Disposes every callback the queries added before the view reference is released.
        disposables.clear();
        this.view = null;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void queryGroupInfo(String groupId) {
        ResultCallback obServer = new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup data) {
                view.showImGroup(data);
            }
        };
        repository.getGroupInfo(groupId, obServer);
        disposables.add(obServer);
    }

    @Override
    public void queryArticles(String groupId) {
        // Fixed to page 1 with a limit of 3, all sent as strings.
        Map pmap = new HashMap();
        pmap.put("page", "1");
        pmap.put("group_id", groupId);
        pmap.put("limit", "3");
        // Reads from the view before the request starts, so a view must be attached when this is
        // called.
        String loading = view.getActivity().getString(R.string.hold_on);
        ResultCallback<ResultList<GroupArticleBean>> obServer = new ResultCallback<ResultList<GroupArticleBean>>(view, loading) {
            @Override
            public void onSuccess(ResultList<GroupArticleBean> data) {
                // A null result leaves the view untouched.
                if (null != data) {
                    view.showArticles(data.getData(), 1);
                }
            }
        };
        repository.getGroupArticles(pmap,obServer);
        disposables.add(obServer);
    }

    @Override
    public void joinGroup(String groupId, int isJoin) {
        // The joining account is whoever is signed in to ImClient; isJoin is passed through
        // unchanged.
        String accountId = ImClient.getInstance().getAccount();
        String loading = view.getActivity().getString(R.string.hold_on);
        ResultCallback<ImGroup> obServer = new ResultCallback<ImGroup>(view, loading) {
            @Override
            public void onSuccess(ImGroup data) {
                view.joinSuccess(data);
            }
        };
        repository.joinGroup(groupId, accountId, isJoin,obServer);
        disposables.add(obServer);
    }
}
