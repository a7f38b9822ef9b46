/*
 * Starts the city chooser with a located city name and id in its extras and waits for the server's
 * hot cities. It taps the first one and checks that its name returns with RESULT_OK and that the
 * screen finishes.
 */
package com.zd.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    /** The hot cities come from the server; tapping one returns its name and id. */
    @Test
    public void jMall21ChooseCity() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class);
        // The located city's name and id, passed as extras for the screen to read at start.
        intent.putExtra("LocationCity", "深圳");
        intent.putExtra("LocationCityId", "440300");
        ChooseCityActivity choose = LoginSteps.start(intent);
        LoginSteps.waitFor("the hot cities", () -> !choose.hotcityList.isEmpty());

        // The name is read before the tap, so the result is compared with whatever the server sent
        // first.
        String name = choose.hotcityList.get(0).getName();
        choose.hotCityListView.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals(name, shadowOf(choose).getResultIntent().getStringExtra("cityName"));
        assertTrue(choose.isFinishing());
    }
}
