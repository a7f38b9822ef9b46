/*
 * Covers freight templates, where the list screen starts an editor for new or existing templates.
 * It checks four things: saving, a load-more refused by the server, delete shown only in edit
 * mode, and a price kept after its row scrolls away. Each test starts from an approved seller.
 * Saves are checked in the seller's freights map in the stub handler, keyed by template id. The
 * editor asks for the name in an InputDialog when save is pressed, and the test waits for it to
 * finish.
 */
package com.zd.app.merchants.ui.logisticscost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zd.app.merchants.MerchantSteps;
import com.zd.app.merchants.R;
import com.zd.app.merchants.ui.addlogisticscost.AddLogisticsCost;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lib.core.app.ui.dialog.InputDialog;
import stubserver.MerchantsHandler;
import stubserver.Server;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class LogisticsCostTest {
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
    public void jMerchants12ManageFreightTemplates() {
        LogisticsCost list = MerchantSteps.tile(MerchantSteps.TILE_FREIGHT);
        list.findViewById(R.id.add).performClick();
        Intent asked = shadowOf(list).getNextStartedActivity();
        AddLogisticsCost add = LoginSteps.start(asked);
        // The editor fills zhongliangList from the stub's freight config. The first rule is the
        // default one, which is later saved with area_name "默认运费".
        LoginSteps.waitFor("the freight rules", () -> !add.zhongliangList.isEmpty());
        assertEquals("1", add.yunfeiCode);
        assertEquals("运费模板", add.titleBarView.mTitle.getText().toString());
        LoginSteps.waitFor("the rules laid out", () -> add.listview.getChildCount() > 0);
        assertTrue(add.listview.getHeight() > 0);
        // a second rule, for one area
        add.listview.findViewById(R.id.addLinearLayout).performClick();
        LoginSteps.waitFor("the new rule laid out", () -> add.listview.getChildCount() >= 2 && add.zhongliangList.size() == 2);
        ((ViewGroup) add.listview.getChildAt(1)).getChildAt(0).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("name", "440000").putExtra("uiname", "广东"));
        LoginSteps.waitFor("the area shown", () -> add.listview.getChildCount() >= 2);
        ((EditText) add.listview.getChildAt(1).findViewById(R.id.firstEditText)).setText("1");
        ((EditText) add.listview.getChildAt(1).findViewById(R.id.lastEditText)).setText("1");
        add.findViewById(R.id.preservationButton).performClick();
        InputDialog name = (InputDialog) ShadowDialog.getLatestDialog();
        name.mInput.setText("包邮模板");
        name.mPositive.performClick();
        LoginSteps.waitFor("the template to be saved", add::isFinishing);
        // The map holds just this template, so its first value is the one saved; ext_list index 0
        // is the default rule.
        JsonObject saved = merchants.seller(amy).freights.values().iterator().next();
        assertEquals("包邮模板", saved.get("freight_name").getAsString());
        assertEquals("默认运费", saved.getAsJsonArray("ext_list").get(0).getAsJsonObject().get("area_name").getAsString());

        // tapping the template in the list opens it for editing
        shadowOf(list).receiveResult(asked, Activity.RESULT_OK, null);
        LoginSteps.waitFor("the saved template laid out in the list", () -> list.listview.getChildCount() == 1 && list.listview.getHeight() > 0);
        list.adapter.getView(0, null, list.listview).performClick();
        // Tapping the row starts the editor with a freightId extra; the list's intent field is
        // checked for it before LoginSteps.next takes the started screen.
        LoginSteps.waitFor("the template's editor", () -> list.intent.hasExtra("freightId"));
        AddLogisticsCost edit = LoginSteps.next(list);
        // mDialog being set marks that the editor has loaded the template's config before save is
        // pressed.
        LoginSteps.waitFor("the freight config", () -> edit.mDialog != null);
        edit.findViewById(R.id.preservationButton).performClick();
        InputDialog rename = (InputDialog) ShadowDialog.getLatestDialog();
        rename.mInput.setText("全国包邮");
        rename.mPositive.performClick();
        LoginSteps.waitFor("the template to be updated", edit::isFinishing);
        // Still one template, and saved (the object read earlier) now has the new name, so the
        // stub changed that entry instead of adding another.
        assertEquals(1, merchants.seller(amy).freights.size());
        assertEquals("全国包邮", saved.get("freight_name").getAsString());
        // the template's two rules stay
        assertEquals("广东", saved.getAsJsonArray("ext_list").get(1).getAsJsonObject().get("area_name").getAsString());
    }

    /** A load-more the server refuses leaves the page counter on the last page shown, so the next one asks for page 2 again. */
    @Test
    public void failedLoadMoreKeepsPage() {
        // A template with id "1" is put straight into the stub, so the list opens with one row on
        // page 1.
        JsonObject f = new JsonObject();
        f.addProperty("id", "1");
        f.addProperty("freight_name", "包邮模板");
        merchants.seller(amy).freights.put("1", f);
        LogisticsCost list = MerchantSteps.tile(MerchantSteps.TILE_FREIGHT);
        LoginSteps.waitFor("the template in the list", () -> list.listdata.size() == 1);
        // State "2" makes the stub refuse the next request with the toast checked below.
        merchants.seller(amy).state = "2";
        // The pull-to-refresh listener is called directly instead of through a gesture.
        list.ptrl.mListener.onLoadMore(list.ptrl);
        LoginSteps.waitFor("the refusal shown", () -> "店铺尚未开通".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // page still 1 and listdata unchanged show that a refused load-more neither advances the
        // page nor drops rows.
        assertEquals(1, list.page);
        assertEquals(1, list.listdata.size());
    }

    /** Delete is offered in edit mode only, and there it deletes the template. */
    @Test
    public void jMerchants12DeleteOnlyInEditMode() {
        JsonObject f = new JsonObject();
        f.addProperty("id", "1");
        f.addProperty("freight_name", "包邮模板");
        merchants.seller(amy).freights.put("1", f);
        LogisticsCost list = MerchantSteps.tile(MerchantSteps.TILE_FREIGHT);
        LoginSteps.waitFor("the template laid out", () -> list.listview.getChildCount() == 1);
        // Outside edit mode the row has one child view.
        assertEquals(1, ((ViewGroup) list.listview.getChildAt(0)).getChildCount());
        // guanli turns on edit mode; the row then has three children, and the third is the delete
        // button.
        list.findViewById(R.id.guanli).performClick();
        LoginSteps.waitFor("the delete button", () -> ((ViewGroup) list.listview.getChildAt(0)).getChildCount() == 3);
        ((ViewGroup) list.listview.getChildAt(0)).getChildAt(2).performClick();
        // After the delete, both the local list and the stub's map must be empty.
        LoginSteps.waitFor("the template deleted", () -> list.listdata.isEmpty());
        assertTrue(merchants.seller(amy).freights.isEmpty());
    }

    /** A price typed in a rule is saved although the rule was scrolled out of sight before saving. */
    @Test
    public void jMerchants12TypedPriceKeptWhenScrolledAway() {
        LogisticsCost list = MerchantSteps.tile(MerchantSteps.TILE_FREIGHT);
        list.findViewById(R.id.add).performClick();
        AddLogisticsCost add = LoginSteps.start(shadowOf(list).getNextStartedActivity());
        // The wait covers both the config load and the first row being laid out, because the test
        // types into row 0 right away.
        LoginSteps.waitFor("the freight config", () -> add.mDialog != null && add.listview.getChildCount() > 0);
        add.listview.findViewById(R.id.addLinearLayout).performClick();
        LoginSteps.waitFor("the new rule laid out", () -> add.listview.getChildCount() >= 2 && add.zhongliangList.size() == 2);
        ((ViewGroup) add.listview.getChildAt(1)).getChildAt(0).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("name", "440000").putExtra("uiname", "广东"));
        LoginSteps.waitFor("the area shown", () -> add.listview.getChildCount() >= 2);
        ((EditText) add.listview.getChildAt(0).findViewById(R.id.shouzhongEditText)).setText("8");
        // setSelection(1) scrolls rule 0 out of view, so getChildAt(0) now returns rule 1's row
        // and the next two fields go to that rule.
        add.listview.setSelection(1);
        LoginSteps.waitFor("the first rule out of sight", () -> add.listview.getFirstVisiblePosition() == 1);
        ((EditText) add.listview.getChildAt(0).findViewById(R.id.firstEditText)).setText("1");
        ((EditText) add.listview.getChildAt(0).findViewById(R.id.lastEditText)).setText("1");
        add.findViewById(R.id.preservationButton).performClick();
        InputDialog name = (InputDialog) ShadowDialog.getLatestDialog();
        name.mInput.setText("首件八元");
        name.mPositive.performClick();
        LoginSteps.waitFor("the template to be saved", add::isFinishing);
        JsonObject saved = merchants.seller(amy).freights.values().iterator().next();
        // first_price of rule 0 still reads "8", so the value typed before scrolling reached the
        // saved template.
        assertEquals("8", saved.getAsJsonArray("ext_list").get(0).getAsJsonObject().get("first_price").getAsString());
    }
}
