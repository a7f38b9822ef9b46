/*
 * Declares uploadFile, implemented by PaymentApiImpl and forwarded by ApiRouter and OrderApiProxy.
 */
package app.user.profile;

import com.zd.app.base.model.http.bean.Result;

import io.reactivex.Observable;

/**
 *  公共查询接口
 */
public interface QueryApi {

    Observable<Result<String>> uploadFile(String type, String path);
}
