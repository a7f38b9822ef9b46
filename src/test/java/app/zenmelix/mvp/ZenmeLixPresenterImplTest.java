/*
 * Logs amy in and builds the presenter over a host activity, the recording view and shop "502". It
 * then toggles the favourite on and off. After each toggle it waits for the view's callback and
 * checks both the value passed to the view and the favourites the stub server stores for amy.
 */
package app.zenmelix.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;
import com.zd.app.zenmelix.bean.BaseZenmeLixCommandBean;
import com.zd.app.zenmelix.bean.OfflineProductBean;
import com.zd.app.zenmelix.bean.ZenmeLixDetailsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import stubserver.MallHandler;
import stubserver.State;

/**
 * The shop service (app.mall.network.ShopRepository) as the offline shop's presenter uses it to
 * favourite a shop. No screen of the app implements ZenmeLixView, so a recording view stands in.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenmeLixPresenterImplTest {
    /**
     * Every value passed to changeCollection, in order, so its size tells how many toggles have
     * been answered.
     */
    private final List<Integer> states = new ArrayList<>();

    /**
     * Only changeCollection records anything; the other view methods are no-ops.
     */
    private final ZenmeLixView view = new ZenmeLixView() {
        public void showLoading() {
        }

        public void hideLoading() {
        }

        public void showData(ZenmeLixDetailsBean bean) {
        }

        public void back() {
        }

        public void showProduct(List<OfflineProductBean> products) {
        }

        public void showCommand(BaseZenmeLixCommandBean command) {
        }

        public void showImageCount(String count) {
        }

        public void changeCollection(int isCollection) {
            states.add(isCollection);
        }
    };

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
    }

    @Test
    public void jMall36FavouriteAShopThroughTheShopService() {
        State.User amy = TestEnv.addUser("amy", "13800000036", "secret1");
        LoginSteps.login("amy", "secret1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZenmeLixPresenterImpl presenter = new ZenmeLixPresenterImpl(host, view, "502");
        // Called with state 0, the presenter favourites the shop and the view is expected to get
        // 1.
        presenter.toggleFavorite(0, "502");
        LoginSteps.waitFor("the favourite", () -> states.size() == 1);
        assertEquals(Integer.valueOf(1), states.get(0));
        Set<String> favourites = TestEnv.server().area(MallHandler.class).favorites.get(amy.id);
        // The server stores the favourite as "1:" followed by the shop id.
        assertTrue(favourites.contains("1:502"));

        presenter.toggleFavorite(1, "502");
        LoginSteps.waitFor("the unfavourite", () -> states.size() == 2);
        assertEquals(Integer.valueOf(0), states.get(1));
        // The set is read again without fetching it a second time, so this relies on the server
        // changing that same set.
        assertTrue(favourites.isEmpty());
    }
}
