/*
 * Checks that TbkRepository.loadBrandList posts its result as a BusDataEvent on the repository's
 * data events. An observer stores the event, and the test waits for it before checking the key and
 * the number of brands.
 */
package app.solnofen.api;

import static org.junit.Assert.assertEquals;

import com.zd.app.mall.bean.BaseBrandBean;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.common.tbk.repository.TbkRepository;
import app.shop.event.BusDataEvent;

@RunWith(RobolectricTestRunner.class)
public class TbkApiTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
    }

    /** The brand loader reports the server's brands matching the keyword under TBK_GET_BRAND_LIST. */
    @Test
    public void jTbk13BrandList() {
        TbkRepository repository = new TbkRepository();
        // One-element holder, because the lambda can only capture an effectively final local and
        // needs somewhere to write the event.
        BusDataEvent[] got = new BusDataEvent[1];
        repository.getDataEvents().observeForever(event -> got[0] = event);
        // Page 1 with an empty keyword; the test expects the stub server's two brands back.
        repository.loadBrandList(1, "");
        LoginSteps.waitFor("the brands", () -> got[0] != null);
        assertEquals("TBK_GET_BRAND_LIST", got[0].key);
        assertEquals(2, ((BaseBrandBean) got[0].data).getData().size());
    }
}
