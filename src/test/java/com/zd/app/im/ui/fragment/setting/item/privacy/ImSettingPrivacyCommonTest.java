/*
 * Opens the privacy page and the common page from the IM settings hub for a logged-in account and
 * checks each page's title and one of its rows. Tapping the left top-bar item on the common page
 * finishes it.
 */
package com.zd.app.im.ui.fragment.setting.item.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zd.app.im.ui.fragment.setting.ImSettingFragment;
import com.zd.app.im.ui.fragment.setting.item.common.ImSettingCommonFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The privacy and common settings pages the IM settings hub opens: UI only, back closes them. */
@RunWith(RobolectricTestRunner.class)
public class ImSettingPrivacyCommonTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser("pia", "13800000251", "secret25");
        LoginSteps.login("pia", "secret25");
    }

    @Test
    public void jIm50PrivacyAndCommonSettings() {
        ImSettingFragment hub = LoginSteps.fragment(LoginSteps.start(
                ImSettingFragment.getIntent(RuntimeEnvironment.getApplication())));
        // Each hub row starts a new activity; LoginSteps.next returns the one just started so its
        // fragment can be read.
        hub.mImSeetingMsgPrivacy.performClick();
        Activity privacyPage = LoginSteps.next(hub.getActivity());
        ImSettingPrivacyFragment privacy = LoginSteps.fragment(privacyPage);
        assertEquals("隐私", privacy.mImSettingPrivacyTopbar.mTitle.getText().toString());
        assertTrue(privacy.mImSettingPrivacyBlcaklist.isShown());

        hub.mImSeetingMsgCommon.performClick();
        Activity commonPage = LoginSteps.next(hub.getActivity());
        ImSettingCommonFragment common = LoginSteps.fragment(commonPage);
        // On the common page the title is read from the left top-bar item, which is also the back
        // control clicked below.
        assertEquals("通用", common.mImSettingCommonTopbar.mLeft.getText().toString());
        assertTrue(common.mImSettingCommonPicVideo.isShown());
        common.mImSettingCommonTopbar.mLeft.performClick();
        assertTrue(commonPage.isFinishing());
    }
}
