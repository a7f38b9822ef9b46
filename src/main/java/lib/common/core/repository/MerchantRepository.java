/*
 * Gives the seller-centre screens one shared object for calling server paths. The user paths serve
 * shop-entry and user data, the supply paths serve shop settings, the operation report, freight
 * templates and product add, edit and config, and a basic path serves a product's HTML
 * description. Each method only picks its path and passes the parameter map and callback to
 * BaseApi.request as given. The callback's type argument states what the reply's data is read as.
 */
package lib.common.core.repository;

import com.zd.app.base.model.http.bean.PageData;
import com.zd.app.im.pojo.UserInfo;
import com.zd.app.merchants.beans.EnterInfoBean;
import com.zd.app.merchants.beans.LogisticsCostListBean;
import com.zd.app.merchants.beans.OperationReportBean;
import com.zd.app.merchants.beans.ReleasesPeiZhiBean;
import com.zd.app.merchants.beans.StoreSettingsBean;

import java.util.Map;

import app.base.http.BaseApi;
import app.common.core.net.http.rx.observer.ApiCallback;

/**
 * The seller centre's data: each call posts its parameters to one path of the API and hands the
 * reply's data to the callback.
 */
public class MerchantRepository extends BaseApi {

    public static MerchantRepository instance;

    /**
     * The instance is created on first use, and synchronized makes concurrent first calls share
     * it. The public field can also be read directly, but it is null until this method has run.
     */
    public static synchronized MerchantRepository getInstance() {
        if (instance == null) {
            instance = new MerchantRepository();
        }
        return instance;
    }

    public void getShopInfo(Map param, ApiCallback<EnterInfoBean> callback) {
        request("user/register/EnterInfo", param, callback);
    }

    public void getUserInfo(Map param, ApiCallback<UserInfo> callback) {
        request("user/user/getUserInfo", param, callback);
    }

    public void getStoreSettings(Map param, ApiCallback<StoreSettingsBean> callback) {
        request("supply/supply/GetShopSetting", param, callback);
    }

    public void getOperationReport(Map param, ApiCallback<OperationReportBean> callback) {
        request("supply/report/Operation", param, callback);
    }

    /**
     * Freight templates come back paged, wrapped in PageData.
     */
    public void getFreightList(Map param, ApiCallback<PageData<LogisticsCostListBean>> callback) {
        request("supply/freight/Lists", param, callback);
    }

    public void deleteFreight(Map param, ApiCallback<Boolean> callback) {
        request("supply/freight/Delete", param, callback);
    }

    public void getFreightInfo(Map param, ApiCallback<LogisticsCostListBean> callback) {
        request("supply/freight/Info", param, callback);
    }

    public void releaseProduct(Map param, ApiCallback<Object> callback) {
        request("supply/product/Add", param, callback);
    }

    public void editProduct(Map param, ApiCallback<Object> callback) {
        request("supply/product/Edit", param, callback);
    }

    public void getProductConfig(Map param, ApiCallback<ReleasesPeiZhiBean> callback) {
        request("supply/product/GetConfig", param, callback);
    }

    public void getProductHtml(Map param, ApiCallback<Object> callback) {
        request("basic/product/Desc", param, callback);
    }
}
