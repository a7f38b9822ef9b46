package com.zd.app.merchants;

import android.app.Activity;
import android.widget.GridView;

import com.zd.app.ActivityRouter;
import com.zd.app.merchants.ui.home.BusinessActivity;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.MerchantsHandler;
import stubserver.MallHandler;
import stubserver.OrderHandler;
import stubserver.Server;
import stubserver.State;

/** Steps of the seller centre's tests: a logged-in seller with an approved store, the tiles of its centre. */
public final class MerchantSteps {
    public static final int TILE_PRODUCTS = 0, TILE_ORDERS = 1, TILE_FREIGHT = 2, TILE_SETTINGS = 3, TILE_REPORT = 4,
            TILE_SPECS = 5, TILE_WALLET = 6, TILE_WITHDRAW = 7, TILE_REFUNDS = 8;

    private MerchantSteps() {
    }

    /** The app started, "amy" logged in with an approved store "Amy的小店". */
    public static State.User approvedSeller(Server server) {
        LoginSteps.startApp();
        State.User amy = TestEnv.addUser("amy", "13800000101", "secret1");
        MerchantsHandler merchants = server.area(MerchantsHandler.class);
        merchants.seller(amy).enter.addProperty("name", "Amy的小店");
        merchants.seller(amy).state = "0";
        merchants.review(amy, true, "");
        LoginSteps.login("amy", "secret1");
        return amy;
    }

    /** The seller's spec template 颜色 with the values 红 and 蓝. */
    public static void colourSpec(Server server, State.User seller) {
        com.google.gson.JsonObject colour = new com.google.gson.JsonObject();
        colour.addProperty("id", "91");
        colour.addProperty("spec_name", "颜色");
        colour.addProperty("spec_value", "红,蓝");
        colour.addProperty("cid", "");
        server.area(MerchantsHandler.class).seller(seller).specs.put("91", colour);
    }

    /** The seller centre as the app's "offline" advert link opens it, once its tiles show. */
    public static BusinessActivity openCentre() {
        BusinessActivity centre = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.merchants.ui.home.BusinessActivity"));
        LoginSteps.waitFor("the seller centre's tiles", () -> centre.adapter != null);
        return centre;
    }

    /** Taps a tile of the centre and returns the screen it opens. */
    public static <A extends Activity> A tile(int position) {
        BusinessActivity centre = openCentre();
        GridView grid = centre.gridview;
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return LoginSteps.next(centre);
    }

    /** A paid order of a buyer at the seller's shop. */
    public static OrderHandler.Order paidOrder(Server server, State.User seller, String buyerName) {
        State.User buyer = server.state.findUser(buyerName);
        if (buyer == null) buyer = TestEnv.addUser(buyerName, "13900000" + (100 + server.state.users.size()), "secret2");
        List<String[]> lines = new ArrayList<>();
        lines.add(new String[]{"101", "星河手机 X1", "1999.00", "1"});
        OrderHandler.Order o = server.area(OrderHandler.class).create(buyer, String.valueOf(seller.id), "Amy的小店", lines);
        MallHandler mall = server.area(MallHandler.class);
        MallHandler.deliverTo(o, mall.addAddress(buyer, "张三", "13900000001", "广东", "深圳", "南山", "科技园1号"));
        o.status = 1;
        o.statusname = OrderHandler.STATUS_NAMES[1];
        return o;
    }
}
