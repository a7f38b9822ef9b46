/*
 * Stand-in for the backend's affiliate (taobaoke) area: a catalogue of Taobao/Tmall items with coupons
 * (the backend's own copy of what it fetches from the affiliate service), search and recommendation
 * lists, item details, Taobao passwords for sharing, the affiliate authorisation of a user, and each
 * user's affiliate favourites. Hot search words are the keywords searched most here.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TbkHandler implements Server.Handler {
    public static final int PAGE_SIZE = 10;

    /** An affiliate item. Prices are in yuan. */
    public static class Item {
        public String numIid, title, category, shoptype, video = "";
        public double price, coupon, rate;
        public int volume;
        public List<String> images = new ArrayList<>();

        double finalPrice() {
            return Math.max(0, price - coupon);
        }

        double profit() {
            return Math.round(finalPrice() * rate) / 100.0;
        }
    }

    public final List<Item> items = new ArrayList<>();
    /** user id -> favourites, in the order added. */
    public final Map<Integer, List<JsonObject>> favourites = new HashMap<>();
    /** user id -> adzone id, once the user has authorised the affiliate account. */
    public final Map<Integer, String> adzones = new HashMap<>();
    /** user id -> the state of the authorisation URL last handed out. */
    public final Map<Integer, String> authStates = new HashMap<>();
    public final Map<String, Integer> searches = new LinkedHashMap<>();
    private int nextFavId = 1;
    private Server s;

    public TbkHandler() {
        String[][] table = {
                {"11", "B", "夏季新款连衣裙女", "129", "20", "12", "3200"},
                {"11", "C", "宽松百搭T恤女", "59", "10", "20", "8800"},
                {"11", "B", "高腰牛仔裤女", "159", "30", "15", "2100"},
                {"11", "C", "针织开衫外套", "89", "0", "10", "560"},
                {"12", "B", "蓝牙耳机无线运动", "199", "50", "8", "12000"},
                {"12", "C", "手机快充数据线", "19.9", "5", "30", "45000"},
                {"12", "B", "机械键盘办公游戏", "299", "40", "6", "1800"},
                {"12", "C", "充电宝大容量", "79", "0", "15", "9600"},
                {"13", "B", "坚果零食大礼包", "69", "15", "18", "23000"},
                {"13", "C", "麻辣零食小吃", "29.9", "5", "25", "31000"},
                {"13", "B", "进口巧克力礼盒", "128", "20", "10", "4300"},
                {"13", "C", "手工饼干零食", "39", "0", "22", "7700"},
        };
        for (int i = 0; i < table.length; i++) {
            Item it = new Item();
            it.numIid = String.valueOf(5000 + i + 1);
            it.category = table[i][0];
            it.shoptype = table[i][1];
            it.title = table[i][2];
            it.price = Double.parseDouble(table[i][3]);
            it.coupon = Double.parseDouble(table[i][4]);
            it.rate = Double.parseDouble(table[i][5]);
            it.volume = Integer.parseInt(table[i][6]);
            for (int k = 1; k <= 3; k++) it.images.add("upload/tbk/" + it.numIid + "_" + k + ".png");
            if (i % 4 == 0) it.video = "upload/tbk/" + it.numIid + ".mp4";
            items.add(it);
        }
    }

    @Override
    public void routes(Server server) {
        s = server;
        s.on("buyer/tbk/TaobaoHot", r -> hotWords());
        s.on("buyer/tbk/TaobaoSearch", this::search);
        s.on("api_module/solnofen/buyer/tbk/TaobaoLikes", this::likes);
        s.on("buyer/tbk/TaobaoDetail", r -> detail(item(r), viewer(r)));
        s.on("buyer/tbk/TaobaoItem", r -> desc(item(r)));
        s.onUser("api_module/solnofen/buyer/tbk/TaobaoPwd", (r, u) -> kouling(item(r), u));
        s.onUser("buyer/tbk/TaobaoClickUrl", (r, u) -> {
            String state = Integer.toHexString((u.id + ":" + System.nanoTime()).hashCode());
            authStates.put(u.id, state);
            return s.getBaseUrl() + "buyer/tbk/TaobaoAuthorize?state=" + state;
        });
        s.on("buyer/tbk/TaobaoAuthorize", r -> {
            String state = r.need("state", "缺少授权参数");
            for (Map.Entry<Integer, String> e : authStates.entrySet()) {
                if (state.equals(e.getValue())) {
                    adzones.put(e.getKey(), String.valueOf(100000 + e.getKey()));
                    authStates.remove(e.getKey());
                    return "授权成功";
                }
            }
            throw new Server.Fail("授权已失效");
        });
        s.onUser("buyer/tbk/TaobaoAddFav", (r, u) -> {
            Item it = item(r);
            List<JsonObject> list = favourites.computeIfAbsent(u.id, k -> new ArrayList<>());
            if (favourite(list, it.numIid) != null) throw new Server.Fail("已收藏");
            JsonObject fav = new JsonObject();
            fav.addProperty("id", String.valueOf(nextFavId++));
            fav.addProperty("num_iid", it.numIid);
            fav.addProperty("coupon_click_url", couponUrl(it));
            fav.addProperty("coupon_final_price", money(it.finalPrice()));
            fav.addProperty("coupon", money(it.coupon));
            fav.addProperty("profit", money(it.profit()));
            fav.addProperty("text1", it.title);
            fav.addProperty("text3", money(it.price));
            fav.addProperty("pict_url", it.images.get(0));
            list.add(0, fav);
            return "收藏成功";
        });
        s.onUser("buyer/tbk/TaobaoDelFav", (r, u) -> {
            List<JsonObject> list = favourites.computeIfAbsent(u.id, k -> new ArrayList<>());
            JsonObject fav = null;
            if (r.param("id") != null) {
                for (JsonObject f : list) if (r.param("id").equals(UserHandler.str(f, "id"))) fav = f;
            } else {
                fav = favourite(list, r.need("num_iid", "缺少商品"));
            }
            if (fav == null) throw new Server.Fail("收藏不存在");
            list.remove(fav);
            return "已取消收藏";
        });
        s.onUser("buyer/tbk/TaobaoFavList", (r, u) -> {
            List<JsonObject> list = favourites.getOrDefault(u.id, new ArrayList<>());
            int page = Math.max(1, r.intParam("page", 1));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) rows.add(list.get(i));
            JsonObject out = new JsonObject();
            out.add("items", rows);
            return out;
        });
    }

    private State.User viewer(Req r) {
        return s.state.userByToken(r.token());
    }

    private Item item(Req r) {
        String id = r.need("num_iid", "缺少商品");
        for (Item it : items) if (it.numIid.equals(id)) return it;
        throw new Server.Fail("商品不存在");
    }

    private static JsonObject favourite(List<JsonObject> list, String numIid) {
        for (JsonObject f : list) if (numIid.equals(UserHandler.str(f, "num_iid"))) return f;
        return null;
    }

    private List<String> hotWords() {
        List<Map.Entry<String, Integer>> counted = new ArrayList<>(searches.entrySet());
        counted.sort((a, b) -> b.getValue() - a.getValue());
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counted) if (out.size() < 10) out.add(e.getKey());
        return out;
    }

    /** Search: keyword in the title, category (cid), coupon and Tmall filters, sorted by order_type. */
    private JsonArray search(Req r) {
        String keyword = r.param("keyword", "").trim();
        if (!keyword.isEmpty()) searches.merge(keyword, 1, Integer::sum);
        List<Item> found = filter(keyword, r.param("cid", ""), "1".equals(r.param("has_coupon")), "1".equals(r.param("is_tmall")));
        Comparator<Item> order = null;
        switch (r.param("order_type", "")) {
            case "tk_rate": order = Comparator.comparingDouble(it -> it.rate); break;
            case "total_sales": order = Comparator.comparingInt(it -> it.volume); break;
            case "price": order = Comparator.comparingDouble(Item::finalPrice); break;
            case "coupon": order = Comparator.comparingDouble(it -> it.coupon); break;
            case "profit": order = Comparator.comparingDouble(Item::profit); break;
            default: break;
        }
        if (order != null) found.sort("desc".equals(r.param("order", "")) ? order.reversed() : order);
        JsonArray out = new JsonArray();
        for (Item it : page(found, r.intParam("page", 1), PAGE_SIZE)) out.add(searchRow(it));
        return out;
    }

    /**
     * Recommendations. With a limit (the details screen's "people also like") rows of the same
     * category in search-row form; otherwise list rows of a channel: type "1" is every item, any other
     * type a category, narrowed by keyword and Tmall, sorted by sort.
     */
    private JsonArray likes(Req r) {
        JsonArray out = new JsonArray();
        if (r.param("limit") != null) {
            String cid = r.param("cid", "");
            List<Item> same = filter("", items.stream().anyMatch(it -> it.category.equals(cid)) ? cid : "", false, false);
            for (Item it : page(same, 1, Math.max(1, r.intParam("limit", PAGE_SIZE)))) out.add(searchRow(it));
            return out;
        }
        String type = r.param("type", "");
        List<Item> found = filter(r.param("keyword", ""), "1".equals(type) ? "" : type, false, "1".equals(r.param("is_tmall")));
        switch (r.param("sort", "0")) {
            case "1": found.sort(Comparator.comparingInt((Item it) -> it.volume).reversed()); break;
            case "2": found.sort(Comparator.comparingInt(it -> it.volume)); break;
            case "3": found.sort(Comparator.comparingDouble((Item it) -> it.coupon).reversed()); break;
            case "4": found.sort(Comparator.comparingDouble(Item::finalPrice)); break;
            case "5": found.sort(Comparator.comparingDouble(Item::profit).reversed()); break;
            default: break;
        }
        for (Item it : page(found, r.intParam("page", 1), PAGE_SIZE)) out.add(listRow(it));
        return out;
    }

    private List<Item> filter(String keyword, String cid, boolean hasCoupon, boolean tmall) {
        List<Item> out = new ArrayList<>();
        String kw = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        for (Item it : items) {
            if (!kw.isEmpty() && !it.title.toLowerCase(Locale.ROOT).contains(kw)) continue;
            if (cid != null && !cid.isEmpty() && !it.category.equals(cid)) continue;
            if (hasCoupon && it.coupon <= 0) continue;
            if (tmall && !"B".equals(it.shoptype)) continue;
            out.add(it);
        }
        return out;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = (Math.max(1, page) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static String money(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    private static String couponUrl(Item it) {
        return "https://uland.taobao.example/coupon/edetail?itemId=" + it.numIid;
    }

    private static JsonObject images(Item it) {
        JsonObject o = new JsonObject();
        JsonArray a = new JsonArray();
        for (String img : it.images) a.add(img);
        o.add("string", a);
        return o;
    }

    /** A row of the home and category lists. */
    private JsonObject listRow(Item it) {
        JsonObject o = new JsonObject();
        o.addProperty("itemid", it.numIid);
        o.addProperty("itemtitle", it.title);
        o.addProperty("itemprice", money(it.price));
        o.addProperty("itemendprice", money(it.finalPrice()));
        o.addProperty("itemsale", String.valueOf(it.volume));
        o.addProperty("itemsale2", String.valueOf(it.volume / 30));
        o.addProperty("todaysale", String.valueOf(it.volume / 30));
        o.addProperty("itempic", it.images.get(0));
        o.addProperty("couponurl", couponUrl(it));
        o.addProperty("couponmoney", money(it.coupon));
        o.addProperty("tkmoney", money(it.profit()));
        o.addProperty("type", it.video.isEmpty() ? "1" : "10");
        o.addProperty("shoptype", it.shoptype);
        o.addProperty("video", it.video);
        o.addProperty("show_profit", 1);
        o.addProperty("discount", money(it.price));
        o.add("small_images", images(it));
        o.addProperty("coupon_share_url", couponUrl(it));
        o.addProperty("category_id", it.category);
        o.addProperty("item_url", "https://item.taobao.example/item.htm?id=" + it.numIid);
        return o;
    }

    /** A search row, in the field names the app's search-row model has and the meaning its lists read them with. */
    private JsonObject searchRow(Item it) {
        JsonObject o = new JsonObject();
        o.addProperty("commission", Long.parseLong(it.numIid));
        o.addProperty("title", it.images.get(0));
        o.addProperty("shopName", it.title);
        o.addProperty("price", couponUrl(it));
        o.addProperty("originalPrice", money(it.finalPrice()));
        o.addProperty("couponPrice", money(it.coupon));
        o.addProperty("salePrice", money(it.profit()));
        o.addProperty("shareUrl", String.valueOf(it.volume));
        o.addProperty("sellerId", it.shoptype);
        o.addProperty("detailUrl", money(it.price));
        o.addProperty("couponLink", couponUrl(it));
        o.addProperty("stock", Integer.parseInt(it.category));
        o.addProperty("imageUrl", "https://item.taobao.example/item.htm?id=" + it.numIid);
        o.add("smallImages", images(it));
        return o;
    }

    private JsonObject detail(Item it, State.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("num_iid", it.numIid);
        o.addProperty("title", it.title);
        o.addProperty("pict_url", it.images.get(0));
        o.add("small_images", images(it));
        o.addProperty("zk_final_price", money(it.price));
        o.addProperty("coupon", money(it.coupon));
        o.addProperty("coupon_final_price", money(it.finalPrice()));
        o.addProperty("coupon_click_url", couponUrl(it));
        o.addProperty("profit", money(it.profit()));
        o.addProperty("volume", String.valueOf(it.volume));
        o.addProperty("video", it.video);
        boolean fav = viewer != null && favourite(favourites.getOrDefault(viewer.id, new ArrayList<>()), it.numIid) != null;
        o.addProperty("is_fav", fav ? "1" : "0");
        JsonArray cats = new JsonArray();
        String[] names = {"价格不符", "优惠券失效", "商品下架"};
        for (int i = 0; i < names.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(i + 1));
            c.addProperty("name", names[i]);
            cats.add(c);
        }
        o.add("feedback_category", cats);
        return o;
    }

    private JsonObject desc(Item it) {
        JsonArray list = new JsonArray();
        for (String img : it.images) {
            JsonObject o = new JsonObject();
            o.addProperty("imgUrl", img);
            o.addProperty("width", 750);
            o.addProperty("height", 750);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("imgList", list);
        return out;
    }

    /** The Taobao password of an item for this sharer; my_adzone_id is "0" until the sharer has authorised. */
    private JsonObject kouling(Item it, State.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("pict_url", it.images.get(0));
        o.addProperty("pwd", "￥" + Integer.toString(Math.abs((it.numIid + ":" + u.id).hashCode()), 36).toUpperCase(Locale.ROOT) + "￥");
        o.addProperty("profit", money(it.profit()));
        o.addProperty("profit_title", "预估收益：");
        o.addProperty("my_adzone_id", adzones.getOrDefault(u.id, "0"));
        return o;
    }
}
