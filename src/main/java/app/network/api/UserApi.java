/*
 * Posts user-account requests (social binding, bank cards, contact binding and verification,
 * passwords, profile and approval, wallet, feedback, quick orders and fan-circle posts) to fixed
 * server paths through the inherited postRequest, each paired with a typed ApiCallback. Callers
 * reach it through one lazily created shared instance. Some methods pass the caller's Map on as
 * is. Others first run it through toParamMap, which turns every value into a string in a
 * key-sorted map. The path strings sit in public non-final fields, so assigning one changes where
 * its method posts for every caller of the shared instance.
 */
package app.network.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zd.app.im.pojo.UserInfo;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.my.beans.FriendCircleBean;
import com.zd.app.my.beans.FriendCircleChatBean;
import com.zd.app.my.beans.RapidPayBean;
import com.zd.app.pojo.ApproveInfo;
import com.zd.app.pojo.ApproveState;
import com.zd.app.pojo.Bank;
import com.zd.app.pojo.BankCard;
import com.zd.app.pojo.BindStatus;
import com.zd.app.pojo.ResetPwdResultBean;
import com.zd.app.pojo.WalletInfo;

import app.base.http.request.BaseRequestApi;
import app.common.core.net.http.rx.observer.ApiCallback;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UserApi extends BaseRequestApi {

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object, not a half-built one.
     */
    public static volatile UserApi instance;

    /**
     * Each path is passed unchanged to postRequest as the endpoint of its method. None is final,
     * so assigning a new value here redirects that method.
     */
    public String socialBindListPath = "user/login/GetSocialBindList";
    public String unbindUserPath = "user/login/UnbindUser";
    public String bankDeletePath = "user/bank/Delete";
    public String bankSetDefaultPath = "user/bank/SetDefault";
    public String bankListsPath = "user/bank/Lists";
    public String bankInsertPath = "user/bank/Insert";
    public String bankConfPath = "user/bank/GetBankConf";
    public String mobileBindPath = "user/login/MobileBind";
    public String emailBindPath = "user/login/EmailBind";
    public String bindSocialPath = "user/login/BindUserBySocial";
    public String bindInfoPath = "user/login/GetBindOrSocialInfo";
    public String setUserInfoPath = "user/user/SetUserInfo";
    public String editPwdPath = "user/password/editPwd";
    /**
     * Holds the same value as editPwdPath, so editPwd and resetPwd post to one endpoint and differ
     * only in which field they read.
     */
    public String editPwdRetryPath = "user/password/editPwd";
    public String getUserInfoPath = "user/user/getUserInfo";
    public String approveInfoPath = "user/approve/GetApproveInfo";
    public String userApprovePath = "user/user/UserApprove";
    /**
     * Same value as getUserInfoPath. getUserInfo posts the caller's map as is, while
     * getSelfUserInfo first converts it with toParamMap.
     */
    public String selfUserInfoPath = "user/user/getUserInfo";
    public String walletPath = "user/money/Wallet";
    public String logoutPath = "user/login/Logout";
    public String feedbackAddPath = "user/feedback/Add";
    public String quickOrderListPath = "user/quickorder/GetQuickOrderList";
    public String fandomListsPath = "user/fandom/Lists";
    public String otherUserInfoPath = "user/user/GetOtherInfo";
    public String editFandomInfoPath = "user/fandom/EditFandomInfo";
    public String fandomInsertPath = "user/fandom/Insert";
    public String fandomDeletePath = "user/fandom/Delete";
    public String fandomDeleteReplyPath = "user/fandom/DeleteReply";
    public String fandomDeleteThumbsUpPath = "user/fandom/DeleteThumbsUp";
    public String fandomThumbsUpPath = "user/fandom/ThumbsUp";
    public String fandomReplyPath = "user/fandom/Reply";

    /**
     * Double-checked locking. The unsynchronized check skips the lock once the instance exists.
     * The second check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static UserApi getInstance() {
        if (instance == null) {
            synchronized (UserApi.class) {
                if (instance == null) {
                    instance = new UserApi();
                }
            }
        }
        return instance;
    }

    /**
     * 解除第三方关联
     *
     * @param param mobile 确认手机，Y已修改N未改
     */
    public void unbindUser(Map param, ApiCallback<Object> callback) {
        postRequest(unbindUserPath, param, callback);
    }

    /**
     * 获取绑定列表
     *
     * @param param  user_id
     * @param result 绑定信息
     */
    public void getSocialBindList(Map param, ApiCallback<List<BindStatus>> result) {
        postRequest(socialBindListPath, param, result);
    }

    /**
     * 删除银行卡
     *
     * @param param bank_card，wallet_id，user_id
     */
    public void deleteBank(Map param, ApiCallback<Object> callback) {
        postRequest(bankDeletePath, param, callback);
    }

    /**
     * 设置默认银行卡
     *
     * @param param bank_card，wallet_id，user_id
     */
    public void setDefaultBank(Map param, ApiCallback<Object> callback) {
        postRequest(bankSetDefaultPath, param, callback);
    }

    /**
     * 银行卡列表
     *
     * @param param 银行卡列表
     */
    public void getBankCard(Map param, ApiCallback<BankCard> callback) {
        postRequest(bankListsPath, param, callback);
    }

    /**
     * 添加银行卡
     *
     * @param param 参数
     */
    public void insertBank(Map param, ApiCallback<Object> callback) {
        postRequest(bankInsertPath, param, callback);
    }

    /**
     * 获取银行卡列表
     */
    public void getBankConf(Map param, ApiCallback<List<Bank>> callback) {
        postRequest(bankConfPath, param, callback);
    }

    /**
     * 手机绑定
     *
     * @param param user_mobile，code，token
     */
    public void bindMobile(Map param, ApiCallback<Object> callback) {
        postRequest(mobileBindPath, param, callback);
    }

    /**
     * 邮箱绑定
     *
     * @param param email，code，token
     */
    public void bindEmail(Map param, ApiCallback<Object> callback) {
        postRequest(emailBindPath, param, callback);
    }

    /**
     * 绑定关联第三方账户信息
     */
    public void bindSocial(Map param, ApiCallback<Boolean> callback) {
        postRequest(bindSocialPath, param, callback);
    }

    public void getBindInfo(Map param, ApiCallback<Account> result) {
        postRequest(bindInfoPath, param, result);
    }

    public void setUserInfo(Map param, ApiCallback<Boolean> result) {
        postRequest(setUserInfoPath, param, result);
    }

    public void editPwd(Map param, ApiCallback<ResetPwdResultBean> result){
        postRequest(editPwdPath, param, result);
    }

    public void resetPwd(Map param, ApiCallback<ResetPwdResultBean> result){
        postRequest(editPwdRetryPath, param, result);
    }

    /**
     * 获取本人信息
     *
     * @param param user_id
     */
    public void getUserInfo(Map param, ApiCallback<UserInfo> result) {
        postRequest(getUserInfoPath, param, result);
    }


    /**
     * 获取认证信息
     *
     * @param param user_id
     */
    public void getApproveState(Map param, ApiCallback<ApproveState> result) {
        postRequest(approveInfoPath, param, result);
    }

    /**
     * 默认实现的转换方法
     */
    public Map<String, Object> toParamMap(Object o) {
        //添加基本字段
        Gson gson = new Gson();
        // toJsonTree walks the object's fields, or a Map's entries, into a JSON tree, and under
        // Gson's default settings null fields are left out, so they never reach the map. A null
        // argument gives JsonNull, and getAsJsonObject throws IllegalStateException on it, as it
        // does for a primitive or an array.
        JsonObject jo = gson.toJsonTree(o).getAsJsonObject();
        // TreeMap orders keys alphabetically, so the posted parameters follow key order rather
        // than the source order; for example, page comes before user_id.
        Map<String, Object> map = new TreeMap<>();
        if (null != jo) {
            for (Map.Entry<String, JsonElement> e : jo.entrySet()) {
                // Nested objects and arrays are turned back into JSON text, while primitives use
                // getAsString, so every stored value is a String. For example, {page: 2, tags:
                // [1,2]} becomes page -> "2" and tags -> "[1,2]".
                String v = e.getValue().isJsonObject() || e.getValue().isJsonArray() ? gson.toJson(e.getValue())
                        : e.getValue().getAsString();
                map.put(e.getKey(), v);
            }
        }
        return map;
    }


    //基础接口

    //提交认证
    public void submitApprove(ApproveInfo infoBean, ApiCallback<Object> result) {
        // The bean is flattened by toParamMap, so each of its non-null fields is posted as a
        // string parameter.
        Map<String, Object> map = toParamMap(infoBean);
        postRequest(userApprovePath, map, result);
    }

    /**
     * 吐槽
     *
     * @param param content: 吐槽内容
     */
    public void submitFeedback(Map param, ApiCallback<Object> result){
        // Converting a Map that is already built still changes it: values become strings and keys
        // are sorted, so a numeric 12 is posted as "12".
        Map<String, Object> map = toParamMap(param);
        postRequest(feedbackAddPath, map, result);
    }

    /**
     * 获取用户信息
     *
     * @param param user_id: 用户id
     */
    public void getSelfUserInfo(Map param, ApiCallback<UserInfo> result){
        Map<String, Object> map = toParamMap(param);
        postRequest(selfUserInfoPath, map, result);
    }

    /**
     * 手机短信验证
     */
    public void getMobileVerify(Map param, ApiCallback<Boolean> result){
        // The verify and check endpoints from here on are written inline rather than held in
        // fields, so they cannot be redirected through a field.
        postRequest("user/verify/GetMobileVerify", param, result);
    }

    /**
     * 邮箱验证
     */
    public void getEmailVerify(Map param, ApiCallback<Boolean> result){
        postRequest("user/verify/GetEmailVerify", param, result);
    }

    /**
     * 验证旧手机验证码
     */
    public void checkMobileVerify(Map param, ApiCallback<Boolean> result){
        postRequest("user/verify/CheckMobileVerify", param, result);
    }

    /**
     * 手机是否存在
     */
    public void checkMobileExist(Map param, ApiCallback<Boolean> result){
        postRequest("user/user/CheckMobileExist", param, result);
    }

    /**
     * 是否可以发送验证码
     */
    public void checkSmsVerify(Map param, ApiCallback<Boolean> result){
        postRequest("user/verify/CheckSmsVerifyValid", param, result);
    }

    /**
     * 是否可以发送邮件验证
     */
    public void checkEmailVerify(Map param, ApiCallback<Boolean> result){
        postRequest("user/verify/CheckEmailVerify", param, result);
    }

    /**
     * 快捷下单
     *
     * @param param step:认证步骤====user_id:用户id====page:页数
     */
    public void getQuickOrderList(Map param, ApiCallback<RapidPayBean> result){
        // The documented keys step, user_id and page are sent as strings after toParamMap,
        // whatever type the caller put in.
        Map<String, Object> map = toParamMap(param);
        postRequest(quickOrderListPath, map, result);
    }

    /**
     * 粉丝圈列表
     */
    public void getFandomList(Map param, ApiCallback<List<FriendCircleBean>> result){
        Map<String, Object> map = toParamMap(param);
        postRequest(fandomListsPath, map, result);
    }

    /**
     * 钱包信息
     *
     * @param param user_id：用户id
     */
    public void getWallet(Map param, ApiCallback<WalletInfo> result){
        // user_id is the documented key. Like every toParamMap caller, it is posted as its string
        // form.
        Map<String, Object> map = toParamMap(param);
        postRequest(walletPath, map, result);
    }

    /**
     * 获取自己的粉丝圈信息
     *
     * @param param user_id：用户id
     */
    public void getOtherUserInfo(Map param, ApiCallback<UserInfo> result){
        Map<String, Object> map = toParamMap(param);
        postRequest(otherUserInfoPath, map, result);
    }

    /**
     * 修改头像和封面
     */
    public void editFandomInfo(Map param, ApiCallback<Object> result){
        Map<String, Object> map = toParamMap(param);
        postRequest(editFandomInfoPath, map, result);
    }

    /**
     * Posts the converted map to logoutPath. WalletApi.logout instead asks its router to log out
     * with no parameter map.
     */
    public void logout(Map param, ApiCallback<Boolean> result){
        Map<String, Object> map = toParamMap(param);
        postRequest(logoutPath, map, result);
    }

    /**
     * 发表粉丝圈
     */
    public void addFandom(Map param, ApiCallback<Boolean> result){
        Map<String, Object> map = toParamMap(param);
        postRequest(fandomInsertPath, map, result);
    }

    /**
     * This and the fan-circle calls after it all convert their map with toParamMap and differ only
     * in path and result type. Only replyFandom expects a FriendCircleChatBean back.
     */
    public void deleteFandom(Map param, ApiCallback<Boolean> result){
        Map<String, Object> map = toParamMap(param);
        postRequest(fandomDeletePath, map, result);
    }
    public void deleteFandomReply(Map param, ApiCallback<Boolean> result){
        Map<String, Object> map = toParamMap(param);
        postRequest(fandomDeleteReplyPath, map, result);
    }
    public void cancelThumbsUp(Map param, ApiCallback<Boolean> result){
        Map<String, Object> map = toParamMap(param);
        postRequest(fandomDeleteThumbsUpPath, map, result);
    }
    public void thumbsUp(Map param, ApiCallback<Boolean> result){
        Map<String, Object> map = toParamMap(param);
        postRequest(fandomThumbsUpPath, map, result);
    }
    public void replyFandom(Map param, ApiCallback<FriendCircleChatBean> result){
        Map<String, Object> map = toParamMap(param);
        postRequest(fandomReplyPath, map, result);
    }
}
