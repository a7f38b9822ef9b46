/*
 * Offers three thin adapters over ApiConfig signing. encodeParams returns the map from signParams,
 * while encodeMap and encodeBody return the map or the RequestBody from signRequest, so callers
 * can send either form fields or a body.
 */
package app.mall.api;

import java.util.Map;

import app.core.net.ApiConfig;
import okhttp3.RequestBody;

/**
 * for encode parameters in a network request
 */
public class RequestParamEncoder {

    public Map<String, Object> encodeParams(Map<String, Object> orignialParam) {
        return ApiConfig.getInstance()
                .signParams(orignialParam).map;
    }
    
    public Map<String, Object> encodeMap(Map<String, Object> orignialParam) {
        return ApiConfig.getInstance()
                .signRequest(orignialParam).map;
    }

    public RequestBody encodeBody(Map<String, Object> orignialParam) {
        return ApiConfig.getInstance()
                .signRequest(orignialParam).requestBody;
    }

}
