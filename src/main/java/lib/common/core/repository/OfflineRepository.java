/*
 * Singleton whose one call fetches an offline merchant's entry information from the
 * offline-registration path, read as the same EnterInfoBean the seller centre uses.
 */
package lib.common.core.repository;

import com.zd.app.merchants.beans.EnterInfoBean;

import java.util.Map;

import app.base.http.BaseApi;
import app.common.core.net.http.rx.observer.ApiCallback;

/** The offline merchant's data (线下商家). */
public class OfflineRepository extends BaseApi {

    public static OfflineRepository instance;

    /**
     * Created lazily under the class lock.
     */
    public static synchronized OfflineRepository getInstance() {
        if (instance == null) {
            instance = new OfflineRepository();
        }
        return instance;
    }

    public void getZenmeLixInfo(Map param, ApiCallback<EnterInfoBean> callback) {
        request("user/register/OfflineEnterInfo", param, callback);
    }
}
