/*
 * Hosts the order manager fragment directly and checks that it opens on tab index 1. That tab's
 * nested OrdersFragment must list only amy's unpaid order out of the two seeded ones. The tab's
 * child fragment is looked up inside the wait, because it exists only once the tab is added.
 */
package com.zd.app.base.fragment.order;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.zd.app.ActivityRouter;
import com.zd.app.my.fragment.order.OrdersFragment;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.OrderHandler;
import stubserver.State;

/** The order manager of J-mall-32 (tabs of R.array.corder_tab). Nothing starts it: the test hosts it directly. */
@RunWith(RobolectricTestRunner.class)
public class COrderFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
    }

    /** It opens on the "to pay" tab, which lists the unpaid orders only. */
    @Test
    public void jMall32OrderTabs() {
        State.User amy = TestEnv.addUser("amy", "13800000032", "secret1");
        List<String[]> lines = new ArrayList<>();
        lines.add(new String[]{"104", "纯棉T恤", "59.00", "1"});
        OrderHandler orders = TestEnv.server().area(OrderHandler.class);
        OrderHandler.Order unpaid = orders.create(amy, "502", "云裳服饰店", lines);
        // The second order is set to status 1 so that only the first stays unpaid.
        orders.create(amy, "502", "云裳服饰店", lines).status = 1;
        LoginSteps.login("amy", "secret1");

        COrderFragment manager = LoginSteps.fragment(LoginSteps.start(ActivityRouter.getEmptyContentIntent(
                RuntimeEnvironment.getApplication(), "com.zd.app.base.fragment.order.COrderFragment")));
        // Index 1 is the to-pay tab the manager must open on.
        assertEquals(1, manager.mCorderVp.getCurrentItem());
        Fragment tab = manager.mFragmentList.get(1);
        // A one-element array, so the lambda below can store the fragment it finds.
        OrdersFragment[] list = new OrdersFragment[1];
        LoginSteps.waitFor("the unpaid orders", () -> {
            // The child list is empty until the tab attaches its own fragment, so it is checked
            // before get(0).
            if (tab.isAdded() && !tab.getChildFragmentManager().getFragments().isEmpty()) {
                list[0] = (OrdersFragment) tab.getChildFragmentManager().getFragments().get(0);
            }
            return list[0] != null && !list[0].data.isEmpty();
        });
        assertEquals(1, list[0].data.size());
        // Matching the id shows the listed order is the unpaid one, not the order set to status 1.
        assertEquals(unpaid.id, list[0].data.get(0).id);
    }
}
