/*
 * A lazily made singleton. Each method sends the caller's parameter map to one backend path
 * through the inherited request, and the result arrives in the callback typed for that call.
 */
package com.zd.app.data;

import com.zd.app.merchants.beans.LogisticsCostconfigBean;
import com.zd.app.merchants.beans.RegionBean;

import java.util.List;
import java.util.Map;

import app.base.http.BaseApi;
import app.common.core.net.http.rx.observer.ApiCallback;

/** Freight templates and regions of the seller centre. */
public class Repository extends BaseApi {

    public static Repository instance;

    /**
     * synchronized so that two threads calling at once get the same instance.
     */
    public static synchronized Repository getInstance() {
        if (instance == null) {
            instance = new Repository();
        }
        return instance;
    }

    public void addFreight(Map param, ApiCallback<Boolean> callback) {
        // Add and Update differ only in the path they call.
        request("supply/freight/Add", param, callback);
    }

    public void updateFreight(Map param, ApiCallback<Boolean> callback) {
        request("supply/freight/Update", param, callback);
    }

    public void getFreightConfig(Map param, ApiCallback<LogisticsCostconfigBean> callback) {
        request("supply/freight/GetConfig", param, callback);
    }

    public void getRegionList(Map param, ApiCallback<List<RegionBean>> callback) {
        request("basic/area/GetRegion", param, callback);
    }
}
