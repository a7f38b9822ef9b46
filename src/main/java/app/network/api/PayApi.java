package app.network.api;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.pojo.LogUploadConfig;
import com.zd.app.pojo.OrderPayRule;
import com.zd.app.pojo.PayParams;
import com.zd.app.pojo.RechargeWay;

import lib.core.app.AccountManager;
import app.base.http.BaseApi;
import app.user.profile.AccountRetrofitApi;
import app.user.profile.OrderRetrofitApi;
import app.user.profile.PaymentApiImpl;
import app.user.profile.QueryApi;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * 支付模块
 */
public class PayApi extends BaseApi {
    /**
     * Declared as AccountRetrofitApi, but the constructor assigns an OrderRetrofitApi. Nearly
     * every call in this class goes through it.
     */
    public AccountRetrofitApi orderService;
    /**
     * Declared as QueryApi and holds a PaymentApiImpl. Only uploadFile uses it.
     */
    public QueryApi paymentService;
    public static volatile PayApi instance;

    /**
     * Lazily creates the shared instance, with the second null check done under the class lock.
     */
    public static PayApi getInstance() {
        if (instance == null) {
            synchronized (PayApi.class) {
                if (instance == null) {
                    instance = new PayApi();
                }
            }
        }
        return instance;
    }

    /**
     * AccountManager is initialized before either service object is built. Every construction runs
     * that init again.
     */
    public PayApi() {
        AccountManager.getInstance().init();
        paymentService = new PaymentApiImpl();
        orderService = new OrderRetrofitApi();
    }

    /**
     * 判断 im 账户是否创建
     */
    public void checkUserRegIm(Consumer<Result<Object>> resultCallback) {
        // Each method hands the service's request to subscribe, which delivers a Result to the
        // given consumer.
        subscribe(orderService.checkUserRegIm(), resultCallback);
    }

    /**
     * 获取日志上传配置
     */
    public void getLogUploadConfig(Consumer<Result<LogUploadConfig>> resultCallback) {
        subscribe(orderService.getUploadConfig(), resultCallback);
    }

    /**
     * 获取充值参数
     *
     * @param rechargeWay
     * @param resultCallback
     */
    public void getRechargeParams(RechargeWay rechargeWay, Consumer<Result<PayParams>> resultCallback) {
        subscribe(orderService.recharge(rechargeWay), resultCallback);
    }

    /**
     * @param level
     * @param resultCallback
     */
    public void getCities(String code, String level, Consumer resultCallback) {
        // The consumer is raw, so the result type is not checked at compile time. Callers must
        // know the shape getCities returns.
        subscribe(orderService.getCities(code, level), resultCallback);
    }

    public void confirmPay(String paymentId, Consumer<Result> resultCallback) {
        subscribe(orderService.checkPayOrder(paymentId), resultCallback);
    }

    /**
     * 获取订单支付规则
     *
     * @param tname
     * @param resultCallback
     */
    public void getOrderPayRule(String tname, String ids, Consumer<Result<OrderPayRule>> resultCallback) {
        subscribe(orderService.getPayRule(tname, ids), resultCallback);
    }

    /* 获取充值规则*/
    public void getRechargeRules(Consumer<Result<RechargeWay.RecharRule>> resultCallback) {
        subscribe(orderService.getRechargeRule(), resultCallback);
    }

    /**
     * The consumer is raw here as well, so the payload type is unchecked.
     */
    public void queryUserInfo(String uid, String username, Consumer resultCallback) {
        subscribe(orderService.queryUserInfo(uid, username), resultCallback);
    }

    /**
     * @param payOrderParams pay_type,pay_channel
     */
    public void createPayOrder(Map payOrderParams, Consumer<Result<PayParams>> resultCallback) {
        // payOrderParams is forwarded unchanged. Its comment lists pay_type and pay_channel as the
        // expected keys.
        subscribe(orderService.getPayParams(payOrderParams), resultCallback);
    }

    public void uploadFile(String type, String path, Consumer<Result<String>> resultCallback) {
        // The only call routed to paymentService instead of orderService.
        subscribe(paymentService.uploadFile(type, path), resultCallback);
    }
}
