/*
 * Implements AccountRetrofitApi over a Retrofit-created UserApi service. Each method builds a
 * Request with an inherited helper: buildParams for named string arguments, buildMap for a
 * caller-supplied Map, or buildBody for an object. It then hands the Request's map to an endpoint
 * whose name often differs from the method's, such as recharge calling insertRecharge. The service
 * is created once in the constructor, so the inherited retrofit field must be ready by then.
 */
package app.user.profile;

import com.zd.app.base.model.http.bean.Request;
import com.zd.app.base.model.http.bean.Result;
import com.zd.app.im.pojo.UserInfo;
import com.zd.app.mall.db.City;
import com.zd.app.pojo.LogUploadConfig;
import com.zd.app.pojo.OrderPayRule;
import com.zd.app.pojo.PayParams;
import com.zd.app.pojo.RechargeWay;

import app.net.api.UserApi;
import app.client.core.base.http.retrofit.BaseRetrofitApi;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class OrderRetrofitApi extends BaseRetrofitApi implements AccountRetrofitApi {
    /**
     * Created in the constructor from the inherited retrofit. It is public, so reassigning it
     * redirects every method here.
     */
    public UserApi service;

    public OrderRetrofitApi() {
        this.service = this.retrofit.create(UserApi.class);
    }

    @Override
    public Observable<Result<Object>> checkUserRegIm() {
        // Passes null for both arrays because this call takes no arguments.
        Request request = buildParams(null, null);
        return this.service.checkUserRegIm(request.map);
    }

    @Override
    public Observable<Result<PayParams>> getPayParams(Map order) {
        Request request = buildMap(order);
        return this.service.pay(request.map);
    }

    @Override
    public Observable<Result> checkPayOrder(String payNo) {
        Request request = buildParams(new String[]{"pay_no"}, new String[]{payNo});
        return this.service.getPayStatus(request.map);
    }

    @Override
    public Observable<Result<UserInfo>> queryUserInfo(String uid, String username) {
        Request request = buildParams(new String[]{"username"}, new String[]{username});
        return this.service.getUserInfo(request.map);
    }

    @Override
    public Observable<Result<PayParams>> recharge(RechargeWay wayInfo) {
        Request request = buildBody(wayInfo);
        return this.service.insertRecharge(request.map);
    }

    @Override
    public Observable<Result<LogUploadConfig>> getUploadConfig() {
        Request request = buildParams(null, null);
        return this.service.checkUserUpload(request.map);
    }

    @Override
    public Observable<Result<RechargeWay.RecharRule>> getRechargeRule() {
        // type is fixed to the literal "app" rather than taken from a caller.
        Request request = buildParams(new String[]{"type"}, new String[]{"app"});
        return this.service.addRecharge(request.map);
    }

    @Override
    public Observable<Result<List<City>>> getCities(String code, String level) {
        // Keys and values are parallel arrays, with code paired to the first key and level to the
        // second, so their order must match.
        Request request = buildParams(new String[]{"code", "level"}, new String[]{code, level});
        return this.service.getChildArea(request.map);
    }

    @Override
    public Observable<Result<OrderPayRule>> getPayRule(String tname, String ids) {
        Request request = buildParams(new String[]{"tname", "ids"}, new String[]{tname, ids});
        return this.service.getPrePayConfig(request.map);
    }
}
