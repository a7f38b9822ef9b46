/*
 * Tests, run under Robolectric against a stub server, that check four kinds of shared state. They
 * confirm that the API setting switches the Retrofit base URL and h5Domain, and that ApiCallback
 * unwraps a reply into onSuccess data or hands a message to onFailure. They also confirm that a
 * saved account survives dropping the AccountManager singleton, and that CityImpl files regions
 * under their parent code. The request test writes into a shared AtomicReference and reads it back
 * through await, which drives the main looper so callbacks posted there get to run.
 */
package app.core.net;

import android.os.Looper;

import com.zd.app.lg4e.entity.Account;
import com.zd.app.mall.db.City;
import com.zd.app.mall.db.CityImpl;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.base.http.BaseApi;
import app.common.core.net.http.rx.observer.ApiCallback;
import app.lib.core.LoginStateHolder;
import app.util.AppUtils;
import lib.core.app.AccountManager;
import stubserver.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The shared state and network rules the jobs rest on: the API host the API setting selects, the
 * reply envelope, the logged-in account across a restart, the stored region tree.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiConfigTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test; TestEnv.setUp returns the Server whose state the other test
        // classes seed.
        server = TestEnv.setUp();
    }

    @Test
    public void apiSettingSelectsTheBaseUrl() {
        // With the setting off, getRetrofit is expected to use DEFAULT_BASE_URL.
        AppUtils.setApiSettingEnabled(false);
        assertEquals(ApiConfig.DEFAULT_BASE_URL, ApiConfig.getInstance().getRetrofit().baseUrl().toString());
        AppUtils.setApiSettingEnabled(true);
        AppUtils.setHost("127.0.0.1:9");
        assertEquals("http://127.0.0.1:9/", ApiConfig.getInstance().getRetrofit().baseUrl().toString());
        assertEquals("http://127.0.0.1:9", ApiConfig.h5Domain);
    }

    @Test
    public void callbackOpensTheEnvelope() throws Exception {
        // One reference serves both requests; it is cleared before the second so await waits for
        // the new reply instead of returning the city list.
        AtomicReference<Object> got = new AtomicReference<>();
        // For GetAllArea the unwrapped data must be a List of City whose first entry has a
        // non-empty child list, so nested regions are decoded as well.
        new BaseApi().request("basic/area/GetAllArea", new HashMap<>(), new ApiCallback<List<City>>(null) {
            @Override
            public void onSuccess(List<City> data) {
                got.set(data);
            }
        });
        List<?> cities = (List<?>) await(got);
        assertTrue(cities.get(0) instanceof City);
        assertFalse(((City) cities.get(0)).getChild().isEmpty());

        got.set(null);
        // A login with an empty parameter map is expected to fail; onFailure records "failure "
        // plus the info text, so the assertion can require a non-empty message.
        new BaseApi().request("user/login/Login", new HashMap<>(), new ApiCallback<Account>(null) {
            @Override
            public void onSuccess(Account data) {
                got.set("success");
            }

            @Override
            public void onFailure(String info, Account data, Throwable throwable) {
                got.set("failure " + info);
            }
        });
        String failure = String.valueOf(await(got));
        // The recorded text is also the assertion message, so a run that reached onSuccess reports
        // "success".
        assertTrue(failure, failure.startsWith("failure ") && failure.length() > "failure ".length());
    }

    @Test
    public void accountOutlivesARestartUntilLogout() {
        Account account = new Account();
        account.innerAccount = "u1";
        account.accessToken = "t1";
        // Saving, then nulling sInstance and calling init on a new instance, plays a restart: "u1"
        // must come back from storage, not from the old object.
        AccountManager.getInstance().saveAccount(account);
        AccountManager.sInstance = null;
        AccountManager.getInstance().init();
        assertEquals("u1", AccountManager.getInstance().getCurrentAccount().innerAccount);
        assertTrue(LoginStateHolder.getInstance().isLoggedIn());
        // After clear and another reset of the singleton, isLoggedIn must read false, so the
        // logout outlasts the instance too.
        LoginStateHolder.getInstance().clear();
        AccountManager.sInstance = null;
        assertFalse(LoginStateHolder.getInstance().isLoggedIn());
    }

    @Test
    public void regionsAreStoredUnderTheirParent() {
        // Builds a three-level tree: province 110000 holds city 110100, which holds county 110105;
        // only the city gets a type and sortLetters.
        City county = new City("110105", "朝阳区");
        City city = new City("110100", "北京市");
        city.child = new ArrayList<>(Arrays.asList(county));
        city.type = "city";
        city.sortLetters = "B";
        City province = new City("110000", "北京市");
        province.child = new ArrayList<>(Arrays.asList(city));
        province.type = "province";
        CityImpl store = new CityImpl();
        // Emptying the store first keeps rows from earlier tests out of the counts below.
        store.delAll();
        // Each level is inserted on its own; queryChild("0") must then find the province, so a
        // top-level region is looked up under parent "0".
        store.insertCityList(Arrays.asList(province));
        store.insertCityList(Arrays.asList(city));
        store.insertCityList(Arrays.asList(county));
        assertEquals("110000", store.queryChild("0").get(0).getCode());
        assertEquals("110100", store.queryChild("110000").get(0).getCode());
        assertEquals("朝阳区", store.queryChild("110100").get(0).getName());
        // Province and city share a name; the first match for it is expected to be the city,
        // 110100.
        assertEquals("110100", store.queryCityId("北京市").get(0).getCode());
        // Only the city was given sortLetters "B", so exactly one row matches that key.
        assertEquals(1, store.queryCityKey("B").size());
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms each round, about 5 seconds
     * at most; a last idle runs anything posted meanwhile, and assertNotNull fails the test if
     * nothing arrived.
     */
    private static Object await(AtomicReference<Object> ref) throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.shadowMainLooper().idle();
        assertNotNull(ref.get());
        return ref.get();
    }
}
