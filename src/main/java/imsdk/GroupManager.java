package imsdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import core.common.chat.group.GroupListener;
import sdk.im.client.util.JidUtil;
import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;

/**
 * The chat groups of the logged-in user on the IM server (MUC rooms): joining, inviting members,
 * leaving, and the cache of group ids that tells group conversations from single ones. Server
 * calls run on ImClient's worker thread; membership pushes go to the GroupListeners.
 */
public class GroupManager {
    private final ImClient client;
    private final Set<String> groupIds = ConcurrentHashMap.newKeySet();
    private final List<GroupListener> listeners = new CopyOnWriteArrayList<>();

    GroupManager(ImClient client) {
        this.client = client;
    }

    public void addGroupListener(GroupListener listener) {
        listeners.add(listener);
    }

    public void removeGroupListener(GroupListener listener) {
        listeners.remove(listener);
    }

    /** Replaces the cached ids of the user's groups (plain group ids). */
    public void setGroupIds(List<String> ids) {
        groupIds.clear();
        for (String id : ids) groupIds.add(JidUtil.toJid(id));
    }

    public boolean isGroup(String idOrConversationId) {
        return !TextUtils.isEmpty(idOrConversationId) && groupIds.contains(JidUtil.toJid(idOrConversationId));
    }

    public List<String> getGroupIds() {
        return new ArrayList<>(groupIds);
    }

    /** Joins the group (the server creates it when new). */
    public void addGroup(String groupId) {
        groupIds.add(JidUtil.toJid(groupId));
        client.execute(() -> muc().join(room(groupId)));
    }

    public void addGroupMembers(String groupId, String[] accounts) {
        addMembers(groupId, accounts);
    }

    /** Invites users into the group; the logged-in user joins first when needed. */
    public void addMembers(String groupId, String[] accounts) {
        groupIds.add(JidUtil.toJid(groupId));
        final List<String> users = new ArrayList<>();
        for (String a : accounts) {
            if (!TextUtils.isEmpty(a)) users.add(JidUtil.getChatConversationId(a.trim()));
        }
        client.execute(() -> {
            MucModule muc = muc();
            muc.join(room(groupId));
            muc.addMembers(room(groupId), users);
        });
    }

    /** Leaves the group and forgets it. */
    public void removeGroup(String groupId) {
        groupIds.remove(JidUtil.toJid(groupId));
        client.execute(() -> muc().leave(room(groupId)));
    }

    /** Reloads the ids of the user's groups from the server; runs on the caller's thread. */
    void syncGroups(Jaxmpp jaxmpp) throws JaxmppException {
        List<String> rooms = jaxmpp.getModule(MucModule.class).getRooms();
        groupIds.clear();
        for (String r : rooms) groupIds.add(JidUtil.toJid(r));
    }

    /** A membership push from the server. */
    void onMembershipChanged(String event, BareJID roomJid) {
        String id = roomJid.getLocalpart();
        if ("added".equals(event)) {
            groupIds.add(id);
            for (GroupListener l : listeners) l.onAutoAcceptInvitationFromGroup(id, id, "");
        } else if ("removed".equals(event)) {
            groupIds.remove(id);
            for (GroupListener l : listeners) l.onUserRemoved(id, id);
        }
    }

    private MucModule muc() throws JaxmppException {
        Jaxmpp jaxmpp = client.getJaxmpp();
        if (jaxmpp == null || !jaxmpp.isConnected()) throw new JaxmppException("not connected");
        return jaxmpp.getModule(MucModule.class);
    }

    private static BareJID room(String groupId) {
        return BareJID.bareJIDInstance(JidUtil.getGroupConversationId(groupId));
    }
}
