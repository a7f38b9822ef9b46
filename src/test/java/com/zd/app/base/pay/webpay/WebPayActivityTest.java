/*
 * Tests the web cashier screen. It loads the given page, hands WeChat payment links to an external
 * app, shows a message when no app takes an Alipay link, and on back asks whether the payment went
 * through. The answer goes to a static result listener. A non-web URL closes the screen at once.
 * The listener installed in setUp records each outcome as a string in results, which the test
 * reads in order.
 */
package com.zd.app.base.pay.webpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.zd.app.testing.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.common.core.ui.dialog.ConfirmDialog;
import lib.core.app.pay.callback.WxPayCallback;

@RunWith(RobolectricTestRunner.class)
public class WebPayActivityTest {
    /**
     * Outcomes from the pay result listener, in arrival order; a fresh list for each test
     * instance.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestEnv.setUp();
        // The listener is static on WebPayActivity, so setUp replaces it before each test to point
        // at this instance's results.
        WebPayActivity.setPayResultListener(new WxPayCallback() {
            @Override
            public void onSuccess(String notice) {
                results.add("success");
            }

            @Override
            public void onFail(String notice) {
                results.add("fail");
            }
        });
    }

    private WebPayActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPayActivity.class);
        intent.putExtra(WebPayActivity.KEY_URL, url);
        intent.putExtra(WebPayActivity.KEY_TITLE, "收银台");
        // setup runs the full create-start-resume lifecycle, so the page load has happened by the
        // time the activity is returned.
        return Robolectric.buildActivity(WebPayActivity.class, intent).setup().get();
    }

    @Test
    public void jCore08PayInH5Cashier() {
        WebPayActivity activity = open(TestEnv.server().getBaseUrl() + "wap/#/cashier?id=1");
        assertEquals(TestEnv.server().getBaseUrl() + "wap/#/cashier?id=1", shadowOf(activity.mWeb).getLastLoadedUrl());
        // The client the activity installed, called directly below to simulate the page
        // navigating.
        WebViewClient client = shadowOf(activity.mWeb).getWebViewClient();

        // The cashier page's WeChat link goes to the WeChat app.
        assertTrue(client.shouldOverrideUrlLoading(activity.mWeb, "weixin://wap/pay?prepayid=wx1"));
        Intent wechat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        assertEquals("weixin://wap/pay?prepayid=wx1", wechat.getDataString());

        // No Alipay app here: the page stays and says so.
        client.shouldOverrideUrlLoading(activity.mWeb, "alipays://platformapi/startapp?appId=1");
        // Robolectric resolves no activity for the Alipay scheme, so the screen shows this string
        // instead of leaving.
        assertEquals(activity.getString(com.zd.app.common.R.string.app_string_34), ShadowToast.getTextOfLatestToast());

        // Leaving asks whether the payment went through; the answer goes to the payment screen.
        activity.onBackPressed();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // Confirming records success through the listener and finishes the activity.
        dialog.mConfirmView.performClick();
        assertEquals("success", results.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notAWebAddressClosesTheCashier() {
        WebPayActivity activity = open("weixin://wap/pay?prepayid=wx1");
        // The URL is not a web address, so the activity is already finishing once setup returns.
        assertTrue(activity.isFinishing());
    }
}
