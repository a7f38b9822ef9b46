/*
 * Part of the backend stand-in (see Server): more of the me part's endpoints — the friend picker
 * for who may see a post (user/fans/FriendListsMy, friends as the IM area keeps them) and the
 * seller's check and use of a buyer's voucher code (supply/order/GetTicketInfo, UseTicket).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class Me2Handler implements Server.Handler {
    private Server s;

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
    }
}
