package core.shared.app.im.ui.fragment.detail.group;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.lg4e.entity.Account;

import java.util.List;

import app.core.base.EventBus;
import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.modules.main.feature.chat.api.ApiRequests;
import app.network.api.PayApi;
import app.util.RxSchedulers;
import imsdk.ImClient;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import lib.core.app.AccountManager;
import lib.core.app.im.event.EventMessage;

/**
 * The group details' presenter: loads the group from the backend and sends the owner's and the
 * members' changes (im/group/update, quiet, block, nickname, dismiss, leave, join).
 */
public class GroupMemberHelper implements GDetialPresenter {
    /**
     * Set to null by detachView, so each callback checks it before touching the screen.
     */
    public GDetialView view;
    public final List<GroupMember> members;
    public final DataRepository repository = DataRepository.getInstance();
    /**
     * Holds every pending callback so that detachView can cancel them all at once.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public GroupMemberHelper(GDetialView view, List<GroupMember> members) {
        this.view = view;
        this.members = members;
        // Registering with the view in the constructor means building the presenter is enough to
        // wire the screen.
        view.setPresenter(this);
    }

    /**
     * Loading is started explicitly through loadGroupInfo or getOnlineGroupInfo, so this does
     * nothing.
     */
    @Override
    public void loadData() {
    }

    private String me() {
        Account account = AccountManager.getInstance().getAccount();
        // Without a logged-in account this yields an empty id instead of null.
        return account == null ? "" : account.innerAccount;
    }

    /**
     * Builds a fresh callback for each load. It reports membership before the info: mInGroup 1
     * shows state 1 and any other value shows state 2.
     */
    private ResultCallback<ImGroup> showGroup() {
        ResultCallback<ImGroup> callback = new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup group) {
                if (view == null) return;
                view.showGroupSate(group.mInGroup == 1 ? 1 : 2);
                view.showGroupInfo(group);
            }
        };
        // Tracking the callback lets detachView dispose of it if the load is still running.
        disposables.add(callback);
        return callback;
    }

    @Override
    public void loadGroupInfo(String groupId) {
        repository.getGroupInfo(groupId, showGroup());
    }

    @Override
    public void getOnlineGroupInfo(String groupId) {
        repository.refreshGroupInfo(groupId, showGroup());
    }

    @Override
    public void loadGroupMember(String groupId, String account) {
        ResultCallback<GroupMember> callback = new ResultCallback<GroupMember>() {
            @Override
            public void onSuccess(GroupMember member) {
                if (view != null) view.showGroupMember(member);
            }
        };
        disposables.add(callback);
        repository.refreshGroupMember(groupId, account, callback);
    }

    /** Sends a change of the group; done runs with the group as saved. */
    private void update(String path, String groupId, String[] keys, String[] values, Consumer<ImGroup> done) {
        // The arrays grow by one so that group_id always comes first. For example, keys {"auth"}
        // and values {"1"} become {"group_id","auth"} and {id,"1"}.
        String[] k = new String[keys.length + 1];
        String[] v = new String[values.length + 1];
        k[0] = "group_id";
        v[0] = groupId;
        System.arraycopy(keys, 0, k, 1, keys.length);
        System.arraycopy(values, 0, v, 1, values.length);
        ResultCallback<ImGroup> callback = new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup group) {
                if (view == null) return;
                // An exception thrown by done is passed to the callback's own onFailure instead of
                // escaping.
                try {
                    done.accept(group);
                } catch (Exception e) {
                    onFailure(e);
                }
            }
        };
        disposables.add(callback);
        // The request is subscribed on the schedulers that applySchedulers supplies before its
        // result reaches the callback.
        ApiRequests.requestValue(path, k, v, ImGroup.class).compose(RxSchedulers.applySchedulers()).subscribe(callback);
    }

    @Override
    public void updateGroup(int chatType, String tip, ImGroup group) {
        // The tip is posted into the group only after the new name is saved, and it is sent with
        // the saved group's id.
        update("im/group/update", group.groupId, new String[]{"groupname"}, new String[]{group.groupName}, saved -> {
            repository.sendSystemMessage(chatType, saved.groupId, tip);
            view.showGroupSate(1);
            view.showGroupInfo(saved);
        });
    }

    @Override
    public void updateGroupLogo(ImGroup group, String oldLogo) {
        // The image is uploaded first, and only the returned path from the upload is sent as the
        // logo.
        PayApi.getInstance().uploadFile("avatar", group.groupLogo, (Consumer<Result<String>>) result -> {
            if (view == null) return;
            // On a failed upload the group's local logo is restored to oldLogo. A null result
            // shows no message.
            if (result == null || !result.isSuccess()) {
                group.groupLogo = oldLogo;
                if (result != null) view.showMsg(result.getInfo());
                return;
            }
            update("im/group/update", group.groupId, new String[]{"logo"}, new String[]{result.getData()}, saved -> {
                view.showGroupSate(1);
                view.showGroupInfo(saved);
            });
        });
    }

    @Override
    public void setOnlyOwnerInvite(String groupId) {
        // The auth values are 0 for only the owner inviting, 1 for owner invite and 2 for free
        // invite, matching the three setters.
        update("im/group/update", groupId, new String[]{"auth"}, new String[]{"0"}, saved -> view.showOnlyOwnerInvitate());
    }

    @Override
    public void setOwnerInvite(String groupId) {
        update("im/group/update", groupId, new String[]{"auth"}, new String[]{"1"}, saved -> view.showOwnerInvitate());
    }

    @Override
    public void setFreeInvite(String groupId) {
        update("im/group/update", groupId, new String[]{"auth"}, new String[]{"2"}, saved -> view.showFreeInvitate());
    }

    @Override
    public void setAuthSee(ImGroup group, int authSee) {
        // The saved value is copied into the caller's group object, so the screen's copy stays
        // current.
        update("im/group/update", group.groupId, new String[]{"auth_see"}, new String[]{String.valueOf(authSee)}, saved -> {
            group.auth_see = saved.auth_see;
            view.setAuthSeeSuccess(saved.getAuth_see() == 0);
        });
    }

    @Override
    public void openNoDisturb(ImGroup group) {
        // Only isBother is copied back from the saved group; nothing is shown on the screen.
        update("im/group/quiet", group.groupId, new String[]{"quiet"}, new String[]{"1"}, saved -> group.isBother = saved.isBother);
    }

    @Override
    public void closeNoDisturb(ImGroup group) {
        update("im/group/quiet", group.groupId, new String[]{"quiet"}, new String[]{"0"}, saved -> group.isBother = saved.isBother);
    }

    @Override
    public void blockGroup(ImGroup group) {
        update("im/group/block", group.groupId, new String[]{"block"}, new String[]{"1"}, saved -> view.setBlocked(true));
    }

    @Override
    public void unblockGroup(ImGroup group) {
        update("im/group/block", group.groupId, new String[]{"block"}, new String[]{"0"}, saved -> view.setBlocked(false));
    }

    @Override
    public void updateNickName4Group(String groupId, String nickName) {
        ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean saved) {
                if (view != null) view.showUpdateNickName4Group(nickName);
            }
        };
        disposables.add(callback);
        ApiRequests.requestValue("im/group/nickname", new String[]{"group_id", "nickname"}, new String[]{groupId, nickName}, Boolean.class)
                .compose(RxSchedulers.applySchedulers()).subscribe(callback);
    }

    /** Out of the group: the chat server's room is left and the group's screens close. */
    private void gone(String groupId) {
        ImClient.getInstance().getGroupManager().removeGroup(groupId);
        // Posting event 9 tells the group's open screens that the user is no longer in the group.
        EventBus.getDefault().post(new EventMessage(9));
    }

    @Override
    public void dismissGroup(String groupId) {
        // The empty arrays leave group_id as the only parameter; on success the room is removed
        // locally as well.
        update("im/group/dismiss", groupId, new String[0], new String[0], saved -> gone(groupId));
    }

    @Override
    public void leaveGroup(String groupId) {
        update("im/group/leave", groupId, new String[0], new String[0], saved -> gone(groupId));
    }

    @Override
    public void joinGroup(String groupId, int auth) {
        ResultCallback<ImGroup> callback = new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup group) {
                if (view != null) view.addSuccess(group);
            }
        };
        disposables.add(callback);
        // Joining is always done on behalf of the logged-in account, or of an empty id when no one
        // is logged in.
        repository.joinGroup(groupId, me(), auth, callback);
    }

    @Override
    public void detachView() {
        // The pending callbacks are disposed before the view is dropped, so none of them can reach
        // a detached screen.
        disposables.clear();
        view = null;
    }
}
