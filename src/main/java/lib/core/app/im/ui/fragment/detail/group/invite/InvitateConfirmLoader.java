package lib.core.app.im.ui.fragment.detail.group.invite;

import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.lg4e.entity.Account;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import imsdk.ImClient;
import io.reactivex.disposables.CompositeDisposable;
import lib.core.app.AccountManager;

/**
 * Joins the group by its rule: once in, the chat server's room follows; a group that lets no one
 * join (or keeps the request waiting for its owner) comes back with invite id "-1".
 */
public class InvitateConfirmLoader implements InvitateConfirmPresenter {
    public InvitateConfirmView view;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public InvitateConfirmLoader(InvitateConfirmView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void joinGroup(String groupId) {
        Account account = AccountManager.getInstance().getAccount();
        ResultCallback<ImGroup> callback = new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup group) {
                if (group.mInGroup == 1) {
                    ImClient.getInstance().getGroupManager().addGroup(group.groupId);
                } else {
                    group.mInviteId = "-1";
                }
                if (view != null) view.addSuccess(group);
            }
        };
        disposables.add(callback);
        DataRepository.getInstance().joinGroup(groupId, account == null ? "" : account.innerAccount, 2, callback);
    }

    @Override
    public void detachView() {
        disposables.clear();
        view = null;
    }
}
