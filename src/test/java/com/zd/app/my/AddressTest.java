/*
 * Robolectric tests of the address book, run against a stub server. Each test opens the list
 * through openAddresses and adds an address through fillNewAddress. fillNewAddress fills the form,
 * answers the region picker with a fixed four-level area and taps save. The tests then check the
 * list reload, the record the stub's MeHandler stored (including its default flag and a later
 * edit), and a mobile number refused before anything is sent. settle runs after each test.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zd.app.ActivityRouter;
import com.zd.app.mall.db.City;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zongdashangcheng.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.MeHandler;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Read to reach the MeHandler area holding the saved addresses.
     */
    private Server server;
    /**
     * Her id is the key of her addresses in the stub.
     */
    private State.User amy;

    /** Lets the replies still on their way reach this test's screens, not the next test's. */
    @After
    public void settle() throws Exception {
        Thread.sleep(300);
        // Runs the main-looper tasks that replies posted during the sleep, while this test's
        // screens are still current.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        LoginSteps.startApp();
        amy = TestEnv.addUser("amy", "13800000017", "secret1");
        LoginSteps.login("amy", "secret1");
        // the main screen the login opened is not part of these steps
        while (org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /**
     * Starts the address screen and returns only once its loading indicator is gone, so list.data
     * holds the server's answer.
     */
    private Address openAddresses() {
        // the save button ignores a tap within 800 ms of the last one, which may be another test's
        common.core.app.util.ClickUtil.lastClickTime = 0;
        Address list = LoginSteps.start(ActivityRouter.getIntent(RuntimeEnvironment.getApplication(), "com.zd.app.my.Address"));
        LoginSteps.waitFor("the address list", () -> !list.Progress.isShowingLoading());
        return list;
    }

    /** The "new" button of the address list, the form filled in, the region as the region picker answers it. */
    private NewAddress fillNewAddress(Address list, String mobile) {
        // xinzeng on the list screen opens the new-address form.
        list.findViewById(R.id.xinzeng).performClick();
        NewAddress form = LoginSteps.next(list);
        form.name.setText("Amy");
        form.mobile.setText(mobile);
        form.detail.setText("1 Main Street");
        // The area the picker would return, with four levels and their codes; only the province,
        // city and county levels are checked by the tests.
        AreaSelectActivity.SelectedArea area = new AreaSelectActivity.SelectedArea();
        area.province = new City("11", "北京市");
        area.city = new City("1101", "北京市");
        area.country = new City("110101", "东城区");
        area.town = new City("110101001", "东华门街道");
        // Tapping dizhi starts the region picker; instead of running it, the test checks its class
        // and answers it with receiveResult under the "addressInfo" key.
        form.findViewById(R.id.dizhi).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(AreaSelectActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("addressInfo", area));
        // On the form the same id, xinzeng, is the save button.
        form.findViewById(R.id.xinzeng).performClick();
        return form;
    }

    @Test
    public void jMe17ListAddresses() {
        Address list = openAddresses();
        // A new user starts with no addresses.
        assertEquals(0, list.data.size());
        fillNewAddress(list, "13900000017");
        LoginSteps.waitFor("the list to reload", () -> list.data.size() == 1);
        assertEquals("Amy", list.data.get(0).getName());
        assertEquals("东城区", list.data.get(0).getCounty().getName());
    }

    @Test
    public void jMe18AddAddress() {
        Address list = openAddresses();
        NewAddress form = fillNewAddress(list, "13900000018");
        LoginSteps.waitFor("the form to close", form::isFinishing);
        // This is the stub's own stored object, and the check of its detail after the edit,
        // further down, relies on that.
        MeHandler.Address saved = server.area(MeHandler.class).addresses.get(amy.id).get(0);
        assertEquals("13900000018", saved.mobile);
        assertEquals("1 Main Street", saved.detail);
        assertEquals("the first address is the default", "1", saved.is_default);
        // edited from its row in the list
        LoginSteps.waitFor("the list to show the row", () -> list.listview.getChildCount() == 1);
        // Child 1 of the row holds its action buttons; the first of them opens the edit form.
        android.view.ViewGroup actions = (android.view.ViewGroup) ((android.view.ViewGroup) list.listview.getChildAt(0)).getChildAt(1);
        actions.getChildAt(0).performClick();
        NewAddress edit = LoginSteps.next(list);
        edit.detail.setText("2 Main Street");
        // Reset again, because the first save tap was less than 800 ms ago.
        common.core.app.util.ClickUtil.lastClickTime = 0;
        edit.findViewById(R.id.xinzeng).performClick();
        LoginSteps.waitFor("the edit form to close", edit::isFinishing);
        assertEquals(form.getString(R.string.addr_edit_success), ShadowToast.getTextOfLatestToast());
        assertEquals("2 Main Street", saved.detail);
    }

    @Test
    public void badMobileIsRefusedBeforeSending() {
        Address list = openAddresses();
        // "12345" fails the phone pattern, so the form shows a toast and sends nothing; the stub
        // then has no entry for her, hence getOrDefault.
        NewAddress form = fillNewAddress(list, "12345");
        assertEquals(form.getString(R.string.phone_pattern_err), ShadowToast.getTextOfLatestToast());
        assertTrue("nothing was sent", server.area(MeHandler.class).addresses.getOrDefault(amy.id, new java.util.ArrayList<>()).isEmpty());
    }
}
