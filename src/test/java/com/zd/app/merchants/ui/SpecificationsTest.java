/*
 * Drives the spec screen end to end in Robolectric against a stub server. The release form, opened
 * from the seller centre, gets a category and a region. It then opens Specifications, which in
 * turn starts AddCommoditySpecification to add a second spec. Each child screen's result is handed
 * back by hand with receiveResult, using the same Intent the parent started, so the parent's
 * onActivityResult sees its own request. setUp runs first so there is an approved seller who owns
 * a colour spec.
 */
package com.zd.app.merchants.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zd.app.merchants.MerchantSteps;
import com.zd.app.merchants.R;
import com.zd.app.merchants.ui.home.BusinessActivity;
import com.zd.app.merchants.ui.releases.Releases;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Server;

/** The spec combinations and prices of a product, set from the release form. */
@RunWith(RobolectricTestRunner.class)
public class SpecificationsTest {

    @Before
    public void setUp() throws Exception {
        Server server = TestEnv.setUp();
        // The seller made by approvedSeller goes straight into colourSpec, so the later wait for a
        // non-empty spec list has a spec to find.
        MerchantSteps.colourSpec(server, MerchantSteps.approvedSeller(server));
    }

    @Test
    public void jMerchants10SetSpecsAndPrices() throws Exception {
        BusinessActivity centre = MerchantSteps.openCentre();
        centre.findViewById(R.id.fabu).performClick();
        Releases form = LoginSteps.next(centre);
        // the platform category (ProductCategory's answer) and the sales region
        form.findViewById(R.id.leimu).performClick();
        // The category picker is never run: its started Intent is answered with id "11", the same
        // id the add screen later shows as leimuId.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("id", "11").putExtra("name", "手机"));
        // The wait comes before tapping quyuTextView, whose dialog lists the regions; position 0
        // is just the first region offered.
        LoginSteps.waitFor("the product's configuration", () -> form.quyudata != null);
        form.quyuTextView.performClick();
        ListView regions = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        regions.performItemClick(regions.getAdapter().getView(0, null, regions), 0, 0);

        form.findViewById(R.id.guige).performClick();
        // asked is kept because the spec screen's result must be delivered against this exact
        // Intent at the end.
        Intent asked = shadowOf(form).getNextStartedActivity();
        Specifications specs = LoginSteps.start(asked);
        LoginSteps.waitFor("the specs", () -> !specs.listdata.isEmpty());
        assertEquals("设置规格", specs.titleBarView.mTitle.getText().toString());
        // a spec added from here (J-merchants-11) is listed on return
        assertEquals(View.VISIBLE, specs.titleBarView.mRightText.getVisibility());
        assertEquals("添加", specs.titleBarView.mRightText.getText().toString());
        specs.titleBarView.mRightText.performClick();
        Intent adding = shadowOf(specs).getNextStartedActivity();
        AddCommoditySpecification add = LoginSteps.start(adding);
        assertEquals("11", add.leimuId);
        // In the adapter, row 0 takes the spec name and row 1 its value. The wait for two children
        // and a non-zero height comes first, so the rows exist before any text is typed.
        LoginSteps.waitFor("the name and value rows laid out", () -> add.listview.getChildCount() == 2 && add.listview.getHeight() > 0);
        ((EditText) add.adapter.getView(0, null, add.listview)).setText("尺寸");
        ((EditText) add.adapter.getView(1, null, add.listview)).setText("大");
        add.titleBarView.mRightText.performClick();
        LoginSteps.waitFor("the spec to be saved", add::isFinishing);
        // The add screen's result code and Intent are copied back into specs in place of the
        // framework. listdata then grows from the one seeded spec to two, with the new spec at
        // index 1.
        shadowOf(specs).receiveResult(adding, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        LoginSteps.waitFor("the specs with the new one", () -> specs.listdata.size() == 2);
        assertEquals("尺寸", specs.listdata.get(1).getName());
        // the switch starts on, matching the spec lists shown
        assertTrue(specs.have_format.isOpen());
        // Row 0 is the seeded colour spec. Child 1 of that row is its first value checkbox, and
        // checking it makes datas[0] that value.
        ViewGroup colour = (ViewGroup) specs.adapter.getView(0, null, specs.listview);
        ((CheckBox) colour.getChildAt(1)).setChecked(true);
        assertEquals("红", specs.datas.get(0).getProduct_name());
        LoginSteps.waitFor("the row of prices", () -> {
            // Each poll advances the main looper by 20 ms so posted work can build the price rows;
            // one checked value gives exactly one row.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return specs.listviews.getChildCount() == 1;
        });
        GridView prices = specs.listviews.getChildAt(0).findViewById(R.id.gridview);
        // a required price left empty is refused
        specs.findViewById(R.id.okButton).performClick();
        assertEquals("销售价未填写！", ShadowToast.getTextOfLatestToast());
        // The three values fill grid cells 0 to 2 in order; the saved row later reads sell_price
        // "25.00" from cell 0 and stock "8" from cell 2.
        String[] typed = {"25.00", "30.00", "8"};
        for (int k = 0; k < typed.length; k++) {
            ((EditText) prices.getChildAt(k).findViewById(R.id.editEditText)).setText(typed[k]);
        }
        specs.findViewById(R.id.okButton).performClick();
        assertTrue(specs.isFinishing());

        // Handing the result to the form fills spec_price as a JSON array string and puts one
        // entry in editSpecListBean, matching the single checked value.
        shadowOf(form).receiveResult(asked, shadowOf(specs).getResultCode(), shadowOf(specs).getResultIntent());
        JSONObject row = new JSONArray(form.spec_price).getJSONObject(0);
        assertEquals("91:91_1", row.getString("spec_group"));
        assertEquals("25.00", row.getString("sell_price"));
        assertEquals("8", row.getString("stock"));
        assertEquals(1, form.editSpecListBean.size());
    }
}
