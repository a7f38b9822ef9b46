/*
 * Fetches version data by signing the caller's map with signRequest and posting it through a
 * VersionApi built on the main Retrofit client.
 */
package app.mall.api;

import com.zd.app.base.fragment.mall.model.BaseEntity;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import app.core.net.ApiConfig;

public class VersionRequest {

    public VersionApi versionApi;

    public RequestParamEncoder requestMapper;

    public VersionRequest() {
        requestMapper = new RequestParamEncoder();
        versionApi = ApiConfig.getInstance().getRetrofit()
                .create(VersionApi.class);
    }

    public Observable<BaseEntity> getVersion(Map<String, Object> params) {
        Map<String, Object> finalParam = requestMapper.encodeMap(params);
        // Only subscribeOn is set, so results arrive on an io thread unless the caller adds
        // observeOn.
        return versionApi.getVersion(finalParam)
                .subscribeOn(Schedulers.io());
    }
}
