/*
 * Wraps favorite-list and ticket endpoints behind one lazily created shared instance that talks
 * through the alternate Retrofit client. Each method forwards the caller's map and typed callback
 * to the inherited request call with a fixed path.
 */
package app.mall.api;

import com.zd.app.mall.bean.QuanMaInfoBean;
import com.zd.app.my.beans.Collection1Bean_list;
import com.zd.app.my.beans.Collection2Bean_list;

import java.util.Map;

import app.base.http.BaseApi;
import app.common.core.net.http.rx.observer.ApiCallback;
import app.core.net.ApiConfig;
import retrofit2.Retrofit;

public class FavoriteTicketRequest extends BaseApi {

    /**
     * Volatile so that getInstance's double check never hands another thread a partly constructed
     * object.
     */
    public static volatile FavoriteTicketRequest instance;

    /**
     * The outer null check skips locking once the instance exists, and the inner check under the
     * class lock stops two racing threads from each creating one.
     */
    public static FavoriteTicketRequest getInstance() {
        if (instance == null) {
            synchronized (FavoriteTicketRequest.class) {
                if (instance == null) {
                    instance = new FavoriteTicketRequest();
                }
            }
        }
        return instance;
    }


    @Override
    public Retrofit getRetrofit() {
        return ApiConfig.getInstance().getRetrofitAlt();
    }

    public void deleteFavorite(Map map, ApiCallback<Object> iApiCallback){
        request("user/favorite/Delete",map,iApiCallback);
    }

    public void getFavoriteList(Map map, ApiCallback<Collection1Bean_list> iApiCallback){
        request("user/favorite/GetFavoriteList",map,iApiCallback);
    }

    /**
     * Uses the same endpoint as getFavoriteList; only the bean type of the callback differs.
     */
    public void getFavoriteListForCollection2(Map map, ApiCallback<Collection2Bean_list> iApiCallback){
        request("user/favorite/GetFavoriteList",map,iApiCallback);
    }

    /**
     * These paths are public and not final, so they can be changed on the instance before
     * getTicketInfo or useTicket runs.
     */
    public String ticketInfoUrl = "supply/order/GetTicketInfo";
    public String useTicketUrl = "supply/order/UseTicket";

    public void getTicketInfo(Map map, ApiCallback<QuanMaInfoBean> iApiCallback){
        request(ticketInfoUrl,map,iApiCallback);
    }

    public void useTicket(Map map, ApiCallback<Object> iApiCallback){
        request(useTicketUrl,map,iApiCallback);
    }


}
