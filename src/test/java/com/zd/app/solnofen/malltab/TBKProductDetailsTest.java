/*
 * Tests the product details screen against the server's product 5001, which TbkSteps.openDetails
 * opens from the home. Most tests start from TbkSteps. Two tests build their own intent: one with
 * no extras, and one with only num_iid and pict_url. setUp keeps the Server so the favourite test
 * can read TbkHandler.favourites and see each click reach the server. Launched activities are read
 * through shadowOf(...).getNextStartedActivity, and the player is then really started through
 * LoginSteps.start.
 */
package com.zd.app.solnofen.malltab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zd.app.solnofen.R;
import com.zd.app.solnofen.TbkSteps;
import com.zd.app.solnofen.commt.MyPlay;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;
import stubserver.TbkHandler;

@RunWith(RobolectricTestRunner.class)
public class TBKProductDetailsTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        TbkSteps.loggedIn();
    }

    /** A tapped product opens with its banner, prices, description images and "people also like"; a long press copies the title. */
    @Test
    public void jTbk05ProductDetails() {
        TBKProductDetails details = TbkSteps.openDetails(TbkSteps.openHome());
        assertEquals("5001", details.productId);
        // The 3 banners, the title, the price 109 and the 3 description images all come from the
        // server's data for product 5001.
        assertEquals(3, details.banners.size());
        assertEquals("夏季新款连衣裙女", details.titleTextView.getText().toString());
        assertEquals("109", details.priceTextView.getText().toString());
        assertEquals(3, details.imglist.size());
        // The liked products load later than the rest: the adapter is null until they arrive, so
        // both conditions are checked before the count of 10.
        LoginSteps.waitFor("the liked products", () -> details.listView.getAdapter() != null && details.listView.getAdapter().getCount() == 10);

        details.titleTextView.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("夏季新款连衣裙女", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A product opened without its id closes with a message. */
    @Test
    public void productWithoutIdCloses() {
        // The intent has no extras; setup() has already run onCreate, so the activity must already
        // be finishing.
        TBKProductDetails details = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), TBKProductDetails.class));
        assertTrue(details.isFinishing());
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }

    /** "Buy" hands the coupon link to the Taobao trade page, which reports here that the trade was not done. */
    @Test
    public void jTbk06BuyInTaobao() {
        TBKProductDetails details = TbkSteps.openDetails(TbkSteps.openHome());
        details.gouwucheTextView.performClick();
        // With no Taobao trade page available in tests, this toast is the only trace of the link:
        // it must name the coupon detail url for item 5001.
        assertEquals("Taobao trade not available: https://uland.taobao.example/coupon/edetail?itemId=5001", ShadowToast.getTextOfLatestToast());
    }

    /** The video button plays the product's video. */
    @Test
    public void jTbk07PlayVideo() {
        TBKProductDetails details = TbkSteps.openDetails(TbkSteps.openHome());
        details.videoImageView.performClick();
        Intent play = shadowOf(details).getNextStartedActivity();
        assertEquals(MyPlay.class.getName(), play.getComponent().getClassName());
        // The video url is passed on exactly as the server gives it, as a relative path.
        assertEquals("upload/tbk/5001.mp4", play.getStringExtra("url"));
        MyPlay player = LoginSteps.start(play);
        // The player is started for real to check that it shows the product title.
        assertEquals("夏季新款连衣裙女", player.titleView.getText().toString());
    }

    /** Opened as the favourites list opens it, with no gallery, the video button still starts the player, the main picture as its cover. */
    @Test
    public void videoWithoutGalleryPlays() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TBKProductDetails.class);
        // Only num_iid and pict_url are set, so the details must come from the server request; the
        // test waits for alldata before touching the button.
        intent.putExtra("num_iid", "5001");
        intent.putExtra("pict_url", "upload/tbk/5001_1.png");
        TBKProductDetails details = LoginSteps.start(intent);
        LoginSteps.waitFor("the product's details", () -> details.alldata != null);
        assertEquals(View.VISIBLE, details.videoImageView.getVisibility());
        details.videoImageView.performClick();
        Intent play = shadowOf(details).getNextStartedActivity();
        assertEquals(MyPlay.class.getName(), play.getComponent().getClassName());
        // Without a gallery, the player's cover is the pict_url passed in the intent.
        assertEquals("upload/tbk/5001_1.png", play.getStringExtra("img"));
    }

    /** The favourite button adds the product to the user's favourites and, pressed again, removes it. */
    @Test
    public void jTbk08AddRemoveFavourite() {
        TBKProductDetails details = TbkSteps.openDetails(TbkSteps.openHome());
        // The favourites map is keyed per user; iterator().next() takes the one user that this
        // test has.
        TbkHandler tbk = server.area(TbkHandler.class);
        assertEquals("收藏", details.shoucangTextView.getText().toString());

        details.findViewById(R.id.product_collection).performClick();
        // The label changes only after the server replies, so the test waits for it.
        LoginSteps.waitFor("the favourite", () -> "已收藏".equals(details.shoucangTextView.getText().toString()));
        assertEquals(1, tbk.favourites.values().iterator().next().size());

        details.findViewById(R.id.product_collection).performClick();
        LoginSteps.waitFor("the favourite removed", () -> "收藏".equals(details.shoucangTextView.getText().toString()));
        assertEquals(0, tbk.favourites.values().iterator().next().size());
        // Removing the favourite leaves the loaded product data in place.
        assertNotNull(details.alldata);
    }
}
