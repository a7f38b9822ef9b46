/*
 * Part of the backend stand-in (see Server): the buyer's orders (the me part): the list by state
 * and its counts, the detail, tracking, cancelling an unpaid order, reminding the seller, a refund
 * before shipping (back to the balance), confirming receipt with the pay password, returns and
 * reviews (buyer/order, buyer/evaluate), and the cashier that pays orders (and red packets) from
 * the wallet balance with the pay password (user/cashier; also the mall's quick orders, which credit
 * the receiving user). Orders come from create(), which the
 * mall's checkout (or a test) calls; the seller side ships them with ship().
 * Order states: 0 unpaid, 1 paid (waiting to ship), 2 shipped, 3 received, 4 closed, 7 refunded,
 * 8 return asked.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderHandler implements Server.Handler {

    public static final String[] STATUS_NAMES = {"待付款", "待发货", "待收货", "已完成", "已关闭", "", "", "已退款", "退货中"};
    public static final String[][] REJECT_REASONS = {{"1", "商品质量问题"}, {"2", "与描述不符"}, {"3", "不想要了"}};

    public static class Product {
        public String id, orderId, productId, productExtId, productName, productNum, image, sellPrice, specName;
        public boolean canReEvluate;
        public String eval_id = "";
        public String zhui_content, zhui_img;
    }

    public static class Order {
        public String id, orderNo, supplyId, supplyName, supplyTel, supplyUsername;
        public int userId;
        public int status;
        public String statusname;
        public String sellPriceTotal, numberTotal, yunfei = "0.00";
        public int is_remind, is_eval, isRefund = 1, isReject, is_open_invoice;
        public String express_name = "", express_no = "";
        public final List<String> track = new ArrayList<>();
        public String rec_name = "", rec_tel = "", rec_addr = "";
        public long w_time = System.currentTimeMillis() / 1000;
        public final List<Product> ext = new ArrayList<>();
        public String reject_reason, evaluation;
        /** A price difference the seller asks for: 1 while open, paid through the product's page. */
        public int fill_price_difference_status;
        public String fill_price_difference_product_id = "";
        /** The lines that can still get a follow-up review (the list sends them). */
        public List<Product> canReEvulateProduct = new ArrayList<>();
    }

    /** A red packet waiting to be paid (pay name "red"). */
    public static class Payable {
        public String id, money, title;
        public int userId;
        public boolean paid;
    }

    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Payable> payables = new HashMap<>();
    private int nextId = 1;
    private Server s;
    private State st;

    @Override
    public void routes(Server server) {
        s = server;
        st = server.state;
        s.onUser("buyer/order/GetOrderList", this::list);
        s.onUser("buyer/order/GetStatusCount", (r, u) -> counts(u));
        s.onUser("buyer/order/View", (r, u) -> detail(mine(r, u)));
        s.onUser("buyer/order/Express", (r, u) -> express(mine(r, u)));
        s.onUser("buyer/order/ExpressCur", (r, u) -> current(u));
        s.onUser("buyer/order/CloseOrder", (r, u) -> {
            Order o = mine(r, u);
            if (o.status != 0) throw new Server.Fail("只能取消待付款的订单");
            setStatus(o, 4);
            return true;
        });
        s.onUser("buyer/order/RemindOrderSend", (r, u) -> {
            Order o = mine(r, u);
            if (o.status != 1) throw new Server.Fail("订单不是待发货状态");
            if (o.is_remind == 1) throw new Server.Fail("已提醒过卖家");
            o.is_remind = 1;
            return true;
        });
        s.onUser("buyer/order/Refund", (r, u) -> {
            Order o = mine(r, u);
            if (o.status != 1) throw new Server.Fail("只有待发货的订单可以退款");
            s.area(WalletHandler.class).book(u, "money", new BigDecimal(o.sellPriceTotal), "refund", "订单" + o.orderNo + "退款");
            setStatus(o, 7);
            return true;
        });
        s.onUser("buyer/order/Receipt", (r, u) -> {
            Order o = mine(r, u);
            if (o.status != 2) throw new Server.Fail("订单不是待收货状态");
            s.area(WalletHandler.class).checkPayPassword(u, r.param("pay_pwd"));
            setStatus(o, 3);
            return true;
        });
        s.onUser("buyer/order/GetRefundReasonConf", (r, u) -> {
            List<JsonObject> list = new ArrayList<>();
            for (String[] x : REJECT_REASONS) {
                JsonObject j = new JsonObject();
                j.addProperty("flag", x[0]);
                j.addProperty("name", x[1]);
                list.add(j);
            }
            return list;
        });
        s.onUser("buyer/order/Reject", (r, u) -> {
            Order o = mine(r, u);
            if (o.status != 2 && o.status != 3) throw new Server.Fail("该订单不能退货");
            o.reject_reason = r.need("reason", "请选择退货原因");
            BigDecimal money = WalletHandler.amount(r.need("money", "请输入退款金额"));
            if (money.compareTo(new BigDecimal(o.sellPriceTotal)) > 0) throw new Server.Fail("退款金额不能超过订单金额");
            setStatus(o, 8);
            return true;
        });
        s.onUser("buyer/evaluate/AddEvaluation", (r, u) -> {
            Order o = mine(r, u);
            if (o.status != 3) throw new Server.Fail("订单未完成，不能评价");
            if (o.is_eval == 1) throw new Server.Fail("已评价");
            String eva = r.need("eva", "请填写评价");
            // one entry per order line (oeid), each with its text: the line gets a review id
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(eva).getAsJsonArray()) {
                JsonObject x = e.getAsJsonObject();
                Product p = line(o, x.has("oeid") ? x.get("oeid").getAsString() : "");
                if (!x.has("comments") || x.get("comments").getAsString().trim().isEmpty()) throw new Server.Fail("请填写评价内容");
                p.eval_id = "E" + p.id;
                p.canReEvluate = true;
            }
            o.is_eval = 1;
            o.evaluation = eva;
            return true;
        });
        // a follow-up review: once per reviewed line, eval_id, zhui_content, zhui_img
        s.onUser("buyer/evaluate/ZhuiEvaluation", (r, u) -> {
            followUp(u, r.need("eval_id", "缺少评价编号"), r.need("zhui_content", "请填写追评内容"), r.param("zhui_img", ""));
            return true;
        });
        s.onUser("buyer/evaluate/ZhuiEvaluations", (r, u) -> {
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(r.need("eva_exts", "请填写追评内容")).getAsJsonArray()) {
                JsonObject x = e.getAsJsonObject();
                followUp(u, x.has("eval_id") ? x.get("eval_id").getAsString() : "", x.has("zhui_content") ? x.get("zhui_content").getAsString() : "",
                        x.has("zhui_img") ? x.get("zhui_img").getAsString() : "");
            }
            return true;
        });
        s.onUser("user/cashier/GetPrePayConf", this::payRule);
        s.onUser("user/cashier/Pay", this::pay);
    }

    // ---- orders, for the checkout and the seller side ----

    /** A new unpaid order of the user at a shop: products as {productId, name, price, num}. */
    public Order create(State.User u, String supplyId, String supplyName, List<String[]> products) {
        Order o = new Order();
        o.id = String.valueOf(nextId++);
        o.orderNo = "D" + (100000 + Integer.parseInt(o.id));
        o.userId = u.id;
        o.supplyId = supplyId;
        o.supplyName = supplyName;
        o.supplyTel = "";
        o.supplyUsername = supplyName;
        BigDecimal total = BigDecimal.ZERO;
        int count = 0;
        for (String[] x : products) {
            Product p = new Product();
            p.id = String.valueOf(nextId++);
            p.orderId = o.id;
            p.productId = x[0];
            p.productExtId = x[0];
            p.productName = x[1];
            p.sellPrice = x[2];
            p.productNum = x[3];
            p.image = "upload/p" + x[0] + ".png";
            p.specName = "";
            total = total.add(new BigDecimal(x[2]).multiply(new BigDecimal(x[3])));
            count += Integer.parseInt(x[3]);
            o.ext.add(p);
        }
        o.sellPriceTotal = total.setScale(2).toPlainString();
        o.numberTotal = String.valueOf(count);
        setStatus(o, 0);
        orders.put(o.id, o);
        return o;
    }

    /** The seller ships a paid order with a carrier and tracking number. */
    public void ship(Order o, String carrier, String number) {
        if (o.status != 1) throw new Server.Fail("订单不是待发货状态");
        o.express_name = carrier;
        o.express_no = number;
        o.track.add(0, "卖家已发货");
        setStatus(o, 2);
    }

    /** A red packet (or another payment) the user is to pay from the cashier. */
    public Payable payable(State.User u, String title, String money) {
        Payable p = new Payable();
        p.id = "RP" + nextId++;
        p.userId = u.id;
        p.title = title;
        p.money = new BigDecimal(money).setScale(2).toPlainString();
        payables.put(p.id, p);
        return p;
    }

    private void setStatus(Order o, int status) {
        o.status = status;
        o.statusname = STATUS_NAMES[status];
    }

    private Product line(Order o, String id) {
        for (Product p : o.ext) if (p.id.equals(id)) return p;
        throw new Server.Fail("订单中没有该商品");
    }

    private void followUp(State.User u, String evalId, String content, String images) {
        if (content.trim().isEmpty()) throw new Server.Fail("请填写追评内容");
        for (Order o : ofUser(u)) {
            for (Product p : o.ext) {
                if (!evalId.equals(p.eval_id)) continue;
                if (!p.canReEvluate) throw new Server.Fail("已追加过评价");
                p.zhui_content = content;
                p.zhui_img = images;
                p.canReEvluate = false;
                return;
            }
        }
        throw new Server.Fail("评价不存在");
    }

    private Order mine(Req r, State.User u) {
        return mine(r, u, "id");
    }

    private Order mine(Req r, State.User u, String key) {
        Order o = orders.get(r.need(key, "缺少订单号"));
        if (o == null || o.userId != u.id) throw new Server.Fail("订单不存在");
        return o;
    }

    private List<Order> ofUser(State.User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) if (o.userId == u.id) list.add(0, o);
        return list;
    }

    /** orderStatus: "" all, waitPay, waitSend, waitConfirm, waitRate, success. */
    private Object list(Req r, State.User u) {
        String want = r.param("orderStatus", "");
        List<Order> list = new ArrayList<>();
        for (Order o : ofUser(u)) {
            boolean ok;
            switch (want) {
                case "waitPay": ok = o.status == 0; break;
                case "waitSend": ok = o.status == 1; break;
                case "waitConfirm": ok = o.status == 2; break;
                case "waitRate": ok = o.status == 3 && o.is_eval == 0; break;
                case "success": ok = o.status == 3; break;
                default: ok = true;
            }
            if (!ok) continue;
            o.canReEvulateProduct = new ArrayList<>();
            for (Product p : o.ext) if (p.canReEvluate) o.canReEvulateProduct.add(p);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", s.area(WalletHandler.class).page(list, r));
        return data;
    }

    /** Counts of waitPay, waitSend, waitConfirm, waitRate and after-sale orders. */
    private Object counts(State.User u) {
        int[] n = new int[5];
        for (Order o : ofUser(u)) {
            if (o.status == 0) n[0]++;
            if (o.status == 1) n[1]++;
            if (o.status == 2) n[2]++;
            if (o.status == 3 && o.is_eval == 0) n[3]++;
            if (o.status == 7 || o.status == 8) n[4]++;
        }
        List<Integer> list = new ArrayList<>();
        for (int x : n) list.add(x);
        return list;
    }

    private Object detail(Order o) {
        JsonObject d = new JsonObject();
        JsonObject head = s.toJson(o).getAsJsonObject();
        head.addProperty("wTime", o.w_time);
        d.add("order", head);
        d.add("order_list", s.toJson(o.ext));
        JsonObject supply = new JsonObject();
        supply.addProperty("id", o.supplyId);
        supply.addProperty("name", o.supplyName);
        supply.addProperty("tel", o.supplyTel);
        d.add("supply", supply);
        JsonObject logistics = new JsonObject();
        logistics.addProperty("rec_name", o.rec_name);
        logistics.addProperty("rec_tel", o.rec_tel);
        logistics.addProperty("rec_addr", o.rec_addr);
        d.add("logistics", logistics);
        d.addProperty("orderStatus", o.statusname);
        return d;
    }

    private Object express(Order o) {
        if (o.express_no.isEmpty()) throw new Server.Fail("暂无物流信息");
        JsonObject e = new JsonObject();
        e.addProperty("company", o.express_name);
        e.addProperty("no", o.express_no);
        e.addProperty("tel", "");
        e.addProperty("status", o.statusname);
        // the tracking lines by day: {"2026-01-02": [{"time": "10:00", "context": "..."}]}
        JsonObject days = new JsonObject();
        com.google.gson.JsonArray lines = new com.google.gson.JsonArray();
        for (String line : o.track) {
            JsonObject x = new JsonObject();
            x.addProperty("time", "");
            x.addProperty("context", line);
            lines.add(x);
        }
        days.add(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(o.w_time * 1000)), lines);
        e.add("express", days);
        JsonObject info = new JsonObject();
        info.addProperty("number_total", o.numberTotal);
        info.addProperty("image", o.ext.isEmpty() ? "" : o.ext.get(0).image);
        e.add("product_info", info);
        return e;
    }

    private Object current(State.User u) {
        List<JsonObject> list = new ArrayList<>();
        for (Order o : ofUser(u)) {
            if (o.status != 2) continue;
            JsonObject x = new JsonObject();
            x.addProperty("order_id", o.id);
            x.addProperty("express_name", o.express_name);
            x.addProperty("express_no", o.express_no);
            x.addProperty("context", o.track.isEmpty() ? "" : o.track.get(0));
            list.add(x);
        }
        return list;
    }

    // ---- cashier ----

    /** The orders (tname "orders", ids "a,b") or red packet (tname "red") to pay and their sum. */
    private BigDecimal due(State.User u, String tname, String ids, boolean mark) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            if ("red".equals(tname)) {
                Payable p = payables.get(id.trim());
                if (p == null || p.userId != u.id) throw new Server.Fail("支付单不存在");
                if (p.paid) throw new Server.Fail("已支付");
                sum = sum.add(new BigDecimal(p.money));
                if (mark) p.paid = true;
            } else if ("quick_order".equals(tname)) {
                MallHandler.QuickOrder q = s.area(MallHandler.class).quickOrder(id.trim());
                if (q == null || q.buyerId != u.id) throw new Server.Fail("支付单不存在");
                if (q.paid) throw new Server.Fail("已支付");
                sum = sum.add(q.total);
                if (mark) {
                    q.paid = true;
                    State.User payee = st.findUser(q.receiver);
                    if (payee != null) s.area(WalletHandler.class).book(payee, "money", q.total, "quickpay", "快捷收款");
                }
            } else {
                Order o = orders.get(id.trim());
                if (o == null || o.userId != u.id) throw new Server.Fail("订单不存在");
                if (o.status != 0) throw new Server.Fail("订单已支付或已关闭");
                sum = sum.add(new BigDecimal(o.sellPriceTotal));
                if (mark) setStatus(o, 1);
            }
        }
        if (sum.signum() <= 0) throw new Server.Fail("请选择要支付的订单");
        return sum.setScale(2);
    }

    /** The days after shipping at which receipt counts as confirmed (the shop's setting the cashier tells the buyer). */
    static final int AUTO_RECEIVE_DAYS = 7;

    private Object payRule(Req r, State.User u) {
        String tname = r.param("tname", "orders");
        String ids = r.need("ids", "请选择要支付的订单");
        BigDecimal sum = due(u, tname, ids, false);
        WalletHandler w = s.area(WalletHandler.class);
        JsonObject rule = new JsonObject();
        rule.addProperty("tname", tname);
        rule.addProperty("ids", ids);
        rule.addProperty("pay_money", sum.toPlainString());
        rule.addProperty("number_all", sum.toPlainString());
        rule.addProperty("online_only", 0);
        rule.addProperty("auto_recive_day", String.valueOf(AUTO_RECEIVE_DAYS));
        JsonObject conf = new JsonObject();
        conf.addProperty("rule_id", "1");
        conf.addProperty("title", "余额支付");
        conf.addProperty("number", sum.toPlainString());
        conf.addProperty("is_deduct", 0);
        conf.addProperty("is_elect_voucher", 0);
        JsonObject money = new JsonObject();
        money.addProperty("wallet_en", "money");
        money.addProperty("wallet_cn", WalletHandler.walletName("money"));
        money.addProperty("balance", w.balance(u, "money").toPlainString());
        money.addProperty("ratio", "1");
        money.addProperty("limit_min", "0");
        money.addProperty("limit_max", "0");
        money.addProperty("status", 1);
        money.addProperty("is_edit", 0);
        money.addProperty("logo", "");
        List<JsonObject> details = new ArrayList<>();
        details.add(money);
        conf.add("conf_detail", s.toJson(details));
        List<JsonObject> confs = new ArrayList<>();
        confs.add(conf);
        rule.add("conf_all", s.toJson(confs));
        List<JsonObject> ways = new ArrayList<>();
        for (String[] p : WalletHandler.PAY_WAYS) {
            JsonObject x = new JsonObject();
            x.addProperty("type", p[0]);
            x.addProperty("name", p[1]);
            ways.add(x);
        }
        rule.add("pay_method", s.toJson(ways));
        return rule;
    }

    /**
     * payname, payids, pay_pwd_set, then either wallet_check_1=money (pay from the balance: the
     * pay password is checked and the whole sum taken at once) or pay_check=a pay way (a payment
     * at the channel, left unpaid).
     */
    private Object pay(Req r, State.User u) {
        String tname = r.param("payname", "orders");
        String ids = r.need("payids", "请选择要支付的订单");
        BigDecimal sum = due(u, tname, ids, false);
        JsonObject params = new JsonObject();
        String third = r.param("pay_check", "");
        if (!third.isEmpty()) {
            params.addProperty("out_trade_no", "P" + System.currentTimeMillis());
            params.addProperty("total_fee", sum.toPlainString());
            return params;
        }
        String wallet = r.param("wallet_check_1", r.param("wallet_money_check_1", ""));
        if (wallet.isEmpty()) throw new Server.Fail("请选择支付方式");
        WalletHandler w = s.area(WalletHandler.class);
        w.checkPayPassword(u, r.param("pay_pwd_set"));
        if (sum.compareTo(w.balance(u, wallet)) > 0) throw new Server.Fail("余额不足");
        w.book(u, wallet, sum.negate(), "pay", ("red".equals(tname) ? "红包" : "quick_order".equals(tname) ? "快捷" : "订单") + "支付");
        due(u, tname, ids, true);
        return new Server.Reply("支付成功", params);
    }
}
