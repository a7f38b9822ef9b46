/*
 * Declares account-side requests such as payment parameters and status, user lookup, recharge,
 * upload config, cities and pay rules, each as an RxJava Observable of a Result. OrderRetrofitApi
 * implements it by building a request map and calling a UserApi endpoint for each method.
 */
package app.user.profile;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.im.pojo.UserInfo;
import com.zd.app.mall.db.City;
import com.zd.app.pojo.LogUploadConfig;
import com.zd.app.pojo.OrderPayRule;
import com.zd.app.pojo.PayParams;
import com.zd.app.pojo.RechargeWay;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface AccountRetrofitApi {

    Observable<Result<Object>> checkUserRegIm();
    Observable<Result<PayParams>> getPayParams(Map order);
    Observable<Result> checkPayOrder(String payNo);
    /**
     * uid is not included in the request.
     */
    Observable<Result<UserInfo>> queryUserInfo(String uid, String username);
    Observable<Result<PayParams>> recharge(RechargeWay wayInfo);
    Observable<Result<LogUploadConfig>> getUploadConfig();
    Observable<Result<RechargeWay.RecharRule>> getRechargeRule();

    Observable<Result<List<City>>> getCities(String code, String level);
    Observable<Result<OrderPayRule>> getPayRule(String tname, String ids);
}
