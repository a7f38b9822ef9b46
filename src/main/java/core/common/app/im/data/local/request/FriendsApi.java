package core.common.app.im.data.local.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.app.im.model.entity.AddNewFriends;

import java.util.ArrayList;
import java.util.List;

import core.shared.app.im.AppContext;
import imsdk.ImClient;
import io.reactivex.Observable;
import lib.im.app.module.data.source.FriendsService;

/**
 * The friend requests each account received over the chat, kept on the device (newest first),
 * with whether they were answered (relation 1) and read. Every change is announced on
 * content://com.zongdashangcheng.app.notify.provider/friends_focus, which the requests screen watches.
 */
public class FriendsApi implements FriendsService {
    private static final String PREFS = "im_friend_requests";
    private static final Uri CHANGED = Uri.parse("content://com.zongdashangcheng.app.notify.provider/friends_focus");
    /** One lock for all instances: each change reads, modifies and writes the stored list as one step. */
    private static final Object LOCK = new Object();
    private final Gson gson = new Gson();

    private SharedPreferences prefs() {
        return AppContext.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The given account, else the one logged in to the chat (a request may come before the chat service knows it). */
    private static String owner(String given) {
        return TextUtils.isEmpty(given) ? ImClient.getInstance().getUserId() : given;
    }

    private List<AddNewFriends> read(String owner) {
        List<AddNewFriends> list = gson.fromJson(prefs().getString(owner(owner), "[]"), new TypeToken<List<AddNewFriends>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private void write(String owner, List<AddNewFriends> list) {
        prefs().edit().putString(owner(owner), gson.toJson(list)).apply();
        AppContext.getApplication().getContentResolver().notifyChange(CHANGED, null);
    }

    /** The requests the owner received. */
    public Observable<List<AddNewFriends>> getNewFriends(String owner) {
        return Observable.fromCallable(() -> read(owner));
    }

    /** Keeps a new request (a repeated one replaces the earlier and counts as unread again). */
    public Observable<AddNewFriends> sendFriendRequests(AddNewFriends friend, String owner) {
        return Observable.fromCallable(() -> {
            synchronized (LOCK) {
                List<AddNewFriends> list = read(owner);
                remove(list, friend.account);
                friend.isRead = "0";
                list.add(0, friend);
                write(owner, list);
                return friend;
            }
        });
    }

    /** The owner accepted the request: the requester is a friend now. */
    public Observable<Boolean> acceptNewFriend(AddNewFriends friend, String owner) {
        friend.setRelation(1);
        return updateNewFriend(friend, owner);
    }

    @Override
    public Observable<Boolean> updateNewFriend(AddNewFriends friend, String owner) {
        return Observable.fromCallable(() -> {
            synchronized (LOCK) {
                List<AddNewFriends> list = read(owner);
                int at = remove(list, friend.account);
                list.add(Math.max(at, 0), friend);
                write(owner, list);
                return true;
            }
        });
    }

    /** Marks the given requests read. */
    public Observable<Boolean> markRead(List<AddNewFriends> friends, String owner) {
        return Observable.fromCallable(() -> {
            synchronized (LOCK) {
                List<AddNewFriends> list = read(owner);
                for (AddNewFriends stored : list) {
                    for (AddNewFriends f : friends) {
                        if (stored.account != null && stored.account.equals(f.account)) {
                            stored.isRead = "1";
                        }
                    }
                }
                write(owner, list);
                return true;
            }
        });
    }

    private static int remove(List<AddNewFriends> list, String account) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).account != null && list.get(i).account.equals(account)) {
                list.remove(i);
                return i;
            }
        }
        return -1;
    }
}
