package lib.im.app.module.data.source;

import com.zd.app.im.model.entity.AddNewFriends;

import io.reactivex.Observable;

/** Where the friend requests an account received are kept. */
public interface FriendsService {
    /** Stores the request's new state (its relation once answered). */
    Observable<Boolean> updateNewFriend(AddNewFriends friend, String owner);
}
