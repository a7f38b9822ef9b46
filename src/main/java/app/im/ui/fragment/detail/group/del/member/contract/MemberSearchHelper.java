/*
 * Acts as the member-removal presenter. loadMembers fills all with the group's members except its
 * owner and copies them into shown, the list the view displays. searchMembers refilters shown from
 * all, so it needs a load first. Each async callback goes into one disposable set, which
 * detachView clears as it drops the view.
 */
package app.im.ui.fragment.detail.group.del.member.contract;

import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.im.model.entity.ImGroup;

import java.util.ArrayList;
import java.util.List;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Loads the members the owner may remove into the screen's list, filters them, and removes the
 * chosen ones from the group.
 */
public class MemberSearchHelper implements DelMemberPresenter {
    public DelMemberView view;
    /**
     * The caller's list, filled in place, so an adapter built on it sees each change once
     * showMembers or showSearchData is called.
     */
    public final List<GroupMember> shown;
    public final List<GroupMember> all = new ArrayList<>();
    public final DataRepository repository = DataRepository.getInstance();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public MemberSearchHelper(DelMemberView view, List<GroupMember> shown) {
        this.view = view;
        this.shown = shown;
        view.setPresenter(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void loadMembers(String groupId) {
        ResultCallback<ImGroup> callback = new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup group) {
                all.clear();
                if (group.mUserList != null) {
                    for (GroupMember m : group.mUserList) {
                        if (!m.account.equals(group.groupOwner)) {
                            all.add(m);
                        }
                    }
                }
                shown.clear();
                shown.addAll(all);
                view.showMembers();
            }
        };
        repository.getGroupInfo(groupId, callback);
        disposables.add(callback);
    }

    @Override
    public void searchMembers(String key, String groupId) {
        shown.clear();
        for (GroupMember m : all) {
            // Matching is a case-sensitive substring test on nickname, account or group nickname;
            // an empty key keeps every loaded member.
            if (key.isEmpty() || (m.nickName != null && m.nickName.contains(key)) || m.account.contains(key)
                    || (m.groupNickName != null && m.groupNickName.contains(key))) {
                shown.add(m);
            }
        }
        view.showSearchData();
    }

    @Override
    public void deleteMembers(String groupId, List<GroupMember> members) {
        StringBuilder accounts = new StringBuilder();
        for (GroupMember m : members) {
            // Joins accounts with commas and no spaces: members a and b give "a,b", and an empty
            // list gives an empty string.
            accounts.append(accounts.length() == 0 ? "" : ",").append(m.account);
        }
        ResultCallback<ImGroup> callback = new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup group) {
                view.deleteSuccess();
            }
        };
        repository.removeGroupMembers(groupId, accounts.toString(), callback);
        // Tracked so that detachView can dispose of it before the view is set to null.
        disposables.add(callback);
    }

    @Override
    public void detachView() {
        disposables.clear();
        view = null;
    }
}
