package app.mall.api;

import com.zd.app.base.fragment.mall.model.BaseEntity;

import app.core.net.ApiConfig;

import i.a.g0.a_2;
import i.a.l_2;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Wraps UserService created on three Retrofit instances. Most calls use the main one,
 * getSupplyInfo uses the supply one and setPushToken uses the push one. The interface is shared,
 * so the field a method calls decides which server it reaches.
 */
public class UserApiRepository {
    public UserService userService;
    public UserService supplyService;

    public UserService pushService;
    /**
     * One encoder for every request here, so a change to encodeMap or encodeBody affects all of
     * these calls at once.
     */
    public RequestParamEncoder paramsBuilder = new RequestParamEncoder();

    public UserApiRepository() {
        userService = ApiConfig.getInstance().getRetrofit().create(UserService.class);
        // Same interface on different base URLs; every UserService path resolves against the base
        // URL of the Retrofit that created this proxy.
        supplyService = ApiConfig.getInstance().getSupplyRetrofit().create(UserService.class);
        pushService = ApiConfig.getInstance().getPushRetrofit().create(UserService.class);
    }

    public l_2<BaseEntity> getRechargeInfo(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.getRechargeInfo(formData).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> checkPasswordQuestion(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.checkPasswordQuestion(formData).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> checkPasswordSet(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.checkPasswordSet(formData).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> getActiveAdverts(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.getActiveAdverts(formData).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> getAuthInfo(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.getAuthInfo(formData).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> getDefaultPasswordQuestion(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.getDefaultPasswordQuestion(formData).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> getLiveRoomAuth(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.getLiveRoomAuth(formData).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> getOutLogs(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.getOutLogs(formData).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> getPasswordQuestion(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.getPasswordQuestion(formData).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> getSupplyInfo(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        // Uses supplyService, not userService, so supply/supply/GetSupplyInfo goes to the supply
        // base URL.
        return supplyService.getSupplyInfo(formData).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> withdraw(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.withdraw(formData).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> getAllAreas(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.getAllAreas(formData).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> getMyService(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.getMyService(formData).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> login(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.login(formData).subscribeOn(a_2.b());
    }

    /**
     * The only call sent as a raw body instead of form fields, which is why it uses encodeBody and
     * returns Object rather than BaseEntity.
     */
    public l_2<Object> setPushToken(Map<String, Object> source) {
        RequestBody formData = paramsBuilder.encodeBody(source);
        return pushService.setPushToken(formData).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> setPasswordQuestion(Map<String, Object> source) {
        Map<String, Object> formData = paramsBuilder.encodeMap(source);
        return userService.setPasswordQuestion(formData).subscribeOn(a_2.b());
    }
}
