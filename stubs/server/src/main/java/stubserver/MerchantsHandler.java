/*
 * Part of the backend stand-in (see Server): the seller centre (the merchants part). A user applies
 * for a store (user/register: application, review state, entry fee order); the review itself is
 * the platform's, done here by approve(). An approved seller keeps store settings, own product
 * categories, spec templates and freight templates, releases products (shown in the mall: they are
 * added to the seed's products with the seller's id as shop), and handles the orders placed at the
 * shop (OrderHandler's orders whose shop id is the seller's user id): listing, shipping, refunds.
 * Application states: -2 none, 0 reviewing, 1 approved, 2 rejected.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MerchantsHandler implements Server.Handler {

    public static final String[] ENTER_KEYS = {"name", "industry_id", "logo", "truename", "card_no", "img_card", "img_license",
            "province", "city", "county", "town", "province_code", "city_code", "county_code", "town_code", "detail"};
    public static final String[][] REFUSE_REASONS = {{"1", "买家未退货"}, {"2", "商品已影响二次销售"}, {"3", "其他"}};

    /** What one seller has. */
    public static class Seller {
        public final JsonObject enter = new JsonObject();
        public String state = "-2";
        /** The offline (in-store) merchant application and its state: -2 none, 0 under review, 1 approved, 2 refused. */
        public final JsonObject offlineEnter = new JsonObject();
        public String offlineState = "-2";
        public String comment = "";
        public final JsonObject settings = new JsonObject();
        public final Map<String, JsonObject> categories = new LinkedHashMap<>();
        public final Map<String, JsonObject> specs = new LinkedHashMap<>();
        public final Map<String, JsonObject> freights = new LinkedHashMap<>();
        public final Map<String, JsonObject> products = new LinkedHashMap<>();
        public final List<JsonObject> money = new ArrayList<>();
    }

    /** A refund asked on an order of a seller's shop. */
    public static class Refund {
        public String refundNo, orderId, buyer, money, reason;
        public boolean goodsReturn;
        /** waitAgree (the seller to answer), waitBack (return agreed, the buyer to send the goods back), waitConfirm (goods sent back), refuseApply (refused), success, closed */
        public String status = "waitAgree";
        public final List<JsonObject> history = new ArrayList<>();
        public long time = System.currentTimeMillis() / 1000;
    }

    public final Map<Integer, Seller> sellers = new LinkedHashMap<>();
    public final Map<String, Refund> refunds = new LinkedHashMap<>();
    public String enterFee = "0";
    private int nextId = 1;
    private Server s;

    @Override
    public void routes(Server server) {
        s = server;
        s.onUser("user/register/EnterInfo", (r, u) -> enterInfo(u));
        s.onUser("user/register/Enter", this::enter);
        s.onUser("user/register/OfflineEnterInfo", (r, u) -> offlineEnterInfo(u));
        s.onUser("user/register/OfflineEnter", this::offlineEnter);
        s.onUser("user/register/CreateEnterOrder", (r, u) -> {
            Seller sl = seller(u);
            if (!"0".equals(sl.state) || !isFee()) throw new Server.Fail("无需缴费");
            OrderHandler.Payable p = s.area(OrderHandler.class).payable(u, "店铺入驻费", enterFee);
            JsonObject o = new JsonObject();
            o.addProperty("order_id", p.id);
            o.addProperty("table_name", "red");
            return o;
        });
        s.onUser("supply/supply/GetShopSetting", (r, u) -> settings(approved(u), u));
        s.onUser("supply/supply/SaveShopSetting", this::saveSettings);
        s.onUser("supply/report/Operation", (r, u) -> report(approved(u), u));
        // products
        s.onUser("supply/product/Lists", this::productList);
        s.onUser("supply/product/Add", (r, u) -> release(r, approved(u), u, null));
        s.onUser("supply/product/Edit", (r, u) -> release(r, approved(u), u, product(approved(u), r.need("id", "请选择商品"))));
        s.onUser("supply/product/Delete", (r, u) -> {
            Seller sl = approved(u);
            for (String id : ids(r.need("id", "请选择商品"))) {
                product(sl, id);
                sl.products.remove(id);
            }
            sync(sl);
            return true;
        });
        s.onUser("supply/product/SetShow", (r, u) -> {
            Seller sl = approved(u);
            String show = r.need("is_show", "缺少上下架状态");
            for (String id : ids(r.need("id_str", "请选择商品"))) product(sl, id).addProperty("is_show", Integer.parseInt(show));
            sync(sl);
            return true;
        });
        s.onUser("supply/product/SetCategory", (r, u) -> {
            Seller sl = approved(u);
            String cat = r.need("scategory_id", "请选择分类");
            if (!sl.categories.containsKey(cat)) throw new Server.Fail("分类不存在");
            for (String id : ids(r.need("id_str", "请选择商品"))) product(sl, id).addProperty("category_supply_id", cat);
            return true;
        });
        s.onUser("supply/product/GetConfig", (r, u) -> config(approved(u), r.param("id")));
        s.on("supply/industry/Lists", r -> BasicHandler.page(seedList("industries"), r));
        // the reviews buyers left on a shop's orders
        s.on("buyer/evaluate/GetEvaluationByType", r -> {
            if (r.param("pid") != null) return s.area(MallHandler.class).evaluations(r); // a product's reviews
            String shop = r.need("supplyid", "缺少商家编号");
            List<JsonObject> rows = new ArrayList<>();
            for (OrderHandler.Order o : s.area(OrderHandler.class).orders.values()) {
                if (!shop.equals(o.supplyId) || o.is_eval != 1) continue;
                JsonObject e = new JsonObject();
                e.addProperty("nickname", buyer(o));
                e.addProperty("logo", "");
                e.addProperty("ms_lev", "5");
                e.addProperty("w_time", String.valueOf(o.w_time));
                e.addProperty("comments", o.evaluation);
                e.addProperty("pic", "");
                e.addProperty("reply", "");
                e.addProperty("zhui_content", "");
                e.addProperty("zhui_time", "");
                e.addProperty("zhui_img", "");
                e.addProperty("is_private", 0);
                rows.add(e);
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", String.valueOf(rows.size()));
            out.add("list", BasicHandler.page(rows, r));
            return out;
        });
        s.on("basic/category/Search", r -> {
            String key = r.param("cname", "");
            JsonArray out = new JsonArray();
            for (JsonObject c : seedList("categories")) {
                if (UserHandler.str(c, "name").contains(key)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("cid", UserHandler.str(c, "id"));
                    o.addProperty("cname", UserHandler.str(c, "name"));
                    out.add(o);
                }
            }
            return out;
        });
        // the shop's own categories
        s.onUser("supply/category/Lists", (r, u) -> {
            if (r.param("id") != null) return s.area(MallHandler.class).storeCategories(r); // a store page's categories
            Seller sl = approved(u);
            String parent = r.param("parent_id", "0");
            JsonArray data = new JsonArray();
            for (JsonObject c : sl.categories.values()) if (UserHandler.str(c, "parent_id").equals(parent)) data.add(c);
            JsonObject out = new JsonObject();
            out.add("data", data);
            return out;
        });
        s.onUser("supply/category/Add", (r, u) -> {
            Seller sl = approved(u);
            String parent = r.param("parent_id", "0");
            if (!"0".equals(parent) && !sl.categories.containsKey(parent)) throw new Server.Fail("上级分类不存在");
            JsonObject c = new JsonObject();
            c.addProperty("category_id", String.valueOf(nextId++));
            c.addProperty("category_name", r.need("category_name", "请输入分类名称"));
            c.addProperty("parent_id", parent);
            sl.categories.put(UserHandler.str(c, "category_id"), c);
            return true;
        });
        s.onUser("supply/category/Edit", (r, u) -> {
            category(approved(u), r.need("id", "请选择分类")).addProperty("category_name", r.need("category_name", "请输入分类名称"));
            return true;
        });
        s.onUser("supply/category/Delete", (r, u) -> {
            Seller sl = approved(u);
            List<String> ids = ids(r.need("id", "请选择分类"));
            for (String id : ids) {
                category(sl, id);
                for (JsonObject c : sl.categories.values()) {
                    if (UserHandler.str(c, "parent_id").equals(id) && !ids.contains(UserHandler.str(c, "category_id"))) {
                        throw new Server.Fail("请先删除下级分类");
                    }
                }
            }
            for (String id : ids) sl.categories.remove(id);
            return true;
        });
        // spec templates and the price system
        s.onUser("supply/spec/Lists", (r, u) -> new ArrayList<>(approved(u).specs.values()));
        s.onUser("supply/spec/Add", (r, u) -> {
            Seller sl = approved(u);
            String values = r.need("spec_value_data", "请输入规格值").replaceAll("\\s*,\\s*", ",").trim();
            JsonObject spec = new JsonObject();
            spec.addProperty("id", String.valueOf(nextId++));
            spec.addProperty("spec_name", r.need("spec_name", "请输入规格名称"));
            spec.addProperty("spec_value", values);
            spec.addProperty("cid", r.param("cid", ""));
            sl.specs.put(UserHandler.str(spec, "id"), spec);
            return true;
        });
        s.onUser("supply/spec/GetSpecs", (r, u) -> {
            JsonArray out = new JsonArray();
            for (JsonObject spec : approved(u).specs.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", UserHandler.str(spec, "id"));
                o.addProperty("name", UserHandler.str(spec, "spec_name"));
                JsonArray child = new JsonArray();
                int i = 1;
                for (String v : UserHandler.str(spec, "spec_value").split(",")) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", UserHandler.str(spec, "id") + "_" + i++);
                    c.addProperty("name", v);
                    child.add(c);
                }
                o.add("child", child);
                out.add(o);
            }
            return out;
        });
        s.onUser("supply/spec/PriceSystem", (r, u) -> {
            approved(u);
            JsonArray field = new JsonArray();
            for (String[] f : new String[][]{{"sell_price", "销售价"}, {"market_price", "市场价"}, {"stock", "库存"}, {"product_no", "商品编号"}}) {
                JsonObject o = new JsonObject();
                o.addProperty("field", f[0]);
                o.addProperty("name", f[1]);
                o.addProperty("edit", "1");
                o.addProperty("require", "product_no".equals(f[0]) ? "0" : "1");
                field.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("field", field);
            return out;
        });
        // freight templates
        s.onUser("supply/freight/Lists", (r, u) -> BasicHandler.page(new ArrayList<>(approved(u).freights.values()), r));
        s.onUser("supply/freight/Info", (r, u) -> freight(approved(u), r.need("id", "请选择运费模板")));
        s.onUser("supply/freight/Delete", (r, u) -> {
            Seller sl = approved(u);
            freight(sl, r.need("id", "请选择运费模板"));
            sl.freights.remove(r.param("id"));
            return true;
        });
        s.onUser("supply/freight/Add", (r, u) -> saveFreight(r, approved(u), null));
        s.onUser("supply/freight/Update", (r, u) -> saveFreight(r, approved(u), freight(approved(u), r.need("id", "请选择运费模板"))));
        s.onUser("supply/freight/GetConfig", (r, u) -> {
            JsonArray types = new JsonArray();
            for (String[] t : new String[][]{{"1", "按件数"}, {"2", "按重量"}}) {
                JsonObject o = new JsonObject();
                o.addProperty("code", t[0]);
                o.addProperty("name", t[1]);
                // the default row: every area not given a row of its own
                JsonObject row = new JsonObject();
                row.addProperty("type", "0");
                row.addProperty("area", "");
                row.addProperty("area_name", "默认运费");
                row.addProperty("first", "1");
                row.addProperty("first_price", "0");
                row.addProperty("last", "1");
                row.addProperty("last_price", "0");
                JsonArray rows = new JsonArray();
                rows.add(row);
                o.add("list", rows);
                types.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("freight_type", types);
            return out;
        });
        s.on("basic/area/GetRegion", r -> s.state.seed.get("areas"));
        // orders
        s.onUser("supply/order/Lists", this::orderList);
        s.onUser("supply/order/Detail", (r, u) -> deliverInfo(shopOrder(approved(u), u, r.need("id", "请选择订单"))));
        s.onUser("supply/order/DeliverInfo", (r, u) -> deliverInfo(shopOrder(approved(u), u, r.need("id", "请选择订单"))));
        s.onUser("supply/order/Deliver", (r, u) -> {
            OrderHandler.Order o = shopOrder(approved(u), u, r.need("order_id", "请选择订单"));
            String company = r.need("company_id", "请选择快递公司");
            String no = r.need("com_no", "请输入快递单号");
            s.area(OrderHandler.class).ship(o, companyName(company), no);
            return true;
        });
        // refunds
        s.onUser("supply/refund/Count", (r, u) -> {
            approved(u);
            int waiting = 0;
            Refund last = null;
            for (Refund f : shopRefunds(u)) {
                if ("waitAgree".equals(f.status) || "waitConfirm".equals(f.status)) waiting++;
                last = f;
            }
            JsonObject out = new JsonObject();
            out.addProperty("wait_deal_num", String.valueOf(waiting));
            if (last != null) {
                JsonObject l = new JsonObject();
                l.addProperty("refund_no", last.refundNo);
                l.addProperty("format_time", time(last.time));
                l.addProperty("refund_type", last.goodsReturn ? "退货退款" : "仅退款");
                out.add("last_refund", l);
            }
            return out;
        });
        s.onUser("supply/refund/Lists", (r, u) -> {
            approved(u);
            String status = r.param("_search_status", "");
            List<JsonObject> rows = new ArrayList<>();
            for (Refund f : shopRefunds(u)) {
                if (!status.isEmpty() && !listStatus(status).contains(f.status)) continue;
                if (!r.param("_search_refund_no", "").isEmpty() && !f.refundNo.contains(r.param("_search_refund_no"))) continue;
                if (!r.param("_search_buyer_username", "").isEmpty() && !f.buyer.contains(r.param("_search_buyer_username"))) continue;
                if (!r.param("_search_order_no", "").isEmpty() && !s.area(OrderHandler.class).orders.get(f.orderId).orderNo.contains(r.param("_search_order_no"))) continue;
                // the dates (yyyy-MM-dd, as Screen picks them) bound the refund's day, both ends included
                String day = time(f.time).substring(0, 10);
                if (!r.param("_search_w_time__start_date", "").isEmpty() && day.compareTo(r.param("_search_w_time__start_date")) < 0) continue;
                if (!r.param("_search_w_time__end_date", "").isEmpty() && day.compareTo(r.param("_search_w_time__end_date")) > 0) continue;
                rows.add(refundRow(f));
            }
            JsonObject out = new JsonObject();
            out.add("list", BasicHandler.page(rows, r));
            return out;
        });
        s.onUser("supply/refund/Detail", (r, u) -> {
            Refund f = refund(u, r.need("refund_id", "请选择退款"));
            JsonObject o = refundRow(f);
            OrderHandler.Order order = s.area(OrderHandler.class).orders.get(f.orderId);
            o.addProperty("order_id", f.orderId);
            o.addProperty("refund_status_en", f.status);
            o.addProperty("order_status_en", order.status == 1 ? "waitSend" : order.status == 2 ? "waitConfirm" : "success");
            o.addProperty("has_goods_return", f.goodsReturn);
            o.addProperty("refund_type", f.goodsReturn ? "退货退款" : "仅退款");
            o.addProperty("refund_reason_cn", f.reason);
            o.addProperty("refund_reason_desc", f.reason);
            o.addProperty("order_no", order.orderNo);
            o.addProperty("product_name", order.ext.get(0).productName);
            o.addProperty("product_num", order.numberTotal);
            o.addProperty("sell_price", order.ext.get(0).sellPrice);
            o.addProperty("sell_price_total", order.sellPriceTotal);
            o.addProperty("image", order.ext.get(0).image);
            o.addProperty("buyer_name", f.buyer);
            o.addProperty("buyer_id", String.valueOf(order.userId));
            o.addProperty("buyer_tel", "");
            o.addProperty("can_guestbook", "1");
            o.addProperty("w_time", time(f.time));
            o.addProperty("pay_time", time(order.w_time));
            o.addProperty("format_remain_time", "7天");
            o.addProperty("close_time", "");
            JsonObject logistics = new JsonObject();
            logistics.addProperty("logistics_com", order.express_name);
            logistics.addProperty("logistics_no", order.express_no);
            o.add("logistics", logistics);
            JsonArray fee = new JsonArray();
            JsonObject money = new JsonObject();
            money.addProperty("amount", f.money);
            money.addProperty("wallet_name", "余额");
            fee.add(money);
            o.add("refund_fee", fee);
            return o;
        });
        s.onUser("supply/refund/History", (r, u) -> refund(u, r.need("refund_id", "请选择退款")).history);
        s.onUser("supply/refund/Agree", (r, u) -> {
            Refund f = refund(u, r.need("refund_id", "请选择退款"));
            if (!"waitAgree".equals(f.status)) throw new Server.Fail("该退款不能同意");
            if (f.goodsReturn) {
                f.status = "waitBack";
                log(f, u, "卖家同意退货");
            } else {
                pay(f, u);
            }
            return true;
        });
        s.onUser("supply/refund/AgreeReturn", (r, u) -> {
            Refund f = refund(u, r.need("refund_id", "请选择退款"));
            if (!"waitAgree".equals(f.status)) throw new Server.Fail("该退款不能同意退货");
            r.need("name", "请输入收货人");
            r.need("mobile", "请输入联系电话");
            r.need("address", "请输入退货地址");
            f.status = "waitBack";
            log(f, u, "卖家同意退货，退货地址：" + r.param("address"));
            return true;
        });
        s.onUser("supply/refund/ConfirmReceive", (r, u) -> {
            Refund f = refund(u, r.need("refund_id", "请选择退款"));
            if (!"waitBack".equals(f.status) && !"waitConfirm".equals(f.status)) throw new Server.Fail("买家尚未退货");
            pay(f, u);
            return true;
        });
        s.onUser("supply/refund/RefuseReasons", (r, u) -> {
            JsonArray out = new JsonArray();
            for (String[] x : REFUSE_REASONS) {
                JsonObject o = new JsonObject();
                o.addProperty("id", x[0]);
                o.addProperty("item", x[1]);
                out.add(o);
            }
            return out;
        });
        s.onUser("supply/refund/RefuseRefund", (r, u) -> refuse(r, u));
        s.onUser("supply/refund/RefuseReturn", (r, u) -> refuse(r, u));
        s.onUser("supply/refund/Proof", (r, u) -> {
            Refund f = refund(u, r.need("refund_id", "请选择退款"));
            log(f, u, "卖家上传凭证：" + r.param("remark", ""));
            return true;
        });
        s.onUser("supply/refund/Remark", (r, u) -> {
            Refund f = refund(u, r.need("refund_no", "请选择退款"));
            log(f, u, "卖家留言：" + r.need("remark", "请输入留言"));
            return true;
        });
        s.onUser("user/wallet/SupplyRecord", (r, u) -> {
            Seller sl = approved(u);
            String type = r.param("numtype", "");
            List<JsonObject> rows = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            List<JsonObject> records = new ArrayList<>();
            for (OrderHandler.Order o : shopOrders(u)) {
                if (o.status != 3) continue;
                JsonObject m = new JsonObject();
                m.addProperty("id", "O" + o.id);
                m.addProperty("money", o.sellPriceTotal);
                m.addProperty("remark", "订单" + o.orderNo + "货款");
                m.addProperty("w_time", String.valueOf(o.w_time));
                m.addProperty("type", "ru");
                records.add(m);
            }
            records.addAll(sl.money);
            for (JsonObject m : records) {
                BigDecimal v = new BigDecimal(UserHandler.str(m, "money"));
                total = total.add(v);
                if ("ru".equals(type) && v.signum() < 0 || "out".equals(type) && v.signum() > 0) continue;
                rows.add(m);
            }
            JsonObject out = new JsonObject();
            out.addProperty("totalMoney", total.setScale(2).toPlainString());
            out.add("list", BasicHandler.page(rows, r));
            return out;
        });
    }

    // ---- the store application ----

    public Seller seller(State.User u) {
        return sellers.computeIfAbsent(u.id, k -> new Seller());
    }

    public boolean isFee() {
        return new BigDecimal(enterFee).signum() > 0;
    }

    /** The platform's review of the application: approved (1) or rejected (2, with the reason). */
    public void review(State.User u, boolean ok, String comment) {
        Seller sl = seller(u);
        if (!"0".equals(sl.state)) throw new IllegalStateException("no application under review");
        sl.state = ok ? "1" : "2";
        sl.comment = comment;
        if (ok) {
            sl.settings.addProperty("logo", UserHandler.str(sl.enter, "logo"));
            JsonObject shop = new JsonObject();
            shop.addProperty("id", u.id);
            shop.addProperty("name", UserHandler.str(sl.enter, "name"));
            shop.addProperty("logo", UserHandler.str(sl.enter, "logo"));
            shop.addProperty("tel", u.mobile);
            s.state.seed.getAsJsonArray("shops").add(shop);
        }
    }

    private Seller approved(State.User u) {
        Seller sl = seller(u);
        if (!"1".equals(sl.state)) throw new Server.Fail("店铺尚未开通");
        return sl;
    }

    private JsonObject enterInfo(State.User u) {
        Seller sl = seller(u);
        JsonObject o = sl.enter.deepCopy();
        o.addProperty("approve_supply", sl.state);
        o.addProperty("offline_approve_supply", sl.offlineState);
        o.addProperty("disabled", "0");
        o.addProperty("comment", sl.comment);
        o.addProperty("is_enter_pay", String.valueOf(isFee()));
        o.addProperty("enter_pay_number", enterFee);
        o.addProperty("nickname", o.has("name") ? UserHandler.str(o, "name") : u.username);
        o.addProperty("sname", o.has("name") ? UserHandler.str(o, "name") : "");
        JsonArray industry = new JsonArray();
        for (JsonObject i : seedList("industries")) {
            JsonObject x = new JsonObject();
            x.addProperty("iid", UserHandler.str(i, "id"));
            x.addProperty("iname", UserHandler.str(i, "name"));
            industry.add(x);
        }
        o.add("industry", industry);
        if (o.has("img_card")) {
            JsonArray cards = new JsonArray();
            for (String c : UserHandler.str(o, "img_card").split(",")) cards.add(c);
            o.add("img_card", cards);
        }
        return o;
    }

    private JsonObject offlineEnterInfo(State.User u) {
        Seller sl = seller(u);
        JsonObject o = enterInfo(u);
        for (String k : sl.offlineEnter.keySet()) o.add(k, sl.offlineEnter.get(k));
        o.addProperty("sname", UserHandler.str(sl.offlineEnter, "name"));
        if (sl.offlineEnter.has("img_card")) {
            JsonArray cards = new JsonArray();
            for (String c : UserHandler.str(sl.offlineEnter, "img_card").split(",")) cards.add(c);
            o.add("img_card", cards);
        }
        return o;
    }

    private Object offlineEnter(Req r, State.User u) {
        Seller sl = seller(u);
        if ("0".equals(sl.offlineState) || "1".equals(sl.offlineState)) throw new Server.Fail("已提交过入驻申请");
        if (!"1".equals(r.param("agreement"))) throw new Server.Fail("请阅读并同意入驻协议");
        String[] keys = {"name", "industry_id", "logo", "truename", "card_no", "img_card", "business_licence_img", "province", "city",
                "county", "town", "province_code", "city_code", "county_code", "town_code", "address_detail", "fuzeren_name",
                "fuzeren_mobile", "business_name", "business_entity", "business_entity_mobile", "business_licence_no"};
        for (String k : keys) sl.offlineEnter.addProperty(k, r.need(k, "请填写完整的入驻信息"));
        if (!r.param("card_no").matches("\\d{17}[\\dXx]|\\d{14}[\\dXx]")) throw new Server.Fail("身份证号格式不正确");
        sl.offlineState = "0";
        return true;
    }

    private Object enter(Req r, State.User u) {
        Seller sl = seller(u);
        if ("0".equals(sl.state) || "1".equals(sl.state)) throw new Server.Fail("已提交过入驻申请");
        if (!"1".equals(r.param("agreement"))) throw new Server.Fail("请阅读并同意入驻协议");
        String[] infos = {"请输入店铺名称", "请选择行业", "请上传店铺logo", "请输入真实姓名", "请输入身份证号", "请上传身份证照片", "请上传营业执照",
                "请选择地区", "请选择地区", "请选择地区", "请选择街道", "", "", "", "", "请输入详细地址"};
        boolean known = false;
        for (JsonObject i : seedList("industries")) known |= UserHandler.str(i, "id").equals(r.param("industry_id"));
        for (int i = 0; i < ENTER_KEYS.length; i++) {
            String v = infos[i].isEmpty() ? r.param(ENTER_KEYS[i], "") : r.need(ENTER_KEYS[i], infos[i]);
            sl.enter.addProperty(ENTER_KEYS[i], v);
        }
        if (!known) throw new Server.Fail("行业不存在");
        if (!r.param("card_no").matches("\\d{17}[\\dXx]")) throw new Server.Fail("身份证号格式不正确");
        sl.state = "0";
        sl.comment = "";
        return true;
    }

    /** The store settings as the settings screen reads them (StoreSettingsBean). */
    private JsonObject settings(Seller sl, State.User u) {
        JsonObject o = sl.settings.deepCopy();
        o.addProperty("user_id", String.valueOf(u.id));
        o.addProperty("name", UserHandler.str(sl.enter, "name"));
        o.addProperty("mobile", u.mobile);
        for (String k : new String[]{"province", "city", "county", "town"}) o.addProperty(k, UserHandler.str(sl.enter, k));
        for (JsonObject i : seedList("industries")) {
            if (UserHandler.str(i, "id").equals(UserHandler.str(sl.enter, "industry_id"))) o.addProperty("iname", UserHandler.str(i, "name"));
        }
        for (String k : new String[]{"logo", "backgroud", "tel", "desc", "longitude", "latitude", "banner_wap"}) {
            if (!o.has(k)) o.addProperty(k, "");
        }
        return o;
    }

    private Object saveSettings(Req r, State.User u) {
        Seller sl = approved(u);
        String name = r.need("shop_name", "请输入店铺名称");
        r.need("mobileshophome_images", "请上传店铺轮播图");
        r.need("longitude", "请选择店铺位置");
        for (String k : new String[]{"logo_img", "backgroud", "longitude", "latitude", "tel", "desc"}) {
            if (r.param(k) != null) sl.settings.addProperty("logo_img".equals(k) ? "logo" : k, r.param(k));
        }
        sl.enter.addProperty("name", name); // the one store name: the centre's header and the application show it too
        sl.settings.addProperty("banner_wap", r.param("mobileshophome_images"));
        for (JsonObject shop : seedList("shops")) {
            if (UserHandler.str(shop, "id").equals(String.valueOf(u.id))) {
                shop.addProperty("name", name);
                shop.addProperty("logo", UserHandler.str(sl.settings, "logo"));
            }
        }
        return true;
    }

    private JsonObject report(Seller sl, State.User u) {
        int orders = 0, waitPay = 0, waitSend = 0;
        BigDecimal income = BigDecimal.ZERO;
        for (OrderHandler.Order o : shopOrders(u)) {
            orders++;
            if (o.status == 0) waitPay++;
            if (o.status == 1) waitSend++;
            if (o.status >= 1 && o.status <= 3) income = income.add(new BigDecimal(o.sellPriceTotal));
        }
        JsonObject out = new JsonObject();
        out.addProperty("order_today", String.valueOf(orders));
        out.addProperty("browse_supply_today", "0");
        out.addProperty("browse_product_today", "0");
        out.addProperty("favorite_today", "0");
        out.addProperty("cart_today", "0");
        out.addProperty("wait_pay", String.valueOf(waitPay));
        out.addProperty("wait_send", String.valueOf(waitSend));
        out.addProperty("income_today", income.setScale(2).toPlainString());
        out.addProperty("income_yestoday", "0.00");
        JsonObject week = new JsonObject();
        for (int d = 6; d >= 1; d--) week.addProperty("-" + d, "0");
        week.addProperty("0", income.setScale(2).toPlainString());
        out.add("income_week", week);
        return out;
    }

    // ---- products ----

    private JsonObject product(Seller sl, String id) {
        JsonObject p = sl.products.get(id);
        if (p == null) throw new Server.Fail("商品不存在");
        return p;
    }

    private static List<String> ids(String idStr) {
        List<String> out = new ArrayList<>();
        for (String id : idStr.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    private Object productList(Req r, State.User u) {
        Seller sl = approved(u);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : sl.products.values()) {
            if (r.param("is_show") != null && !r.param("is_show").equals(UserHandler.str(p, "is_show"))) continue;
            if (r.param("status") != null && !r.param("status").equals(UserHandler.str(p, "status"))) continue;
            rows.add(p);
        }
        return BasicHandler.page(rows, r);
    }

    /** A product released or edited: kept by the seller, and while on sale listed in the mall. */
    private Object release(Req r, Seller sl, State.User u, JsonObject old) {
        String name = r.need("product_name", "请输入商品名称");
        String category = r.need("category_id", "请选择商品分类");
        JsonArray images = JsonParser.parseString(r.need("image", "请上传商品图片")).getAsJsonArray();
        if (images.size() == 0) throw new Server.Fail("请上传商品图片");
        JsonArray specPrice = JsonParser.parseString(r.need("spec_price", "请设置商品规格价格")).getAsJsonArray();
        if (specPrice.size() == 0) throw new Server.Fail("请设置商品规格价格");
        JsonObject p = old != null ? old : new JsonObject();
        String id = old != null ? UserHandler.str(old, "product_id") : String.valueOf(900000 + nextId++);
        p.addProperty("product_id", id);
        p.addProperty("product_name", name);
        p.addProperty("desc", r.param("desc", ""));
        p.addProperty("category_id", category);
        p.addProperty("category_supply_id", r.param("category_supply_id", ""));
        p.addProperty("sell_type", r.param("sell_type", ""));
        p.addProperty("logistics_type", r.param("logistics_type", ""));
        p.addProperty("freight_id", r.param("freight_id", ""));
        p.addProperty("video", r.param("video", ""));
        List<String> all = new ArrayList<>();
        for (JsonElement e : images) all.add(e.getAsString());
        p.addProperty("image_list", String.join(",", all));
        p.add("images", images);
        p.add("spec_price", specPrice);
        BigDecimal price = null;
        int stock = 0;
        for (JsonElement e : specPrice) {
            JsonObject sp = e.getAsJsonObject();
            BigDecimal v = WalletHandler.amount(UserHandler.str(sp, "sell_price"));
            price = price == null || v.compareTo(price) < 0 ? v : price;
            stock += Integer.parseInt(UserHandler.str(sp, "stock").isEmpty() ? "0" : UserHandler.str(sp, "stock"));
        }
        p.addProperty("sell_price", price.setScale(2).toPlainString());
        p.addProperty("stock", String.valueOf(stock));
        if (old == null) {
            p.addProperty("is_show", 1);
            p.addProperty("status", 1);
        }
        sl.products.put(id, p);
        sync(sl);
        return true;
    }

    /** A product the seller has on sale (as released from the app): one spec at the price with the stock. */
    public JsonObject addProduct(State.User u, String name, String price, int stock) {
        Seller sl = approved(u);
        String id = String.valueOf(900000 + nextId++);
        JsonObject p = new JsonObject();
        p.addProperty("product_id", id);
        p.addProperty("product_name", name);
        p.addProperty("category_id", "11");
        p.addProperty("category_supply_id", "");
        p.addProperty("image_list", "upload/p101.png");
        p.addProperty("sell_price", price);
        p.addProperty("stock", String.valueOf(stock));
        JsonArray spec = new JsonArray();
        JsonObject one = new JsonObject();
        one.addProperty("spec_value", "");
        one.addProperty("sell_price", price);
        one.addProperty("stock", String.valueOf(stock));
        spec.add(one);
        p.add("spec_price", spec);
        p.addProperty("is_show", 1);
        p.addProperty("status", 1);
        sl.products.put(id, p);
        sync(sl);
        return p;
    }

    /** The mall's product list holds the seller's products that are on sale. */
    private void sync(Seller sl) {
        JsonArray mall = s.state.seed.getAsJsonArray("products");
        for (int i = mall.size() - 1; i >= 0; i--) {
            if (mall.get(i).getAsJsonObject().has("seller_product")) mall.remove(i);
        }
        for (Map.Entry<Integer, Seller> e : sellers.entrySet()) {
            for (JsonObject p : e.getValue().products.values()) {
                if (!"1".equals(UserHandler.str(p, "is_show")) || !"1".equals(UserHandler.str(p, "status"))) continue;
                JsonObject m = new JsonObject();
                m.addProperty("seller_product", true);
                m.addProperty("id", Integer.parseInt(UserHandler.str(p, "product_id")));
                m.addProperty("name", UserHandler.str(p, "product_name"));
                m.addProperty("category_id", Integer.parseInt(UserHandler.str(p, "category_id")));
                m.addProperty("brand_id", 0);
                m.addProperty("user_id", e.getKey());
                m.addProperty("sell_price", UserHandler.str(p, "sell_price"));
                m.addProperty("market_price", UserHandler.str(p, "sell_price"));
                m.addProperty("stock", Integer.parseInt(UserHandler.str(p, "stock")));
                m.addProperty("sell_num", 0);
                m.addProperty("look_num", 0);
                m.add("recommend", new JsonArray());
                m.addProperty("image", UserHandler.str(p, "image_list").split(",")[0]);
                m.addProperty("desc", UserHandler.str(p, "desc"));
                JsonArray specs = new JsonArray();
                int i = 1;
                for (JsonElement x : p.getAsJsonArray("spec_price")) {
                    JsonObject sp = x.getAsJsonObject();
                    JsonObject spec = new JsonObject();
                    spec.addProperty("ext_id", Integer.parseInt(UserHandler.str(p, "product_id")) * 10 + i++);
                    spec.addProperty("spec", specName(e.getValue(), sp));
                    spec.addProperty("sell_price", WalletHandler.amount(UserHandler.str(sp, "sell_price")).setScale(2).toPlainString());
                    spec.addProperty("stock", Integer.parseInt(UserHandler.str(sp, "stock").isEmpty() ? "0" : UserHandler.str(sp, "stock")));
                    specs.add(spec);
                }
                m.add("specs", specs);
                mall.add(m);
            }
        }
    }

    /**
     * A spec's name as the seller gave it: the spec_group_name a release sends, else (an edit sends only the ids,
     * "groupId:valueId;...", as spec_group and spec_value) each id named from the seller's spec values, joined by ","
     * as the app joins the names of a pair.
     */
    private static String specName(Seller sl, JsonObject sp) {
        String name = UserHandler.str(sp, "spec_group_name");
        if (!name.isEmpty()) return name;
        String ids = UserHandler.str(sp, "spec_group").isEmpty() ? UserHandler.str(sp, "spec_value") : UserHandler.str(sp, "spec_group");
        List<String> names = new ArrayList<>();
        for (String pair : ids.split(";")) {
            String[] ends = pair.split(":");
            JsonObject group = ends.length == 2 ? sl.specs.get(ends[0]) : null;
            // a value's id is "groupId_n", n counting the group's spec values from 1 (as supply/spec/GetSpecs gives it)
            String[] values = group == null ? new String[0] : UserHandler.str(group, "spec_value").split(",");
            int n = group != null && ends[1].matches(ends[0] + "_\\d{1,9}") ? Integer.parseInt(ends[1].substring(ends[0].length() + 1)) : 0;
            names.add(n >= 1 && n <= values.length ? values[n - 1] : pair);
        }
        return String.join(",", names);
    }

    private JsonObject config(Seller sl, String id) {
        JsonObject out = new JsonObject();
        JsonArray sell = new JsonArray();
        for (String[] t : new String[][]{{"1", "全国"}, {"2", "本地"}}) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t[0]);
            o.addProperty("name", t[1]);
            sell.add(o);
        }
        out.add("sell_type", sell);
        JsonArray logistics = new JsonArray();
        JsonObject express = new JsonObject();
        express.addProperty("id", "1");
        express.addProperty("name", "快递");
        logistics.add(express);
        out.add("logistics_type", logistics);
        if (id != null && !id.isEmpty()) {
            JsonObject p = product(sl, id);
            out.add("product", p);
            // the prices by spec group, each with its spec_value filled from it, as the edit screen reads them
            JsonObject bySpec = new JsonObject();
            for (JsonElement e : p.getAsJsonArray("spec_price")) {
                JsonObject sp = e.getAsJsonObject().deepCopy();
                sp.addProperty("spec_value", UserHandler.str(sp, "spec_group"));
                bySpec.add(UserHandler.str(sp, "spec_group"), sp);
            }
            out.addProperty("edit_spec_price", bySpec.toString());
        } else {
            out.add("product", new JsonObject());
            out.addProperty("edit_spec_price", "");
        }
        return out;
    }

    private JsonObject category(Seller sl, String id) {
        JsonObject c = sl.categories.get(id);
        if (c == null) throw new Server.Fail("分类不存在");
        return c;
    }

    private JsonObject freight(Seller sl, String id) {
        JsonObject f = sl.freights.get(id);
        if (f == null) throw new Server.Fail("运费模板不存在");
        return f;
    }

    private Object saveFreight(Req r, Seller sl, JsonObject old) {
        String name = r.need("freight_name", "请输入模板名称");
        String type = r.need("freight_type", "请选择计价方式");
        JsonArray ext = JsonParser.parseString(r.need("freight_ext", "请添加运费规则")).getAsJsonArray();
        JsonObject f = old != null ? old : new JsonObject();
        if (old == null) f.addProperty("id", String.valueOf(nextId++));
        f.addProperty("freight_name", name);
        f.addProperty("freight_type", type);
        f.addProperty("freight_type_hint", "1".equals(type) ? "按件数" : "按重量");
        f.add("ext_list", ext);
        sl.freights.put(UserHandler.str(f, "id"), f);
        return true;
    }

    // ---- orders of the shop ----

    public List<OrderHandler.Order> shopOrders(State.User u) {
        List<OrderHandler.Order> out = new ArrayList<>();
        for (OrderHandler.Order o : s.area(OrderHandler.class).orders.values()) {
            if (String.valueOf(u.id).equals(o.supplyId)) out.add(o);
        }
        return out;
    }

    private OrderHandler.Order shopOrder(Seller sl, State.User u, String id) {
        for (OrderHandler.Order o : shopOrders(u)) if (o.id.equals(id)) return o;
        throw new Server.Fail("订单不存在");
    }

    private Object orderList(Req r, State.User u) {
        approved(u);
        List<String> states = ids(r.param("_search_aal_status", "0,1,2,3,4"));
        List<JsonObject> rows = new ArrayList<>();
        for (OrderHandler.Order o : shopOrders(u)) {
            if (!states.contains(String.valueOf(o.status))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", o.id);
            row.addProperty("order_no", o.orderNo);
            row.addProperty("username", buyer(o));
            row.addProperty("status", String.valueOf(o.status));
            row.addProperty("status_name", o.statusname);
            row.addProperty("number_total", o.numberTotal);
            row.addProperty("sell_price_total", o.sellPriceTotal);
            JsonArray products = new JsonArray();
            for (OrderHandler.Product p : o.ext) products.add(goods(p));
            row.add("product_list", products);
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("list", BasicHandler.page(rows, r));
        return out;
    }

    private String buyer(OrderHandler.Order o) {
        for (State.User b : s.state.users.values()) if (b.id == o.userId) return b.username;
        return "";
    }

    private static JsonObject goods(OrderHandler.Product p) {
        JsonObject g = new JsonObject();
        g.addProperty("product_id", p.productId);
        g.addProperty("product_name", p.productName);
        g.addProperty("image", p.image);
        g.addProperty("num", p.productNum);
        g.addProperty("sell_price", p.sellPrice);
        g.addProperty("spec_name", p.specName);
        return g;
    }

    private JsonObject deliverInfo(OrderHandler.Order o) {
        JsonObject order = new JsonObject();
        order.addProperty("id", o.id);
        order.addProperty("order_no", o.orderNo);
        order.addProperty("username", buyer(o));
        order.addProperty("pay_time", String.valueOf(o.w_time));
        order.addProperty("w_time", String.valueOf(o.w_time));
        order.addProperty("desc", "");
        order.addProperty("number_total", o.numberTotal);
        order.addProperty("logistics_type", 1);
        order.addProperty("sell_price_total", Double.parseDouble(o.sellPriceTotal));
        order.addProperty("yunfei", Double.parseDouble(o.yunfei));
        JsonObject logistics = new JsonObject();
        logistics.addProperty("rec_name", o.rec_name);
        logistics.addProperty("rec_tel", o.rec_tel);
        logistics.addProperty("rec_addr", o.rec_addr);
        logistics.addProperty("user_id", String.valueOf(o.userId));
        JsonArray list = new JsonArray();
        for (OrderHandler.Product p : o.ext) list.add(goods(p));
        JsonArray companies = new JsonArray();
        for (int i = 0; i < COMPANIES.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(i + 1));
            c.addProperty("com_name", COMPANIES[i]);
            companies.add(c);
        }
        JsonObject out = new JsonObject();
        out.add("order", order);
        out.add("logistics", logistics);
        out.add("order_list", list);
        out.add("log_companies", companies);
        return out;
    }

    public static final String[] COMPANIES = {"顺丰速运", "中通快递", "圆通速递", "韵达快递"};

    private static String companyName(String id) {
        try {
            return COMPANIES[Integer.parseInt(id) - 1];
        } catch (RuntimeException e) {
            throw new Server.Fail("快递公司不存在");
        }
    }

    // ---- refunds ----

    /** A buyer's refund request on a paid order of a shop (what the buyer's side would send). */
    public Refund askRefund(OrderHandler.Order o, String reason, boolean goodsReturn) {
        Refund f = new Refund();
        f.refundNo = "R" + (100000 + nextId++);
        f.orderId = o.id;
        f.buyer = buyer(o);
        f.money = o.sellPriceTotal;
        f.reason = reason;
        f.goodsReturn = goodsReturn;
        refunds.put(f.refundNo, f);
        log(f, null, "买家申请" + (goodsReturn ? "退货退款" : "仅退款") + "：" + reason);
        return f;
    }

    private List<Refund> shopRefunds(State.User u) {
        List<Refund> out = new ArrayList<>();
        for (Refund f : refunds.values()) {
            OrderHandler.Order o = s.area(OrderHandler.class).orders.get(f.orderId);
            if (o != null && String.valueOf(u.id).equals(o.supplyId)) out.add(f);
        }
        return out;
    }

    private Refund refund(State.User u, String no) {
        approved(u);
        for (Refund f : shopRefunds(u)) if (f.refundNo.equals(no)) return f;
        throw new Server.Fail("退款不存在");
    }

    private JsonObject refundRow(Refund f) {
        JsonObject o = new JsonObject();
        o.addProperty("refund_no", f.refundNo);
        o.addProperty("order_no", s.area(OrderHandler.class).orders.get(f.orderId).orderNo);
        o.addProperty("buyer_username", f.buyer);
        o.addProperty("refund_money", f.money);
        o.addProperty("refund_status", f.status);
        o.addProperty("refund_status_name", statusName(f.status));
        o.addProperty("format_time", time(f.time));
        return o;
    }

    /** The refund states a filter of the refund list (RetreatList's status) stands for. */
    private static List<String> listStatus(String filter) {
        switch (filter) {
            case "waitDeal": return java.util.Arrays.asList("waitAgree", "waitConfirm");
            case "waitSend": return java.util.Arrays.asList("waitBack");
            case "refundRefused": return java.util.Arrays.asList("refuseApply");
            case "completed": return java.util.Arrays.asList("success", "closed");
            default: return java.util.Arrays.asList(filter);
        }
    }

    private static String statusName(String status) {
        switch (status) {
            case "waitAgree": return "待处理";
            case "waitBack": return "待买家退货";
            case "waitConfirm": return "待确认收货";
            case "refuseApply": return "已拒绝";
            case "success": return "退款成功";
            default: return "已关闭";
        }
    }

    /** A time (seconds) as the refund screens show it. */
    private static String time(long seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(seconds * 1000));
    }

    /** An entry of the refund's history as the app shows it: by the shop (its seller) or else the buyer, when, what. */
    private void log(Refund f, State.User seller, String text) {
        State.User buyer = s.state.findUser(f.buyer);
        JsonObject h = new JsonObject();
        h.addProperty("name", seller != null ? UserHandler.str(seller(seller).enter, "name") : f.buyer);
        h.addProperty("avatar", seller != null ? UserHandler.str(seller(seller).enter, "logo") : buyer == null ? "" : UserHandler.str(buyer.profile, "logo"));
        h.addProperty("format_time", time(System.currentTimeMillis() / 1000));
        h.addProperty("log_str", text);
        f.history.add(h);
    }

    /** The refund is paid back to the buyer's balance and the order is closed as refunded. */
    private void pay(Refund f, State.User seller) {
        OrderHandler.Order o = s.area(OrderHandler.class).orders.get(f.orderId);
        State.User buyer = null;
        for (State.User b : s.state.users.values()) if (b.id == o.userId) buyer = b;
        s.area(WalletHandler.class).book(buyer, "money", new BigDecimal(f.money), "refund", "订单" + o.orderNo + "退款");
        o.status = 7;
        o.statusname = OrderHandler.STATUS_NAMES[7];
        f.status = "success";
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(nextId++));
        m.addProperty("money", new BigDecimal(f.money).negate().setScale(2).toPlainString());
        m.addProperty("remark", "退款 " + f.refundNo);
        m.addProperty("w_time", String.valueOf(System.currentTimeMillis() / 1000));
        m.addProperty("type", "out");
        seller(seller).money.add(m);
        log(f, seller, "卖家同意退款，退款成功");
    }

    private Object refuse(Req r, State.User u) {
        Refund f = refund(u, r.need("refund_id", "请选择退款"));
        if (!"waitAgree".equals(f.status) && !"waitConfirm".equals(f.status)) throw new Server.Fail("该退款不能拒绝");
        String reason = r.need("reason", "请选择拒绝原因");
        f.status = "refuseApply";
        log(f, u, "卖家拒绝：" + reason + " " + r.param("remark", ""));
        return true;
    }

    private List<JsonObject> seedList(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.state.seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }
}
