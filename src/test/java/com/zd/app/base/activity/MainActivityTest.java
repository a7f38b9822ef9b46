/*
 * Tests the four-tab MainActivity against the test server. It covers browsing the home and
 * category tabs and the login gate on the third tab. It also covers syncing the region list into
 * the local city table, the promo popup, opening a product from a shop link, and being forced out
 * by error code 10002. openMain starts the screen and waits until all four tabs exist, so each
 * test acts on a built screen.
 */
package com.zd.app.base.activity;

import com.zd.app.mall.CategoryFragment;

import com.zd.app.mall.MallSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.zd.app.ActivityRouter;
import com.zd.app.im.ui.dialog.error.ErrorDialog;
import com.zd.app.lg4e.ui.fragment.login.LoginFragment;
import com.zd.app.mall.db.CityImpl;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.base.EventBus;
import app.lib.core.LoginStateHolder;
import app.lib.core.im.model.ErrorMessage;
import app.lib.core.ui.dialog.ActiveDialog;
import app.util.AppUtils;
import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
    }

    private MainActivity openMain(Intent intent) {
        MainActivity main = LoginSteps.start(intent);
        // The tab count reaching 4 marks the tab list as built; tests read mTabList and tab
        // fragments only after this.
        LoginSteps.waitFor("the main screen", () -> main.mTlMain.getTabCount() == 4);
        return main;
    }

    @Test
    public void jCore02BrowseMainTabs() {
        LoginSteps.startApp();
        MainActivity main = openMain(ActivityRouter.getMainActivityIntent(RuntimeEnvironment.getApplication()));
        MallSteps.assertRows("the home tab", main.mallFragment.mRvContent);
        main.mTlMain.getTabAt(1).select();
        assertEquals(1, main.mVpMain.getCurrentItem());
        // mTabList keeps the tab fragments by index, so index 1 is the category fragment just
        // selected.
        CategoryFragment categories = (CategoryFragment) main.mTabList.get(1).fragment;
        LoginSteps.waitFor("the category tab", () -> categories.titlelistview != null);
        MallSteps.assertRows("the category tab", categories.titlelistview);

        // "Me" needs a login: the tab stays where it was and the login screen opens.
        main.mTlMain.getTabAt(2).select();
        // The gate is checked both ways: position 1 stays selected, and the started intent names
        // LoginFragment in its CLASS extra.
        assertEquals(1, main.mTlMain.getSelectedTabPosition());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginFragment.class.getName(), login.getStringExtra("CLASS"));
    }

    @Test
    public void jCore03SyncRegionListIntoLocalDb() {
        // The server's config reports area_version 7. The wait ends when the app has stored that
        // version, after which both provinces and cities must be in the local table.
        server.configOverrides.put("area_version", 7);
        LoginSteps.startApp();
        openMain(ActivityRouter.getMainActivityIntent(RuntimeEnvironment.getApplication()));
        LoginSteps.waitFor("the region list", () -> AppUtils.getAreaVersion() == 7);
        assertFalse(new CityImpl().query("type = ?", new String[]{"province"}).isEmpty());
        assertFalse(new CityImpl().query("type = ?", new String[]{"city"}).isEmpty());
    }

    @Test
    public void jCore04SeePromoPopup() {
        LoginSteps.startApp();
        openMain(ActivityRouter.getMainActivityIntent(RuntimeEnvironment.getApplication()));
        // The popup is recognised by its ActiveDialog type, and it must be showing.
        LoginSteps.waitFor("the promo popup", () -> ShadowDialog.getLatestDialog() instanceof ActiveDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void jCore05OpenAppFromShopLink() {
        LoginSteps.startApp();
        Intent link = ActivityRouter.getMainActivityIntent(RuntimeEnvironment.getApplication())
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse("exampleshop://product/12"));
        MainActivity main = openMain(link);
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals("12", product.getStringExtra("productId"));
    }

    @Test
    public void jCore06ForcedOutWhenLoggedInElsewhere() {
        TestEnv.addUser("forced01", "13800000061", "abc12345");
        LoginSteps.startApp();
        LoginSteps.login("forced01", "abc12345");
        MainActivity main = openMain(ActivityRouter.getMainActivityIntent(RuntimeEnvironment.getApplication()));
        // Code 10002 makes the main screen build its error dialog. The wait covers both the dialog
        // and its mResentCancel button, and the dialog must not be cancelable.
        EventBus.getDefault().post(new ErrorMessage("error", "logged in on another device", 10002));
        LoginSteps.waitFor("the error dialog", () -> main.mErrorDialog != null && main.mErrorDialog.mResentCancel != null);
        assertFalse(main.mErrorDialog.isCancelable());

        // Pressing it logs out and finishes the screen. The started activities are then scanned,
        // skipping others, until one for LoginFragment turns up.
        main.mErrorDialog.mResentCancel.performClick();
        LoginSteps.waitFor("the logout", () -> main.isFinishing());
        assertFalse(LoginStateHolder.getInstance().isLoggedIn());
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !LoginFragment.class.getName().equals(next.getStringExtra("CLASS"))) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertTrue(next != null);
    }
}
