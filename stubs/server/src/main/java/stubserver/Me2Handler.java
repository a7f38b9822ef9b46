/*
 * Part of the backend stand-in (see Server): more of the me part's endpoints — the friend picker
 * for who may see a post (user/fans/FriendListsMy, friends as the IM area keeps them) and the
 * seller's check and use of a buyer's voucher code (supply/order/GetTicketInfo, UseTicket; a code
 * belongs to an order of the orders area and is good once).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class Me2Handler implements Server.Handler {
    /** A voucher code for a paid order, used once at the seller's. */
    public static class Ticket {
        public String ticketNo, orderId;
        public boolean used;
    }

    private Server s;
    public final Map<String, Ticket> tickets = new HashMap<>();
    private int nextTicket = 1;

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
