/*
 * Keeps every member from the last group-info result in all, and rewrites shown, the caller's
 * list, as the visible subset. loadMembers must have finished before searchMembers has anything to
 * filter. detachView disposes any pending load and drops the view, so a late result touches no
 * screen.
 */
package lib.core.app.im.ui.fragment.detail.group.more;

import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.im.model.entity.ImGroup;

import java.util.ArrayList;
import java.util.List;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import io.reactivex.disposables.CompositeDisposable;

/** Loads a group's members into the screen's list (in place) and filters them. */
public class GroupMembersLoader implements GroupMorePresenter {
    public GroupMoreView view;
    public final List<GroupMember> shown;
    public final List<GroupMember> all = new ArrayList<>();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public GroupMembersLoader(GroupMoreView view, List<GroupMember> shown) {
        this.view = view;
        // Because shown is cleared and refilled in place, never reassigned, an adapter built on
        // the same list sees each change once showMember is called.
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
                // A group with a null member list leaves both lists empty.
                if (group.mUserList != null) all.addAll(group.mUserList);
                shown.clear();
                shown.addAll(all);
                if (view != null) view.showMember();
            }
        };
        disposables.add(callback);
        DataRepository.getInstance().getGroupInfo(groupId, callback);
    }

    @Override
    public void searchMembers(String key, String groupId) {
        shown.clear();
        for (GroupMember m : all) {
            // Matching is a case-sensitive substring test; for example, key "an" keeps a member
            // whose nickName is "Dan". An empty key keeps every member with at least one non-null
            // name field.
            if (contains(m.groupNickName, key) || contains(m.nickName, key) || contains(m.account, key)) {
                shown.add(m);
            }
        }
        view.showMember();
    }

    private static boolean contains(String text, String key) {
        return text != null && text.contains(key);
    }

    @Override
    public void detachView() {
        disposables.clear();
        view = null;
    }
}
