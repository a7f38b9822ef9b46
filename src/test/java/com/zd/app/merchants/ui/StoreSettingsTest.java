/*
 * Checks the store settings screen against the stub merchants handler. A first save is refused on
 * the screen because there is no banner. A banner and a map position are then written into the
 * seller's stored settings and the screen is reopened. That save is checked in the stub's stored
 * fields and in the seller centre's header.
 */
package com.zd.app.merchants.ui;

import static org.junit.Assert.assertEquals;

import com.zd.app.merchants.MerchantSteps;
import com.zd.app.merchants.R;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.MerchantsHandler;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class StoreSettingsTest {
    /**
     * All three fields are rebuilt in setUp for each test; amy's record is read and written
     * through merchants.
     */
    private Server server;
    private State.User amy;
    private MerchantsHandler merchants;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        amy = MerchantSteps.approvedSeller(server);
        merchants = server.area(MerchantsHandler.class);
    }

    @Test
    public void jMerchants20EditStoreSettings() {
        StoreSettings settings = MerchantSteps.tile(MerchantSteps.TILE_SETTINGS);
        // The wait for the loaded store name means the fields hold the server's values before
        // anything is typed.
        LoginSteps.waitFor("the store settings", () -> "Amy的小店".equals(settings.nameEditText.getText().toString()));
        // no banner picture yet: refused on the screen
        settings.jieshaoEditText.setText("好茶好杯");
        assertEquals(android.view.View.VISIBLE, settings.titleBarView.mRightText.getVisibility());
        assertEquals("保存", settings.titleBarView.mRightText.getText().toString());
        settings.titleBarView.mRightText.performClick();
        // The expected toast text comes from the app's string resource, not a literal.
        assertEquals(settings.getString(R.string.storesettings_dianpuhuandengpian), ShadowToast.getTextOfLatestToast());

        // a store saved before with a banner and a map place
        merchants.seller(amy).settings.addProperty("banner_wap", "upload/b1.png");
        merchants.seller(amy).settings.addProperty("longitude", "113.3");
        merchants.seller(amy).settings.addProperty("latitude", "23.1");
        StoreSettings again = MerchantSteps.tile(MerchantSteps.TILE_SETTINGS);
        // The wait is on checkedItems holding one entry, the sign used here that the saved store
        // has loaded into the new screen.
        LoginSteps.waitFor("the saved store", () -> again.checkedItems.size() == 1);
        again.nameEditText.setText("Amy茶杯店");
        again.jieshaoEditText.setText("好茶好杯");
        again.phoneEditText.setText("13800000101");
        again.titleBarView.mRightText.performClick();
        LoginSteps.waitFor("the settings to be saved", again::isFinishing);
        // The name is read from the seller's enter record, while desc and banner_wap are read from
        // settings.
        assertEquals("Amy茶杯店", merchants.seller(amy).enter.get("name").getAsString());
        assertEquals("好茶好杯", merchants.seller(amy).settings.get("desc").getAsString());
        assertEquals("upload/b1.png", merchants.seller(amy).settings.get("banner_wap").getAsString());
        // the centre's header shows the new name
        com.zd.app.merchants.ui.home.BusinessActivity centre = MerchantSteps.openCentre();
        assertEquals("Amy茶杯店", centre.nameTextView.getText().toString());
    }
}
