/*
 * Presenter for the change-owner screen. loadMembers fetches the group through DataRepository,
 * keeps every member except the owner in all, and copies them into the shown list the caller
 * passed in. searchMembers rebuilds shown from all by nickname or account, and changeOwner asks
 * the repository to transfer ownership, then reports success to the view. Each request callback is
 * added to disposables, and detachView disposes them and drops the view.
 */
package lib.chat.app.im.ui.fragment.group.changeowner;

import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.im.model.entity.ImGroup;

import java.util.ArrayList;
import java.util.List;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import io.reactivex.disposables.CompositeDisposable;

/** Fills the screen's member list (all but the owner), filters it, and hands the group over. */
public class ChangeGroupOwnerDataLoader implements ChangeGroupOwnerPresenter {
    public ChangeGroupOwnerView view;
    /**
     * This list belongs to the caller and is only cleared and refilled here, never replaced, so
     * anything holding the same object sees each update.
     */
    public final List<GroupMember> shown;
    /**
     * This holds the non-owner members from the last load, and searches filter it, so a search run
     * before loadMembers has answered finds nothing.
     */
    public final List<GroupMember> all = new ArrayList<>();
    public final DataRepository repository = DataRepository.getInstance();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ChangeGroupOwnerDataLoader(ChangeGroupOwnerView view, List<GroupMember> shown) {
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
                        // A member whose account equals groupOwner is left out, so the owner can
                        // never be picked. Every member's account must be non-null here.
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
            // An empty key restores every member. A null nickname is skipped, and matching is
            // case-sensitive, so key "li" matches nickname "lily" but not "Lily".
            if (key.isEmpty() || (m.nickName != null && m.nickName.contains(key)) || m.account.contains(key)) {
                shown.add(m);
            }
        }
        view.showSearchData();
    }

    @Override
    public void changeOwner(String groupId, String account, String remarkName) {
        ResultCallback<ImGroup> callback = new ResultCallback<ImGroup>() {
            @Override
            public void onSuccess(ImGroup group) {
                view.changeSuccess(remarkName);
            }
        };
        repository.changeGroupOwner(groupId, account, callback);
        disposables.add(callback);
    }

    @Override
    public void detachView() {
        // Disposes every callback still registered before the view reference is dropped.
        disposables.clear();
        view = null;
    }
}
