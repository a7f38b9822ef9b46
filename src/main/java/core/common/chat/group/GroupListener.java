package core.common.chat.group;

/**
 * Told by imsdk.GroupManager about group membership changes of the logged-in user.
 */
public interface GroupListener {
    void onUserRemoved(String groupId, String groupName);

    void onGroupUpdated(String groupId, String groupAdmin);

    void onAutoAcceptInvitationFromGroup(String groupId, String groupName, String inviter);

    void onGroupDestroyed(String groupId, String groupName);

    void onMemberChanged(String groupId, String account);
}
