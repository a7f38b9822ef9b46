/*
 * Robolectric test of the region picker, run against a stub server. setUp sets the stub's area
 * version to 7, logs in and starts the main screen from the activities the login launched. It then
 * waits until the app reports version 7, so the region data is on the device. The test picks one
 * name at each of three levels through pick, which finds the visible level through shown. It then
 * reads the SelectedArea the picker finished with.
 */
package com.zd.app.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AreaSelectActivityTest {

    @Before
    public void setUp() throws Exception {
        // Sets the area version the stub reports; setUp ends only when the app's stored version
        // matches it.
        TestEnv.setUp().configOverrides.put("area_version", 7);
        LoginSteps.startApp();
        TestEnv.addUser("amy", "13800000019", "secret1");
        LoginSteps.login("amy", "secret1");
        // the main screen the login opens keeps the region list on the device
        Intent main;
        // Skips started activities until the one whose class name ends in MainActivity, then
        // starts it below.
        while ((main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !main.getComponent().getClassName().endsWith("MainActivity")) {
        }
        LoginSteps.start(main);
        LoginSteps.waitFor("the region list", () -> app.util.AppUtils.getAreaVersion() == 7);
    }

    /** The level shown now: the last area list added. */
    private static AreaFragment shown(AreaSelectActivity picker) {
        AreaFragment last = null;
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            // Hidden fragments are levels already passed; the loop keeps the last visible one, so
            // the level added most recently wins.
            if (f instanceof AreaFragment && !f.isHidden()) last = (AreaFragment) f;
        }
        return last;
    }

    private static void pick(AreaSelectActivity picker, int level, String name) {
        // Each level loads only after the previous pick, so this waits for the right level with a
        // non-empty list.
        LoginSteps.waitFor("the areas of level " + level, () -> shown(picker) != null && shown(picker).mLevel == level && !shown(picker).list.isEmpty());
        AreaFragment areas = shown(picker);
        int index = -1;
        // If a name is listed twice, the last index wins; 北京市 appears at two levels, but on
        // different fragments.
        for (int i = 0; i < areas.list.size(); i++) if (name.equals(areas.list.get(i).getName())) index = i;
        assertTrue(name + " is listed", index >= 0);
        // Clicks item index with a null view and id equal to the index.
        areas.mRefreshListView.performItemClick(null, index, index);
    }

    @Test
    public void jMe19PickARegion() {
        // as the profile's region row asks for it (three levels)
        AreaSelectActivity picker = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), AreaSelectActivity.class));
        pick(picker, AreaSelectActivity.LEVEL_PROVINCE, "北京市");
        pick(picker, AreaSelectActivity.LEVEL_CITY, "北京市");
        pick(picker, AreaSelectActivity.LEVEL_COUNTRY, "东城区");

        // The third pick ends the picker: it sets RESULT_OK and finishes itself.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        AreaSelectActivity.SelectedArea area = shadowOf(picker).getResultIntent().getParcelableExtra(AreaSelectActivity.KEY_SELECTED_ADDR);
        assertEquals("北京市", area.province.getName());
        assertEquals("东城区", area.country.getName());
        assertEquals("110101", String.valueOf(area.country.getCode()));
    }
}
