/*
 * Declares a single user lookup returning an Observable of a UserInfo Result.
 */
package app.network.api;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.im.pojo.UserInfo;

import io.reactivex.Observable;

public interface UserApi2 {

    Observable<Result<UserInfo>> queryUserInfo(String userId, String uName);
}
