/*
 * Checks the review lists of the product details screen against the stub server. Setup creates two
 * finished, evaluated orders of product 101 for one buyer: a level-5 review with one picture, then
 * a level-1 review without any, and only then starts the app. The first test opens the details
 * screen, reads the reviews embedded in its product page, follows that page's link to the full
 * review fragment, filters it by tab and returns to the product page. All of this happens inside
 * the same details activity. The second test builds the comment row holder and its view binding
 * straight on an inflated row, without any adapter.
 */
package com.zd.app.mall.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.zd.app.mall.CommodityDetails;
import com.zd.app.mall.adapter.ProductCommandAdapter$ViewHolder;
import com.zd.app.mall.adapter.ProductCommandAdapter$ViewHolder_ViewBinding;
import com.zd.app.shop.R;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.OrderHandler;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class CommodityDetailsCommentFragmentTest {
    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        State.User buyer = TestEnv.addUser("buyer1", "13900000001", "secret12");
        OrderHandler orders = TestEnv.server().area(OrderHandler.class);
        // Setup adds this review first and the level-1 one second. The test expects the product
        // page's short list to start with the later review and the full list to start with this
        // one.
        review(orders, buyer, "很好用", 5, "[\"upload/e1.png\"]");
        review(orders, buyer, "太慢了", 1, "[]");
        LoginSteps.startApp();
    }

    /** A finished order of product 101 with the buyer's evaluation, as the Me tab's evaluate screen leaves it. */
    private static void review(OrderHandler orders, State.User buyer, String comments, int level, String images) {
        OrderHandler.Order o = orders.create(buyer, "501", "星河数码旗舰店", Collections.singletonList(new String[]{"101", "星河手机 X1", "1999.00", "1"}));
        // Status 3 together with is_eval 1 is the state the evaluate screen leaves. The
        // evaluation's oeid points at the order's first line, which ties the review to product
        // 101.
        o.status = 3;
        o.is_eval = 1;
        // The comment text is pasted in without escaping, so it must not contain a double quote.
        // The images argument goes in unquoted as a ready JSON array, for example
        // ["upload/e1.png"] or [].
        o.evaluation = "[{\"oeid\":\"" + o.ext.get(0).id + "\",\"comments\":\"" + comments + "\",\"ms_lev\":\"" + level + "\",\"img\":" + images + "}]";
    }

    /** The product's "reviews" shows all its reviews; the tabs filter them (with pictures, bad). */
    @Test
    public void jMall11ReadProductReviews() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetails.class);
        intent.putExtra("productId", "101");
        CommodityDetails details = LoginSteps.start(intent);
        LoginSteps.waitFor("the product", () -> details.mProductInfo != null);
        // the page itself shows the latest reviews, newest first
        LoginSteps.waitFor("the page's reviews", () -> details.one.mAdapter != null && details.one.pingjiaList.getChildCount() == 2);
        assertEquals("太慢了", details.one.mAdapter.mCommands.get(0).comments);
        assertEquals("查看全部评价", details.one.pingjia.getText().toString());
        details.one.pingjia.performClick();
        LoginSteps.waitFor("the reviews", () -> details.three != null && details.three.mData.size() == 2);
        CommodityDetailsCommentFragment reviews = details.three;
        assertEquals("很好用", reviews.mData.get(0).comments);
        assertEquals(5, reviews.mTab.getTabCount());

        // Tab 1 keeps only the review whose img array is non-empty, and that review's first path
        // comes back as pic.
        reviews.mTab.getTabAt(1).select();
        LoginSteps.waitFor("the reviews with pictures", () -> reviews.mData.size() == 1 && "很好用".equals(reviews.mData.get(0).comments));
        assertEquals("upload/e1.png", reviews.mData.get(0).pic);
        // Tab 4 keeps only the level-1 review; tabs 2 and 3 are not exercised here.
        reviews.mTab.getTabAt(4).select();
        LoginSteps.waitFor("the bad reviews", () -> reviews.mData.size() == 1 && "太慢了".equals(reviews.mData.get(0).comments));

        assertEquals(View.VISIBLE, reviews.titleBarView.mRightText.getVisibility());
        assertEquals("商品", reviews.titleBarView.mRightText.getText().toString());
        // The right text of the title bar switches fragments within the details activity: it hides
        // the review fragment and shows the product fragment again.
        reviews.titleBarView.mRightText.performClick();
        LoginSteps.waitFor("the product page again", () -> reviews.isHidden() && !details.one.isHidden());
    }

    /** The comment row holder is built on its row, and its binding fills the row's views. */
    @Test
    public void jMall11CommentRowHolderBindsItsRow() {
        View row = android.view.LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_evaluate, null);
        // The trailing {} makes an anonymous subclass of the holder. The binding object is then
        // constructed only for its effect of filling the holder's view fields from the row.
        ProductCommandAdapter$ViewHolder holder = new ProductCommandAdapter$ViewHolder(row) {};
        new ProductCommandAdapter$ViewHolder_ViewBinding(holder, row);
        assertEquals(row, holder.itemView);
        assertEquals(row.findViewById(R.id.command_username), holder.commandUsername);
    }
}
