/*
 * Creates a group on the backend, then joins it on the chat server and invites the picked members
 * through GroupManager. Once that is done it opens the new conversation if the view is still
 * attached. The forward methods pass the group id straight on to DataRepository's send calls.
 * detachView clears the pending create callback and drops the view.
 */
package imlib.core.app.module.ui.fragment.group;

import android.text.TextUtils;

import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.Share2Con;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import imsdk.ImClient;
import io.reactivex.disposables.CompositeDisposable;

public class GroupNamePresenterImpl implements GroupNamePresenter {

    public GroupNameView view;
    public DataRepository repository;
    public CompositeDisposable disposables = new CompositeDisposable();

    public GroupNamePresenterImpl(GroupNameView view) {
        this.view = view;
        this.view.setPresenter(this);
        repository = DataRepository.getInstance();
    }

    @Override
    public void createGroup(String name, String members, String auth, String logo) {
        ResultCallback<ImGroup> callback = new ResultCallback<ImGroup>(view, null) {
            @Override
            public void onSuccess(ImGroup group) {
                // the chat server's room follows the backend's group: join it and invite the members
                String[] accounts = TextUtils.isEmpty(members) ? new String[0] : members.split(",");
                // An empty member list still joins the room, because GroupManager joins before it
                // invites. Blank entries are skipped and the rest are trimmed, so "a, b" invites a
                // and b.
                ImClient.getInstance().getGroupManager().addMembers(group.groupId, accounts);
                // The view is null after detachView, so the screen is not touched while the room
                // join still goes ahead.
                if (view != null) {
                    view.toGroupConversion(group);
                }
            }
        };
        // A null members value is sent to the backend as "". In onSuccess, TextUtils.isEmpty
        // treats null as empty, so no one is invited.
        repository.createGroup(name, members == null ? "" : members, auth, logo, callback);
        disposables.add(callback);
    }

    @Override
    public void forwardMessage(String groupId, String path) {
        repository.sendImageMessage(1, groupId, path, true);
    }

    @Override
    public void forwardOther(String groupId, String text) {
        repository.sendShareText(1, groupId, text);
    }

    @Override
    public void forwardShare(String groupId, Share2Con share) {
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
