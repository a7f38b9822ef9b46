package app.user.api;

import com.zd.app.lg4e.entity.Account;
import com.zd.app.pojo.RegisterResultBean;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.util.crypto.PasswordEncoder;
import stubserver.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class UserApiImplTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.setUp();
    }

    @Test
    public void registersWithSmsCodeThenLogsIn() {
        UserApiImpl api = new UserApiImpl();
        assertTrue(api.getMobileVerify("13800001111", 1).blockingFirst());
        Map<String, String> form = new HashMap<>();
        form.put("mobile", "13800001111");
        form.put("verify_sms", server.state.lastCode("13800001111"));
        form.put("passwd_one", PasswordEncoder.encode("secret1"));
        form.put("passwd_two", PasswordEncoder.encode("secret1"));
        form.put("agreement", "1");
        RegisterResultBean registered = api.registerUser(form).blockingFirst();

        Account account = api.loginWithPassword("13800001111", "secret1", "", "", "").blockingFirst();
        assertEquals(registered.username, account.innerAccount);
        assertEquals(registered.username, server.state.userByToken(account.accessToken).username);
        try {
            api.loginWithPassword("13800001111", "wrong1", "", "", "").blockingFirst();
            fail("a wrong password logged in");
        } catch (RuntimeException expected) {
            assertEquals("密码错误", expected.getCause().getMessage());
        }
    }
}
