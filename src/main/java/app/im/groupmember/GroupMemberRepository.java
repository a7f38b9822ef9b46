/*
 * Declares reactive local storage for group members. Each call is keyed by group id and by the
 * owning account, so several accounts on one device keep separate rows; saves and deletes report
 * their success as a Boolean.
 */
package app.im.groupmember;

import com.zd.app.im.model.entity.GroupMember;

import io.reactivex.Observable;

import java.util.List;

/**
 * The members of the chat groups, kept per account (owner) in the local database.
 */
public interface GroupMemberRepository {
    Observable<Boolean> saveGroupMembers(List<GroupMember> groupMembers, String gid, String owner);

    Observable<List<GroupMember>> getAllGroupMembers(String gid, String owner);

    Observable<GroupMember> getGroupMember(String gid, String account, String owner);

    Observable<Boolean> saveGroupMember(GroupMember groupMember, String gid, String owner);

    Observable<Boolean> deleteAllMembers(String gid, String dataOwner);

    Observable<List<GroupMember>> searchGroupMembers(String searchContent, String gid, String owner);

    Observable<List<GroupMember>> getTopGroupMembers(String gid, String owner);
}
