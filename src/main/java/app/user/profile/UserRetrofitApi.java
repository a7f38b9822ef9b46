/*
 * Implements the user lookup with a Retrofit-created UserInfoApi service; the constructor also
 * requests the account DAO from DatabaseProvider, as DaoWarmer does. queryUserInfo sends only the
 * username under the "username" key, so userId has no effect on the request.
 */
package app.user.profile;

import com.zd.app.base.model.http.bean.Request;
import com.zd.app.base.model.http.bean.Result;
import com.zd.app.im.pojo.UserInfo;

import app.network.api.UserApi2;
import app.net.api.UserInfoApi;
import app.client.core.base.http.retrofit.BaseRetrofitApi;
import app.im.database.DatabaseProvider;
import io.reactivex.Observable;

public class UserRetrofitApi extends BaseRetrofitApi implements UserApi2 {

    public UserInfoApi service;

    public UserRetrofitApi() {
        this.service = this.retrofit.create(UserInfoApi.class);
        // 返回值未使用，只调用getAccountDao
        DatabaseProvider.getInstance().getAccountDao();
    }

    @Override
    public Observable<Result<UserInfo>> queryUserInfo(String userId, String username) {
        Request request = buildParams(new String[]{"username"}, new String[]{username});
        return service.getUserInfo(request.map);
    }
}
