/*
 * Tests applying for an online store from end to end. Setup logs in a fresh user who has no store.
 * The test opens the seller centre through the router, taps its apply button and lands on the
 * form. It submits once while empty and checks that the shop logo is the first thing asked for. It
 * then fills every field directly and submits again: four picture paths, shop name, industry id,
 * owner name, id number, area and town, street address and the agreement box. After the success
 * dialog appears it reads the stored application back from the stub server.
 */
package com.zd.app.merchants.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.zd.app.ActivityRouter;
import com.zd.app.mall.db.City;
import com.zd.app.merchants.R;
import com.zd.app.merchants.ui.home.BusinessActivity;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import lib.common.core.popup.ApplySuccessDialog;
import stubserver.MerchantsHandler;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStoreActivityTest {
    private Server server;
    private State.User cat;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        cat = TestEnv.addUser("cat", "13800000102", "secret3");
        LoginSteps.login("cat", "secret3");
    }

    /** A picture as the picker leaves it in the app's files. */
    private static String picture(String name) throws Exception {
        // Writes a real 8x8 PNG into the cache dir, so each path the form gets points at an
        // existing, decodable image file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Only the id and the name are set. For the county entry, the id 440106 is what the server
     * later stores as county_code.
     */
    private static City city(String id, String name) {
        City c = new City();
        c.setId(id);
        c.setName(name);
        return c;
    }

    @Test
    public void jMerchants02ApplyForOnlineStore() throws Exception {
        BusinessActivity centre = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.merchants.ui.home.BusinessActivity"));
        // The apply button is only tapped once ruzhudata is set, so the tap comes after the centre
        // has loaded the user's application state.
        LoginSteps.waitFor("the application state", () -> centre.ruzhudata != null);
        centre.approve.performClick();
        ApplicationStoreActivity form = LoginSteps.next(centre);
        // nothing filled in: the shop logo is asked first
        form.findViewById(R.id.approve).performClick();
        assertEquals(form.getString(R.string.bussiness_touxiang), ShadowToast.getTextOfLatestToast());

        // The four picture slots are written straight into the form's list, not filled through the
        // picker.
        form.imgurl.set(0, picture("logo"));
        form.imgurl.set(1, picture("front"));
        form.imgurl.set(2, picture("back"));
        form.imgurl.set(3, picture("licence"));
        form.shangjiamingchengEditText.setText("Cat的花店");
        form.hangyeID = "2";
        form.xingmingEditText.setText("张三");
        form.shenfenzhengEditText.setText("11010519491231002X");
        // Province, city and county go in mSelectedArea, and the town goes in a second
        // SelectedArea. These are the fields the area picker's results would fill.
        form.mSelectedArea = new com.zd.app.my.AreaSelectActivity.SelectedArea();
        form.mSelectedArea.province = city("440000", "广东省");
        form.mSelectedArea.city = city("440100", "广州市");
        form.mSelectedArea.country = city("440106", "天河区");
        form.mSelectedTown = new com.zd.app.my.AreaSelectActivity.SelectedArea();
        form.mSelectedTown.town = city("440106001", "石牌街道");
        form.addressEditText.setText("天河路1号");
        form.okCheckBox.setChecked(true);
        form.findViewById(R.id.approve).performClick();
        LoginSteps.waitFor("the application to be sent", () -> ShadowDialog.getLatestDialog() instanceof ApplySuccessDialog);
        MerchantsHandler.Seller seller = server.area(MerchantsHandler.class).seller(cat);
        // After the application is sent, the seller's state reads "0". The enter object holds the
        // form's values.
        assertEquals("0", seller.state);
        assertEquals("Cat的花店", seller.enter.get("name").getAsString());
        assertEquals("440106", seller.enter.get("county_code").getAsString());
    }
}
