/*
 * Implements the friend API by turning each call into one ApiRequests call on a fans/ or member/
 * endpoint, passing parallel arrays of parameter names and values. It keeps no state. Yes/no
 * actions are decoded with requestValue and boolean.class. Lists and sections use requestWithType
 * with an anonymous TypeToken subclass, so the generic result type is still known at runtime.
 */
package app.fans;

import com.google.gson.Gson;
import com.zd.app.im.model.entity.Friends;

import app.modules.main.feature.chat.api.ApiRequests;
import app.im.contact.model.ContactSections;
import app.im.contact.model.ContactTagCollection;
import app.im.api.FriendApi;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.List;

public class FansRepository implements FriendApi {
    @Override
    public Observable<Boolean> unshieldFriend(String uid) {
        // unshieldFriend and shieldFriend use the same endpoint and differ only in is_shield: 0 here, 1
        // there.
        return ApiRequests.requestValue("fans/shield", new String[]{"id", "is_shield"}, new String[]{uid, "0"}, boolean.class);
    }

    @Override
    public Observable<Boolean> shieldFriend(String fid) {
        return ApiRequests.requestValue("fans/shield", new String[]{"id", "is_shield"}, new String[]{fid, "1"}, boolean.class);
    }

    @Override
    public Observable<Boolean> followFriend(String id) {
        // followFriend and unfollowFriend both call fans/follow, with type 1 and type 0 respectively.
        return ApiRequests.requestValue("fans/follow", new String[]{"id", "type"}, new String[]{id, "1"}, boolean.class);
    }

    @Override
    public Observable<Boolean> cancelFriendNoDisturb(String uid) {
        // cancelFriendNoDisturb sends is_not_disturb=0, and setFriendNoDisturb sends 1.
        return ApiRequests.requestValue("fans/shield", new String[]{"id", "is_not_disturb"}, new String[]{uid, "0"}, boolean.class);
    }

    /**
     * This uses the same fans/shield endpoint as the shield calls, but sends is_not_disturb
     * instead of is_shield, so shield state is not part of this request.
     */
    @Override
    public Observable<Boolean> setFriendNoDisturb(String fid) {
        return ApiRequests.requestValue("fans/shield", new String[]{"id", "is_not_disturb"}, new String[]{fid, "1"}, boolean.class);
    }

    @Override
    public Observable<List<Friends>> getFriends() {
        // relation is fixed at 0. The anonymous TypeToken keeps List<Friends> after erasure so the
        // response can be decoded into a typed list.
        return ApiRequests.requestWithType("fans/relationlistsmy", new String[]{"relation"}, new String[]{"0"}, new TypeToken<List<Friends>>() {
        });
    }

    @Override
    public Observable<Boolean> updateFriendRemark(String fid, String remark) {
        // The remark goes to a member/ endpoint rather than a fans/ one, and the value is passed
        // through unchanged.
        return ApiRequests.requestValue("member/memberRemark", new String[]{"id", "remark"}, new String[]{fid, remark}, boolean.class);
    }

    @Override
    public Observable<Friends> getFriend(String fid) {
        // This call names its parameter uid, while the other fans calls here use id.
        return ApiRequests.requestValue("fans/fetch", new String[]{"uid"}, new String[]{fid}, Friends.class);
    }

    @Override
    public Observable<ContactSections> getContactSections(ContactTagCollection tagCollection) {
        // Only the tags field of the collection is serialized, with a new Gson, and it is sent as
        // the single list parameter.
        return ApiRequests.requestWithType("fans/find", new String[]{"list"}, new String[]{new Gson().toJson(tagCollection.tags)}, new TypeToken<ContactSections>() {
        });
    }

    @Override
    public Observable<Boolean> setFriendAlias(String uid, String alias) {
        // The alias string is sent under the type key to fans/followProcess. The result is decoded
        // through TypeToken<Boolean> rather than boolean.class.
        return ApiRequests.requestWithType("fans/followProcess", new String[]{"id", "type"}, new String[]{uid, alias}, new TypeToken<Boolean>() {
        });
    }

    @Override
    public Observable<Boolean> unfollowFriend(String uid) {
        return ApiRequests.requestValue("fans/follow", new String[]{"id", "type"}, new String[]{uid, "0"}, boolean.class);
    }

    @Override
    public Observable<List<Friends>> searchFriends(String search_item) {
        // The search term is passed through as is under search_item.
        return ApiRequests.requestWithType("fans/search", new String[]{"search_item"}, new String[]{search_item}, new TypeToken<List<Friends>>() {
        });
    }
}
