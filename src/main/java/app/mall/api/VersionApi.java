/*
 * Declares the single version-lookup endpoint, which posts the given map as form fields and
 * returns an Observable of BaseEntity.
 */
package app.mall.api;

import com.zd.app.base.fragment.mall.model.BaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VersionApi {

    @FormUrlEncoded
    @POST("basic/version/GetVersion")
    public Observable<BaseEntity> getVersion(@FieldMap Map<String, Object> params);

}
