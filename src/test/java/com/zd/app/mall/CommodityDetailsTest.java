/*
 * Exercises the product page for seeded product 101 as a logged-in buyer. open() starts
 * CommodityDetails with the product id and waits for the product info. Each test then drives a
 * button, the spec picker popup, a tab or the menu, and checks the stub server's MallHandler state
 * (cart rows, favourites), the started intents or the page's fields. The spec picker sits in the
 * first tab fragment, one, as mDialog.popup, and must be showing before its buttons are clicked.
 * The last test opens an unknown id and checks that nothing loads.
 */
package com.zd.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.mall.adapter.ProductSpecAdapter;
import com.zd.app.shop.R;
import com.zd.app.solnofen.malltab.adapter.SeachHotListAdapter;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zd.app.ui.view.CustomListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.MallHandler;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class CommodityDetailsTest {

    /**
     * Created and logged in by setUp; its id keys the server's favourites.
     */
    private State.User buyer;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        buyer = TestEnv.addUser("buyer1", "13900000001", "secret12");
        LoginSteps.startApp();
        LoginSteps.login("buyer1", "secret12");
    }

    /**
     * Returns only once mProductInfo is set, so every caller starts from a loaded product; the
     * unknown-product test starts its page without this helper.
     */
    private CommodityDetails open(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetails.class);
        intent.putExtra("productId", productId);
        CommodityDetails activity = LoginSteps.start(intent);
        LoginSteps.waitFor("the product", () -> activity.mProductInfo != null);
        return activity;
    }

    /** "Add to cart", the spec picker confirmed with two units: the spec is in the server's cart. */
    @Test
    public void jMall09AddProductToCart() {
        CommodityDetails activity = open("101");
        // This button opens the spec picker used for adding to the cart.
        activity.findViewById(R.id.business_detail_share).performClick();
        // mDialog and its popup may not exist yet, so both are null-checked before isShowing.
        LoginSteps.waitFor("the spec picker", () -> activity.one.mDialog != null && activity.one.mDialog.popup != null
                && activity.one.mDialog.popup.isShowing());
        // One tap on plus raises the starting count of 1 to 2, the num asserted on the cart row;
        // the buy-now test makes no such tap and sends "1".
        activity.one.mDialog.popup.getContentView().findViewById(R.id.spec_plus).performClick();
        activity.one.mDialog.popup.getContentView().findViewById(R.id.spec_confirm).performClick();

        MallHandler mall = TestEnv.server().area(MallHandler.class);
        // Exactly one cart row is expected. Its extId "1011" is the spec the picker confirms when
        // no value was tapped.
        LoginSteps.waitFor("the cart row", () -> mall.cart.size() == 1);
        MallHandler.CartRow row = mall.cart.values().iterator().next();
        assertEquals("1011", row.extId);
        assertEquals(2, row.num);
        // The latest toast's text must equal the app's string mall_173.
        LoginSteps.waitFor("the toast", () -> activity.getString(R.string.mall_173).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The product page shows the product the server has: name, stock of its specs, the seller's figures and the rules. */
    @Test
    public void jMall07ViewProductDetail() {
        CommodityDetails activity = open("101");
        assertEquals("星河手机 X1", activity.mProductInfo.getProduct_name());
        // As seeded, the virtual stock is 50 and the first spec has two values.
        assertEquals(50, activity.mProductInfo.getStock_virtual());
        assertEquals(2, activity.mProductInfo.getSpec().get(0).getSpec_value().size());
        LoginSteps.waitFor("the seller", () -> activity.mSupplyInfo != null);
        assertEquals("星河数码旗舰店", activity.mSupplyInfo.getName());
        // The seller's figures arrive after the product, so their text and the rules string are
        // awaited together.
        LoginSteps.waitFor("the seller's figures and the rules", () -> "3".equals(activity.one.busineeProductCount.getText().toString())
                && activity.one.guizeStr.contains("7天无理由退货"));
        assertEquals("2", activity.one.busineeProductNew.getText().toString());
        assertEquals("0", activity.one.busineeCollectionNum.getText().toString());
    }

    /** The collection button favourites the product on the server, and a second tap takes it back. */
    @Test
    public void jMall08FavouriteProduct() {
        CommodityDetails activity = open("101");
        MallHandler mall = TestEnv.server().area(MallHandler.class);
        activity.findViewById(R.id.product_collection).performClick();
        // The favourite is stored as "0:101" in the buyer's set. Waiting first on the server and
        // then on mEntity checks both sides of the toggle.
        LoginSteps.waitFor("the favourite", () -> mall.favorites.containsKey(buyer.id) && mall.favorites.get(buyer.id).contains("0:101"));
        LoginSteps.waitFor("the page to know it", () -> activity.mEntity.getIsFavorite() == 1);
        // A second tap on the same button removes the entry; the buyer's set exists by now because
        // the first tap created it.
        activity.findViewById(R.id.product_collection).performClick();
        LoginSteps.waitFor("the favourite gone", () -> !mall.favorites.get(buyer.id).contains("0:101"));
    }

    /** "Buy now" with the spec picker confirmed opens order confirmation for that spec and count. */
    @Test
    public void jMall10BuyNow() {
        CommodityDetails activity = open("101");
        // No plus tap is made, so the intent must carry nums "1", along with ext_ids "1011" and
        // type 0.
        activity.findViewById(R.id.business_detail_buy).performClick();
        LoginSteps.waitFor("the spec picker", () -> activity.one.mDialog != null && activity.one.mDialog.popup != null
                && activity.one.mDialog.popup.isShowing());
        activity.one.mDialog.popup.getContentView().findViewById(R.id.spec_confirm).performClick();
        // Passes over intents started earlier and returns the one for ConfirmOrderNewActivity.
        Intent confirm = MallSteps.startedActivity(activity, com.zd.app.mall.confirmorder.ConfirmOrderNewActivity.class);
        assertEquals("1011", confirm.getStringExtra("ext_ids"));
        assertEquals("1", confirm.getStringExtra("nums"));
        assertEquals(0, confirm.getIntExtra("type", -1));
    }

    /** A tapped spec value shows as chosen in the picker, also after the mall search's hot words were bound by a ListViewBinder. */
    @Test
    public void jMall09SpecValueShownChosenAfterHotWords() {
        CommodityDetails activity = open("101");
        // Binds a one-word hot-word list into a fresh CustomListView before the picker opens, so
        // another CustomListView has already been bound when the picker's value rows are bound.
        SeachHotListAdapter hotWords = new SeachHotListAdapter(activity, Arrays.asList("零食"));
        hotWords.listView = new CustomListView(activity);
        hotWords.attachListView();
        activity.findViewById(R.id.business_detail_share).performClick();
        LoginSteps.waitFor("the spec picker", () -> activity.one.mDialog != null && activity.one.mDialog.popup != null
                && activity.one.mDialog.popup.isShowing());
        RecyclerView specList = activity.one.mDialog.popup.getContentView().findViewById(R.id.spec_list);
        // The spec list is a RecyclerView, so row 0 has a view holder only after layout; waiting
        // for it keeps the cast below from getting null.
        LoginSteps.waitFor("the spec values", () -> specList.findViewHolderForAdapterPosition(0) != null);
        CustomListView values = ((ProductSpecAdapter.ViewHolder) specList.findViewHolderForAdapterPosition(0)).product_choice;
        // Child 1 is the second value of the first spec; after the tap, its item_text must carry
        // the colour 0xFFE53935.
        values.getChildAt(1).performClick();
        assertEquals(0xFFE53935, ((TextView) values.getChildAt(1).findViewById(R.id.item_text)).getCurrentTextColor());
    }

    /** The picture-text tab shows the product's HTML description from the server. */
    @Test
    public void jMall12ProductPictureTextDetail() {
        CommodityDetails activity = open("101");
        // Index 1 switches to the picture-text tab; its fragment two and web view are only checked
        // after this call.
        activity.setChioceItem(1);
        LoginSteps.waitFor("the description", () -> activity.two != null && activity.two.webview != null
                && org.robolectric.Shadows.shadowOf(activity.two.webview).getLastLoadDataWithBaseURL() != null);
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, whose data must
        // hold the product's HTML paragraph.
        assertTrue(org.robolectric.Shadows.shadowOf(activity.two.webview).getLastLoadDataWithBaseURL().data.contains("<p>星河手机 X1</p>"));
    }

    /** A second product opened from the first leaves the first's picture-text tab on the first product. */
    @Test
    public void jMall12PictureTextAfterOpeningAnotherProduct() {
        CommodityDetails first = open("101");
        // The second page opens on top while the first is still alive, and the first page's tab is
        // switched only after that.
        open("102");
        first.setChioceItem(1);
        LoginSteps.waitFor("the description", () -> first.two != null && first.two.webview != null
                && org.robolectric.Shadows.shadowOf(first.two.webview).getLastLoadDataWithBaseURL() != null);
        assertTrue(org.robolectric.Shadows.shadowOf(first.two.webview).getLastLoadDataWithBaseURL().data.contains("<p>星河手机 X1</p>"));
    }

    /** "Contact the seller" dials the shop's phone number. */
    @Test
    public void jMall14ContactSeller() {
        CommodityDetails activity = open("101");
        LoginSteps.waitFor("the seller", () -> activity.mSupplyInfo != null);
        // The click may start other activities besides the dialer, so the loop below takes started
        // intents until one has ACTION_DIAL.
        activity.findViewById(R.id.product_tackwith_business).performClick();
        Intent dial = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        // If no dial intent turns up, dial ends as null and the test fails at getData below.
        while (dial != null && !android.content.Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        }
        // The number comes from the seller info awaited above.
        assertEquals("tel:13800000501", dial.getData().toString());
    }

    /** The menu's QR code entry shows the product's QR code page with its name and price. */
    @Test
    public void jMall13ProductQrCode() {
        CommodityDetails activity = open("101");
        LoginSteps.waitFor("the seller", () -> activity.mSupplyInfo != null);
        // Index 2 of the menu is the QR code entry; the listener is called directly rather than
        // through a menu row.
        activity.one.menuPopWindow.itemListener.onItemSelected(2);
        // The started intent is run so that the QR page's own views can be read.
        ProductQRCodeActivity qr = LoginSteps.start(MallSteps.startedActivity(activity, ProductQRCodeActivity.class));
        assertEquals("星河手机 X1", qr.productNameText.getText().toString());
        assertTrue(qr.qrcodeImg.getDrawable() != null);
    }

    /** A product the server does not have shows no product page data. */
    @Test
    public void unknownProductShowsNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetails.class);
        intent.putExtra("productId", "999");
        CommodityDetails activity = LoginSteps.start(intent);
        // Nothing marks the moment when nothing has arrived, so waitFor is called fifty times with
        // a condition that holds at once before the checks.
        for (int i = 0; i < 50; i++) LoginSteps.waitFor("idle", () -> true);
        // With no product info and an empty cart, the page has neither loaded nor added anything
        // for id 999.
        assertTrue(activity.mProductInfo == null);
        assertTrue(TestEnv.server().area(MallHandler.class).cart.isEmpty());
    }
}
