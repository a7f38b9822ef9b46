package com.zd.app.mall.fragment;

import static org.junit.Assert.assertEquals;

import com.zd.app.ActivityRouter;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The category page of J-mall-32: a category's sub-category grid over its products
 * (basic/category/Lists, then basic/product/Listss). Nothing hosts it in the app, so the test
 * hosts it directly and asks for a category the way its callers would (loadProductByCid).
 */
@RunWith(RobolectricTestRunner.class)
public class CategotyFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        LoginSteps.startApp();
    }

    @Test
    public void jMall32CategoryGridWithProducts() {
        CategotyFragment page = LoginSteps.fragment(LoginSteps.start(ActivityRouter.getEmptyContentIntent(
                RuntimeEnvironment.getApplication(), "com.zd.app.mall.fragment.CategotyFragment")));
        page.loadProductByCid("2");
        LoginSteps.waitFor("the products", () -> page.category_listadapter.products.size() == 2);
        // 服饰 (2): its sub-categories T恤 and 外套, and the products of both
        assertEquals(2, page.category_gridadapter.categories.size());
        assertEquals("T恤", page.category_gridadapter.categories.get(0).getCategory_name());
    }
}
