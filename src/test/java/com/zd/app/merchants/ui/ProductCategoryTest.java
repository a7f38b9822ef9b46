/*
 * Tests picking a platform category for a new product. The release form's category button asks for
 * a picker screen for a result. The test starts that screen itself from the recorded intent,
 * searches by keyword and taps the single match. It then passes the picker's result intent back to
 * the form through Robolectric and checks that the form took category id 11.
 */
package com.zd.app.merchants.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zd.app.merchants.MerchantSteps;
import com.zd.app.merchants.R;
import com.zd.app.merchants.ui.home.BusinessActivity;
import com.zd.app.merchants.ui.releases.Releases;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The platform category of a product, searched from the release form. */
@RunWith(RobolectricTestRunner.class)
public class ProductCategoryTest {

    @Before
    public void setUp() throws Exception {
        MerchantSteps.approvedSeller(TestEnv.setUp());
    }

    @Test
    public void jMerchants07PickPlatformCategory() {
        BusinessActivity centre = MerchantSteps.openCentre();
        centre.findViewById(R.id.fabu).performClick();
        Releases form = LoginSteps.next(centre);
        form.findViewById(R.id.leimu).performClick();
        // Robolectric records the started intent but does not run it. Starting it by hand, and
        // later passing the same intent to receiveResult, lets the form match the reply to its
        // request.
        Intent asked = shadowOf(form).getNextStartedActivity();
        ProductCategory pick = LoginSteps.start(asked);
        pick.findViewById(R.id.searchButton).performClick();
        // An empty keyword is refused with a toast.
        assertEquals("请输入行业信息！", ShadowToast.getTextOfLatestToast());
        pick.leimuEditText.setText("手机");
        pick.findViewById(R.id.searchButton).performClick();
        LoginSteps.waitFor("the categories found", () -> !pick.listdata.isEmpty());
        LoginSteps.waitFor("the category rows laid out", () -> pick.listview.getChildCount() > 0 && pick.listview.getHeight() > 0);
        assertEquals(1, pick.listdata.size());
        // The click passes a real row view built by the adapter, after the list has been laid out
        // above.
        pick.listview.performItemClick(pick.adapter.getView(0, null, pick.listview), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("11", form.category_id);
    }
}
