/*
 * Part of the backend stand-in (see Server): the mall's buyer endpoints — product detail
 * (basic/product/Info), favourites, the cart (buyer/cart), order preview and creation
 * (buyer/order: the orders themselves are OrderHandler's, which also pays them), self-pickup
 * points and the checkout's address reads (user/address/DefaultAddress and Info; the address book
 * itself, user/address/lists and its edits, is MeHandler's), the product page's supplier figures and rules,
 * the product list's filters and the buyer's deduction coupons. State lives in this instance; products,
 * shops and stock come from the seed.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps all buyer state in this instance's fields: cart rows, units sold, favourites, addresses,
 * quick orders and coupons. Products, shops, categories and brands are read from the seed again on
 * every call. Free stock is the seed's stock less sold, and sold only grows in create. create
 * splits the lines by shop into OrderHandler orders, takes any coupon off the first order, then
 * records the sold units and clears the matching cart rows.
 */
public class MallHandler implements Server.Handler {

    /** A cart row: one product spec (ext id) and its count. */
    public static class CartRow {
        public int id;
        public int userId;
        public int productId;
        public String extId;
        public int num;
    }

    /** An order line as it was bought. */
    public static class Line {
        public int productId;
        public String extId;
        public String name;
        public String spec;
        public String image;
        public BigDecimal price;
        public int num;
    }

    public final Map<Integer, CartRow> cart = new LinkedHashMap<>();
    /** Units of each spec (ext id) sold by the orders made here. */
    public final Map<String, Integer> sold = new HashMap<>();
    public final Map<Integer, Set<String>> favorites = new HashMap<>();
    public final Map<Integer, List<JsonObject>> addresses = new HashMap<>();

    /** A quick-pay (cashier) order: a buyer paying a receiver (a user or a shop) an amount. */
    public static class QuickOrder {
        public int id;
        public int buyerId;
        public String receiver;
        public String receiverName;
        public BigDecimal total;
        public BigDecimal fixed;
        public long time;
        /** Set when the buyer pays it at the cashier (OrderHandler). */
        public boolean paid;
    }

    public final List<QuickOrder> quickOrders = new ArrayList<>();

    /** A deduction coupon of a buyer: takes amount off an order of at least limit, once. */
    public static class Coupon {
        public int id;
        public int userId;
        public BigDecimal amount;
        public BigDecimal limit;
        public boolean used;
    }

    public final List<Coupon> coupons = new ArrayList<>();
    /**
     * One counter shared by cart rows, quick orders, coupons and addresses, so their ids never
     * collide with one another.
     */
    private int nextId = 1;
    private Server s;

    @Override
    public void routes(Server server) {
        s = server;
        s.on("basic/product/Info", this::productInfo);
        s.on("supply/supply/GetSupplyIndex", this::storeIndex);
        s.on("supply/supply/Lists", this::shopList);
        s.on("supply/supply/GetSupplyInfo", this::supplyInfo);
        s.on("basic/product/GetGuize", r -> {
            JsonObject rules = s.seed("product_rules");
            String type = r.param("type", "0");
            if (!rules.has(type)) throw new Server.Fail("规则不存在");
            JsonObject out = new JsonObject();
            out.add("content", rules.get(type));
            return out;
        });
        s.on("basic/product/GetCategoryPropertySearchConditions", this::searchConditions);
        s.onUser("user/deductioncoupon/GetValidDeductionCouponList", this::validCoupons);
        s.on("basic/product/SecondLists", r -> BasicHandler.page(seckill(), r).get("data"));
        s.onUser("user/favorite/SetFavorite", (r, u) -> {
            favorites.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(favKey(r));
            return true;
        });
        s.onUser("user/favorite/Delete", (r, u) -> {
            if (!favorites.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).remove(favKey(r))) throw new Server.Fail("未收藏");
            return true;
        });
        s.onUser("buyer/cart/Add", this::cartAdd);
        s.onUser("buyer/cart/lists", (r, u) -> cartList(u));
        s.onUser("buyer/cart/Edit", this::cartEdit);
        s.onUser("buyer/cart/Delete", this::cartDelete);
        s.onUser("buyer/cart/GetNums", (r, u) -> {
            JsonObject all = new JsonObject();
            all.addProperty("name", "全部");
            all.addProperty("sort", "");
            all.addProperty("num", rows(u).size());
            JsonArray out = new JsonArray();
            out.add(all);
            return out;
        });
        s.onUser("buyer/order/Preview", (r, u) -> preview(r, u));
        s.onUser("buyer/order/Create", this::create);
        s.onUser("buyer/order/GetValidDelivery", (r, u) -> pickupPoints(r.need("suid", "缺少供应商")));
        s.onUser("user/address/DefaultAddress", (r, u) -> {
            List<JsonObject> list = addressList(u);
            for (JsonObject a : list) if (a.get("is_default").getAsInt() == 1) return a;
            return list.isEmpty() ? null : list.get(0);
        });
        s.onUser("user/address/Info", (r, u) -> address(u, r.need("id", "缺少地址编号")));
        s.on("basic/product/IndexTwo", r -> indexProducts());
        s.onUser("buyer/quickorder/CreateQuickOrder", this::quickOrder);
        s.onUser("user/quickorder/CreateQrcode", (r, u) -> receiptCode(u, r.need("total", "请输入金额"), "remark", r.param("remark", "")));
        s.onUser("supply/quickorder/CreateQrcode", (r, u) -> receiptCode(u, r.need("total", "请输入金额"), "fixed", r.param("fixed", "")));
    }

    // ---- quick pay (receipt codes and the cashier) ----

    /** The receipt code of a user (user/user/getUserInfo's qrcode): the payer's cashier is opened for this receiver. */
    public static String receiptCode(State.User u) {
        return "quickpay:" + u.username;
    }

    /** A receipt code with a preset amount and the remark (person) or the not-discounted part (shop). */
    private static String receiptCode(State.User u, String total, String key, String value) {
        if (amount(total, "金额不正确").signum() <= 0) throw new Server.Fail("金额不正确");
        return receiptCode(u) + "?total=" + total + "&" + key + "=" + value;
    }

    private static BigDecimal amount(String text, String info) {
        try {
            return money(text);
        } catch (NumberFormatException e) {
            throw new Server.Fail(info);
        }
    }

    /** A quick order of the user to a receiver (user name or shop id): total and the part without discount. */
    private Object quickOrder(Req r, State.User u) {
        String to = r.need("supply_name", "缺少收款方");
        State.User payee = s.state.findUser(to);
        QuickOrder q = new QuickOrder();
        q.receiver = payee != null ? payee.username : UserHandler.str(shop(to), "id");
        q.receiverName = payee != null ? payee.username : UserHandler.str(shop(to), "name");
        q.total = amount(r.need("pay_total", "请输入消费金额"), "消费金额不正确");
        if (q.total.signum() <= 0) throw new Server.Fail("消费金额不正确");
        q.fixed = amount(r.param("price_fixed", "0"), "不参与优惠金额不正确");
        if (q.fixed.compareTo(q.total) > 0) throw new Server.Fail("不参与优惠金额不能大于消费金额");
        q.id = nextId++;
        q.buyerId = u.id;
        q.time = System.currentTimeMillis() / 1000;
        quickOrders.add(q);
        JsonObject out = new JsonObject();
        out.addProperty("order_id", String.valueOf(q.id));
        out.addProperty("table_name", "quick_order");
        return out;
    }

    public QuickOrder quickOrder(String id) {
        for (QuickOrder q : quickOrders) if (String.valueOf(q.id).equals(id)) return q;
        return null;
    }

    /** The user's paid quick orders: pay=1 those paid by the user, pay=2 those received (as user or as shop owner). */
    public List<JsonObject> quickOrderRows(State.User u, String pay) {
        List<JsonObject> out = new ArrayList<>();
        for (QuickOrder q : quickOrders) {
            if (!q.paid) continue;
            if ("2".equals(pay) ? !q.receiver.equals(u.username) : q.buyerId != u.id) continue;
            State.User buyer = userById(q.buyerId);
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(q.id));
            o.addProperty("total", q.total.toPlainString());
            o.addProperty("money", q.total.toPlainString());
            o.addProperty("remark", q.fixed.toPlainString());
            o.addProperty("supply_name", q.receiverName);
            o.addProperty("nickname", buyer == null ? "" : buyer.username);
            o.addProperty("pay_time", String.valueOf(q.time));
            out.add(o);
        }
        return out;
    }

    // ---- seed reads ----

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = s.state.seed.getAsJsonArray(key);
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject product(String id) {
        for (JsonObject p : list("products")) if (UserHandler.str(p, "id").equals(id)) return p;
        throw new Server.Fail("商品不存在");
    }

    private JsonObject shop(String id) {
        for (JsonObject p : list("shops")) if (UserHandler.str(p, "id").equals(id)) return p;
        throw new Server.Fail("店铺不存在");
    }

    /** The spec entry with this ext id, or the one named by a "specId:valueId" key or spec name. */
    private JsonObject ext(JsonObject product, String key) {
        JsonArray specs = product.getAsJsonArray("specs");
        for (JsonElement e : specs) {
            JsonObject x = e.getAsJsonObject();
            if (UserHandler.str(x, "ext_id").equals(key) || UserHandler.str(x, "spec").equals(key)
                    || ("1:" + UserHandler.str(x, "ext_id")).equals(key)) return x;
        }
        if (key.isEmpty() && specs.size() > 0) return specs.get(0).getAsJsonObject();
        throw new Server.Fail("规格不存在");
    }

    private JsonObject extById(String extId) {
        for (JsonObject p : list("products")) {
            for (JsonElement e : p.getAsJsonArray("specs")) {
                if (UserHandler.str(e.getAsJsonObject(), "ext_id").equals(extId)) return p;
            }
        }
        throw new Server.Fail("规格不存在");
    }

    /** Stock still free of the spec: the seed stock less what orders took. */
    public int stock(String extId) {
        JsonObject x = ext(extById(extId), extId);
        return x.get("stock").getAsInt() - sold.getOrDefault(extId, 0);
    }

    private static BigDecimal money(String text) {
        return new BigDecimal(text).setScale(2, RoundingMode.HALF_UP);
    }

    // ---- product detail and favourites ----

    private Object productInfo(Req r) {
        JsonObject p = product(r.need("id", "缺少商品编号"));
        String id = UserHandler.str(p, "id");
        JsonObject info = new JsonObject();
        info.addProperty("product_id", id);
        info.addProperty("product_name", UserHandler.str(p, "name"));
        info.addProperty("image", UserHandler.str(p, "image"));
        info.addProperty("sell_price", UserHandler.str(p, "sell_price"));
        info.addProperty("market_price", UserHandler.str(p, "market_price"));
        info.addProperty("symbol_price", "¥");
        // score, eva, video and the purchase limit are fixed values in this stub, not figures
        // drawn from data.
        info.addProperty("score", "0");
        info.addProperty("sell_type", 1);
        info.addProperty("can_add_cart", 1);
        info.addProperty("category_id", p.get("category_id").getAsInt());
        info.addProperty("look_num", UserHandler.str(p, "look_num"));
        info.addProperty("coupon", 0);
        info.addProperty("eva", "5");
        info.addProperty("video", "");
        info.addProperty("purchase_limit_max", "0");
        JsonArray values = new JsonArray();
        int stock = 0;
        for (JsonElement e : p.getAsJsonArray("specs")) {
            JsonObject x = e.getAsJsonObject();
            JsonObject v = new JsonObject();
            v.addProperty("spec_value_id", UserHandler.str(x, "ext_id"));
            v.addProperty("spec_value_name", UserHandler.str(x, "spec"));
            v.addProperty("ischoose", values.size() == 0 ? 1 : 0);
            values.add(v);
            stock += stock(UserHandler.str(x, "ext_id"));
        }
        JsonObject spec = new JsonObject();
        spec.addProperty("spec_id", "1");
        spec.addProperty("spec_name", "规格");
        spec.add("spec_value", values);
        JsonArray specs = new JsonArray();
        specs.add(spec);
        info.add("spec", specs);
        info.addProperty("spec_value", "");
        info.addProperty("product_ext_id", values.size() > 0 ? values.get(0).getAsJsonObject().get("spec_value_id").getAsString() : "");
        info.addProperty("stock_virtual", stock);

        JsonObject shop = shop(UserHandler.str(p, "user_id"));
        JsonObject supply = new JsonObject();
        supply.addProperty("id", UserHandler.str(shop, "id"));
        supply.addProperty("name", UserHandler.str(shop, "name"));
        supply.addProperty("logo", UserHandler.str(shop, "logo"));
        supply.addProperty("tel", UserHandler.str(shop, "tel"));

        JsonObject out = new JsonObject();
        out.add("productInfo", info);
        out.add("supplyInfo", supply);
        JsonObject promotion = new JsonObject();
        promotion.addProperty("promotion", "");
        out.add("promotion", promotion);
        out.add("showfield", new JsonArray());
        // the page's reviews: the product's two latest (the reviews list, newest first)
        List<JsonObject> latest = reviews(id, "all");
        java.util.Collections.reverse(latest);
        latest.sort(java.util.Comparator.comparingLong((JsonObject e) -> e.get("w_time").getAsLong()).reversed());
        JsonArray evaluation = new JsonArray();
        for (JsonObject e : latest.subList(0, Math.min(2, latest.size()))) evaluation.add(e);
        out.add("productEvaluation", evaluation);
        JsonObject sum = new JsonObject();
        for (String k : new String[]{"sum", "img", "good", "normal", "bad"}) sum.addProperty(k, String.valueOf(reviews(id, k.equals("sum") ? "all" : k).size()));
        out.add("productEvaSum", sum);
        JsonObject eval = new JsonObject();
        // Every supplier rating level is a fixed "5" in this stub.
        for (String k : new String[]{"wl_lev", "ms_lev", "fh_lev", "fw_lev"}) {
            JsonObject lev = new JsonObject();
            lev.addProperty("score", "5");
            eval.add(k, lev);
        }
        out.add("supplyEvaluation", eval);
        State.User u = s.state.userByToken(r.token());
        boolean fav = u != null && favorites.getOrDefault(u.id, new LinkedHashSet<>()).contains("0:" + id);
        out.addProperty("isFavorite", fav ? 1 : 0);
        // a signed-in user's view goes into the browsing history (user/history)
        if (u != null) s.area(MeHandler.class).addHistory(u, id, UserHandler.str(p, "name"), UserHandler.str(p, "sell_price"));
        out.addProperty("sendAddress", "");
        // A fixed address format under the stub's own base URL.
        out.addProperty("productQrcode", s.getBaseUrl() + "wap/#/product/detail/" + id);
        return out;
    }

    /** The shops whose name holds the keyword (supplyName or name) and whose address the filter's county, a page of them. */
    private Object shopList(Req r) {
        String keyword = r.param("supplyName", r.param("name", ""));
        if ("null".equals(keyword)) keyword = "";
        JsonObject area = com.google.gson.JsonParser.parseString(r.param("filter", "{}")).getAsJsonObject().getAsJsonObject("area");
        String county = area == null ? "" : UserHandler.str(area, "county");
        State.User u = s.state.userByToken(r.token());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject shop : list("shops")) {
            if (!UserHandler.str(shop, "name").contains(keyword) || !UserHandler.str(shop, "address").contains(county)) continue;
            String id = UserHandler.str(shop, "id");
            JsonObject o = new JsonObject();
            o.addProperty("id", shop.get("id").getAsInt());
            o.addProperty("user_id", shop.get("id").getAsInt());
            o.addProperty("name", UserHandler.str(shop, "name"));
            o.addProperty("logo", UserHandler.str(shop, "logo"));
            o.addProperty("address", UserHandler.str(shop, "address"));
            // Distance is always empty here; shops are never located.
            o.addProperty("distance", "");
            int count = 0;
            for (JsonObject p : list("products")) if (UserHandler.str(p, "user_id").equals(id)) count++;
            o.addProperty("product_num", count);
            o.addProperty("isFav", u != null && favorites.getOrDefault(u.id, new LinkedHashSet<>()).contains("1:" + id) ? 1 : 0);
            rows.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("list", BasicHandler.page(rows, r));
        return out;
    }

    /** A store page: the shop, whether the user follows it, its adverts and its products. */
    private Object storeIndex(Req r) {
        JsonObject shop = shop(r.need("uid", "缺少店铺编号"));
        String id = UserHandler.str(shop, "id");
        JsonObject info = new JsonObject();
        info.addProperty("name", UserHandler.str(shop, "name"));
        info.addProperty("logo", UserHandler.str(shop, "logo"));
        info.addProperty("tel", UserHandler.str(shop, "tel"));
        info.addProperty("banner_wap", "");
        info.addProperty("backgroud", "");
        int followers = 0;
        for (Set<String> f : favorites.values()) if (f.contains("1:" + id)) followers++;
        info.addProperty("fav_num", String.valueOf(followers));
        JsonArray products = new JsonArray();
        for (JsonObject p : list("products")) {
            if (!UserHandler.str(p, "user_id").equals(id)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("product_id", UserHandler.str(p, "id"));
            o.addProperty("product_name", UserHandler.str(p, "name"));
            o.addProperty("sell_price", UserHandler.str(p, "sell_price"));
            o.addProperty("image_thumb", UserHandler.str(p, "image"));
            products.add(o);
        }
        State.User u = s.state.userByToken(r.token());
        JsonObject out = new JsonObject();
        out.addProperty("is_fav", u != null && favorites.getOrDefault(u.id, new LinkedHashSet<>()).contains("1:" + id) ? 1 : 0);
        out.add("supplyInfo", info);
        // This stub never returns store adverts.
        out.add("supplyAdvert", new JsonArray());
        out.add("supplyProduct", products);
        return out;
    }

    /** A product page's supplier figures: its products, its new ones (recommend 4) and its followers. */
    private Object supplyInfo(Req r) {
        String id = UserHandler.str(shop(r.need("supply_id", "缺少店铺编号")), "id");
        int all = 0, fresh = 0, followers = 0;
        for (JsonObject p : list("products")) {
            if (!UserHandler.str(p, "user_id").equals(id)) continue;
            all++;
            // A word match on the JSON text: a recommend of [1,4] counts as new, while [14] does
            // not.
            if (p.getAsJsonArray("recommend").toString().matches(".*\\b4\\b.*")) fresh++;
        }
        for (Set<String> f : favorites.values()) if (f.contains("1:" + id)) followers++;
        JsonObject out = new JsonObject();
        out.addProperty("productNumAll", String.valueOf(all));
        out.addProperty("productNumNew", String.valueOf(fresh));
        out.addProperty("favNumSupply", String.valueOf(followers));
        return out;
    }

    /** Whether the product lies in the category cid or below it ("" is every category). */
    private boolean inCategory(JsonObject p, String cid) {
        Map<String, String> parents = new HashMap<>();
        for (JsonObject c : list("categories")) parents.put(UserHandler.str(c, "id"), UserHandler.str(c, "parent_id"));
        for (String c = UserHandler.str(p, "category_id"); c != null; c = parents.get(c)) {
            if (cid.isEmpty() || BasicHandler.same(c, cid)) return true;
        }
        return false;
    }

    private static List<String> specNames(JsonObject p) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("specs")) out.add(UserHandler.str(e.getAsJsonObject(), "spec"));
        return out;
    }

    /**
     * The product list's filters (basic/product/Listss, as the filter drawer sends them): brands
     * (brand_id, comma separated), a price range (priceStart, priceEnd) and spec values (ppath "1:黑色;").
     */
    public boolean filters(JsonObject p, Req r) {
        String brands = r.param("brand_id", "");
        boolean brand = brands.isEmpty();
        for (String b : brands.split(",")) brand |= BasicHandler.same(b.trim(), UserHandler.str(p, "brand_id"));
        BigDecimal price = money(UserHandler.str(p, "sell_price"));
        if (!brand || price.compareTo(amount(r.param("priceStart", "0"), "价格不正确")) < 0
                || (!r.param("priceEnd", "").isEmpty() && price.compareTo(amount(r.param("priceEnd", ""), "价格不正确")) > 0)) return false;
        for (String pv : r.param("ppath", "").split(";")) {
            if (!pv.isEmpty() && !specNames(p).contains(pv.substring(pv.indexOf(':') + 1))) return false;
        }
        return true;
    }

    /** The filter drawer's choices for a category or keyword: the brands and spec values of its products. */
    private Object searchConditions(Req r) {
        Map<String, String> brandNames = new HashMap<>();
        for (JsonObject b : list("brands")) brandNames.put(UserHandler.str(b, "id"), UserHandler.str(b, "name"));
        Set<String> brands = new LinkedHashSet<>();
        Set<String> specs = new LinkedHashSet<>();
        for (JsonObject p : list("products")) {
            if (!inCategory(p, r.param("cid", "")) || !UserHandler.str(p, "name").contains(r.param("keyword", ""))) continue;
            brands.add(UserHandler.str(p, "brand_id"));
            specs.addAll(specNames(p));
        }
        JsonArray brandList = new JsonArray();
        for (String b : brands) {
            JsonObject o = new JsonObject();
            o.addProperty("brand_id", b);
            o.addProperty("brand_name", brandNames.get(b));
            brandList.add(o);
        }
        JsonArray values = new JsonArray();
        for (String v : specs) {
            JsonObject o = new JsonObject();
            o.addProperty("vid", v);
            o.addProperty("name", v);
            values.add(o);
        }
        JsonArray props = new JsonArray();
        if (values.size() > 0) {
            JsonObject spec = new JsonObject();
            spec.addProperty("pid", "1");
            spec.addProperty("name", "规格");
            spec.add("ext_prop_values", values);
            props.add(spec);
        }
        JsonObject out = new JsonObject();
        out.add("brand_list", brandList);
        out.add("props", props);
        return out;
    }

    // ---- deduction coupons ----

    /** Gives the user a coupon of amount off an order of at least limit. */
    public Coupon addCoupon(State.User u, String amount, String limit) {
        Coupon c = new Coupon();
        c.id = nextId++;
        c.userId = u.id;
        c.amount = money(amount);
        c.limit = money(limit);
        coupons.add(c);
        return c;
    }

    /** The user's unused coupons that an order of pay_amount may take. */
    private Object validCoupons(Req r, State.User u) {
        BigDecimal pay = amount(r.need("pay_amount", "缺少订单金额"), "订单金额不正确");
        JsonArray out = new JsonArray();
        for (Coupon c : coupons) {
            if (c.userId != u.id || c.used || c.limit.compareTo(pay) > 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("amount", c.amount.toPlainString());
            o.addProperty("limit_amount_str", "满" + c.limit.toPlainString() + "减" + c.amount.toPlainString());
            out.add(o);
        }
        return out;
    }

    /**
     * A store's categories (supply/category/Lists with the shop as id, the store page's call; the
     * seller's own list without id is MerchantsHandler's): the mall categories of the shop's
     * products and their parents, those under parent_id; ceng 2 where one has children, else 1.
     */
    public Object storeCategories(Req r) {
        String id = UserHandler.str(shop(r.need("id", "缺少店铺编号")), "id");
        Map<String, JsonObject> all = new LinkedHashMap<>();
        for (JsonObject c : list("categories")) all.put(UserHandler.str(c, "id"), c);
        Set<String> used = new LinkedHashSet<>();
        for (JsonObject p : list("products")) {
            if (!UserHandler.str(p, "user_id").equals(id)) continue;
            for (JsonObject c = all.get(UserHandler.str(p, "category_id")); c != null && used.add(UserHandler.str(c, "id")); ) {
                c = all.get(UserHandler.str(c, "parent_id"));
            }
        }
        String parent = r.param("parent_id", "0");
        JsonArray data = new JsonArray();
        for (String cid : used) {
            JsonObject c = all.get(cid);
            if (!UserHandler.str(c, "parent_id").equals(parent)) continue;
            boolean children = false;
            for (String other : used) children |= UserHandler.str(all.get(other), "parent_id").equals(cid);
            JsonObject o = new JsonObject();
            o.addProperty("category_id", cid);
            o.addProperty("category_name", UserHandler.str(c, "name"));
            o.addProperty("parent_id", parent);
            o.addProperty("ceng", children ? 2 : 1);
            data.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    private State.User userById(int id) {
        for (State.User x : s.state.users.values()) if (x.id == id) return x;
        return null;
    }

    /**
     * A product's reviews: the evaluations buyers left on their orders (OrderHandler keeps them as
     * the eva JSON, one entry per order line, oeid), those of lines of this product, filtered by
     * type: all, img (with pictures), good (ms_lev 4-5), normal (3), bad (1-2).
     */
    /** Served through MerchantsHandler's buyer/evaluate/GetEvaluationByType (a shop's reviews there; a product's, pid, here). */
    public Object evaluations(Req r) {
        return BasicHandler.page(reviews(r.need("pid", "缺少商品编号"), r.param("type", "all")), r);
    }

    private List<JsonObject> reviews(String pid, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (OrderHandler.Order o : s.area(OrderHandler.class).orders.values()) {
            if (o.evaluation == null || o.evaluation.isEmpty()) continue;
            State.User buyer = userById(o.userId);
            for (JsonElement e : com.google.gson.JsonParser.parseString(o.evaluation).getAsJsonArray()) {
                JsonObject eva = e.getAsJsonObject();
                OrderHandler.Product line = null;
                for (OrderHandler.Product x : o.ext) if (x.id.equals(UserHandler.str(eva, "oeid"))) line = x;
                if (line == null || !pid.equals(line.productId)) continue;
                // A review without ms_lev counts as 5. A value such as "4.5" is truncated to 4,
                // which still counts as good.
                int lev = eva.has("ms_lev") ? (int) Double.parseDouble(UserHandler.str(eva, "ms_lev")) : 5;
                List<String> img = new ArrayList<>();
                if (eva.has("img") && eva.get("img").isJsonArray()) for (JsonElement i : eva.getAsJsonArray("img")) img.add(i.getAsString());
                boolean keep = "img".equals(type) ? !img.isEmpty() : "good".equals(type) ? lev >= 4
                        : "normal".equals(type) ? lev == 3 : "bad".equals(type) ? lev <= 2 : true;
                if (!keep) continue;
                JsonObject row = new JsonObject();
                row.addProperty("nickname", "1".equals(UserHandler.str(eva, "is_private")) || buyer == null ? "匿名" : buyer.username);
                // Reviewer logos are always empty in this stub.
                row.addProperty("logo", "");
                row.addProperty("comments", UserHandler.str(eva, "comments"));
                row.addProperty("w_time", String.valueOf(o.w_time));
                row.addProperty("pic", String.join(",", img));
                row.addProperty("ms_lev", String.valueOf(lev));
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The old mall home's floors (basic/product/IndexTwo): each top category with the products of
     * its sub-categories, and the counts of all products and of the new ones (recommend 4).
     */
    private JsonObject indexProducts() {
        List<JsonObject> products = list("products");
        JsonArray floors = new JsonArray();
        for (JsonObject c : list("categories")) {
            if (c.get("parent_id").getAsInt() != 0) continue;
            JsonArray sub = new JsonArray();
            for (JsonObject p : products) {
                for (JsonObject k : list("categories")) {
                    if (k.get("id").getAsInt() != p.get("category_id").getAsInt() || !UserHandler.str(k, "parent_id").equals(UserHandler.str(c, "id"))) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("product_id", UserHandler.str(p, "id"));
                    o.addProperty("product_name", UserHandler.str(p, "name"));
                    o.addProperty("sell_price", UserHandler.str(p, "sell_price"));
                    o.addProperty("market_price", UserHandler.str(p, "market_price"));
                    o.addProperty("symbol_price", "¥");
                    o.addProperty("image", UserHandler.str(p, "image"));
                    o.addProperty("image_thumb", UserHandler.str(p, "image"));
                    o.addProperty("sell_num", UserHandler.str(p, "sell_num"));
                    sub.add(o);
                }
            }
            JsonObject floor = new JsonObject();
            floor.addProperty("category_id", UserHandler.str(c, "id"));
            floor.addProperty("category_name", UserHandler.str(c, "name"));
            floor.addProperty("sub_products_total", String.valueOf(sub.size()));
            floor.add("sub_products", sub);
            floors.add(floor);
        }
        int fresh = 0;
        for (JsonObject p : products) if (p.has("recommend") && p.get("recommend").toString().matches(".*\\b4\\b.*")) fresh++;
        JsonObject count = new JsonObject();
        count.addProperty("product_total", String.valueOf(products.size()));
        count.addProperty("product_new_total", String.valueOf(fresh));
        JsonObject out = new JsonObject();
        out.add("list_category", floors);
        out.add("product_count", count);
        return out;
    }

    private static String favKey(Req r) {
        return r.param("favType", "0") + ":" + r.need("favId", "缺少收藏对象");
    }

    private List<JsonObject> seckill() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : list("products")) {
            if (!p.has("second")) continue;
            JsonObject sec = p.getAsJsonObject("second");
            JsonObject o = new JsonObject();
            o.addProperty("product_id", UserHandler.str(p, "id"));
            o.addProperty("title", UserHandler.str(p, "name"));
            o.addProperty("img", UserHandler.str(p, "image"));
            o.addProperty("sell_price", UserHandler.str(sec, "sell_price"));
            o.addProperty("market_price", UserHandler.str(p, "market_price"));
            o.addProperty("remain", sec.get("remain").getAsInt());
            o.addProperty("begin_time", sec.get("begin_time").getAsLong());
            o.addProperty("end_time", sec.get("end_time").getAsLong());
            o.addProperty("current_time", System.currentTimeMillis() / 1000);
            out.add(o);
        }
        return out;
    }

    // ---- cart ----

    private List<CartRow> rows(State.User u) {
        List<CartRow> out = new ArrayList<>();
        for (CartRow c : cart.values()) if (c.userId == u.id) out.add(c);
        return out;
    }

    private CartRow row(State.User u, String id) {
        CartRow c = cart.get(Integer.parseInt(id.trim()));
        if (c == null || c.userId != u.id) throw new Server.Fail("购物车商品不存在");
        return c;
    }

    private Object cartAdd(Req r, State.User u) {
        JsonObject p = product(r.need("pid", "缺少商品编号"));
        int num = r.intParam("num", 0);
        if (num < 1) throw new Server.Fail("数量不正确");
        String extId = UserHandler.str(ext(p, r.param("ext_id", "")), "ext_id");
        CartRow row = null;
        for (CartRow c : rows(u)) if (c.extId.equals(extId)) row = c;
        int wanted = num + (row == null ? 0 : row.num);
        if (wanted > stock(extId)) throw new Server.Fail("库存不足");
        if (row == null) {
            row = new CartRow();
            row.id = nextId++;
            row.userId = u.id;
            row.productId = p.get("id").getAsInt();
            row.extId = extId;
            cart.put(row.id, row);
        }
        row.num = wanted;
        return true;
    }

    private JsonObject cartList(State.User u) {
        JsonArray list = new JsonArray();
        for (CartRow c : rows(u)) {
            JsonObject p = product(String.valueOf(c.productId));
            JsonObject x = ext(p, c.extId);
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(c.id));
            o.addProperty("product_id", String.valueOf(c.productId));
            o.addProperty("product_ext_id", c.extId);
            o.addProperty("product_name", UserHandler.str(p, "name"));
            o.addProperty("spec_name", UserHandler.str(x, "spec"));
            o.addProperty("image", UserHandler.str(p, "image"));
            o.addProperty("sell_price", UserHandler.str(x, "sell_price"));
            o.addProperty("num", c.num);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    private Object cartEdit(Req r, State.User u) {
        CartRow c = row(u, r.need("id", "缺少购物车编号"));
        int num = r.intParam("num", 0);
        if (num < 1) throw new Server.Fail("数量不正确");
        String extId = r.param("new_peid", c.extId);
        ext(product(String.valueOf(c.productId)), extId);
        if (num > stock(extId)) throw new Server.Fail("库存不足");
        c.extId = extId;
        c.num = num;
        return true;
    }

    private Object cartDelete(Req r, State.User u) {
        List<CartRow> gone = new ArrayList<>();
        // Every id is checked before any row is removed, so one unknown id fails the call and
        // leaves the cart unchanged.
        for (String id : r.need("id", "缺少购物车编号").split(",")) gone.add(row(u, id));
        for (CartRow c : gone) cart.remove(c.id);
        return true;
    }

    // ---- orders ----

    /** The lines asked for: ext ids and counts given as parallel comma lists. */
    private List<Line> lines(String extIds, String nums) {
        String[] ids = extIds.split(",");
        String[] counts = nums.split(",");
        if (ids.length != counts.length) throw new Server.Fail("商品与数量不符");
        List<Line> out = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            String extId = ids[i].trim();
            JsonObject p = extById(extId);
            JsonObject x = ext(p, extId);
            Line l = new Line();
            l.productId = p.get("id").getAsInt();
            l.extId = extId;
            l.name = UserHandler.str(p, "name");
            l.spec = UserHandler.str(x, "spec");
            l.image = UserHandler.str(p, "image");
            l.price = money(UserHandler.str(x, "sell_price"));
            // A count such as "2.9" is truncated to 2.
            l.num = (int) Double.parseDouble(counts[i].trim());
            if (l.num < 1) throw new Server.Fail("数量不正确");
            if (l.num > stock(extId)) throw new Server.Fail(l.name + " 库存不足");
            out.add(l);
        }
        return out;
    }

    private JsonObject preview(Req r, State.User u) {
        List<Line> lines = lines(r.need("ext_ids", "请选择商品"), r.need("nums", "请选择数量"));
        Map<String, List<Line>> bySupplier = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Line l : lines) {
            bySupplier.computeIfAbsent(UserHandler.str(product(String.valueOf(l.productId)), "user_id"), k -> new ArrayList<>()).add(l);
            total = total.add(l.price.multiply(BigDecimal.valueOf(l.num)));
        }
        JsonArray products = new JsonArray();
        for (Map.Entry<String, List<Line>> e : bySupplier.entrySet()) {
            JsonArray plist = new JsonArray();
            for (Line l : e.getValue()) {
                JsonObject o = new JsonObject();
                o.addProperty("product_ext_id", l.extId);
                o.addProperty("product_name", l.name);
                o.addProperty("spec_name", l.spec);
                o.addProperty("image", l.image);
                o.addProperty("sell_price", l.price.toPlainString());
                o.addProperty("symbol_price", "¥");
                o.addProperty("stock", String.valueOf(stock(l.extId)));
                o.addProperty("total_num", String.valueOf(l.num));
                plist.add(o);
            }
            JsonObject express = new JsonObject();
            // This stub offers only express delivery for each shop.
            express.addProperty("logis_id", "1");
            express.addProperty("name", "快递");
            express.addProperty("select", true);
            JsonArray logis = new JsonArray();
            logis.add(express);
            JsonObject delivery = new JsonObject();
            delivery.addProperty("uid", e.getKey());
            delivery.add("product_list", plist);
            delivery.add("logis_type", logis);
            JsonArray deliveries = new JsonArray();
            deliveries.add(delivery);
            JsonObject supplier = new JsonObject();
            supplier.addProperty("supply_id", e.getKey());
            supplier.addProperty("supply_name", UserHandler.str(shop(e.getKey()), "name"));
            supplier.addProperty("desc", "");
            supplier.add("delivery_list", deliveries);
            products.add(supplier);
        }
        JsonObject list = new JsonObject();
        list.addProperty("sell_price_total", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        // Shipping is always free and no score is charged in this stub.
        list.addProperty("yunfei_total", "0.00");
        list.addProperty("score_total", "0");
        list.add("products", products);
        JsonObject out = new JsonObject();
        // The address asked for, else the buyer's default one; none (null) when the buyer has none.
        String addressId = r.param("address_id", "");
        if (addressId.isEmpty()) {
            for (JsonObject a : addressList(u)) if (a.get("is_default").getAsInt() == 1) addressId = UserHandler.str(a, "id");
        }
        out.addProperty("address_id", addressId.isEmpty() ? null : addressId);
        // Invoices are never offered here.
        out.addProperty("is_can_invoice", 0);
        out.add("list", list);
        return out;
    }

    /**
     * Creates one unpaid order per shop of the lines (OrderHandler keeps and pays them), less the
     * deduction coupon chosen, takes the lines out of the cart and their units out of stock;
     * returns the order ids, comma separated.
     */
    private Object create(Req r, State.User u) {
        JsonObject address = address(u, r.need("address_id", "请选择收货地址"));
        List<Line> lines = lines(r.need("op_ids", "请选择商品"), r.need("num", "请选择数量"));
        Map<String, List<String[]>> byShop = new LinkedHashMap<>();
        for (Line l : lines) {
            byShop.computeIfAbsent(UserHandler.str(product(String.valueOf(l.productId)), "user_id"), k -> new ArrayList<>())
                    .add(new String[]{String.valueOf(l.productId), l.name, l.price.toPlainString(), String.valueOf(l.num)});
        }
        Coupon coupon = null;
        if (!r.param("deduction_coupon_user_id", "").isEmpty()) {
            BigDecimal total = BigDecimal.ZERO;
            for (Line l : lines) total = total.add(l.price.multiply(BigDecimal.valueOf(l.num)));
            for (Coupon c : coupons) if (String.valueOf(c.id).equals(r.param("deduction_coupon_user_id")) && c.userId == u.id) coupon = c;
            if (coupon == null || coupon.used || coupon.limit.compareTo(total) > 0) throw new Server.Fail("优惠券不可用");
        }
        OrderHandler orders = s.area(OrderHandler.class);
        StringBuilder ids = new StringBuilder();
        for (Map.Entry<String, List<String[]>> e : byShop.entrySet()) {
            OrderHandler.Order o = orders.create(u, e.getKey(), UserHandler.str(shop(e.getKey()), "name"), e.getValue());
            deliverTo(o, address);
            if (coupon != null && !coupon.used) {
                // the coupon comes off the first order
                o.sellPriceTotal = new BigDecimal(o.sellPriceTotal).subtract(coupon.amount).max(BigDecimal.ZERO).setScale(2).toPlainString();
                coupon.used = true;
            }
            ids.append(ids.length() > 0 ? "," : "").append(o.id);
        }
        for (Line l : lines) {
            sold.merge(l.extId, l.num, Integer::sum);
            for (CartRow c : rows(u)) if (c.extId.equals(l.extId)) cart.remove(c.id);
        }
        return ids.toString();
    }

    /** The order goes to the address the buyer chose: its receiver, phone and whole address. */
    public static void deliverTo(OrderHandler.Order o, JsonObject address) {
        o.rec_name = UserHandler.str(address, "name");
        o.rec_tel = UserHandler.str(address, "mobile");
        o.rec_addr = UserHandler.str(address, "province") + UserHandler.str(address, "city")
                + UserHandler.str(address, "county") + UserHandler.str(address, "detail");
    }

    /**
     * The only pickup point this stub offers is the shop itself.
     */
    private JsonArray pickupPoints(String supplierId) {
        JsonObject shop = shop(supplierId);
        JsonObject point = new JsonObject();
        point.addProperty("user_id", UserHandler.str(shop, "id"));
        point.addProperty("name", UserHandler.str(shop, "name"));
        point.addProperty("address", UserHandler.str(shop, "address"));
        point.addProperty("tel", UserHandler.str(shop, "tel"));
        JsonArray out = new JsonArray();
        out.add(point);
        return out;
    }

    // ---- addresses ----

    /** Adds a shipping address for the user (the first one becomes the default) and returns it. */
    public JsonObject addAddress(State.User u, String name, String mobile, String province, String city, String county, String detail) {
        List<JsonObject> list = addresses.computeIfAbsent(u.id, k -> new ArrayList<>());
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(nextId++));
        a.addProperty("name", name);
        a.addProperty("mobile", mobile);
        a.addProperty("province", province);
        a.addProperty("city", city);
        a.addProperty("county", county);
        a.addProperty("town", "");
        a.addProperty("detail", detail);
        a.addProperty("is_default", list.isEmpty() ? 1 : 0);
        list.add(a);
        return a;
    }

    private List<JsonObject> addressList(State.User u) {
        return addresses.getOrDefault(u.id, new ArrayList<>());
    }

    private JsonObject address(State.User u, String id) {
        for (JsonObject a : addressList(u)) if (UserHandler.str(a, "id").equals(id)) return a;
        throw new Server.Fail("地址不存在");
    }
}
