/*
 * Part of the backend stand-in (see Server): a chat group's settings, on the groups ChatHandler
 * keeps: the owner renames it, sets its logo, join rule (auth 0 only the owner invites, 1 the
 * owner approves requests, 2 free) and whether visitors see its posts; any member mutes or blocks
 * it for themselves; the owner dismisses it, a member leaves it.
 */
package stubserver;

/**
 * Changes a group by editing ChatHandler's Group object in place and answers with chats.group(g,
 * u). Only the owner may update or dismiss it, and only members may mute, block or leave it.
 * Dismissing removes the group from chats.groups and clears its members.
 */
public class GroupSettingsHandler implements Server.Handler {

    @Override
    public void routes(Server s) {
        s.onUser("im/group/update", (r, u) -> {
            ChatHandler chats = s.area(ChatHandler.class);
            ChatHandler.Group g = chats.group(r.need("group_id", "缺少群"));
            if (!g.owner.equals(u.username)) throw new Server.Fail("只有群主可以修改");
            if (r.param("groupname") != null) {
                String name = r.param("groupname").trim();
                if (name.length() < 2 || name.length() > 32) throw new Server.Fail("群名称为2-32个字");
                g.name = name;
            }
            if (r.param("logo") != null) g.logo = r.param("logo");
            if (r.param("auth") != null) {
                int auth = r.intParam("auth", 2);
                if (auth < 0 || auth > 2) throw new Server.Fail("邀请方式不正确");
                g.auth = auth;
                g.allowInvites = auth == 0 ? 0 : 1;
            }
            if (r.param("auth_see") != null) g.authSee = r.intParam("auth_see", 0) == 1 ? 1 : 0;
            return chats.group(g, u);
        });
        s.onUser("im/group/quiet", (r, u) -> {
            ChatHandler chats = s.area(ChatHandler.class);
            ChatHandler.Group g = member(chats, r, u);
            if (r.intParam("quiet", 0) == 1) g.quiet.add(u.username); else g.quiet.remove(u.username);
            return chats.group(g, u);
        });
        s.onUser("im/group/block", (r, u) -> {
            ChatHandler chats = s.area(ChatHandler.class);
            ChatHandler.Group g = member(chats, r, u);
            if (r.intParam("block", 0) == 1) {
                if (g.owner.equals(u.username)) throw new Server.Fail("群主不能屏蔽自己的群");
                g.blocked.add(u.username);
            } else {
                g.blocked.remove(u.username);
            }
            return chats.group(g, u);
        });
        s.onUser("im/group/dismiss", (r, u) -> {
            ChatHandler chats = s.area(ChatHandler.class);
            ChatHandler.Group g = chats.group(r.need("group_id", "缺少群"));
            if (!g.owner.equals(u.username)) throw new Server.Fail("只有群主可以解散该群");
            chats.groups.remove(g.id);
            g.members.clear();
            return chats.group(g, u);
        });
        s.onUser("im/group/leave", (r, u) -> {
            ChatHandler chats = s.area(ChatHandler.class);
            ChatHandler.Group g = member(chats, r, u);
            if (g.owner.equals(u.username)) throw new Server.Fail("群主不能退出，请解散该群");
            g.members.remove(u.username);
            g.quiet.remove(u.username);
            g.blocked.remove(u.username);
            return chats.group(g, u);
        });
    }

    private static ChatHandler.Group member(ChatHandler chats, Req r, State.User u) {
        ChatHandler.Group g = chats.group(r.need("group_id", "缺少群"));
        if (!g.members.contains(u.username)) throw new Server.Fail("你不在该群中");
        return g;
    }
}
