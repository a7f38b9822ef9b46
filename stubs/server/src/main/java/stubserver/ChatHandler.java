/*
 * Part of the backend stand-in (see Server): what the chat screens ask the backend besides the
 * friend relations (ImHandler): red packets (redpacket/*), transfers (transfer/*) and chat groups
 * (im/group/*), kept in memory with their rules. Accounts are kept as user names; the app sends
 * and reads inner accounts (user ids, State.User.inner); amounts are yuan with two decimals. A packet or transfer is an order the sender pays
 * at the cashier (OrderHandler's payables, pay name "red"); until then it can't be opened or
 * collected, and a share or collected transfer goes into the receiver's balance wallet.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ChatHandler implements Server.Handler {
    private Server s;
    private final Random random = new Random(7);

    /** A red packet: count shares of amount, random (type 1) or equal (type 2). */
    static class Packet {
        String id, from, to, blessing;
        boolean group;
        int type, count;
        BigDecimal amount;
        long time = System.currentTimeMillis() / 1000;
        final Map<String, BigDecimal> taken = new LinkedHashMap<>();
        final Map<String, Long> takenAt = new LinkedHashMap<>();
        /** What the sender pays at the cashier (pay name "red"); its id is the packet's. */
        OrderHandler.Payable payable;
    }

    static class Transfer {
        String id, from, to, tips;
        BigDecimal amount;
        long begin = System.currentTimeMillis() / 1000, end;
        /** 1 waiting, 2 collected, 3 refunded. */
        int status = 1;
        /** What the sender pays at the cashier (pay name "red"); its id is the transfer's. */
        OrderHandler.Payable payable;
    }

    static class Group {
        String id, name, owner, logo = "";
        /** Join rule: 0 closed, 1 the owner approves, 2 free. */
        int auth = 2;
        int allowInvites = 1, inviteConfirm = 0;
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, String> nicknames = new LinkedHashMap<>();
        final Map<String, String> pending = new LinkedHashMap<>();
        /** Visitors see the group's posts: 0 yes, 1 no (GroupSettingsHandler). */
        int authSee;
        /** The circle's background picture (GroupCircleHandler). */
        String background = "";
        /** The members who muted the group, who blocked it. */
        final Set<String> quiet = new LinkedHashSet<>(), blocked = new LinkedHashSet<>();
    }

    private final Map<String, Packet> packets = new LinkedHashMap<>();
    private final Map<String, Transfer> transfers = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    private int seq;

    @Override
    public void routes(Server server) {
        s = server;
        s.onUser("redpacket/send", (r, u) -> {
            Packet p = new Packet();
            p.from = u.username;
            p.to = r.need("to", "缺少接收人");
            p.group = r.intParam("group", 0) == 1;
            p.type = r.intParam("type", 1);
            p.count = p.group ? r.intParam("count", 1) : 1;
            p.amount = money(r.need("amount", "请输入金额"));
            p.blessing = r.param("blessing", "");
            if (p.amount.signum() <= 0) throw new Server.Fail("请输入金额");
            if (p.count < 1) throw new Server.Fail("红包个数至少为1");
            if (p.group) {
                Group g = group(p.to);
                if (!g.members.contains(u.username)) throw new Server.Fail("你不在该群中");
                if (p.count > g.members.size()) throw new Server.Fail("红包个数不能超过群人数");
            } else {
                p.to = other(p.to).username;
            }
            BigDecimal each = p.type == 2 ? p.amount : p.amount.divide(BigDecimal.valueOf(p.count), 2, RoundingMode.DOWN);
            if (each.compareTo(new BigDecimal("0.01")) < 0) throw new Server.Fail("单个红包金额不能少于0.01元");
            if (p.type == 2) p.amount = p.amount.multiply(BigDecimal.valueOf(p.count));
            p.payable = s.area(OrderHandler.class).payable(u, "红包", p.amount.toPlainString());
            p.id = p.payable.id;
            packets.put(p.id, p);
            return back(p.id, "red");
        });
        s.onUser("redpacket/info", (r, u) -> packetInfo(packet(r.need("id", "缺少红包")), other(r.param("user", u.username)).username));
        s.onUser("redpacket/open", (r, u) -> {
            Packet p = packet(r.need("id", "缺少红包"));
            if (!p.payable.paid) throw new Server.Fail("红包未支付");
            if (!p.group && p.from.equals(u.username)) throw new Server.Fail("不能领取自己发的红包");
            if (!p.group && !p.to.equals(u.username)) throw new Server.Fail("这不是给你的红包");
            if (p.group && !group(p.to).members.contains(u.username)) throw new Server.Fail("你不在该群中");
            if (p.taken.containsKey(u.username)) throw new Server.Fail("你已领取过该红包");
            if (p.taken.size() >= p.count) return false;
            BigDecimal left = p.amount.subtract(sum(p));
            int sharesLeft = p.count - p.taken.size();
            BigDecimal share;
            if (sharesLeft == 1) {
                share = left;
            } else if (p.type == 2) {
                share = p.amount.divide(BigDecimal.valueOf(p.count), 2, RoundingMode.DOWN);
            } else {
                // random, at least 0.01 each and at most twice the mean of what is left
                BigDecimal max = left.subtract(new BigDecimal("0.01").multiply(BigDecimal.valueOf(sharesLeft - 1)));
                BigDecimal twiceMean = left.multiply(BigDecimal.valueOf(2)).divide(BigDecimal.valueOf(sharesLeft), 2, RoundingMode.DOWN);
                BigDecimal top = max.min(twiceMean);
                share = new BigDecimal("0.01").max(top.multiply(BigDecimal.valueOf(random.nextDouble())).setScale(2, RoundingMode.DOWN));
            }
            p.taken.put(u.username, share);
            p.takenAt.put(u.username, System.currentTimeMillis() / 1000);
            s.area(WalletHandler.class).book(u, "money", share, "redpacket", "领取" + p.from + "的红包");
            return true;
        });
        s.onUser("redpacket/records", (r, u) -> records(u, "send".equals(r.param("type", "receive")), r.intParam("page", 1)));
        s.onUser("transfer/send", (r, u) -> {
            Transfer t = new Transfer();
            t.from = u.username;
            t.to = other(r.need("to", "缺少接收人")).username;
            if (t.to.equals(t.from)) throw new Server.Fail("不能转账给自己");
            t.amount = money(r.need("amount", "请输入金额"));
            if (t.amount.signum() <= 0) throw new Server.Fail("请输入金额");
            t.tips = r.param("tips", "");
            t.payable = s.area(OrderHandler.class).payable(u, "转账", t.amount.toPlainString());
            t.id = t.payable.id;
            transfers.put(t.id, t);
            return back(t.id, "red");
        });
        s.onUser("transfer/info", (r, u) -> {
            Transfer t = transfer(r.need("id", "缺少转账"), u);
            JsonObject o = new JsonObject();
            o.addProperty("mSendID", other(t.from).inner());
            o.addProperty("mReceiveID", other(t.to).inner());
            o.addProperty("mNickname", nickname(other(u.username.equals(t.from) ? t.to : t.from)));
            o.addProperty("mBalance", t.amount.doubleValue());
            o.addProperty("mBeginTime", t.begin);
            o.addProperty("mEndTime", t.end);
            o.addProperty("mPacketStaus", t.status);
            return o;
        });
        s.onUser("transfer/collect", (r, u) -> settle(transfer(r.need("id", "缺少转账"), u), u, 2));
        s.onUser("transfer/refund", (r, u) -> settle(transfer(r.need("id", "缺少转账"), u), u, 3));
        groupRoutes();
    }

    private void groupRoutes() {
        s.onUser("im/group/create", (r, u) -> {
            String name = r.need("groupname", "请输入群名称").trim();
            if (name.length() < 2 || name.length() > 32) throw new Server.Fail("群名称为2-32个字");
            Group g = new Group();
            // group ids apart from the users' inner accounts (user ids from 1001)
            g.id = String.valueOf(90000 + (++seq));
            g.name = name;
            g.owner = u.username;
            g.logo = r.param("logo", "");
            g.auth = r.intParam("auth", 2);
            g.authSee = r.intParam("auth_see", 0) == 1 ? 1 : 0;
            g.members.add(u.username);
            for (String a : r.param("accounts", "").split(",")) {
                if (!a.trim().isEmpty()) g.members.add(other(a.trim()).username);
            }
            groups.put(g.id, g);
            return group(g, u);
        });
        s.onUser("im/group/info", (r, u) -> group(group(r.need("group_id", "缺少群")), u));
        s.onUser("im/group/member", (r, u) -> {
            Group g = group(r.need("group_id", "缺少群"));
            State.User m = other(r.need("account", "缺少用户"));
            if (!g.members.contains(m.username)) throw new Server.Fail("该用户不在群中");
            return member(g, m);
        });
        s.onUser("im/group/accounts", (r, u) -> {
            JsonArray list = new JsonArray();
            group(r.need("group_id", "缺少群")).members.forEach(m -> list.add(other(m).inner()));
            return list;
        });
        s.onUser("im/group/all", (r, u) -> {
            int page = Math.max(1, r.intParam("page", 1));
            List<Group> all = new ArrayList<>(groups.values());
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) data.add(group(all.get(i), u));
            JsonObject o = new JsonObject();
            o.add("data", data);
            o.addProperty("total", all.size());
            return o;
        });
        s.onUser("im/group/mine", (r, u) -> {
            String type = r.param("type", "");
            JsonArray list = new JsonArray();
            for (Group g : groups.values()) {
                boolean in = g.members.contains(u.username);
                boolean keep = "1".equals(type) ? g.owner.equals(u.username)
                        : "2".equals(type) ? in && !g.owner.equals(u.username)
                        : type.isEmpty() ? in : g.name.contains(type);
                if (keep) list.add(group(g, u));
            }
            return list;
        });
        s.onUser("im/group/search", (r, u) -> {
            String q = r.param("groupname", "");
            JsonArray list = new JsonArray();
            for (Group g : groups.values()) if (!q.isEmpty() && g.name.contains(q)) list.add(group(g, u));
            return list;
        });
        s.onUser("im/group/join", (r, u) -> {
            // A member adds the accounts (an invitation); anyone else asks to join by the group's rule.
            Group g = group(r.need("group_id", "缺少群"));
            if (g.members.contains(u.username)) {
                if (g.allowInvites == 0 && !g.owner.equals(u.username)) throw new Server.Fail("只有群主可以邀请");
                for (String a : r.need("accounts", "请选择好友").split(",")) {
                    if (!a.trim().isEmpty()) g.members.add(other(a.trim()).username);
                }
            } else if (g.auth == 2) {
                g.members.add(u.username);
            } else if (g.auth == 1 && !g.pending.containsValue(u.username)) {
                String inviteId = "iv" + (++seq);
                g.pending.put(inviteId, u.username);
                // the robot's join request to the owner, as the chat server sends it
                JsonObject exts = new JsonObject();
                exts.addProperty("group_id", g.id);
                exts.addProperty("invite_id", inviteId);
                exts.addProperty("uid_str", u.inner());
                exts.addProperty("nick_str", nickname(u));
                exts.addProperty("status", 0);
                JsonObject notice = new JsonObject();
                notice.addProperty("mType", "ADD_GROUP");
                notice.addProperty("mTitle", nickname(u) + " 申请加入 " + g.name);
                notice.addProperty("mUrlTitleType", "入群申请");
                notice.addProperty("mIco", "");
                notice.addProperty("mAppLinkUrl", "group/" + g.id);
                notice.add("mExts", exts);
                s.area(ImHandler.class).sendIm("robot", other(g.owner).inner(), notice.toString(), new JsonObject());
            }
            return group(g, u);
        });
        s.onUser("im/group/audit", (r, u) -> {
            String inviteId = r.need("invite_id", "缺少申请");
            for (Group g : groups.values()) {
                if (g.pending.containsKey(inviteId)) {
                    if (!g.owner.equals(u.username)) throw new Server.Fail("只有群主可以审核");
                    String who = g.pending.remove(inviteId);
                    if (r.intParam("accept", 0) == 1) g.members.add(who);
                    return group(g, u);
                }
            }
            throw new Server.Fail("申请不存在");
        });
        s.onUser("im/group/remove", (r, u) -> {
            Group g = group(r.need("group_id", "缺少群"));
            if (!g.owner.equals(u.username)) throw new Server.Fail("只有群主可以删除成员");
            for (String a : r.need("accounts", "请选择成员").split(",")) {
                String who = other(a.trim()).username;
                if (who.equals(g.owner)) throw new Server.Fail("不能删除群主");
                g.members.remove(who);
            }
            return group(g, u);
        });
        s.onUser("im/group/owner", (r, u) -> {
            Group g = group(r.need("group_id", "缺少群"));
            if (!g.owner.equals(u.username)) throw new Server.Fail("只有群主可以转让");
            String to = other(r.need("account", "请选择成员")).username;
            if (!g.members.contains(to)) throw new Server.Fail("该用户不在群中");
            g.owner = to;
            return group(g, u);
        });
        s.onUser("im/group/nickname", (r, u) -> {
            Group g = group(r.need("group_id", "缺少群"));
            if (!g.members.contains(u.username)) throw new Server.Fail("你不在该群中");
            g.nicknames.put(u.username, r.param("nickname", ""));
            return true;
        });
    }

    private Object settle(Transfer t, State.User u, int status) {
        if (!t.to.equals(u.username)) throw new Server.Fail("只有收款人可以操作");
        if (t.status != 1) throw new Server.Fail(t.status == 2 ? "已收款" : "已退还");
        if (!t.payable.paid) throw new Server.Fail("转账未支付");
        t.status = status;
        t.end = System.currentTimeMillis() / 1000;
        // collected: the money goes to the receiver; refunded: back to the sender
        s.area(WalletHandler.class).book(status == 2 ? u : other(t.from), "money", t.amount,
                status == 2 ? "transfer_in" : "transfer_refund", status == 2 ? "来自" + t.from + "的转账" : t.to + "退还的转账");
        return true;
    }

    private static BigDecimal money(String v) {
        try {
            return new BigDecimal(v.trim()).setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            throw new Server.Fail("金额格式不正确");
        }
    }

    private static BigDecimal sum(Packet p) {
        BigDecimal t = BigDecimal.ZERO;
        for (BigDecimal v : p.taken.values()) t = t.add(v);
        return t;
    }

    private static JsonObject back(String id, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("mId", id);
        o.addProperty("mTname", type);
        return o;
    }

    private Packet packet(String id) {
        Packet p = packets.get(id);
        if (p == null) throw new Server.Fail("红包不存在");
        return p;
    }

    private Transfer transfer(String id, State.User u) {
        Transfer t = transfers.get(id);
        if (t == null || !(t.from.equals(u.username) || t.to.equals(u.username))) throw new Server.Fail("转账不存在");
        return t;
    }

    Group group(String id) {
        Group g = groups.get(id);
        if (g == null) throw new Server.Fail("群不存在");
        return g;
    }

    private State.User other(String name) {
        State.User o = s.state.findUser(name);
        if (o == null) throw new Server.Fail("用户不存在");
        return o;
    }

    private static String nickname(State.User u) {
        String n = UserHandler.str(u.profile, "nickname");
        return n.isEmpty() ? u.username : n;
    }

    private JsonObject packetInfo(Packet p, String viewer) {
        State.User from = other(p.from);
        JsonObject o = new JsonObject();
        o.addProperty("mUid", other(p.from).inner());
        o.addProperty("mNickname", nickname(from));
        o.addProperty("mIco", UserHandler.str(from.profile, "logo"));
        o.addProperty("mBlessing", p.blessing);
        o.addProperty("mPacketType", p.type);
        o.addProperty("mIsGroup", p.group ? 2 : 1);
        o.addProperty("mPacketStaus", p.taken.size() >= p.count ? 2 : 1);
        o.addProperty("mReceived", p.taken.containsKey(viewer) ? 1 : 0);
        boolean mayTake = p.payable.paid && !p.taken.containsKey(viewer) && p.taken.size() < p.count
                && (p.group ? group(p.to).members.contains(viewer) : p.to.equals(viewer));
        o.addProperty("mIsRec", mayTake ? 1 : 0);
        o.addProperty("mAmount", p.count);
        o.addProperty("mCountRec", p.taken.size());
        o.addProperty("mAmountBalancce", p.amount.doubleValue());
        o.addProperty("mBalanceRec", sum(p).doubleValue());
        o.addProperty("mGain", p.taken.getOrDefault(viewer, BigDecimal.ZERO).doubleValue());
        JsonArray users = new JsonArray();
        BigDecimal best = BigDecimal.ZERO;
        for (BigDecimal v : p.taken.values()) best = best.max(v);
        for (Map.Entry<String, BigDecimal> e : p.taken.entrySet()) {
            State.User t = other(e.getKey());
            JsonObject d = new JsonObject();
            d.addProperty("mUid", t.inner());
            d.addProperty("mNickname", nickname(t));
            d.addProperty("mIco", UserHandler.str(t.profile, "logo"));
            d.addProperty("mAmount", e.getValue().doubleValue());
            d.addProperty("mTime", p.takenAt.get(e.getKey()));
            d.addProperty("mBest", p.taken.size() == p.count && e.getValue().compareTo(best) == 0 ? 1 : 0);
            users.add(d);
        }
        o.add("mDrawUsers", users);
        return o;
    }

    /** A page (10) of the packets the user sent or took, with the totals. */
    private JsonObject records(State.User u, boolean sent, int page) {
        List<Packet> mine = new ArrayList<>();
        for (Packet p : packets.values()) if (sent ? p.from.equals(u.username) : p.taken.containsKey(u.username)) mine.add(p);
        BigDecimal total = BigDecimal.ZERO;
        int best = 0;
        JsonArray items = new JsonArray();
        for (int i = 0; i < mine.size(); i++) {
            Packet p = mine.get(i);
            BigDecimal v = sent ? p.amount : p.taken.get(u.username);
            total = total.add(v);
            if (!sent && p.taken.size() == p.count && v.compareTo(p.taken.values().stream().reduce(BigDecimal.ZERO, BigDecimal::max)) == 0) best++;
            if (i >= (page - 1) * 10 && i < page * 10) {
                JsonObject d = new JsonObject();
                d.addProperty("mId", p.id);
                State.User other = other(sent ? (p.group ? p.from : p.to) : p.from);
                d.addProperty("mNickname", nickname(other));
                d.addProperty("mAmount", v.doubleValue());
                d.addProperty("mTime", p.time);
                d.addProperty("mPacketType", p.type);
                items.add(d);
            }
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("mCurrentPage", page);
        rec.addProperty("mTotal", mine.size());
        rec.add("mItems", items);
        JsonObject o = new JsonObject();
        o.addProperty("mNickname", nickname(u));
        o.addProperty("mIco", UserHandler.str(u.profile, "logo"));
        o.addProperty("mAmountBanlace", total.doubleValue());
        o.addProperty("mAmountCount", mine.size());
        if (!sent) o.addProperty("mBestCount", best);
        o.add("mRecorders", rec);
        return o;
    }

    private JsonObject member(Group g, State.User m) {
        JsonObject o = new JsonObject();
        o.addProperty("gid", g.id);
        o.addProperty("account", m.inner());
        o.addProperty("userName", m.username);
        o.addProperty("nickName", nickname(m));
        o.addProperty("groupNickName", g.nicknames.getOrDefault(m.username, ""));
        o.addProperty("avatar", UserHandler.str(m.profile, "logo"));
        return o;
    }

    /** The group as the ImGroup bean, seen by u. */
    JsonObject group(Group g, State.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("groupId", g.id);
        o.addProperty("groupName", g.name);
        o.addProperty("groupLogo", g.logo);
        o.addProperty("groupOwner", other(g.owner).inner());
        o.addProperty("auth", g.auth);
        o.addProperty("allow_invites", g.allowInvites);
        o.addProperty("invite_confirm", g.inviteConfirm);
        o.addProperty("mMemberCount", g.members.size());
        o.addProperty("mInGroup", g.members.contains(u.username) ? 1 : 0);
        o.addProperty("auth_see", g.authSee);
        o.addProperty("background", g.background);
        o.addProperty("isBother", g.quiet.contains(u.username) ? 1 : 0);
        for (Map.Entry<String, String> e : g.pending.entrySet()) {
            if (e.getValue().equals(u.username)) o.addProperty("mInviteId", e.getKey());
        }
        JsonArray users = new JsonArray();
        for (String m : g.members) users.add(member(g, other(m)));
        o.add("mUserList", users);
        return o;
    }
}
