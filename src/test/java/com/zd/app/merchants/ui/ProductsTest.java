/*
 * Robolectric tests for the seller's product screens, run against the stub server with a seller
 * approved in setUp. Each test puts products, categories or templates straight into the seller's
 * data through MerchantsHandler, opens a seller-centre tile and waits for the screen's list to
 * load. It then clicks rows, title-bar text and dialogs, and checks both what the screen shows and
 * what the server now stores. The test launches screens that were started for a result itself,
 * from the recorded intent, and hands their result back with receiveResult.
 */
package com.zd.app.merchants.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zd.app.merchants.MerchantSteps;
import com.zd.app.merchants.ui.releases.Releases;
import com.zd.app.merchants.fragment.CommodityManagementFragment1;
import com.zd.app.merchants.fragment.CommodityManagementFragment2;
import com.zd.app.merchants.fragment.CommodityManagementFragment3;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.core.ui.dialog.ConfirmDialog;
import stubserver.MerchantsHandler;
import stubserver.Server;
import stubserver.State;

/** The seller's products: list, delete, shop categories, spec templates. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
    /**
     * A new server per test, from TestEnv.setUp; the helper and every test read and change its
     * state.
     */
    private Server server;
    private State.User amy;
    private MerchantsHandler merchants;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        // The approved seller whose centre MerchantSteps.tile opens; its data is reached through
        // merchants.seller(amy).
        amy = MerchantSteps.approvedSeller(server);
        merchants = server.area(MerchantsHandler.class);
    }

    /**
     * Scans the server's seeded "products" array and returns true at the first entry whose "id"
     * string equals the given id, false if none matches or the array is empty; it tells whether a
     * product is listed in the mall and not only in the seller's own map.
     */
    private boolean inMall(String id) {
        for (JsonElement p : server.state.seed.getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(id)) return true;
        }
        return false;
    }

    @Test
    public void jMerchants06ManageProducts() {
        // The "product_id" of the returned JSON is the key used both in the seller's products map
        // and in the mall's seed list checked by inMall.
        JsonObject product = merchants.addProduct(amy, "Amy的茶杯", "25.00", 8);
        String id = product.get("product_id").getAsString();
        assertTrue(inMall(id));
        // Page 0 of fragmentList is the on-sale page.
        CommodityManagementActivity screen = MerchantSteps.tile(MerchantSteps.TILE_PRODUCTS);
        CommodityManagementFragment1 onSale = (CommodityManagementFragment1) screen.fragmentList.get(0);
        // listview is checked before datalist because the fragment may not have built its views
        // yet when the wait starts.
        LoginSteps.waitFor("the products on sale", () -> onSale.listview != null && !onSale.datalist.isEmpty());
        assertEquals("Amy的茶杯", onSale.datalist.get(0).getProduct_name());
        LoginSteps.waitFor("the product rows laid out", () -> onSale.listview.getChildCount() == 1 && onSale.listview.getHeight() > 0);
        // edit mode: the row ticked, then moved into a shop category picked from the categories
        JsonObject tea = new JsonObject();
        tea.addProperty("category_id", "77");
        tea.addProperty("category_name", "茶具");
        tea.addProperty("parent_id", "0");
        merchants.seller(amy).categories.put("77", tea);
        assertEquals(android.view.View.VISIBLE, screen.titleBarView.mRightText.getVisibility());
        assertEquals("编辑", screen.titleBarView.mRightText.getText().toString());
        // Tapping 编辑 puts the list into edit mode and shows the edits bar.
        screen.titleBarView.mRightText.performClick();
        assertEquals(android.view.View.VISIBLE, screen.edits.getVisibility());
        // getView builds a new row for position 0; in edit mode child 1 is the tick box, as the
        // other tests assert.
        ViewGroup row = (ViewGroup) onSale.adapter.getView(0, null, onSale.listview);
        row.getChildAt(1).performClick();
        assertTrue(onSale.datalist.get(0).isSelect());
        // With the only row ticked, the select-all box ends up checked too.
        assertTrue(screen.allselectCheckBox.isChecked());
        screen.findViewById(com.zd.app.merchants.R.id.fenleiButton).performClick();
        // The picker is started from the recorded intent, since the started activity is only
        // recorded and not run.
        android.content.Intent asked = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        Classification pick = LoginSteps.start(asked);
        LoginSteps.waitFor("the shop categories", () -> !pick.listData.isEmpty());
        pick.adapter.getView(0, null, pick.listview).performClick();
        // Handing back the picker's result code and intent makes the product screen ask for
        // confirmation before moving the ticked product.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(asked, org.robolectric.Shadows.shadowOf(pick).getResultCode(), org.robolectric.Shadows.shadowOf(pick).getResultIntent());
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).mConfirmView.performClick();
        // The move is done once the server's copy of the product has category_supply_id "77".
        LoginSteps.waitFor("the product in the category", () -> "77".equals(merchants.seller(amy).products.get(id).get("category_supply_id").getAsString()));

        // The row is built again after the move; its last child is the delete control, and
        // confirming the dialog removes the product.
        row = (ViewGroup) onSale.adapter.getView(0, null, onSale.listview);
        row.getChildAt(row.getChildCount() - 1).performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.mConfirmView.performClick();
        // Deletion shows in three places: the screen's list, the seller's products map and the
        // mall's seed list.
        LoginSteps.waitFor("the list after deleting", () -> onSale.datalist.isEmpty());
        assertFalse(merchants.seller(amy).products.containsKey(id));
        assertFalse(inMall(id));
    }

    /** 编辑 on the page shown (page 1, products under review) puts that page's rows in edit mode. */
    @Test
    public void editModeReachesThePageShown() {
        // Status 0 on the added product puts it on the under-review page.
        merchants.addProduct(amy, "Amy的茶壶", "30.00", 2).addProperty("status", 0);
        CommodityManagementActivity screen = MerchantSteps.tile(MerchantSteps.TILE_PRODUCTS);
        // view3 selects the under-review page, which is index 1 of fragmentList
        // (CommodityManagementFragment3), so the page order does not follow the class numbers.
        screen.view3.performClick();
        CommodityManagementFragment3 review = (CommodityManagementFragment3) screen.fragmentList.get(1);
        LoginSteps.waitFor("the products under review", () -> review.listview != null && !review.datalist.isEmpty());
        screen.titleBarView.mRightText.performClick();
        ViewGroup row = (ViewGroup) review.adapter.getView(0, null, review.listview);
        // A CheckBox at child 1 shows that edit mode reached this page, not only the on-sale page.
        assertTrue(row.getChildAt(1) instanceof android.widget.CheckBox);
    }

    /** In edit mode an off-shelf row offers only its tick box. */
    @Test
    public void offShelfEditModeOnlyTicksRows() {
        // is_show 0 puts the product on the off-shelf page, which view2 selects and which sits at
        // index 2.
        merchants.addProduct(amy, "Amy的茶盘", "40.00", 3).addProperty("is_show", 0);
        CommodityManagementActivity screen = MerchantSteps.tile(MerchantSteps.TILE_PRODUCTS);
        screen.view2.performClick();
        CommodityManagementFragment2 offShelf = (CommodityManagementFragment2) screen.fragmentList.get(2);
        LoginSteps.waitFor("the off-shelf products", () -> offShelf.listview != null && !offShelf.datalist.isEmpty());
        screen.titleBarView.mRightText.performClick();
        ViewGroup row = (ViewGroup) offShelf.adapter.getView(0, null, offShelf.listview);
        // Exactly two children: in edit mode the row holds nothing past its tick box.
        assertEquals(2, row.getChildCount());
        assertTrue(row.getChildAt(1) instanceof android.widget.CheckBox);
    }

    /** Back from editing an off-shelf product (page 2), the list shows the product as saved. */
    @Test
    public void offShelfListReloadsAfterEditing() {
        JsonObject product = merchants.addProduct(amy, "Amy的茶盘", "40.00", 3);
        product.addProperty("is_show", 0);
        CommodityManagementActivity screen = MerchantSteps.tile(MerchantSteps.TILE_PRODUCTS);
        screen.view2.performClick();
        CommodityManagementFragment2 offShelf = (CommodityManagementFragment2) screen.fragmentList.get(2);
        LoginSteps.waitFor("the off-shelf products", () -> offShelf.listview != null && !offShelf.datalist.isEmpty());
        ViewGroup row = (ViewGroup) offShelf.adapter.getView(0, null, offShelf.listview);
        // Outside edit mode, child 1 of an off-shelf row opens the Releases editor.
        row.getChildAt(1).performClick();
        android.content.Intent editing = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Releases.class.getName(), editing.getComponent().getClassName());
        // The name is changed on the server before the result comes back, so the wait below passes
        // only if the list is loaded again.
        product.addProperty("product_name", "Amy的竹茶盘");
        // A cancelled result with no data still has to reload the list.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(editing, android.app.Activity.RESULT_CANCELED, null);
        LoginSteps.waitFor("the edited product", () -> "Amy的竹茶盘".equals(offShelf.datalist.get(0).getProduct_name()));
    }

    @Test
    public void jMerchants08ManageShopCategories() {
        CommodityManagementActivity products = MerchantSteps.tile(MerchantSteps.TILE_PRODUCTS);
        // fenlei on the products screen opens the shop category screen.
        products.findViewById(com.zd.app.merchants.R.id.fenlei).performClick();
        Classification categories = LoginSteps.next(products);
        // Either the empty-state view or a loaded list ends the wait, since the seller may have no
        // categories at the start.
        LoginSteps.waitFor("the category list", () -> categories.no.getVisibility() == android.view.View.VISIBLE || !categories.listData.isEmpty());
        // The add button opens an input dialog; its positive button sends the typed name as a new
        // category.
        categories.findViewById(com.zd.app.merchants.R.id.add).performClick();
        lib.core.app.ui.dialog.InputDialog input = (lib.core.app.ui.dialog.InputDialog) ShadowDialog.getLatestDialog();
        input.mInput.setText("茶具");
        input.mPositive.performClick();
        LoginSteps.waitFor("the new category", () -> !categories.listData.isEmpty());
        assertEquals("茶具", categories.listData.get(0).getCategory_name());
        LoginSteps.waitFor("the category rows laid out", () -> categories.listview.getChildCount() == 1 && categories.listview.getHeight() > 0);
        // The server holds exactly one category after the add.
        assertEquals(1, merchants.seller(amy).categories.size());
        // a tap renames it
        categories.adapter.getView(0, null, categories.listview).performClick();
        lib.core.app.ui.dialog.InputDialog rename = (lib.core.app.ui.dialog.InputDialog) ShadowDialog.getLatestDialog();
        rename.mInput.setText("茶器");
        rename.mPositive.performClick();
        LoginSteps.waitFor("the renamed category", () -> "茶器".equals(categories.listData.get(0).getCategory_name()));
        // edit mode: ticked and deleted
        categories.findViewById(com.zd.app.merchants.R.id.fenlei).performClick();
        ViewGroup row = (ViewGroup) categories.adapter.getView(0, null, categories.listview);
        row.getChildAt(0).performClick();
        categories.ok.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).mConfirmView.performClick();
        LoginSteps.waitFor("the list after deleting", () -> categories.listData.isEmpty());
        assertTrue(merchants.seller(amy).categories.isEmpty());
    }

    @Test
    public void jMerchants11ManageSpecTemplates() {
        CommoditySpecification specs = MerchantSteps.tile(MerchantSteps.TILE_SPECS);
        // The empty-state view shows while the seller has no spec templates.
        LoginSteps.waitFor("no templates yet", () -> specs.no.getVisibility() == android.view.View.VISIBLE);
        specs.titleBarView.mRightText.performClick();
        android.content.Intent adding = org.robolectric.Shadows.shadowOf(specs).getNextStartedActivity();
        AddCommoditySpecification add = LoginSteps.start(adding);
        // an empty row is refused on the screen
        assertEquals(android.view.View.VISIBLE, add.titleBarView.mRightText.getVisibility());
        assertEquals("保存", add.titleBarView.mRightText.getText().toString());
        // Saving with the rows still empty is refused on the screen with a toast, before anything
        // is sent.
        add.titleBarView.mRightText.performClick();
        assertEquals("不能为空！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The first entry is the spec name and the rest are its values, one per row.
        String[] typed = {"颜色", "红", "蓝"};
        add.findViewById(com.zd.app.merchants.R.id.zengjiaButton).performClick();
        // One tap on zengjiaButton brings the list to three rows, one for each entry of typed.
        LoginSteps.waitFor("the three value rows laid out", () -> add.listview.getChildCount() == 3 && add.listview.getHeight() > 0);
        for (int i = 0; i < typed.length; i++) {
            ((android.widget.EditText) add.adapter.getView(i, null, add.listview)).setText(typed[i]);
        }
        add.titleBarView.mRightText.performClick();
        LoginSteps.waitFor("the template to be saved", add::isFinishing);
        // Takes the only stored template; an empty map would throw NoSuchElementException here.
        JsonObject saved = merchants.seller(amy).specs.values().iterator().next();
        assertEquals("颜色", saved.get("spec_name").getAsString());
        // The values are stored joined by commas in row order: 红 and 蓝 give "红,蓝".
        assertEquals("红,蓝", saved.get("spec_value").getAsString());
        // listed on return
        org.robolectric.Shadows.shadowOf(specs).receiveResult(adding, org.robolectric.Shadows.shadowOf(add).getResultCode(), org.robolectric.Shadows.shadowOf(add).getResultIntent());
        LoginSteps.waitFor("the new template", () -> specs.listdata.size() == 1);
        assertEquals(android.view.View.VISIBLE, specs.listview.getVisibility());
        assertEquals(android.view.View.GONE, specs.no.getVisibility());
    }
}
