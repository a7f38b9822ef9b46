/*
 * Declares the two form-posted network-check endpoints that NetCheckClient calls, sending each map
 * entry as one form field.
 */
package app.mall.api;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NetCheckService {

    @FormUrlEncoded
    @POST("public/index")
    Observable<Object> getPublicIndex(@FieldMap Map<String, Object> data);

    /**
     * 报告网络状态
     */
    @FormUrlEncoded
    @POST("netcheck/netstatesend")
    Observable<Object> reportNetState(@FieldMap Map<String, Object> data);
}
