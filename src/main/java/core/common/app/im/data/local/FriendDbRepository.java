package core.common.app.im.data.local;

import com.zd.app.im.model.entity.Friends;

import java.util.List;

import io.reactivex.Observable;

/** The owner's friends as last synced from the server, kept on the device. */
public interface FriendDbRepository {

    /** Replaces the owner's stored friends with friends. */
    Observable<Boolean> saveFriends(List<Friends> friends, String owner);
}
