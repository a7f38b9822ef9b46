/*
 * Tests the seckill list against the stub server's seed products. Setup attaches a running seckill
 * block to seed product 102 and keeps that block in a field: price 799.00, 10 left, begun a minute
 * ago, ending in an hour. One test checks that the list holds just that product and that tapping
 * its row opens the product details with id 102. The other test puts the same block on every seed
 * product and advances the main looper. It then checks that each product's current_time moved on,
 * whether or not its row is on screen.
 */
package com.zd.app.mall.miaosha;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zd.app.mall.CommodityDetails;
import com.zd.app.mall.MallSteps;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MiaoShaListActivityTest {
    private JsonObject second;

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        // One product of the seed is put on seckill for the next hour.
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : TestEnv.server().state.seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsInt() == 102) {
                second = new JsonObject();
                second.addProperty("sell_price", "799.00");
                second.addProperty("remain", 10);
                second.addProperty("begin_time", now - 60);
                second.addProperty("end_time", now + 3600);
                p.add("second", second);
            }
        }
    }

    /** The seckill list shows the running seckill; a tap opens that product. */
    @Test
    public void jMall27SeckillList() {
        MiaoShaListActivity list = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), MiaoShaListActivity.class));
        LoginSteps.waitFor("the seckill products", () -> list.mProducts.size() == 1);
        assertEquals("799.00", list.mProducts.get(0).sell_price);

        list.mListView.performItemClick(null, 0, 0);
        Intent detail = MallSteps.startedActivity(list, CommodityDetails.class);
        assertEquals("102", detail.getStringExtra("productId"));
    }

    /** The countdown runs for every product, also for those whose rows are off screen. */
    @Test
    public void countdownRunsForRowsOffScreen() {
        // Every product gets the same JsonObject from setUp. second is only set when setUp found
        // product 102, so without it this adds null.
        for (JsonElement e : TestEnv.server().state.seed.getAsJsonArray("products")) {
            e.getAsJsonObject().add("second", second);
        }
        MiaoShaListActivity list = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), MiaoShaListActivity.class));
        // Waiting for a laid-out child as well as the data makes the list build its rows before
        // time is advanced, so the countdown is checked with real rows present.
        LoginSteps.waitFor("the seckill products", () -> list.mProducts.size() == 5 && list.mListView.getChildCount() > 0);
        long[] before = list.mProducts.stream().mapToLong(p -> p.current_time.longValue()).toArray();
        // The test expects exactly 3 more on each product after 3500 ms of main-looper time. That
        // matches a one-second tick with half a second to spare before a fourth tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        for (int i = 0; i < 5; i++) {
            assertEquals(before[i] + 3, list.mProducts.get(i).current_time.longValue());
        }
    }
}
