/*
 * Stand-in for the Geetest captcha SDK's utility (com.geetest.sdk, shrunk to e.f.a.d_2), which no
 * registry serves. There is no captcha service here: a press on GT3GeetestButton runs the listener
 * through ready, a passed check and the result JSON, so the login's captcha step passes.
 */
package e.f.a;

import android.content.Context;

import java.util.UUID;

import org.json.JSONObject;

public class d_2 {
    static d_2 current;

    private c_2 listener;
    private JSONObject api1Json;
    private boolean finished;

    public static d_2 c(Context context) {
        current = new d_2();
        return current;
    }

    public void h(boolean flag) {
    }

    public void g(boolean flag) {
    }

    public void i(int timeout) {
    }

    public void j(int timeout) {
    }

    public void b() {
    }

    /** Registers the listener. */
    public void a(String captchaUrl, String validateUrl, String lang, c_2 listener) {
        this.listener = listener;
        current = this;
    }

    /** The captcha passed: the dialog is closed. */
    public void e() {
        finished = true;
    }

    /** The captcha failed or was cancelled. */
    public void d() {
        finished = false;
    }

    public void f(JSONObject api1Json) {
        this.api1Json = api1Json;
    }

    /** Called by the button: ready, then a passed check with fresh values. */
    void verify() {
        if (listener == null) {
            return;
        }
        listener.l(true);
        listener.d();
        try {
            JSONObject result = new JSONObject();
            String challenge = api1Json != null && api1Json.has("challenge") ? api1Json.optString("challenge") : UUID.randomUUID().toString();
            result.put("geetest_challenge", challenge);
            result.put("geetest_validate", UUID.randomUUID().toString());
            result.put("geetest_seccode", UUID.randomUUID().toString() + "|jordan");
            listener.h(true, result.toString());
        } catch (Exception e) {
            listener.c(e.getMessage());
        }
    }
}
