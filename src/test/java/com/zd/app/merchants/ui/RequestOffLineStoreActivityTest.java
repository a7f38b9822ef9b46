/*
 * Tests of the offline merchant application form for a new user logged in during setUp. The form
 * is started directly, and fields the screen would set through pickers are set straight on the
 * activity: image paths, industry id and the selected areas. The tests then submit and check the
 * seller record on the server: its offlineState and the offlineEnter JSON it received. The second
 * test fills the server with an earlier refused application and checks that the form loads it back
 * and can send it again.
 */
package com.zd.app.merchants.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;

import com.zd.app.mall.db.City;
import com.zd.app.merchants.R;
import com.zd.app.my.AreaSelectActivity;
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

import lib.core.app.widget.SuccessDialog;
import stubserver.MerchantsHandler;
import stubserver.Server;
import stubserver.State;

/**
 * The offline merchant application. The seller centre's entry to it shows only when BusinessActivity.showZenmeLix is
 * set, which nothing in the app does, so the form is started directly.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestOffLineStoreActivityTest {
    private Server server;
    private State.User cat;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        // A user with no merchant record yet, who then logs in.
        cat = TestEnv.addUser("cat", "13800000102", "secret3");
        LoginSteps.login("cat", "secret3");
    }

    /**
     * Writes an 8×8 PNG into the app's cache directory as name.png and returns its absolute path,
     * giving the form a real local file to upload; the stream is closed by try-with-resources.
     */
    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Builds a City with only its id and name set, the two values used by the area fields.
     */
    private static City city(String id, String name) {
        City c = new City();
        c.setId(id);
        c.setName(name);
        return c;
    }

    private static RequestOffLineStoreActivity open() {
        return LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), RequestOffLineStoreActivity.class));
    }

    @Test
    public void jMerchants04ApplyAsOfflineMerchant() throws Exception {
        RequestOffLineStoreActivity form = open();
        // imgurl holds four picture paths: slot 0 the logo, 1 and 2 the ID card's front and back,
        // 3 the licence.
        form.imgurl.set(0, picture("logo"));
        form.shangjiamingchengEditText.setText("Cat的茶馆");
        // The industry is set by id, as a pick on the industry screen would.
        form.hangyeID = "2";
        form.xingmingEditText.setText("张三");
        // the company's details are asked before the ID card
        form.approve.performClick();
        // The toast is the "please enter" text followed by the responsible-person field's name,
        // the first company field still missing.
        assertEquals(form.getString(R.string.storesettings_qingshuru) + form.getString(R.string.wangzhanfuzeren), ShadowToast.getTextOfLatestToast());

        form.fuzerenText.setText("李四");
        form.fuzerenPhoneEditText.setText("13800000111");
        form.gongsiEditText.setText("猫茶有限公司");
        form.farenEditText.setText("王五");
        form.farenphoneEditText.setText("13800000222");
        form.zhucehaoEditText.setText("91440101MA00000001");
        form.shenfenzhengEditText.setText("11010519491231002X");
        form.imgurl.set(1, picture("front"));
        form.imgurl.set(2, picture("back"));
        form.imgurl.set(3, picture("licence"));
        // Province, city and county come from mSelectedArea, while the town comes from a separate
        // mSelectedTown.
        form.mSelectedArea = new AreaSelectActivity.SelectedArea();
        form.mSelectedArea.province = city("440000", "广东省");
        form.mSelectedArea.city = city("440100", "广州市");
        form.mSelectedArea.country = city("440106", "天河区");
        form.mSelectedTown = new AreaSelectActivity.SelectedArea();
        form.mSelectedTown.town = city("440106001", "石牌街道");
        form.addressEditText.setText("天河路2号");
        // The agreement box must be ticked before the form is sent.
        form.okCheckBox.setChecked(true);
        form.approve.performClick();
        // A SuccessDialog is shown once the server has accepted the application.
        LoginSteps.waitFor("the application to be sent", () -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);

        MerchantsHandler.Seller seller = server.area(MerchantsHandler.class).seller(cat);
        // A sent application leaves the seller in offline state "0".
        assertEquals("0", seller.offlineState);
        assertEquals("猫茶有限公司", seller.offlineEnter.get("business_name").getAsString());
        assertEquals("440106001", seller.offlineEnter.get("town_code").getAsString());
        // img_card holds the two ID card pictures joined by a comma.
        assertEquals(2, seller.offlineEnter.get("img_card").getAsString().split(",").length);
    }

    @Test
    public void refusedApplicationIsFilledInAgain() throws Exception {
        MerchantsHandler.Seller seller = server.area(MerchantsHandler.class).seller(cat);
        // The server record is filled with a complete earlier application, using URLs for all
        // pictures.
        for (String[] kv : new String[][]{{"name", "旧茶馆"}, {"industry_id", "2"}, {"logo", "http://img/logo.png"}, {"truename", "张三"},
                {"card_no", "11010519491231002X"}, {"img_card", "http://img/f.png,http://img/b.png"}, {"business_licence_img", "http://img/l.png"},
                {"province", "广东省"}, {"city", "广州市"}, {"county", "天河区"}, {"town", "石牌街道"}, {"province_code", "440000"},
                {"city_code", "440100"}, {"county_code", "440106"}, {"town_code", "440106001"}, {"address_detail", "天河路2号"},
                {"fuzeren_name", "李四"}, {"fuzeren_mobile", "13800000111"}, {"business_name", "猫茶有限公司"}, {"business_entity", "王五"},
                {"business_entity_mobile", "13800000222"}, {"business_licence_no", "91440101MA00000001"}}) {
            seller.offlineEnter.addProperty(kv[0], kv[1]);
        }
        // State "2" is the refused application that the form loads back when it opens.
        seller.offlineState = "2";

        RequestOffLineStoreActivity form = open();
        LoginSteps.waitFor("the refused application", () -> "旧茶馆".equals(form.shangjiamingchengEditText.getText().toString()));
        assertEquals("猫茶有限公司", form.gongsiEditText.getText().toString());
        assertEquals("石牌街道", form.townTextView.getText().toString());
        // The stored img_card is split at the comma into slots 1 and 2, so slot 2 holds the back
        // picture's URL.
        assertEquals("http://img/b.png", form.imgurl.get(2));
        // nothing local is left to upload: the stored pictures are sent again as they are
        form.okCheckBox.setChecked(true);
        form.approve.performClick();
        // Sending again moves the state from "2" back to "0".
        LoginSteps.waitFor("the application to be sent again", () -> "0".equals(seller.offlineState));
    }
}
