/*
 * Robolectric test of the chat-environment check screen, NetStateCheckFragment. In one path, a
 * logged-in user loses the network, which makes the conversation list show its error bar; tapping
 * the bar opens the check, which reports the chat as normal. In the other path, the check is
 * started with no account and asks the user to log in again. servicesRunning makes the
 * ActivityManager report the app's services as running, so the check does not fail on them. result
 * waits for the check's dialog and reads its message.
 */
package com.zd.app.im.ui.fragment.net_check;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zd.app.base.activity.MainActivity;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.ImSteps;
import com.zd.app.im.ui.fragment.new_chat.NewChatFragment;
import com.zd.app.im.model.sevices.XsyChatService;
import com.zd.app.im.ui.fragment.chat.ChatFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import lib.core.app.AccountManager;

/** The chat-environment check, opened from the conversation list's error bar. */
@RunWith(RobolectricTestRunner.class)
public class NetStateCheckFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
        TestEnv.addUser("amy", "", "pw-amy");
    }

    /** The device reports as running the chat service (ImSteps runs it) and each declared service the app started. */
    private static void servicesRunning() {
        Context context = RuntimeEnvironment.getApplication();
        List<Intent> started = new ArrayList<>(shadowOf((Application) context).getAllStartedServices());
        started.add(new Intent(context, XsyChatService.class));
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (Intent service : started) {
            // Intents the package manager cannot resolve are not services declared by the app, so
            // they are left out of the running list.
            if (context.getPackageManager().resolveService(service, 0) == null) continue;
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = service.getComponent();
            running.add(info);
        }
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    private static String result(NetStateCheckFragment check) {
        // The check shows its verdict in a dialog. The message is read only after that dialog is
        // showing.
        LoginSteps.waitFor("the check's result", () -> check.mMyAlertDialog != null && check.mMyAlertDialog.isShowing());
        return check.mMyAlertDialog.mMessage.toString();
    }

    @Test
    public void jIm22ChatEnvironmentCheck() {
        MainActivity main = ImSteps.login("amy", "pw-amy");
        servicesRunning();
        // Tab 3 is the message tab. Its first child fragment is the conversation list that owns
        // the error bar.
        main.mTlMain.getTabAt(3).select();
        NewChatFragment messages = (NewChatFragment) main.mTabList.get(3).getFragment();
        LoginSteps.waitFor("the message tab", () -> messages.mTabView != null);
        ChatFragment list = (ChatFragment) messages.mFragmentList.get(0);
        assertEquals(View.GONE, list.mNetErr.getVisibility());

        // the main screen's periodic chat check finds no network and shows the error bar
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored once the error bar has appeared.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        LoginSteps.waitFor("the error bar", () -> list.mNetErr.getVisibility() == View.VISIBLE);
        shadowOf(network).setActiveNetworkInfo(connected);
        // Empties the queue of started activities, so that LoginSteps.next reads the activity
        // started by the tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started before the tap
        }
        list.mNetErr.performClick();

        NetStateCheckFragment check = LoginSteps.fragment(LoginSteps.next(main));
        // With the network restored and the services reported as running, the check gives its
        // "chat is running normally" message.
        assertEquals("你的聊天运行正常", result(check));
        check.mMyAlertDialog.mConfirmView.performClick();
        assertEquals(View.VISIBLE, check.mState.getVisibility());
        // After the check the error bar goes away again, because the network is back.
        LoginSteps.waitFor("the error bar hidden", () -> list.mNetErr.getVisibility() == View.GONE);
    }

    @Test
    public void jIm22CheckWithoutLoginAsksToLogIn() {
        // Clearing the account makes the check run with no login state, which it reports before
        // anything else.
        AccountManager.getInstance().clearAccount();
        servicesRunning();
        Activity host = LoginSteps.start(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), NetStateCheckFragment.class.getName()));
        NetStateCheckFragment check = LoginSteps.fragment(host);
        assertEquals("不好意思，你的登录状态好像丢失了，请重新登录下吧", result(check));
    }
}
