/*
 * Creates a group through the im/group/create request. On success it registers the new group's id
 * with the IM client's group manager, then tells the view to open that group's conversation. The
 * three forward methods pass their data to the shared data repository, each with 1 as the first
 * argument. detachView cancels pending requests and drops the view, so a late result cannot reach
 * a closed screen.
 */
package common.core.app.im.ui.presenter.group;

import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.Share2Con;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.modules.main.feature.chat.api.ApiRequests;
import app.util.RxSchedulers;
import imsdk.ImClient;
import io.reactivex.disposables.CompositeDisposable;

public class CreateGroupPresenterImpl implements CreateGroupPresenter {

    public CreateGroupView view;
    public DataRepository repository;
    public CompositeDisposable disposables = new CompositeDisposable();

    public CreateGroupPresenterImpl(CreateGroupView view) {
        this.view = view;
        // The view gets its presenter as soon as this object is built.
        this.view.setPresenter(this);
        repository = DataRepository.getInstance();
    }

    @Override
    public void createGroup(String name, String auth, String authSee, String logo) {
        ResultCallback<ImGroup> callback = new ResultCallback<ImGroup>(view, null) {
            @Override
            public void onSuccess(ImGroup group) {
                // the owner opens the group's room on the chat server
                ImClient.getInstance().getGroupManager().addGroup(group.groupId);
                // After detachView the view is null, and this check skips the screen update.
                if (view != null) {
                    view.toGroupConversion(group);
                }
            }
        };
        // accounts is sent as an empty string, so no other members are named when the group is
        // created.
        ApiRequests.requestValue("im/group/create", new String[]{"groupname", "accounts", "auth", "auth_see", "logo"},
                new String[]{name, "", auth, authSee, logo}, ImGroup.class)
                .compose(RxSchedulers.applySchedulers()).subscribe(callback);
        // The callback is kept in the composite so that detachView can cancel it.
        disposables.add(callback);
    }

    @Override
    public void forwardMessage(String groupId, String path) {
        repository.sendImageMessage(1, groupId, path, true);
    }

    @Override
    public void forwardMessageList(String groupId, String text) {
        repository.sendShareText(1, groupId, text);
    }

    @Override
    public void forwardShareData(String groupId, Share2Con share) {
        repository.sendShareCard(1, groupId, share);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void detachView() {
        disposables.clear();
        view = null;
    }
}
