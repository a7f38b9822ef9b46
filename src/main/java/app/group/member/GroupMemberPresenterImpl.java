/*
 * Drives a friend picker used to build or extend a group. The friends and searchFriends lists come
 * from the caller and are refilled in place, so the view only needs to be told to redraw; getData
 * sorts friends through FriendsSorter first. Selected friends become a comma-joined account
 * string, either handed to the view to name a new group or sent to the repository to join an
 * existing one. Every callback and the sort subscription go into one CompositeDisposable that
 * detachView clears before dropping the view.
 */
package app.group.member;

import android.util.Log;

import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.xsyimlibray.R;

import app.core.base.EventBus;
import app.im.callback.ResultCallback;
import lib.core.app.im.event.EventMessage;
import app.im.data.DataRepository;
import app.chat.client.im.utils.FriendsSorter;
import imsdk.ImClient;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class GroupMemberPresenterImpl implements GroupMemberPresenter {

    /**
     * Only mutated with clear and addAll, never reassigned, so references held by the caller keep
     * seeing the current contents.
     */
    public List<Friends> friends, searchFriends;
    public DataRepository repository;
    public CompositeDisposable disposables;
    public GroupMemberView view;

    public GroupMemberPresenterImpl(GroupMemberView baseView, List<Friends> friends, List<Friends> searchFriends) {
        this.view = baseView;
        this.view.setPresenter(this);
        this.friends = friends;
        this.searchFriends = searchFriends;
        repository = DataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    @Override
    public void onFriendsSelected(List<Friends> datas) {
        // A null selection returns without touching the view.
        if (datas == null) {
            return;
        }
        StringBuilder ids = new StringBuilder(datas.size() * 3);
        for (Friends fs : datas) {
            ids.append(fs.account).append(",");
        }
        // Cuts the trailing comma: accounts a and b give "a,b". Expects at least one friend, since
        // the cut is at length minus one.
        String imAccounts = ids.substring(0, ids.length() - 1);
        view.resetStatus();
        view.toGroupNameFragment(imAccounts);
    }

    @Override
    public void detachView() {
        disposables.clear();
        this.view = null;
    }

    @Override
    public void loadData() {
        getData();
    }

    @Override
    public void createGroupWithMembers(String groupId, List<Friends> datas, int mode) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < datas.size(); i++) {
            ids.append(datas.get(i).account).append(",");
        }
        String imAccounts = ids.substring(0, ids.length() - 1);
        // Uses the invite string as the callback's text instead of the hold-on text used
        // elsewhere.
        String loading = view.getContext().getString(R.string.invite);
        ResultCallback<ImGroup> obServer = new ResultCallback<ImGroup>(view, loading) {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // Runs the base failure handling first, then resetStatus on the view.
                view.resetStatus();
            }

            @Override
            public void onSuccess(ImGroup data) {
                // Mode 0 skips the IM group manager; any other mode adds every selected account to
                // groupId there as well.
                if (mode != 0) {
                    String[] ids = imAccounts.split(",");
                    Log.d("logXsyGroupManager", "addGroupMembers()" + groupId + ", ids=" + imAccounts);
                    if (ids != null && ids.length > 0) {
                        ImClient.getInstance().getGroupManager().addGroupMembers(groupId, ids);
                    }
                }
                // Posts event code 9 on the app EventBus before moving the view to the group.
                EventBus.getInstance().post(new EventMessage(9));
                view.toGroupCon(data);
            }
        };
        // Join type 2 with the member account list in place of a single account, unlike
        // GroupInfoPresenterImpl, which sends the signed-in account.
        repository.joinGroup(groupId, imAccounts, 2, obServer);
        disposables.add(obServer);
    }

    @Override
    public void getData() {
        ResultCallback obServer = new ResultCallback<List<Friends>>() {
            @Override
            public void onSuccess(List<Friends> datas) {
                if (datas != null) {
                    // The sort runs as its own subscription, also added to disposables; friends is
                    // replaced only when the sorted list arrives.
                    disposables.add(FriendsSorter.sort(datas).subscribe(friendPropertys -> {
                        friends.clear();
                        friends.addAll(friendPropertys);
                        view.showData();
                    }));
                } else {
                    // A null result still triggers a redraw, with friends unchanged.
                    view.showData();
                }
            }
        };
        repository.getFriends(obServer);
        disposables.add(obServer);
    }

    @Override
    public void searchFriends(String pmap) {
        ResultCallback obServer = new ResultCallback<List<Friends>>() {
            @Override
            public void onSuccess(List<Friends> datas) {
                // Cleared first so the list holds only this search's results.
                searchFriends.clear();
                // A null result leaves the list empty.
                if (datas != null) {
                    searchFriends.addAll(datas);
                }
                view.showSearchData();
            }
        };
        repository.searchFriends(pmap, obServer);
        disposables.add(obServer);
    }

    @Override
    public void queryInviteList(String groupId) {
        ResultCallback<List<String>> obServer = new ResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> datas) {
                // The list is passed through as received, including null.
                view.showInvite(datas);
            }
        };
        repository.getInviteList(groupId, obServer);
        disposables.add(obServer);
    }
}
