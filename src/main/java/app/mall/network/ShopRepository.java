/*
 * Gives callers one method per ShopApi endpoint, and each method is built the same way. It runs
 * the caller's map through RequestParamEncoder.encodeMap, passes the result to the matching
 * endpoint, and returns the Observable set to subscribe on the RxJava io scheduler.
 * getDrivingRoute is the one exception and sends its map unencoded. Calls go to one of three
 * proxies made from different Retrofit instances in ApiConfig, and all methods share one encoder.
 * No request is sent until the returned Observable is subscribed, and each new subscription sends
 * the request again.
 */
package app.mall.network;

import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.mall.bean.OfflineJuliBean;

import app.mall.api.RequestParamEncoder;

import app.core.net.ApiConfig;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 仓库：负责协调数据获取流程
 */
public class ShopRepository {
    /**
     * One encoder serves every method except getDrivingRoute. Only the map it returns is sent,
     * never the caller's map directly.
     */
    public RequestParamEncoder paramEncoder = new RequestParamEncoder();
    /**
     * The three proxies are made in field initializers, so ApiConfig must be able to hand out its
     * Retrofit instances by the time a ShopRepository is constructed. This proxy carries every
     * call except the route and album ones.
     */
    public ShopApi supplyApi =
            ApiConfig.getInstance().getMainRetrofit().create(ShopApi.class);

    /**
     * Used only by getDrivingRoute.
     */
    public ShopApi mapApi =
            ApiConfig.getInstance().getMapRetrofit().create(ShopApi.class);

    /**
     * Used only by getSupplyAlbumImageCount.
     */
    public ShopApi albumApi =
            ApiConfig.getInstance().getAlbumRetrofit().create(ShopApi.class);

    /**
     * 获取供应商列表
     */
    public Observable<BaseEntity> getSupplyLists(Map<String, Object> params) {
        Map<String, Object> encodedParams = paramEncoder.encodeMap(params);
        // The scheduler is set once here, so every caller gets the same one. Callers add their own
        // observeOn to receive results, as ZenmeLixPresenterImpl does.
        return supplyApi.getSupplyLists(encodedParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 驾车路线距离查询，参数不经编码
     */
    public Observable<OfflineJuliBean> getDrivingRoute(Map<String, Object> params) {

        // The caller's map is passed straight to the GET, so its keys and values appear in the
        // query string exactly as given.
        return mapApi.getDrivingRoute(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
    /**
     * 商品猜你喜欢
     */
    public Observable<BaseEntity> getGuessYouLikeProducts(Map<String, Object> params) {
        Map<String, Object> encodedParams = paramEncoder.encodeMap(params);
        return supplyApi.getGuessYouLikeProducts(encodedParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                ;
    }

    /**
     * 供应商猜你喜欢
     */
    public Observable<BaseEntity> getSupplyGuessYouLike(Map<String, Object> params) {
        Map<String, Object> encodedParams = paramEncoder.encodeMap(params);
        return supplyApi.getSupplyGuessYouLike(encodedParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 首页顶部广告
     */
    public Observable<BaseEntity> getIndexTopGgs(Map<String, Object> params) {
        Map<String, Object> encodedParams = paramEncoder.encodeMap(params);
        return supplyApi.getIndexTopGgs(encodedParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 首页中部广告
     */
    public Observable<BaseEntity> getMiddleGgs(Map<String, Object> params) {
        Map<String, Object> encodedParams = paramEncoder.encodeMap(params);
        return supplyApi.getMiddleGgs(encodedParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 行业顶部广告
     */
    public Observable<BaseEntity> getIndustryTopGgs(Map<String, Object> params) {
        Map<String, Object> encodedParams = paramEncoder.encodeMap(params);
        return supplyApi.getIndustryTopGgs(encodedParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 获取行业列表
     */
    public Observable<BaseEntity> getIndustryLists(Map<String, Object> params) {
        Map<String, Object> encodedParams = paramEncoder.encodeMap(params);
        return supplyApi.getIndustryLists(encodedParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 行业子列表
     */
    public Observable<BaseEntity> getIndustrySubLists(Map<String, Object> params) {
        Map<String, Object> encodedParams = paramEncoder.encodeMap(params);
        return supplyApi.getIndustrySubLists(encodedParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 获取供应商详情
     */
    public Observable<BaseEntity> getSupplyInfo(Map<String, Object> params) {
        Map<String, Object> encodedParams = paramEncoder.encodeMap(params);
        return supplyApi.getSupplyInfo(encodedParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }


    /**
     * @return 获取供应商相册数量
     */
    public Observable<BaseEntity> getSupplyAlbumImageCount(Map<String, Object> params) {
        Map<String, Object> encodedParams = paramEncoder.encodeMap(params);
        // Goes through albumApi rather than supplyApi, so this POST is sent to the album Retrofit
        // instance's host.
        return albumApi.getSupplyAlbumImageCount(encodedParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Fetches the list filter conditions from the main host, with encoded parameters like the
     * other POSTs.
     */
    public Observable<BaseEntity> getFilterConditions(Map<String, Object> params) {
        Map<String, Object> encodedParams = paramEncoder.encodeMap(params);
        return supplyApi.getFilterConditions(encodedParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * @return 按类型获取评价
     */
    public Observable<BaseEntity> getEvaluationByType(Map<String, Object> params) {
        Map<String, Object> encodedParams = paramEncoder.encodeMap(params);
        return supplyApi.getEvaluationByType(encodedParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 创建外卖订单
     */
    public Observable<BaseEntity> createWaimaiOrder(Map<String, Object> params) {
        Map<String, Object> encodedParams = paramEncoder.encodeMap(params);
        // Each subscription sends a fresh Create POST, so subscribing twice to the same Observable
        // sends the Create request twice.
        return supplyApi.createWaimaiOrder(encodedParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 使用券
     */
    public Observable<BaseEntity> useTicket(Map<String, Object> params) {
        Map<String, Object> encodedParams = paramEncoder.encodeMap(params);
        return supplyApi.useTicket(encodedParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * @return 收藏
     */
    public Observable<BaseEntity> setFavorite(Map<String, Object> params) {
        Map<String, Object> encodedParams = paramEncoder.encodeMap(params);
        return supplyApi.setFavorite(encodedParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }


    /**
     * @return 删除收藏
     */
    public Observable<BaseEntity> deleteFavorite(Map<String, Object> params) {
        Map<String, Object> encodedParams = paramEncoder.encodeMap(params);
        // Same favorite endpoint family as setFavorite; ZenmeLixPresenterImpl chooses between the
        // two from its collection flag.
        return supplyApi.deleteFavorite(encodedParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

}
