/*
 * Runs password recovery by SMS against the stub server. It asks for a code, reads the code the
 * server issued and checks that a wrong code is refused with its message. It then resets the
 * password with the right code and logs in with the new password to get a token.
 */
package app.user.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zd.app.lg4e.entity.Account;
import com.zd.app.testing.TestEnv;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class UserApiImplTest {
    private Server server;
    /**
     * The real API implementation, which calls the stub server set up in setUp.
     */
    private final UserApi api = new UserApiImpl();

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
        TestEnv.addUser("amy", "13800000058", "secret1");
    }

    /** The password found again by SMS (FindPwd mode 1), then a login with the new one; a wrong code is refused. */
    @Test
    public void jMe58FindPasswordByMobileThenLogin() {
        // Verify type 0; blockingFirst waits for the server's answer.
        assertTrue(api.getMobileVerify("13800000058", 0).blockingFirst());
        String code = server.state.lastCode("13800000058");
        // Picks a code that always differs from the issued one: "111111" if the real code is
        // "000000", otherwise "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";
        // test() subscribes without blocking; awaitDone waits at most 10 seconds before the error
        // message is checked.
        api.findPasswordByMobile("13800000058", "newpass2", wrong, "1", "sms").test()
                .awaitDone(10, TimeUnit.SECONDS).assertErrorMessage("验证码错误");

        assertTrue(api.findPasswordByMobile("13800000058", "newpass2", code, "1", "sms").blockingFirst());
        // The remaining login arguments are left empty.
        Account account = api.loginWithPassword("amy", "newpass2", "", "", "").blockingFirst();
        assertTrue(account.accessToken != null && !account.accessToken.isEmpty());
    }
}
