/*
 * Saving serializes the whole list with Gson and overwrites the owner's entry, so an empty list
 * clears that owner's friends; the write runs when the returned Observable is subscribed.
 */
package core.common.app.im.data.local.friend;

import android.content.Context;

import com.google.gson.Gson;
import com.zd.app.im.model.entity.Friends;

import java.util.List;

import core.common.app.im.data.local.FriendDbRepository;
import core.shared.app.im.AppContext;
import io.reactivex.Observable;

/** Friends kept per owner as JSON in the app's preferences ("im_friends"). */
public class FriendDbRepositoryImpl implements FriendDbRepository {
    private static final String PREFS = "im_friends";

    @Override
    public Observable<Boolean> saveFriends(List<Friends> friends, String owner) {
        // A null owner gives an Observable that only errors and never touches storage.
        if (owner == null) {
            return Observable.error(new IllegalArgumentException("saveFriends: owner should not be null"));
        }
        // commit writes synchronously, and its success flag is the emitted value.
        return Observable.fromCallable(() -> AppContext.getApplication()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(owner, new Gson().toJson(friends)).commit());
    }
}
