/*
 * Releases a product through the full form and follows it through the stub server into the mall.
 * The form gets pictures, a name, a category, a region, two colour specs with prices and a
 * description. The same product is then edited twice from the products list and finally opened on
 * the mall's product page. Child screens are run by taking the started Intent and answering it
 * with receiveResult; the album result goes to onActivityResult directly. Checks read the seller's
 * saved product in MerchantsHandler and the mall's seeded products, so they rely on setUp's
 * approved seller and colour spec.
 */
package com.zd.app.merchants.ui.releases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zd.app.merchants.MerchantSteps;
import com.zd.app.merchants.R;
import com.zd.app.merchants.ui.Specifications;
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
import java.time.Duration;

import stubserver.MerchantsHandler;
import stubserver.Server;
import stubserver.State;

/** A product released from the seller centre, shown in the mall. */
@RunWith(RobolectricTestRunner.class)
public class ReleasesTest {
    private Server server;
    private State.User amy;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        amy = MerchantSteps.approvedSeller(server);
        MerchantSteps.colourSpec(server, amy);
    }

    private static Uri picture() throws Exception {
        // Writes an 8×8 PNG into the cache directory and returns its file Uri, so the form gets a
        // real image; each call reuses the same file name and overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cup.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** 商品管理 → 编辑 on the first product on sale, once its prices came. */
    private static Releases editFromProductsOnSale() {
        com.zd.app.merchants.ui.CommodityManagementActivity products = MerchantSteps.tile(MerchantSteps.TILE_PRODUCTS);
        // fragmentList index 0 is cast to the on-sale fragment whose list is read here.
        com.zd.app.merchants.fragment.CommodityManagementFragment1 onSale = (com.zd.app.merchants.fragment.CommodityManagementFragment1) products.fragmentList.get(0);
        LoginSteps.waitFor("the products on sale", () -> onSale.listview != null && !onSale.datalist.isEmpty());
        ((android.view.ViewGroup) onSale.adapter.getView(0, null, onSale.listview)).getChildAt(1).performClick();
        // Child 1 of the first product's row is clicked to edit; LoginSteps.next then takes the
        // form it started.
        Releases edit = LoginSteps.next(products);
        // The wait ends once both saved colour prices are loaded into editSpecListBean.
        LoginSteps.waitFor("the product's prices", () -> edit.editSpecListBean.size() == 2);
        return edit;
    }

    @Test
    public void jMerchants09PublishProduct() throws Exception {
        BusinessActivity centre = MerchantSteps.openCentre();
        centre.findViewById(R.id.fabu).performClick();
        Releases form = LoginSteps.next(centre);
        LoginSteps.waitFor("the product's configuration", () -> form.quyudata != null);
        assertEquals("发布商品", form.titleBarView.getText());
        // nothing entered: refused on the screen
        form.findViewById(R.id.okButton).performClick();
        // An empty form is refused first for the missing picture, with the text taken from the
        // app's string resources.
        assertEquals(form.getString(R.string.choose_product_img), ShadowToast.getTextOfLatestToast());

        // two pictures from the album
        form.onActivityResult(form.TAKE_PICTURES, Activity.RESULT_OK, new Intent().setData(picture()));
        form.onActivityResult(form.TAKE_PICTURES, Activity.RESULT_OK, new Intent().setData(picture()));
        form.nameEditText.setText("Amy的白瓷杯");
        form.findViewById(R.id.leimu).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("id", "11").putExtra("name", "手机"));
        form.quyuTextView.performClick();
        ListView regions = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        regions.performItemClick(regions.getAdapter().getView(0, null, regions), 0, 0);
        // two colours, each with its prices
        form.findViewById(R.id.guige).performClick();
        Intent askedSpecs = shadowOf(form).getNextStartedActivity();
        Specifications specs = LoginSteps.start(askedSpecs);
        LoginSteps.waitFor("the specs", () -> !specs.listdata.isEmpty());
        // Children 1 and 2 of the colour row are its first two value checkboxes, later found in
        // the mall as "红" and "蓝".
        ViewGroup colour = (ViewGroup) specs.adapter.getView(0, null, specs.listview);
        ((CheckBox) colour.getChildAt(1)).setChecked(true);
        ((CheckBox) colour.getChildAt(2)).setChecked(true);
        // Two checked values give two price rows; each poll advances the looper 20 ms so posted
        // row building can run.
        LoginSteps.waitFor("the rows of prices", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return specs.listviews.getChildCount() == 2;
        });
        String[] typed = {"25.00", "30.00", "8"};
        // Both rows get the same three values: sell price "25.00", then "30.00", then stock "8".
        for (int row = 0; row < 2; row++) {
            GridView prices = specs.listviews.getChildAt(row).findViewById(R.id.gridview);
            for (int k = 0; k < typed.length; k++) ((EditText) prices.getChildAt(k).findViewById(R.id.editEditText)).setText(typed[k]);
        }
        specs.findViewById(R.id.okButton).performClick();
        shadowOf(form).receiveResult(askedSpecs, shadowOf(specs).getResultCode(), shadowOf(specs).getResultIntent());
        // the description (the rich editor's answer)
        form.findViewById(R.id.shangpinmiaoshu).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("html", "<p>白瓷，350毫升</p>"));

        // The filled form is sent this time; image_list is then expected to begin with
        // upload/product/.
        form.findViewById(R.id.okButton).performClick();
        LoginSteps.waitFor("the product to be released", form::isFinishing);
        MerchantsHandler merchants = server.area(MerchantsHandler.class);
        JsonObject saved = merchants.seller(amy).products.values().iterator().next();
        assertEquals("Amy的白瓷杯", saved.get("product_name").getAsString());
        assertTrue(saved.get("image_list").getAsString().startsWith("upload/product/"));
        String mallSpecs = null;
        // The mall's seeded products are searched by name, and that product's specs, as JSON text,
        // must name both colours.
        for (JsonElement p : server.state.seed.getAsJsonArray("products")) {
            if ("Amy的白瓷杯".equals(p.getAsJsonObject().get("name").getAsString())) mallSpecs = p.getAsJsonObject().get("specs").toString();
        }
        assertTrue("in the mall with its specs named: " + mallSpecs, mallSpecs != null && mallSpecs.contains("\"spec\":\"红\"") && mallSpecs.contains("\"spec\":\"蓝\""));

        // edited from the products on sale: its prices and pictures come back, the name changes
        Releases edit = editFromProductsOnSale();
        edit.nameEditText.setText("Amy的青瓷杯");
        // the red one's price lowered on the spec screen, its switch on with both rows shown
        edit.findViewById(R.id.guige).performClick();
        Intent askedPrices = shadowOf(edit).getNextStartedActivity();
        Specifications prices = LoginSteps.start(askedPrices);
        // On reopening, the spec screen rebuilds both price rows from the saved prices before the
        // switch and values are checked.
        LoginSteps.waitFor("the saved prices", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return prices.listviews.getChildCount() == 2;
        });
        assertTrue(prices.have_format.isOpen());
        GridView red = prices.listviews.getChildAt(0).findViewById(R.id.gridview);
        assertEquals("25.00", ((EditText) red.getChildAt(0).findViewById(R.id.editEditText)).getText().toString());
        ((EditText) red.getChildAt(0).findViewById(R.id.editEditText)).setText("22.00");
        prices.findViewById(R.id.okButton).performClick();
        shadowOf(edit).receiveResult(askedPrices, shadowOf(prices).getResultCode(), shadowOf(prices).getResultIntent());
        edit.findViewById(R.id.okButton).performClick();
        LoginSteps.waitFor("the product to be saved", edit::isFinishing);
        assertEquals("Amy的青瓷杯", saved.get("product_name").getAsString());
        // spec_price keeps two rows, index 0 red at 22.00 and index 1 blue at 25.00, and images
        // still holds the two pictures.
        assertEquals(2, saved.getAsJsonArray("spec_price").size());
        assertEquals("22.00", saved.getAsJsonArray("spec_price").get(0).getAsJsonObject().get("sell_price").getAsString());
        assertEquals("25.00", saved.getAsJsonArray("spec_price").get(1).getAsJsonObject().get("sell_price").getAsString());
        assertEquals(2, saved.getAsJsonArray("images").size());
        // opened and saved again without the spec screen: the app sends the specs by their ids alone
        Releases again = editFromProductsOnSale();
        again.findViewById(R.id.okButton).performClick();
        LoginSteps.waitFor("the product to be saved again", again::isFinishing);
        // the mall's product page: the new lowest price, its spec picker lists both colours by name
        Intent page = new Intent(RuntimeEnvironment.getApplication(), com.zd.app.mall.CommodityDetails.class).putExtra("productId", saved.get("product_id").getAsString());
        com.zd.app.mall.CommodityDetails detail = LoginSteps.start(page);
        LoginSteps.waitFor("the product page", () -> detail.mProductInfo != null && detail.one.productPrice.getText().length() > 0);
        // The page shows the lower of 22.00 and 25.00, prefixed with ¥.
        assertEquals("¥22.00", detail.one.productPrice.getText().toString());
        detail.findViewById(com.zd.app.shop.R.id.xuanzeguige).performClick();
        // The spec picker is a popup, so the wait needs the dialog, its popup, and the popup
        // showing.
        LoginSteps.waitFor("the spec picker", () -> detail.one.mDialog != null && detail.one.mDialog.popup != null && detail.one.mDialog.popup.isShowing());
        androidx.recyclerview.widget.RecyclerView specList = detail.one.mDialog.popup.getContentView().findViewById(com.zd.app.shop.R.id.spec_list);
        StringBuilder listed = new StringBuilder();
        // The value names of the first spec group are joined with a space after each, giving "红 蓝
        // " for the two colours.
        for (com.zd.app.mall.bean.ProductSpecBean.SpecValueBean v : ((com.zd.app.mall.adapter.ProductSpecAdapter) specList.getAdapter()).mData.get(0).getSpec_value()) listed.append(v.getSpec_value_name()).append(' ');
        assertEquals("红 蓝 ", listed.toString());
    }
}
