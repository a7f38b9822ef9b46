package common.lib.app.mvvm.data.repository;

import java.util.HashMap;
import java.util.Map;

import app.base.http.BaseApi;
import app.common.core.net.http.rx.observer.ApiCallback;

/**
 * Requests shared by several screens: the text of an agreement (user/user/GetAgreement).
 */
public class CommonApiRepository extends BaseApi {

    public static CommonApiRepository instance;

    public static synchronized CommonApiRepository getInstance() {
        if (instance == null) instance = new CommonApiRepository();
        return instance;
    }

    /** type: "private", "register" or "user". */
    public void fetchAgreement(String type, ApiCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        request("user/user/GetAgreement", params, callback);
    }
}
