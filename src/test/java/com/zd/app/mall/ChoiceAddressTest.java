/*
 * Tests the checkout's address chooser. setUp creates and logs in a buyer, and the test puts one
 * address into the stub server's MeHandler under that buyer's id. The chooser must list it, open
 * the address list from its "管理" title button and return the address id when a row is tapped.
 */
package com.zd.app.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.MeHandler;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class ChoiceAddressTest {
    /**
     * The user created in setUp; its id keys the server's address lists.
     */
    private State.User buyer;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        buyer = TestEnv.addUser("buyer1", "13900000001", "secret12");
        LoginSteps.startApp();
        LoginSteps.login("buyer1", "secret12");
    }

    /**
     * Builds an area object whose code and name are the same given text.
     */
    private static JsonObject area(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("code", name);
        o.addProperty("name", name);
        return o;
    }

    /** The checkout's address chooser lists the buyer's addresses; "manage" opens the address list, a tap returns the chosen id. */
    @Test
    public void jMall16ChooseShippingAddress() {
        MeHandler.Address a = new MeHandler.Address();
        a.id = "7";
        a.name = "张三";
        a.mobile = "13900000001";
        a.detail = "科技园1号";
        // "1" marks this address as the default in the server's data.
        a.is_default = "1";
        a.province = area("广东");
        a.city = area("深圳");
        a.county = area("南山");
        a.town = area("粤海");
        // computeIfAbsent creates the buyer's list on first use, so the address is added whether
        // or not that list already existed.
        TestEnv.server().area(MeHandler.class).addresses.computeIfAbsent(buyer.id, k -> new ArrayList<>()).add(a);

        ChoiceAddress choice = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), ChoiceAddress.class));
        LoginSteps.waitFor("the addresses", () -> choice.data.size() == 1);
        assertEquals(View.VISIBLE, choice.titleBarView.mRightText.getVisibility());
        assertEquals("管理", choice.titleBarView.mRightText.getText().toString());
        choice.titleBarView.mRightText.performClick();
        // Waits for the address-list activity to start and passes over the intents before it; the
        // chooser stays the activity under test.
        MallSteps.startedActivity(choice, com.zd.app.my.Address.class);
        // Row 0 is the only address; its id "7" must come back with RESULT_OK.
        choice.listview.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        assertEquals("7", shadowOf(choice).getResultIntent().getStringExtra("id"));
    }
}
