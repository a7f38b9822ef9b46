/*
 * Part of the backend stand-in (see Server): the Me tab's account endpoints besides the wallet —
 * shipping addresses (user/address; mirrored to the mall's checkout), the favourites list (the
 * mall's pages keep them) and browsing history (user/favorite, user/history), the third-party
 * binding list (user/login), the check
 * before setting security questions (user/password/CheckSet), customer-service contacts,
 * feedback, invoices (user/invoice), quick-pay records, the posts circle (user/fandom), the
 * skill exchange (user/skill), the friend picker for who may see a post (user/fans/FriendListsMy,
 * friends as the IM area keeps them) and the seller's check and use of a buyer's voucher code
 * (supply/order/GetTicketInfo, UseTicket; a code belongs to an order of the orders area and is
 * good once).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MeHandler implements Server.Handler {

    public static class Address {
        public String id, name, mobile, detail, zipcode = "";
        public String is_default = "0";
        public JsonObject province, city, county, town;
    }

    public static class Post {
        public String id, uid, nickname, logo = "", content, imgs = "";
        public String permit = "1";
        public long w_time = System.currentTimeMillis() / 1000;
        public final List<String> likes = new ArrayList<>();
        public final List<JsonObject> reply = new ArrayList<>();
    }

    /** A voucher code for a paid order, used once at the seller's. */
    public static class Ticket {
        public String ticketNo, orderId;
        public boolean used;
    }

    /** Per user id. */
    public final Map<Integer, List<Address>> addresses = new HashMap<>();
    /** Favourites per user id: favType "0" products, "1" shops; each {fav_id, ...}. */
    public final Map<Integer, List<JsonObject>> favorites = new HashMap<>();
    public final Map<Integer, List<JsonObject>> history = new HashMap<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    public final Map<String, JsonObject> invoices = new LinkedHashMap<>();
    public final List<Post> posts = new ArrayList<>();
    public final Map<Integer, List<String>> canSkills = new HashMap<>();
    public final Map<Integer, List<String>> wantSkills = new HashMap<>();
    public final List<JsonObject> skillPosts = new ArrayList<>();
    /** Codes from a passed CheckSet, by user name. */
    public final Map<String, String> questionCodes = new HashMap<>();
    public final Map<String, Ticket> tickets = new HashMap<>();
    private int nextTicket = 1;
    public static final String[] BASE_SKILLS = {"摄影", "编程", "烹饪", "设计", "吉他", "英语"};
    private int nextId = 1;
    private Server s;
    private State st;

    /** Issues the voucher code of an order (a ticket product bought): the code the buyer shows the seller. */
    public String issueTicket(OrderHandler.Order order) {
        Ticket t = new Ticket();
        t.ticketNo = String.format("Q%08d", nextTicket++);
        t.orderId = order.id;
        tickets.put(t.ticketNo, t);
        return t.ticketNo;
    }

    @Override
    public void routes(Server server) {
        s = server;
        st = server.state;
        s.onUser("user/address/lists", (r, u) -> list(addresses, u));
        s.onUser("user/address/insert", (r, u) -> saveAddress(r, u, null));
        s.onUser("user/address/update", (r, u) -> saveAddress(r, u, address(u, r.need("id", "缺少地址"))));
        s.onUser("user/address/delete", (r, u) -> {
            list(addresses, u).remove(address(u, r.need("id", "缺少地址")));
            return mirror(u);
        });
        s.onUser("user/address/setDefault", (r, u) -> {
            Address a = address(u, r.need("id", "缺少地址"));
            for (Address x : list(addresses, u)) x.is_default = x == a ? "1" : "0";
            return mirror(u);
        });
        s.onUser("user/favorite/GetFavoriteList", (r, u) -> s.area(WalletHandler.class).page(favoriteList(u, r.param("favType", "0")), r));
        s.onUser("user/history/getHistoryList", (r, u) -> s.area(WalletHandler.class).listOf(s.area(WalletHandler.class).page(list(history, u), r)));
        s.onUser("user/history/DelHistory", (r, u) -> {
            List<String> ids = java.util.Arrays.asList(r.need("ids", "请选择要删除的记录").split(","));
            list(history, u).removeIf(h -> ids.contains(h.get("id").getAsString()));
            return true;
        });
        s.onUser("user/login/GetSocialBindList", (r, u) -> socialList(u));
        s.onUser("user/login/UnbindUser", (r, u) -> {
            String type = r.need("type", "缺少类型");
            if (type.equals("mobile") || type.equals("email")) throw new Server.Fail("手机号和邮箱不能解绑");
            if (!u.profile.has("bind_" + type)) throw new Server.Fail("未绑定");
            u.profile.remove("bind_" + type);
            return true;
        });
        s.onUser("user/password/CheckSet", (r, u) -> {
            if (!u.passwd.equals(r.need("password", "请输入登录密码"))) throw new Server.Fail("登录密码错误");
            if (!st.checkCode(u.mobile, r.need("verify", "请输入验证码"), true)) throw new Server.Fail("验证码错误");
            String code = Long.toHexString(System.nanoTime());
            questionCodes.put(u.username, code);
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            return o;
        });
        s.onUser("user/user/Myservice", (r, u) -> {
            List<JsonObject> list = new ArrayList<>();
            JsonObject x = new JsonObject();
            x.addProperty("id", "service");
            x.addProperty("nickname", "在线客服");
            x.addProperty("logo", "");
            x.addProperty("mobile", "4000000000");
            list.add(x);
            return list;
        });
        s.onUser("user/feedback/Add", (r, u) -> {
            JsonObject f = new JsonObject();
            f.addProperty("user", u.username);
            f.addProperty("content", r.need("content", "请输入反馈内容"));
            f.addProperty("contact", r.param("contact", ""));
            f.addProperty("file", r.param("file", ""));
            feedback.add(f);
            return true;
        });
        s.onUser("user/invoice/HeaderLast", (r, u) -> {
            JsonObject last = null;
            for (JsonObject i : invoices.values()) if (i.get("user").getAsString().equals(u.username)) last = i;
            return last == null ? new JsonObject() : last;
        });
        s.onUser("user/invoice/InvoiceApply", this::applyInvoice);
        s.onUser("user/invoice/InvoiceApplyView", (r, u) -> {
            JsonObject i = invoices.get(r.need("order_no", "缺少订单号"));
            if (i == null || !i.get("user").getAsString().equals(u.username)) throw new Server.Fail("发票不存在");
            return i;
        });
        s.onUser("user/quickorder/GetQuickOrderList", (r, u) -> {
            JsonObject o = new JsonObject();
            List<JsonObject> rows = s.area(MallHandler.class).quickOrderRows(u, r.param("pay", "1"));
            java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
            for (JsonObject q : rows) sum = sum.add(new java.math.BigDecimal(q.get("total").getAsString()));
            o.add("list", s.area(WalletHandler.class).page(rows, r));
            // the receipt records (pay=2) read the sum as a whole number
            if ("2".equals(r.param("pay", "1"))) o.addProperty("pay_sum", sum.setScale(0, java.math.RoundingMode.HALF_UP).intValue());
            else o.addProperty("pay_sum", sum.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            return o;
        });
        s.onUser("user/user/GetOtherInfo", (r, u) -> {
            State.User other = st.findUser(r.need("username", "缺少用户名"));
            if (other == null) throw new Server.Fail("用户不存在");
            return UserHandler.userInfo(other);
        });
        s.onUser("user/fandom/Lists", this::posts);
        s.onUser("user/fandom/Insert", this::publish);
        s.onUser("user/fandom/EditFandomInfo", (r, u) -> {
            u.profile.addProperty("logo_fandom_bg", r.need("logo_fandom_bg", "请选择封面"));
            return true;
        });
        s.onUser("user/fandom/ThumbsUp", (r, u) -> {
            Post p = post(r);
            if (!p.likes.contains(nick(u))) p.likes.add(nick(u));
            return true;
        });
        s.onUser("user/fandom/DeleteThumbsUp", (r, u) -> post(r).likes.remove(nick(u)));
        s.onUser("user/fandom/Delete", (r, u) -> {
            Post p = post(r);
            if (!p.uid.equals(u.username)) throw new Server.Fail("只能删除自己的动态");
            return posts.remove(p);
        });
        s.onUser("user/fandom/Reply", (r, u) -> {
            Post p = post(r);
            JsonObject x = new JsonObject();
            x.addProperty("id", String.valueOf(nextId++));
            x.addProperty("uid", u.username);
            x.addProperty("nickname", nick(u));
            x.addProperty("content", r.need("content", "请输入评论内容"));
            p.reply.add(x);
            return x;
        });
        s.onUser("user/fandom/DeleteReply", (r, u) -> {
            String id = r.need("id", "缺少评论");
            for (Post p : posts) if (p.reply.removeIf(x -> x.get("id").getAsString().equals(id) && x.get("uid").getAsString().equals(u.username))) return true;
            throw new Server.Fail("评论不存在");
        });
        s.onUser("user/skill/BaseSkills", (r, u) -> skills(java.util.Arrays.asList(BASE_SKILLS), list(canSkills, u)));
        s.onUser("user/skill/CanSkills", (r, u) -> skills(list(canSkills, u), list(canSkills, u)));
        s.onUser("user/skill/WantSkills", (r, u) -> skills(list(wantSkills, u), list(wantSkills, u)));
        s.onUser("user/skill/SaveSkills", (r, u) -> {
            List<String> mine = list(canSkills, u);
            mine.clear();
            for (String x : r.need("skill_str", "请选择技能").split(",")) if (!x.trim().isEmpty()) mine.add(x.trim());
            return true;
        });
        s.onUser("user/skill/Publish", (r, u) -> {
            JsonObject p = new JsonObject();
            p.addProperty("id", String.valueOf(nextId++));
            p.addProperty("uid", u.username);
            p.addProperty("nickname", nick(u));
            p.addProperty("skill_goodat_str", r.need("skill_goodat_str", "请选择擅长的技能"));
            p.addProperty("skill_want_str", r.need("skill_want_str", "请选择想学的技能"));
            p.addProperty("img_str", r.param("img_str", ""));
            p.addProperty("remark", r.param("remark", ""));
            skillPosts.add(0, p);
            return true;
        });
        s.onUser("user/skill/CenterLists", (r, u) -> {
            String key = r.param("keywords", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : skillPosts) {
                if (key.isEmpty() || p.get("skill_goodat_str").getAsString().contains(key) || p.get("skill_want_str").getAsString().contains(key)) list.add(p);
            }
            return s.area(WalletHandler.class).page(list, r);
        });
        s.onUser("user/fans/FriendListsMy", (r, u) -> {
            JsonArray list = new JsonArray();
            for (State.User o : s.area(ImHandler.class).friendsOf(u)) {
                JsonObject f = new JsonObject();
                f.addProperty("uid", o.username);
                f.addProperty("nickname", UserHandler.str(o.profile, "nickname"));
                f.addProperty("logo", UserHandler.str(o.profile, "logo"));
                list.add(f);
            }
            return list;
        });
        s.onUser("supply/order/GetTicketInfo", (r, u) -> ticketInfo(ticket(r, u)));
        s.onUser("supply/order/UseTicket", (r, u) -> {
            Ticket t = ticket(r, u);
            if (t.used) throw new Server.Fail("券码已使用");
            t.used = true;
            return true;
        });
    }

    static <T> List<T> list(Map<Integer, List<T>> map, State.User u) {
        return map.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String nick(State.User u) {
        String n = str(u.profile, "nickname");
        return n.isEmpty() ? u.username : n;
    }

    // ---- addresses ----

    private Address address(State.User u, String id) {
        for (Address a : list(addresses, u)) if (a.id.equals(id)) return a;
        throw new Server.Fail("地址不存在");
    }

    private static JsonObject area(String name, String code) {
        JsonObject c = new JsonObject();
        c.addProperty("id", code);
        c.addProperty("code", code);
        c.addProperty("name", name);
        return c;
    }

    /** contact, tel (11 digits), province/city/county/town with their codes, address (at most 100 characters), is_default. */
    private Object saveAddress(Req r, State.User u, Address a) {
        String name = r.need("contact", "请输入收货人");
        String tel = r.need("tel", "请输入手机号");
        if (!tel.matches("1\\d{10}")) throw new Server.Fail("手机号格式不正确");
        String detail = r.need("address", "请输入详细地址");
        if (detail.length() > 100) throw new Server.Fail("详细地址不能超过100个字");
        String province = r.need("province", "请选择地区");
        boolean added = a == null;
        if (added) {
            a = new Address();
            a.id = String.valueOf(nextId++);
        }
        a.name = name;
        a.mobile = tel;
        a.detail = detail;
        a.zipcode = r.param("zipcode", "");
        a.province = area(province, r.param("province_code", ""));
        a.city = area(r.param("city", ""), r.param("city_code", ""));
        a.county = area(r.param("county", ""), r.param("county_code", ""));
        a.town = area(r.param("town", ""), r.param("town_code", ""));
        List<Address> all = list(addresses, u);
        if (added) all.add(a);
        if ("1".equals(r.param("is_default")) || all.size() == 1) {
            for (Address x : all) x.is_default = x == a ? "1" : "0";
        }
        mirror(u);
        return added ? new Server.Reply("添加成功", a.id) : new Server.Reply("修改成功", true);
    }

    /** The checkout reads addresses from the mall's area: it gets the address book as it now is. */
    private boolean mirror(State.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (Address a : list(addresses, u)) {
            JsonObject x = new JsonObject();
            x.addProperty("id", a.id);
            x.addProperty("name", a.name);
            x.addProperty("mobile", a.mobile);
            x.addProperty("province", str(a.province, "name"));
            x.addProperty("city", str(a.city, "name"));
            x.addProperty("county", str(a.county, "name"));
            x.addProperty("town", str(a.town, "name"));
            x.addProperty("detail", a.detail);
            x.addProperty("is_default", Integer.parseInt(a.is_default));
            out.add(x);
        }
        s.area(MallHandler.class).addresses.put(u.id, out);
        return true;
    }

    // ---- favourites and history, for the mall's product and shop pages ----

    /** The user's favourites (kept by the mall's product and shop pages as "favType:id") as list rows. */
    private List<JsonObject> favoriteList(State.User u, String favType) {
        List<JsonObject> out = new ArrayList<>();
        for (String key : s.area(MallHandler.class).favorites.getOrDefault(u.id, new java.util.LinkedHashSet<>())) {
            String[] k = key.split(":", 2);
            if (!k[0].equals(favType)) continue;
            JsonObject src = seedItem(favType.equals("0") ? "products" : "shops", k[1]);
            JsonObject f = new JsonObject();
            f.addProperty("fav_id", k[1]);
            if (favType.equals("0")) {
                f.addProperty("product_id", k[1]);
                f.addProperty("product_name", src == null ? k[1] : str(src, "name"));
                f.addProperty("price", src == null ? "" : str(src, "sell_price"));
                f.addProperty("image", src == null ? "" : str(src, "image"));
            } else {
                f.addProperty("user_id", k[1]);
                f.addProperty("shop_name", src == null ? k[1] : str(src, "name"));
                f.addProperty("logo", src == null ? "" : str(src, "logo"));
            }
            out.add(0, f);
        }
        return out;
    }

    private JsonObject seedItem(String key, String id) {
        com.google.gson.JsonArray a = st.seed.getAsJsonArray(key);
        if (a != null) for (com.google.gson.JsonElement e : a) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** Records that the user looked at a product. */
    public JsonObject addHistory(State.User u, String productId, String name, String price) {
        list(history, u).removeIf(h -> h.get("product_id").getAsString().equals(productId));
        JsonObject h = new JsonObject();
        h.addProperty("id", String.valueOf(nextId++));
        h.addProperty("type", "0");
        h.addProperty("product_id", productId);
        h.addProperty("product_name", name);
        h.addProperty("price", price);
        h.addProperty("image", "upload/p" + productId + ".png");
        list(history, u).add(0, h);
        return h;
    }

    // ---- bindings ----

    private Object socialList(State.User u) {
        List<JsonObject> list = new ArrayList<>();
        String[][] kinds = {{"mobile", "手机号", u.mobile}, {"email", "邮箱", u.email}, {"qq", "QQ", str(u.profile, "bind_qq")}, {"weixin", "微信", str(u.profile, "bind_weixin")}};
        for (String[] k : kinds) {
            JsonObject x = new JsonObject();
            x.addProperty("type", k[0]);
            x.addProperty("name", k[1]);
            x.addProperty("status", k[2].isEmpty() ? 0 : 1);
            x.addProperty("account", k[2]);
            list.add(x);
        }
        return list;
    }

    // ---- invoices ----

    /** order_no, type 1 personal / 2 company, header, and for a company tax_no (and bank details). */
    private Object applyInvoice(Req r, State.User u) {
        String orderNo = r.need("order_no", "缺少订单号");
        OrderHandler.Order order = null;
        for (OrderHandler.Order o : s.area(OrderHandler.class).orders.values()) if (o.orderNo.equals(orderNo) && o.userId == u.id) order = o;
        if (order == null) throw new Server.Fail("订单不存在");
        if (order.is_open_invoice != 0) throw new Server.Fail("该订单已申请过发票");
        String type = r.need("type", "请选择发票类型");
        JsonObject i = new JsonObject();
        i.addProperty("user", u.username);
        i.addProperty("order_no", orderNo);
        i.addProperty("type", type);
        i.addProperty("header", r.need("header", "请填写发票抬头"));
        if (type.equals("2")) i.addProperty("tax_no", r.need("tax_no", "请填写税号"));
        for (String k : new String[]{"bank_name", "bank_account", "license_address", "company_phone"}) i.addProperty(k, r.param(k, ""));
        i.addProperty("status", 1);
        invoices.put(orderNo, i);
        order.is_open_invoice = 1;
        return true;
    }

    // ---- posts ----

    private Post post(Req r) {
        String id = r.need("id", "缺少动态");
        for (Post p : posts) if (p.id.equals(id)) return p;
        throw new Server.Fail("动态不存在");
    }

    /** uid: whose posts, as the poster's inner account (empty = the user's own), page. */
    private Object posts(Req r, State.User u) {
        String uid = r.param("uid", u.inner());
        List<JsonObject> list = new ArrayList<>();
        for (Post p : posts) {
            if (!st.users.get(p.uid).inner().equals(uid)) continue;
            if (!p.uid.equals(u.username) && p.permit.equals("2")) continue;
            JsonObject x = new JsonObject();
            x.addProperty("id", p.id);
            x.addProperty("uid", p.uid);
            x.addProperty("nickname", p.nickname);
            x.addProperty("logo", p.logo);
            x.addProperty("content", p.content);
            x.add("imgs", s.toJson(p.imgs.isEmpty() ? new String[0] : p.imgs.split(",")));
            x.addProperty("w_time", p.w_time);
            x.addProperty("is_thumbs_up", p.likes.contains(nick(u)) ? "1" : "0");
            List<JsonObject> likes = new ArrayList<>();
            for (String n : p.likes) {
                JsonObject l = new JsonObject();
                l.addProperty("nikename", n);
                likes.add(l);
            }
            x.add("thumbs_up_users", s.toJson(likes));
            x.add("reply", s.toJson(p.reply));
            list.add(x);
        }
        int size = 10, page = Math.max(1, r.intParam("page", 1));
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** content and / or imgs, videos; permit 1 all, 2 only me (3, 4 chosen friends). */
    private Object publish(Req r, State.User u) {
        String content = r.param("content", "");
        String imgs = r.param("imgs", "");
        if (content.isEmpty() && imgs.isEmpty() && r.param("videos", "").isEmpty()) throw new Server.Fail("请输入内容");
        Post p = new Post();
        p.id = String.valueOf(nextId++);
        p.uid = u.username;
        p.nickname = nick(u);
        p.content = content;
        p.imgs = imgs;
        p.permit = r.param("permit", "1");
        posts.add(0, p);
        return true;
    }

    private List<JsonObject> skills(List<String> names, List<String> has) {
        List<JsonObject> list = new ArrayList<>();
        for (String n : names) {
            JsonObject x = new JsonObject();
            x.addProperty("name", n);
            x.addProperty("isHas", has.contains(n) ? 1 : 0);
            list.add(x);
        }
        return list;
    }

    /** The code asked for, when it is one of the logged-in seller's orders. */
    private Ticket ticket(Req r, State.User seller) {
        Ticket t = tickets.get(r.need("ticket_no", "请输入券码"));
        OrderHandler.Order o = t == null ? null : s.area(OrderHandler.class).orders.get(t.orderId);
        if (o == null || !String.valueOf(seller.id).equals(o.supplyId)) throw new Server.Fail("券码不存在");
        return t;
    }

    private JsonObject ticketInfo(Ticket t) {
        OrderHandler.Order o = s.area(OrderHandler.class).orders.get(t.orderId);
        JsonObject order = new JsonObject();
        order.addProperty("order_no", o.orderNo);
        String buyer = "";
        for (State.User x : s.state.users.values()) if (x.id == o.userId) buyer = x.username;
        order.addProperty("username", buyer);
        order.addProperty("w_time", o.w_time);
        order.addProperty("sell_price_total", o.sellPriceTotal);
        JsonObject data = new JsonObject();
        data.add("order", order);
        data.addProperty("orderStatus", t.used ? "已使用" : "未使用");
        if (!o.ext.isEmpty()) {
            OrderHandler.Product p = o.ext.get(0);
            JsonObject product = new JsonObject();
            product.addProperty("image", p.image);
            product.addProperty("product_name", p.productName);
            product.addProperty("sell_price", p.sellPrice);
            data.add("product", product);
        }
        return data;
    }
}
