/*
 * Stand-in for the Geetest captcha SDK's listener (com.geetest.sdk, shrunk to e.f.a.c_2), which no
 * registry serves. It keeps the shrunk method names its caller overrides: a = captcha API 1
 * parameters, b = dialog closed, c = dialog error, d = dialog ready, e = dialog success result,
 * f = first result, g/h = dialog results, i = second-step parameters, j = custom flow, l = request done.
 */
package e.f.a;

import java.util.Map;

import org.json.JSONObject;

public interface c_2 {
    Map<String, String> a();

    void b(int num);

    void c(String error);

    void d();

    void e(String result);

    void f(JSONObject captchaResult);

    void g(String result);

    void h(boolean isValid, String result);

    Map<String, String> i();

    boolean j();

    void l(boolean requestSuccess);
}
