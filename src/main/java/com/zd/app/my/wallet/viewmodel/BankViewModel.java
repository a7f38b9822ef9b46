/*
 * Runs bank and bank-card requests through UserApi (bank list, card list, add, set default,
 * delete) plus a user-info fetch, and reports every outcome on one shared LiveBusData. Each result
 * is an ApiResponse tagged with the method name as a string, so an observer of getData must switch
 * on that tag. Successes pass 1 plus the data, while errors and failures carry the message. The
 * two calls that act on a single card also echo the caller's list position. A null success body
 * posts nothing, so the observer then gets no reply for that call.
 */
package com.zd.app.my.wallet.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zd.app.base.extend.api.LiveBusData;
import com.zd.app.im.pojo.UserInfo;
import com.zd.app.mvvm.base.BaseViewModel;
import com.zd.app.pojo.Bank;
import com.zd.app.pojo.BankCard;

import app.util.Logger;
import app.core.base.module.model.response.ApiResponse;
import app.common.core.net.http.rx.observer.ApiCallback;
import app.core.net.ApiConfig;
import app.network.api.UserApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankViewModel extends BaseViewModel {

    /**
     * Every request in this class posts here. Replies from overlapping calls arrive in completion
     * order and are told apart only by their tag.
     */
    public LiveBusData<ApiResponse> event = new LiveBusData<>();

    public final UserApi apiRepository = UserApi.getInstance();

    public BankViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取银行列表
     */
    public void getBankList(final boolean showDialog) {
        // The bank list request sends an empty parameter map.
        Map params = new HashMap<>();

        apiRepository.getBankConf(params, new ApiCallback<List<Bank>>(this, showDialog) {
            @Override
            public void onError(Throwable e) {
                // super.onError runs first, so the base callback's own handling happens before the
                // event goes out.
                super.onError(e);
                // Errors and failures both become an ApiResponse holding the tag and a message.
                // e.getMessage() can be null, and then a null message is posted.
                event.postSingleData(new ApiResponse("getBankList", e.getMessage()));
                Logger.log("devtag", " getBankList ==> onError : " + e.getMessage());
            }

            @Override
            public void onFailure(String msg, List<Bank> response, Throwable throwable) {
                super.onFailure(msg, response, throwable);
                event.postSingleData(new ApiResponse("getBankList", msg));
                Logger.log("devtag", " getBankList ==> onFaile : " + msg);
            }

            @Override
            public void onSuccess(List<Bank> data) {
                // A null list posts nothing and leaves the observer waiting, while an empty list
                // is still posted as a success.
                if (data == null) {
                    return;
                }

                event.postSingleData(new ApiResponse("getBankList", 1, data));
            }
        });
    }


    /**
     * 获取银行卡列表
     */
    public void getBankCardList(final boolean showDialog) {
        Map params = new HashMap<>();

        apiRepository.getBankCard(params, new ApiCallback<BankCard>(this, showDialog) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                event.postSingleData(new ApiResponse("getBankCardList", e.getMessage()));
                Logger.log("devtag", " getBankCardList ==> onError : " + e.getMessage());
            }

            @Override
            public void onFailure(String msg, BankCard response, Throwable throwable) {
                super.onFailure(msg, response, throwable);
                event.postSingleData(new ApiResponse("getBankCardList", msg));
                Logger.log("devtag", " getBankCardList ==> onFaile : " + msg);
            }

            @Override
            public void onSuccess(BankCard data) {
                if (data == null) {
                    return;
                }

                event.postSingleData(new ApiResponse("getBankCardList", 1, data));
            }
        });
    }

    /**
     * 添加银行卡
     */
    public void addBankCard(BankCard.Card card, final boolean showDialog) {
        // ApiConfig turns the card object into the request parameters, so the keys sent depend on
        // that conversion.
        Map<String, Object> params = ApiConfig.getInstance().toMap(card);

        apiRepository.insertBank(params, new ApiCallback<Object>(this, showDialog) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                event.postSingleData(new ApiResponse("addBankCard", e.getMessage()));
                Logger.log("devtag", " addBankCard ==> onError : " + e.getMessage());
            }

            @Override
            public void onFailure(String msg, Object response, Throwable throwable) {
                super.onFailure(msg, response, throwable);
                event.postSingleData(new ApiResponse("addBankCard", msg));
                Logger.log("devtag", " addBankCard ==> onFaile : " + msg);
            }

            @Override
            public void onSuccess(Object data) {
                if (data == null) {
                    return;
                }
                event.postSingleData(new ApiResponse("addBankCard", 1, data));
            }


        });
    }

    /**
     * position is never sent to the server. It is echoed in every event from this call, whether
     * success, failure or error. For example, setDefaultBankCard("7", 2, true) posts a
     * setDefaultBankCard event that carries position 2, so the screen knows which row to update.
     */
    public void setDefaultBankCard(String id, final int position, final boolean showDialog) {
        Map params = new HashMap<>();
        params.put("id", id);

        apiRepository.setDefaultBank(params, new ApiCallback<Object>(this, showDialog) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                event.postSingleData(new ApiResponse("setDefaultBankCard", e.getMessage(), position));
                Logger.log("devtag", " setDefaultBankCard ==> onError : " + e.getMessage());
            }

            @Override
            public void onFailure(String msg, Object response, Throwable throwable) {
                super.onFailure(msg, response, throwable);
                event.postSingleData(new ApiResponse("setDefaultBankCard", msg, position));
                Logger.log("devtag", " setDefaultBankCard ==> onFaile : " + msg);
            }

            @Override
            public void onSuccess(Object data) {
                if (data == null) {
                    return;
                }
                event.postSingleData(new ApiResponse("setDefaultBankCard", 1, data, position));
            }


        });
    }

    /**
     * 删除银行卡
     */
    public void delBankCard(String id, final int position, boolean showDialog) {

        // This follows the same id-and-position pattern as setDefaultBankCard: only id goes to the
        // server, and position travels with all three outcomes.
        Map params = new HashMap<>();
        params.put("id", id);

        apiRepository.deleteBank(params, new ApiCallback<Object>(this, showDialog) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                event.postSingleData(new ApiResponse("delBankCard", e.getMessage(), position));
                Logger.log("devtag", " delBankCard ==> onError : " + e.getMessage());
            }

            @Override
            public void onFailure(String msg, Object response, Throwable throwable) {
                super.onFailure(msg, response, throwable);
                event.postSingleData(new ApiResponse("delBankCard", msg, position));
                Logger.log("devtag", " delBankCard ==> onFaile : " + msg);
            }

            @Override
            public void onSuccess(Object data) {
                if (data == null) {
                    return;
                }
                event.postSingleData(new ApiResponse("delBankCard", 1, data, position));
            }


        });
    }


    /**
     * 获取用户信息
     */
    public void getUserInfo(boolean showDialog) {
        // The request sends no parameters. The reply goes to the same stream as the card events
        // under the tag getUserInfo.
        Map params = new HashMap<>();

        apiRepository.getSelfUserInfo(params, new ApiCallback<UserInfo>(this, showDialog) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                event.postSingleData(new ApiResponse("getUserInfo", e.getMessage()));
                Logger.log("devtag", " getUserInfo ==> onError : " + e.getMessage());
            }

            @Override
            public void onFailure(String msg, UserInfo response, Throwable throwable) {
                super.onFailure(msg, response, throwable);
                event.postSingleData(new ApiResponse("getUserInfo", msg));
                Logger.log("devtag", " getUserInfo ==> onFaile : " + msg);
            }

            @Override
            public void onSuccess(UserInfo data) {
                if (data == null) {
                    return;
                }

                event.postSingleData(new ApiResponse("getUserInfo", 1, data));
            }


        });
    }


    /**
     * This returns the same object the requests post to, so one observer sees every tag and must
     * filter.
     */
    public LiveBusData<ApiResponse> getData() {
        return event;
    }
}
