/*
 * Robolectric test that opens the notice list, taps the second notice, and checks that
 * NoticeDetailWeb shows its title and loads its HTML body, read back through ShadowWebView. It
 * then starts the detail screen with no extras and checks that it finishes itself.
 */
package com.zd.app.my.noticeweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zd.app.mall.GongGaoListActivity;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NoticeDetailWebTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    @Test
    public void jMe51ReadANotice() {
        GongGaoListActivity list = LoginSteps.start(new Intent(RuntimeEnvironment.getApplication(), GongGaoListActivity.class));
        LoginSteps.waitFor("the notices", () -> list.mGongGaos.size() == 2);
        // Position 1 selects the second of the two notices the stub returns, and the test passes
        // null for the view argument.
        list.mListView.performItemClick(null, 1, 1);
        NoticeDetailWeb notice = LoginSteps.next(list);
        assertEquals("配送说明", notice.titleBarView.getText());
        ShadowWebView web = shadowOf(notice.webview);
        LoginSteps.waitFor("the notice's text", () -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.endsWith("<p>满99包邮</p>"));

        NoticeDetailWeb noId = LoginSteps.start(new Intent(list, NoticeDetailWeb.class));
        assertTrue("a notice without an id closes", noId.isFinishing());
    }
}
