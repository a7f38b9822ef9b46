/*
 * Part of the backend stand-in (see Server): the basic/ catalogue reads (categories, navigation,
 * adverts, products with their specs and descriptions, brands, notices, areas, industries), all
 * computed from the seed data file stubs/server/seed.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BasicHandler implements Server.Handler {
    private Server s;

    @Override
    public void routes(Server server) {
        s = server;
        s.on("basic/category/Lists", r -> categories(r.intParam("category_id", r.intParam("id", 0)), "yes".equals(r.param("is_tree"))));
        s.on("basic/category/Listss", r -> categories(r.intParam("category_id", r.intParam("id", 0)), true));
        s.on("basic/nav/Lists", r -> limit(filter(filter(list("navs"), "type", r.param("type", "")), "link_in", r.param("link_in", "")), r.intParam("limit", 100)));
        s.on("basic/atvert/Lists", r -> {
            JsonObject slots = new JsonObject();
            for (String flag : r.need("flag_str", "缺少广告位").split(",")) {
                slots.add(flag.trim(), s.toJson(filter(list("adverts"), "flag", flag.trim())));
            }
            return slots;
        });
        s.on("basic/atvert/GetActive", r -> s.state.seed.get("active"));
        s.on("basic/product/Listss", this::products);
        s.on("basic/product/NewListss", r -> zones());
        s.on("basic/product/Desc", r -> UserHandler.str(product(r.param("product_id", r.param("id", ""))), "desc"));
        s.on("basic/product_ext/Info", this::productExt);
        s.on("basic/brand/Lists", r -> {
            List<JsonObject> brands = search(list("brands"), r.param("keyword", ""));
            for (JsonObject o : brands) {
                o.add("brand_id", o.get("id"));
                o.add("brand_name", o.get("name"));
            }
            return page(brands, r);
        });
        s.on("basic/notice/Lists", r -> page(list("notices"), r));
        s.on("basic/notice/Info", r -> byId(list("notices"), r.need("id", "缺少公告编号"), "公告不存在"));
        s.on("basic/area/GetAllArea", r -> list("areas"));
        s.on("basic/area/GetHotCity", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement code : s.state.seed.getAsJsonArray("hot_cities")) out.addAll(area(list("areas"), code.getAsString()));
            return out;
        });
        s.on("basic/area/GetChildArea", r -> childAreas(list("areas"), r.param("id", r.param("code", "0"))));
        s.on("basic/industry/Lists", r -> page(list("industries"), r));
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.state.seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<JsonObject> filter(List<JsonObject> items, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) if (value.isEmpty() || value.equals(UserHandler.str(o, key))) out.add(o);
        return out;
    }

    private static List<JsonObject> search(List<JsonObject> items, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) if (UserHandler.str(o, "name").contains(keyword)) out.add(o);
        return out;
    }

    private static <T> List<T> limit(List<T> items, int limit) {
        return items.size() > limit ? items.subList(0, limit) : items;
    }

    private static JsonObject byId(List<JsonObject> items, String id, String missing) {
        for (JsonObject o : items) if (same(UserHandler.str(o, "id"), id)) return o;
        throw new Server.Fail(missing);
    }

    /** Equal as text or as numbers (JsonHttpClient sends 5 as "5.0"). */
    static boolean same(String a, String b) {
        if (a.equals(b)) return true;
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A page as PageData reads it: the rows under data, with the paging numbers beside them. */
    static JsonObject page(List<JsonObject> rows, Req r) {
        int page = Math.max(1, r.intParam("page", 1));
        int size = Math.max(1, r.intParam("limit", r.intParam("pagesize", 10)));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) data.add(rows.get(i));
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("total", rows.size());
        out.addProperty("current_page", page);
        out.addProperty("per_page", size);
        out.addProperty("last_page", (rows.size() + size - 1) / size);
        return out;
    }

    private JsonArray categories(int parent, boolean tree) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list("categories")) {
            if (c.get("parent_id").getAsInt() != parent) continue;
            JsonObject o = c.deepCopy();
            o.addProperty("category_id", c.get("id").getAsInt());
            o.addProperty("category_name", UserHandler.str(c, "name"));
            o.add("image", c.get("logo"));
            if (tree) o.add("children", categories(c.get("id").getAsInt(), true));
            out.add(o);
        }
        return out;
    }

    /** The category and all below it. */
    private List<Integer> subtree(int id) {
        List<Integer> ids = new ArrayList<>(Collections.singletonList(id));
        for (JsonObject c : list("categories")) {
            if (c.get("parent_id").getAsInt() == id) ids.addAll(subtree(c.get("id").getAsInt()));
        }
        return ids;
    }

    private JsonObject product(String id) {
        return byId(list("products"), id, "商品不存在");
    }

    /** A product row as the lists show it. */
    private JsonObject row(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("specs");
        o.remove("desc");
        o.addProperty("product_id", p.get("id").getAsInt());
        o.addProperty("product_name", UserHandler.str(p, "name"));
        o.add("image_thumb", p.get("image"));
        o.addProperty("symbol_price", "¥");
        JsonArray images = new JsonArray();
        images.add(p.get("image"));
        o.add("product_images", images);
        o.addProperty("category_name", UserHandler.str(byId(list("categories"), UserHandler.str(p, "category_id"), ""), "name"));
        JsonObject shop = byId(list("shops"), UserHandler.str(p, "user_id"), "店铺不存在");
        o.addProperty("supply_name", UserHandler.str(shop, "name"));
        double min = Double.MAX_VALUE, max = 0;
        for (JsonElement e : p.getAsJsonArray("specs")) {
            double price = e.getAsJsonObject().get("sell_price").getAsDouble();
            min = Math.min(min, price);
            max = Math.max(max, price);
        }
        o.addProperty("min_price", String.format("%.2f", min));
        o.addProperty("max_price", String.format("%.2f", max));
        return o;
    }

    /** Filters: cid / category_id (with sub-categories), brand_id, uid (shop), keyword, recommend; order by price, sales or views; _order=rand shuffles. */
    private Object products(Req r) {
        String cid = r.param("cid", r.param("category_id", ""));
        List<Integer> cats = cid.isEmpty() ? null : subtree(r.intParam("cid", r.intParam("category_id", 0)));
        String recommend = r.param("recommend", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : list("products")) {
            if (cats != null && !cats.contains(p.get("category_id").getAsInt())) continue;
            if (!UserHandler.str(p, "name").contains(r.param("keyword", ""))) continue;
            if (!s.area(MallHandler.class).filters(p, r)) continue;
            if (!same(r.param("uid", UserHandler.str(p, "user_id")), UserHandler.str(p, "user_id"))) continue;
            if (!recommend.isEmpty() && !p.getAsJsonArray("recommend").toString().matches(".*\\b" + recommend + "\\b.*")) continue;
            rows.add(row(p));
        }
        // the product list sends _order and _sort (1 descending, 0 ascending); order and sort (asc, desc) also serve
        String order = r.param("_order", r.param("order", ""));
        if (!order.isEmpty() && rows.size() > 0 && rows.get(0).has(order)) {
            Comparator<JsonObject> by = Comparator.comparingDouble(o -> o.get(order).getAsDouble());
            boolean desc = r.param("_sort") != null ? "1".equals(r.param("_sort")) : !"asc".equalsIgnoreCase(r.param("sort", "desc"));
            rows.sort(desc ? by.reversed() : by);
        }
        if ("rand".equals(r.param("_order"))) Collections.shuffle(rows);
        return page(rows, r);
    }

    /** The spec entry of a product: by spec name, or the first one when none is given. */
    private Object productExt(Req r) {
        JsonObject p = product(r.need("id", "缺少商品编号"));
        String spec = r.param("spec", "");
        for (JsonElement e : p.getAsJsonArray("specs")) {
            JsonObject ext = e.getAsJsonObject();
            if (spec.isEmpty() || spec.equals(UserHandler.str(ext, "spec")) || same(spec, UserHandler.str(ext, "ext_id"))) {
                JsonObject o = ext.deepCopy();
                o.addProperty("id", UserHandler.str(ext, "ext_id"));
                o.addProperty("product_ext_id", UserHandler.str(ext, "ext_id"));
                o.addProperty("product_id", p.get("id").getAsInt());
                o.addProperty("spec_name", UserHandler.str(ext, "spec"));
                o.addProperty("spec_value", UserHandler.str(ext, "spec"));
                return o;
            }
        }
        throw new Server.Fail("规格不存在");
    }

    /** The home zones: each with its advert and the products of its category. */
    private Object zones() {
        JsonArray out = new JsonArray();
        for (JsonObject z : list("zones")) {
            JsonObject o = z.deepCopy();
            List<JsonObject> adverts = filter(list("adverts"), "flag", UserHandler.str(z, "flag"));
            if (!adverts.isEmpty()) o.add("advert", adverts.get(0));
            JsonArray rows = new JsonArray();
            List<Integer> cats = subtree(z.get("category_id").getAsInt());
            for (JsonObject p : list("products")) if (cats.contains(p.get("category_id").getAsInt())) rows.add(row(p));
            JsonObject product = new JsonObject();
            product.add("data", rows);
            o.add("product", product);
            out.add(o);
        }
        return out;
    }

    private static JsonArray childAreas(List<JsonObject> areas, String id) {
        JsonArray out = new JsonArray();
        if (id.isEmpty() || id.equals("0")) {
            for (JsonObject a : areas) out.add(withoutChildren(a));
            return out;
        }
        for (JsonObject a : areas) {
            if (same(UserHandler.str(a, "id"), id)) {
                for (JsonElement c : a.getAsJsonArray("child")) out.add(withoutChildren(c.getAsJsonObject()));
                return out;
            }
            List<JsonObject> below = new ArrayList<>();
            for (JsonElement c : a.getAsJsonArray("child")) below.add(c.getAsJsonObject());
            JsonArray found = childAreas(below, id);
            if (found.size() > 0) return found;
        }
        return out;
    }

    /** The area with this code, at any level, without its children (empty when there is none). */
    private static JsonArray area(List<JsonObject> areas, String code) {
        JsonArray out = new JsonArray();
        for (JsonObject a : areas) {
            if (same(UserHandler.str(a, "code"), code)) {
                out.add(withoutChildren(a));
                return out;
            }
            List<JsonObject> below = new ArrayList<>();
            for (JsonElement c : a.getAsJsonArray("child")) below.add(c.getAsJsonObject());
            out = area(below, code);
            if (out.size() > 0) return out;
        }
        return out;
    }

    private static JsonObject withoutChildren(JsonObject area) {
        JsonObject o = area.deepCopy();
        o.remove("child");
        return o;
    }
}
