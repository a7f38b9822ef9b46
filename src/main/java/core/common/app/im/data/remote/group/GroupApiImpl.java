/*
 * Maps the group interface onto backend paths through ApiRequests: post decodes one object, ok
 * decodes a Boolean, and the list queries decode List<ImGroup> through a type token. The find,
 * search, summary and by-type lookups all fetch the group by id and ignore their other arguments.
 * The notice, info and settings updates all send the caller's map to the same update path.
 */
package core.common.app.im.data.remote.group;

import com.google.gson.reflect.TypeToken;
import com.zd.app.im.model.entity.BaseImGroup;
import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.GroupArticleBean;
import com.zd.app.im.pojo.GroupInvitateInfo;
import com.zd.app.pojo.ResultList;

import java.util.List;
import java.util.Map;

import app.im.api.GroupApi;
import app.modules.main.feature.chat.api.ApiRequests;
import io.reactivex.Observable;

/**
 * Chat groups on the backend (im/group/*). What the backend offers no call for fails with
 * UnsupportedOperationException.
 */
public class GroupApiImpl implements GroupApi {
    /**
     * Shared token so the list calls decode into List<ImGroup> despite erasure.
     */
    private static final TypeToken<List<ImGroup>> GROUPS = new TypeToken<List<ImGroup>>() {
    };

    /**
     * keys and values are paired by index, so both arrays must be the same length.
     */
    private static <T> Observable<T> post(String path, String[] keys, String[] values, Class<T> type) {
        return ApiRequests.requestValue(path, keys, values, type);
    }

    private static Observable<Boolean> ok(String path, String[] keys, String[] values) {
        return post(path, keys, values, Boolean.class);
    }

    /**
     * Returns an Observable that errors on subscribe instead of throwing, so callers get the
     * failure in onError.
     */
    private static <T> Observable<T> none(String what) {
        return Observable.error(new UnsupportedOperationException(what + ": the backend offers no call for it"));
    }

    /**
     * Varargs helper; of() with no arguments gives the empty arrays that getJoinedGroups sends.
     */
    private static String[] of(String... values) {
        return values;
    }

    /**
     * Turns the map into paired arrays in the map's iteration order, with String.valueOf giving
     * "null" for a null value. For example, {group_id=9, notice=hi} gives keys [group_id, notice]
     * and values [9, hi].
     */
    private static Observable<Boolean> update(Map hash) {
        String[] keys = new String[hash.size()];
        String[] values = new String[hash.size()];
        int i = 0;
        for (Object key : hash.keySet()) {
            keys[i] = String.valueOf(key);
            values[i++] = String.valueOf(hash.get(key));
        }
        return ok("im/group/update", keys, values);
    }

    @Override
    public Observable<ImGroup> createGroup(String nickName, String imagePath, String cityId, String address) {
        // Only the name and logo are sent; cityId and address are not part of the request.
        return post("im/group/create", of("groupname", "logo"), of(nickName, imagePath), ImGroup.class);
    }

    @Override
    public Observable<Boolean> dissolveGroup(String groupId) {
        return ok("im/group/dismiss", of("group_id"), of(groupId));
    }

    @Override
    public Observable<Boolean> quitGroup(String groupId) {
        return ok("im/group/leave", of("group_id"), of(groupId));
    }

    @Override
    public Observable<Boolean> inviteMembers(String groupId, String nUserId) {
        // The accounts go with type "2"; the returned group is discarded and mapped to true.
        return post("im/group/join", of("group_id", "accounts", "type"), of(groupId, nUserId, "2"), ImGroup.class).map(g -> true);
    }

    @Override
    public Observable<Boolean> setGroupAdmin(String groupId) {
        return none("setGroupAdmin");
    }

    @Override
    public Observable<Boolean> muteGroup(String groupId) {
        // quiet "1" mutes, and unmuteGroup sends "0" to the same path.
        return ok("im/group/quiet", of("group_id", "quiet"), of(groupId, "1"));
    }

    @Override
    public Observable<Boolean> unmuteGroup(String groupId) {
        return ok("im/group/quiet", of("group_id", "quiet"), of(groupId, "0"));
    }

    @Override
    public Observable<Boolean> clearGroupHistory(String groupId) {
        return none("clearGroupHistory");
    }

    @Override
    public Observable<Boolean> setGroupName(String groupId, String nickName) {
        // Uses the same path as the map-based updates, here with only the name.
        return ok("im/group/update", of("group_id", "groupname"), of(groupId, nickName));
    }

    @Override
    public Observable<Boolean> setGroupMemberNick(String groupId, String nickName) {
        return ok("im/group/nickname", of("group_id", "nickname"), of(groupId, nickName));
    }

    @Override
    public Observable<ImGroup> findGroup(String groupId, String type) {
        return getGroupById(groupId);
    }

    @Override
    public Observable<List<ImGroup>> getJoinedGroups() {
        return ApiRequests.requestWithType("im/group/mine", of(), of(), GROUPS);
    }

    @Override
    public Observable<List<ImGroup>> getGroupsByOwner(String ownerType) {
        // ownerType goes to the backend as "type"; getJoinedGroups is the same call without it.
        return ApiRequests.requestWithType("im/group/mine", of("type"), of(ownerType), GROUPS);
    }

    @Override
    public Observable<List<GroupMember>> getGroupMembers(String groupIds) {
        // Members come from the full group info's member list; groupIds is sent as a single group
        // id.
        return getGroupById(groupIds).map(group -> group.mUserList);
    }

    @Override
    public Observable<GroupInvitateInfo> getGroupInvitation(String code) {
        return post("im/group/invitation", of("code"), of(code), GroupInvitateInfo.class);
    }

    @Override
    public Observable<ImGroup> searchGroup(String groupId, String key) {
        return getGroupById(groupId);
    }

    @Override
    public Observable<ImGroup> joinGroupByCode(String groupId, String groupName) {
        // Only the id is sent; unlike inviteMembers, no accounts or type go with it.
        return post("im/group/join", of("group_id"), of(groupId), ImGroup.class);
    }

    @Override
    public Observable<ResultList<GroupArticleBean>> getGroupArticles(Map hash) {
        return none("getGroupArticles");
    }

    @Override
    public Observable<Boolean> updateGroupNotice(Map hash) {
        return update(hash);
    }

    @Override
    public Observable<GroupMember> getGroupMember(String groupId, String userId) {
        return post("im/group/member", of("group_id", "account"), of(groupId, userId), GroupMember.class);
    }

    @Override
    public Observable<Boolean> setGroupMemberRole(String groupId, String userId) {
        return none("setGroupMemberRole");
    }

    @Override
    public Observable<List<String>> getGroupIds(String type) {
        // Flattens the groups of that type and collects their ids into one list, emitted once
        // after the source completes.
        return getGroupsByOwner(type).flatMapIterable(groups -> groups).map(group -> group.groupId).toList().toObservable();
    }

    @Override
    public Observable<BaseImGroup> getBaseGroup(int groupId) {
        // The int argument is sent as the page parameter.
        return post("im/group/all", of("page"), of(String.valueOf(groupId)), BaseImGroup.class);
    }

    @Override
    public Observable<Boolean> updateGroupInfo(Map hash) {
        return update(hash);
    }

    @Override
    public Observable<ImGroup> getGroupById(String groupId) {
        return post("im/group/info", of("group_id"), of(groupId), ImGroup.class);
    }

    @Override
    public Observable<ImGroup> getGroupSummary(String groupId) {
        return getGroupById(groupId);
    }

    @Override
    public Observable<Boolean> updateGroupSettings(Map hash) {
        return update(hash);
    }

    @Override
    public Observable<ImGroup> getGroupDetail(String owner) {
        return none("getGroupDetail");
    }

    @Override
    public Observable<ImGroup> getGroupByType(String groupId, int type) {
        return getGroupById(groupId);
    }
}
