/*
 * Checks that ShopViewModel loads the mall's category tree into its getCategoryList LiveData. An
 * empty parameter map gives the top level, and a category_id gives that category's children.
 */
package com.zd.app.api;

import static org.junit.Assert.assertEquals;

import com.zd.app.mall.bean.CategoryBean;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ShopViewModelTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    @Test
    public void jCore18MallDataForScreens() {
        ShopViewModel model = new ShopViewModel(RuntimeEnvironment.getApplication());

        // CategoryFragment's first load: the top categories.
        model.getCategoryList(new TreeMap<>());
        // The request answers asynchronously, so the value is polled until it is set.
        LoginSteps.waitFor("top categories", () -> model.getCategoryList.getValue() != null);
        List<CategoryBean> top = model.getCategoryList.getValue();
        assertEquals(2, top.size());
        assertEquals("数码", top.get(0).category_name);

        // Tapping a category loads the ones under it.
        Map<String, Object> param = new TreeMap<>();
        param.put("category_id", top.get(0).category_id);
        // Clearing the LiveData first means the wait below sees only the new answer; without it
        // the old top list would pass the non-null check at once.
        model.getCategoryList.setValue(null);
        model.getCategoryList(param);
        LoginSteps.waitFor("sub categories", () -> model.getCategoryList.getValue() != null);
        assertEquals("手机", model.getCategoryList.getValue().get(0).category_name);
    }
}
