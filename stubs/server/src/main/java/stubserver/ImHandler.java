/*
 * Part of the backend stand-in (see Server): the friend relations of the chat (fans/ and
 * member/memberRemark, as app.fans.FansRepository calls them). A user follows others; two users
 * who follow each other are friends (relation 1). Shield, do-not-disturb and remark are kept per
 * pair. A friend is described as the app's Friends bean; its account is the inner account the
 * chat uses (the user id).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ImHandler implements Server.Handler {
    private Server s;
    /** follower -> the users they follow */
    private final Map<String, Set<String>> follows = new HashMap<>();
    /** "owner/other" -> remark, is_shield, is_not_disturb */
    private final Map<String, JsonObject> pairs = new HashMap<>();

    @Override
    public void routes(Server server) {
        s = server;
        s.onUser("fans/fetch", (r, u) -> friend(u, other(r.need("uid", "缺少用户"))));
        s.onUser("fans/follow", (r, u) -> {
            State.User o = other(r.need("id", "缺少用户"));
            Set<String> mine = follows.computeIfAbsent(u.username, k -> new LinkedHashSet<>());
            if (!"1".equals(r.param("type", "1"))) {
                mine.remove(o.username);
            } else if (mine.add(o.username) && !isFriend(u, o)) {
                // the friend request, as the chat server sends it on a follow
                JsonObject attrs = new JsonObject();
                attrs.addProperty("MSG_TYPE", "MESSAGE_FOCUS_TYPE");
                sendIm(u.inner(), o.inner(), UserHandler.str(u.profile, "nickname") + " 请求添加你为朋友", attrs);
            }
            return true;
        });
        s.onUser("fans/followProcess", (r, u) -> {
            State.User o = other(r.need("id", "缺少用户"));
            follows.computeIfAbsent(u.username, k -> new LinkedHashSet<>()).add(o.username);
            return true;
        });
        s.onUser("fans/relationlistsmy", (r, u) -> {
            // relation 0: friends, 1: the users u follows, 2: who follow u and are not followed back (friend requests)
            int relation = r.intParam("relation", 0);
            JsonArray list = new JsonArray();
            if (relation == 2) {
                for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
                    State.User o = s.state.findUser(e.getKey());
                    if (o != null && e.getValue().contains(u.username) && !isFriend(u, o)) list.add(friend(u, o));
                }
                return list;
            }
            for (String name : follows.getOrDefault(u.username, new LinkedHashSet<>())) {
                State.User o = s.state.findUser(name);
                if (o != null && (relation == 1 || isFriend(u, o))) list.add(friend(u, o));
            }
            return list;
        });
        s.onUser("fans/shield", (r, u) -> {
            JsonObject pair = pair(u, other(r.need("id", "缺少用户")));
            if (r.param("is_shield") != null) pair.addProperty("isShield", r.intParam("is_shield", 0));
            if (r.param("is_not_disturb") != null) pair.addProperty("isBother", r.intParam("is_not_disturb", 0));
            return true;
        });
        s.onUser("member/memberRemark", (r, u) -> {
            pair(u, other(r.need("id", "缺少用户"))).addProperty("remarkName", r.param("remark", ""));
            return true;
        });
        s.onUser("fans/search", (r, u) -> {
            String q = r.param("search_item", "");
            JsonArray list = new JsonArray();
            for (State.User o : s.state.users.values()) {
                if (o != u && !q.isEmpty() && (o.username.contains(q) || UserHandler.str(o.profile, "nickname").contains(q))) {
                    list.add(friend(u, o));
                }
            }
            return list;
        });
        s.onUser("fans/find", (r, u) -> {
            JsonArray fans = new JsonArray();
            JsonArray notFans = new JsonArray();
            JsonElement tags = JsonParser.parseString(r.param("list", "[]"));
            for (JsonElement tag : tags.getAsJsonArray()) {
                for (State.User o : s.state.usersByMobile(tag.getAsString())) {
                    boolean following = follows.getOrDefault(u.username, new LinkedHashSet<>()).contains(o.username);
                    (following ? fans : notFans).add(friend(u, o));
                }
            }
            JsonObject sections = new JsonObject();
            sections.add("fans", fans);
            sections.add("notFans", notFans);
            return sections;
        });
    }

    /** u follows o, as fans/follow does for the logged-in user; following both ways makes friends. */
    public void follow(State.User u, State.User o) {
        follows.computeIfAbsent(u.username, k -> new LinkedHashSet<>()).add(o.username);
    }

    /** u's friends, for the friend lists of other areas (user/fans/FriendListsMy). */
    public java.util.List<State.User> friendsOf(State.User u) {
        java.util.List<State.User> list = new java.util.ArrayList<>();
        for (String name : follows.getOrDefault(u.username, new LinkedHashSet<>())) {
            State.User o = s.state.findUser(name);
            if (o != null && isFriend(u, o)) list.add(o);
        }
        return list;
    }

    /** Sends a text over IM from one account to another, as the real server does by itself (through the IM stand-in). */
    public void sendIm(String from, String to, String body, JsonObject attrs) {
        if (s.im == null) return;
        JsonObject xsy = new JsonObject();
        xsy.addProperty("type", "TXT");
        xsy.add("attrs", attrs);
        JsonObject ext = new JsonObject();
        ext.addProperty("xsy", xsy.toString());
        JsonObject message = new JsonObject();
        message.addProperty("to", to + "@" + stubim.ImServer.DOMAIN);
        message.addProperty("type", "chat");
        message.addProperty("id", "srv-" + System.nanoTime());
        message.addProperty("body", body);
        message.add("ext", ext);
        s.im.relay(from, message);
    }

    private State.User other(String name) {
        State.User o = s.state.findUser(name);
        if (o == null) throw new Server.Fail("用户不存在");
        return o;
    }

    private boolean isFriend(State.User a, State.User b) {
        return follows.getOrDefault(a.username, new LinkedHashSet<>()).contains(b.username)
                && follows.getOrDefault(b.username, new LinkedHashSet<>()).contains(a.username);
    }

    private JsonObject pair(State.User owner, State.User other) {
        return pairs.computeIfAbsent(owner.username + "/" + other.username, k -> new JsonObject());
    }

    /** The other user as the Friends bean, seen by u. */
    private JsonObject friend(State.User u, State.User o) {
        JsonObject f = new JsonObject();
        f.addProperty("account", o.inner());
        f.addProperty("userName", o.username);
        f.addProperty("nickName", UserHandler.str(o.profile, "nickname"));
        f.addProperty("avatar", UserHandler.str(o.profile, "logo"));
        f.addProperty("mobile", o.mobile);
        f.addProperty("relation", isFriend(u, o) ? 1 : 0);
        JsonObject pair = pair(u, o);
        f.addProperty("remarkName", pair.has("remarkName") ? pair.get("remarkName").getAsString() : "");
        f.addProperty("isShield", pair.has("isShield") ? pair.get("isShield").getAsInt() : 0);
        f.addProperty("isBother", pair.has("isBother") ? pair.get("isBother").getAsInt() : 0);
        return f;
    }
}
