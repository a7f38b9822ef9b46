package app.im.settings;

import com.zd.app.im.model.entity.ImGroup;

import app.im.callback.ResultCallback;
import core.common.chat.group.GroupListener;

/**
 * Result of reloading a group after a membership change: the group listener is told that the
 * group changed once it was stored again.
 */
public class GroupLoadCallback extends ResultCallback<ImGroup> {
    public final GroupListener listener;

    public GroupLoadCallback(GroupListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ImGroup group) {
        if (group != null && group.groupId != null && listener != null) {
            listener.onGroupUpdated(group.groupId, group.groupOwner);
        }
    }
}
