/*
 * Drives FindPwdViewModel directly against the stub server, with no screen. Every answer comes out
 * on one observed stream and is collected into a list in arrival order, and await pumps the main
 * looper until the nth answer is there. Each step reads the answer at its own position in that
 * list, so the four calls must stay in this order.
 */
package com.zd.app.lg4e.ui.fragment.findPwd.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zd.app.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.base.module.model.response.ApiResponse;
import app.util.crypto.PasswordEncoder;
import stubserver.Server;

/**
 * J-login-24: the find-password view model checks a phone, has a code sent and checks the code,
 * each answer posted on its LiveBusData under the call's name.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPwdViewModelTest {

    /**
     * Polls until the list holds count answers or TIMEOUT_MS runs out, idling the main looper each
     * time so posted values get delivered. It then returns the count-th answer (count 3 gives
     * events.get(2)) and fails with "no answer" on timeout.
     */
    private static ApiResponse await(List<ApiResponse> events, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + com.zd.app.testing.LoginSteps.TIMEOUT_MS;
        while (events.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", events.size() >= count);
        return events.get(count - 1);
    }

    @Test
    public void jLogin24FindPasswordChecks() throws Exception {
        Server server = TestEnv.setUp();
        server.state.addUser("carol", "13800000003", PasswordEncoder.encode("secret3"));
        FindPwdViewModel vm = new FindPwdViewModel(RuntimeEnvironment.getApplication());
        List<ApiResponse> events = new ArrayList<>();
        // observeForever needs no lifecycle owner, so the list receives every value posted during
        // the test.
        vm.getData().observeForever(events::add);

        vm.checkMobile("13800000003", false);
        ApiResponse checked = await(events, 1);
        assertEquals("checkMobile", checked.message);
        assertEquals(Boolean.TRUE, checked.data);

        vm.getVerifyCode("13800000003", "0", false);
        // A code of 1 marks that the code was sent; only then is the server's last code read.
        assertEquals(1, await(events, 2).code);
        String code = server.state.lastCode("13800000003");

        // The wrong code is chosen so it can never match the real one: "111111" if the real code
        // is "000000", otherwise "000000".
        vm.verifyCode("13800000003", "000000".equals(code) ? "111111" : "000000", false);
        ApiResponse wrong = await(events, 3);
        assertEquals("verifyCode", wrong.message);
        // The error text for a bad code comes back in the url field, under the message
        // "verifyCode".
        assertEquals("验证码错误", wrong.url);

        vm.verifyCode("13800000003", code, false);
        ApiResponse right = await(events, 4);
        assertEquals(1, right.code);
        assertEquals(Boolean.TRUE, right.data);
    }
}
