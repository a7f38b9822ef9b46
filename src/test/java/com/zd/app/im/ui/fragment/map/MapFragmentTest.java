/*
 * Robolectric test of the map screen in two uses. In the first, amy sends a location through the
 * chat's function panel, and bob opens that message on the map and taps the guide button. In the
 * second, the map is opened with no point and picks the device's last known location, which it
 * returns to the caller. The EmojiFragmentTest helpers open chats, grant permissions, pick panel
 * functions and read started activities, so the chat steps match that test's.
 */
package com.zd.app.im.ui.fragment.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.zd.app.base.activity.ContentActivity;
import com.zd.app.im.pojo.MapInfo;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.fragment.emoji.EmojiFragmentTest;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.XsyMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The location a user sent in a chat shown on the map screen (MapFragment) at the other user,
 * and the map screen picking the user's own location.
 */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    /**
     * Numeric account names, used both as the login name and, with the "pw-" prefix, to build the
     * password.
     */
    private static final String AMY = "3001";
    private static final String BOB = "3002";

    /**
     * Registers both users in the stub environment before any chat is opened.
     */
    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser(AMY, "", "pw-" + AMY);
        TestEnv.addUser(BOB, "", "pw-" + BOB);
    }

    @Test
    public void jIm05ReceivedLocationOpensTheMap() {
        ConversionFragment chat = EmojiFragmentTest.openChat(AMY, BOB);
        EmojiFragmentTest.grant(Manifest.permission.ACCESS_FINE_LOCATION);
        // Choosing the location function starts the picker activity. Its result is faked below
        // instead of running the real map.
        EmojiFragmentTest.function(chat.mEmojiFragment, "location");
        Intent pick = EmojiFragmentTest.lastStarted(chat.getActivity());
        // The picker's result carries latitude, longitude and a city label in plain intent extras.
        // The chat sends these as a location message.
        shadowOf(chat.getActivity()).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("latitude", 31.25).putExtra("longitude", 121.5).putExtra("city", "上海市黄浦区"));
        // Waits until bob has received one message.
        EmojiFragmentTest.sentTo(BOB, 1);

        ConversionFragment atBob = EmojiFragmentTest.openChat(BOB, AMY);
        // The index is kept in a one-element array so the lambda can write it. The last LOCATION
        // row found wins, and -1 means none yet.
        int[] at = {-1};
        LoginSteps.waitFor("amy's location in bob's chat", () -> {
            for (int i = 0; i < atBob.mAdapter.getCount(); i++) {
                if (((XsyMessage) atBob.mAdapter.getItem(i)).getType() == XsyMessage.Type.LOCATION) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        // The row view is built directly from the adapter, so the city label and the bubble can be
        // reached without scrolling.
        View row = atBob.mAdapter.getView(at[0], null, atBob.mLvConList);
        assertEquals("上海市黄浦区", ((TextView) row.findViewById(R.id.map_location)).getText().toString());
        row.findViewById(R.id.location_bubble).performClick();
        MapFragment map = LoginSteps.fragment(LoginSteps.next(atBob.getActivity()));

        // The first marker on the map must sit at the point that was sent, to within 1e-4 degrees.
        LatLng marker = map.mBaiduMap.markers.get(0).getPosition();
        assertEquals(31.25, marker.latitude, 1e-4);
        assertEquals(121.5, marker.longitude, 1e-4);
        assertEquals(map.getString(R.string.map_guide), map.mMapTopbar.getRighter().getText().toString());
        // no navigation app on the device: the user is told so
        map.mMapTopbar.getRighter().performClick();
        assertEquals(map.getString(R.string.guide_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jIm05MapWithoutPointPicksOwnLocation() {
        EmojiFragmentTest.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setTime(System.currentTimeMillis());
        // Last known GPS fix at 39.9, 116.4. The map uses it as the user's own position when no
        // point is passed.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ContentActivity host = LoginSteps.start(MapFragment.getEmptyIntent(RuntimeEnvironment.getApplication()));
        MapFragment map = LoginSteps.fragment(host);
        // A marker appears once the own location has been placed.
        LoginSteps.waitFor("the own location on the map", () -> !map.mBaiduMap.markers.isEmpty());
        assertEquals(map.getString(R.string.map_send), map.mMapTopbar.getRighter().getText().toString());
        // With no point given, the right-hand button reads "send". Tapping it finishes the screen
        // and returns the picked MapInfo as an OK result.
        map.mMapTopbar.getRighter().performClick();

        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        MapInfo picked = shadowOf(host).getResultIntent().getParcelableExtra(MapFragment.PARAM_MAP_INFO);
        assertEquals(39.9, picked.mLatLng.latitude, 1e-6);
        assertEquals(116.4, picked.mLatLng.longitude, 1e-6);
    }
}
