package client.core.app.im.ui.fragment.detail.single;

import com.zd.app.im.model.entity.BlackUser;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.model.db.dao.BlackUserDao;
import com.zd.app.lg4e.entity.Account;

import java.util.Collections;

import app.fans.FansRepository;
import app.im.api.FriendApi;
import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.im.db.blacklist.BlackUserRepositoryImpl;
import app.util.RxSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import lib.core.app.AccountManager;

/**
 * The profile's presenter: each change goes to the backend's friend relations (fans/*), then the
 * user is loaded again and shown.
 */
public class DetailBinder implements DetailPresenter {
    public DetailView view;
    public final FriendApi friendApi = new FansRepository();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public DetailBinder(DetailView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadFriendInfo(String account) {
        ResultCallback<Friends> callback = new ResultCallback<Friends>() {
            @Override
            public void onSuccess(Friends friends) {
                if (view != null) view.setFriends(friends);
            }
        };
        DataRepository.getInstance().getFriendInfo(account, callback);
        disposables.add(callback);
    }

    @Override
    public void loadGroupChat(String account, String groupId) {
        loadFriendInfo(account);
    }

    @Override
    public void updateRemark(Friends friend, String remarkName) {
        change(friend, friendApi.updateFriendRemark(friend.account, remarkName));
    }

    @Override
    public void toggleFriend(Friends friend) {
        change(friend, friend.isMyFriends() ? friendApi.unfollowFriend(friend.account) : friendApi.followFriend(friend.account));
    }

    @Override
    public void setNoDisturb(Friends friend) {
        change(friend, friendApi.setFriendNoDisturb(friend.account));
    }

    @Override
    public void cancelNoDisturb(Friends friend) {
        change(friend, friendApi.cancelFriendNoDisturb(friend.account));
    }

    @Override
    public void addToBlacklist(Friends friend) {
        change(friend, friendApi.shieldFriend(friend.account));
    }

    @Override
    public void removeFromBlacklist(Friends friend) {
        change(friend, friendApi.unshieldFriend(friend.account));
    }

    /** Sends the change; once the server took it, the user is loaded again. */
    private void change(Friends friend, Observable<Boolean> request) {
        if (friend == null) return;
        ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                if (view != null) loadFriendInfo(friend.account);
            }
        };
        request.compose(RxSchedulers.applySchedulers()).subscribe(callback);
        disposables.add(callback);
    }

    @Override
    public void saveFriends(Friends friend) {
        Account account = AccountManager.getInstance().getAccount();
        if (friend == null || account == null) return;
        BlackUserRepositoryImpl repository = new BlackUserRepositoryImpl();
        if (friend.isShield == 1) {
            BlackUser user = new BlackUser();
            user.account = friend.account;
            user.nickName = friend.nickName;
            user.avatar = friend.avatar;
            repository.saveBlackUsers(Collections.singletonList(user), account.innerAccount)
                    .compose(RxSchedulers.applySchedulers()).subscribe(new ResultCallback<>());
        } else {
            repository.blackUserDao.queryBuilder().where(BlackUserDao.Properties.Account.eq(friend.account),
                    BlackUserDao.Properties.Owner.eq(account.innerAccount)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    @Override
    public void detachView() {
        disposables.clear();
        view = null;
    }
}
