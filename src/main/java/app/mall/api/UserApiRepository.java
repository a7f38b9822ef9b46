/*
 * Exposes user, password, voucher, area, advert and push calls as RxJava streams that subscribe on
 * the IO scheduler. Three proxies of the same UserService interface are built on three Retrofit
 * instances from ApiConfig, and each method picks one of them. The supply instance is used only
 * for getSupplyInfo, the push instance only for setPushToken, and the default instance for the
 * rest. Every method encodes the caller's map with the shared encoder; setPushToken alone encodes
 * it into a request body instead of form fields.
 */
package app.mall.api;

import com.zd.app.base.fragment.mall.model.BaseEntity;

import app.core.net.ApiConfig;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class UserApiRepository {
    public UserService userService;
    /**
     * Same interface as userService but bound to the supply Retrofit, so its calls go to that
     * instance's base address.
     */
    public UserService supplyService;

    /**
     * Bound to the push Retrofit. Any other UserService method called through this field would
     * also be sent to the push base address.
     */
    public UserService pushService;
    public RequestParamEncoder paramsBuilder = new RequestParamEncoder();

    public UserApiRepository() {
        userService = ApiConfig.getInstance().getRetrofit().create(UserService.class);
        supplyService = ApiConfig.getInstance().getSupplyRetrofit().create(UserService.class);
        pushService = ApiConfig.getInstance().getPushRetrofit().create(UserService.class);
    }

    public Observable<BaseEntity> getRechargeInfo(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.getRechargeInfo(formData).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> checkPasswordQuestion(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.checkPasswordQuestion(formData).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> checkPasswordSet(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.checkPasswordSet(formData).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getActiveAdverts(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.getActiveAdverts(formData).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getAuthInfo(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.getAuthInfo(formData).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getDefaultPasswordQuestion(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.getDefaultPasswordQuestion(formData).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getLiveRoomAuth(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.getLiveRoomAuth(formData).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getOutLogs(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.getOutLogs(formData).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getPasswordQuestion(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.getPasswordQuestion(formData).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getSupplyInfo(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        // Switching this call to userService would change which server receives the request, even
        // though the method signature stays the same.
        return supplyService.getSupplyInfo(formData).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> withdraw(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.withdraw(formData).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getAllAreas(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.getAllAreas(formData).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getMyService(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.getMyService(formData).subscribeOn(Schedulers.io());
    }

    /**
     * Login returns the raw BaseEntity, and reading user data from it is left to the subscriber.
     */
    public Observable<BaseEntity> login(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.login(formData).subscribeOn(Schedulers.io());
    }

    public Observable<Object> setPushToken(Map<String, Object> source) {
        // encodeBody produces a RequestBody, which matches the @Body parameter that setPushToken
        // declares; a form map would not fit that signature.
        RequestBody formData = paramsBuilder.encodeBody(source);
        // The result is typed as Object, so the caller gets whatever the converter produces for
        // the response instead of a BaseEntity.
        return pushService.setPushToken(formData).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> setPasswordQuestion(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.setPasswordQuestion(formData).subscribeOn(Schedulers.io());
    }
}
