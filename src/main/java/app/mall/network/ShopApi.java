/*
 * Declares the Retrofit endpoints that the shop screens call. They cover supplier and industry
 * lists, index and industry adverts, supplier details, filter conditions, album image counts,
 * guess-you-like lists, reviews by type, ticket use, takeaway order creation, and setting or
 * deleting favorites. Every POST method is form-encoded, so each map entry is sent as one form
 * field, and its reply is parsed into the generic BaseEntity. getDrivingRoute is the one GET: its
 * map entries become query parameters and its reply is parsed into OfflineJuliBean. Each method
 * returns an RxJava Observable, so no request goes out until something subscribes.
 */
package app.mall.network;

import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.mall.bean.OfflineJuliBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Paths are relative, so the host comes from the Retrofit instance that builds the proxy.
 * ShopRepository builds this same interface three times, reaching getDrivingRoute only through the
 * map instance and getSupplyAlbumImageCount only through the album instance.
 */
public interface ShopApi {


    /**
     * 供应商列表
     */
    @FormUrlEncoded
    @POST("supply/supply/Lists")
    Observable<BaseEntity> getSupplyLists(@FieldMap Map<String, Object> params);

    /**
     * 首页顶部广告
     */
    @FormUrlEncoded
    @POST("atds/index/GetTopGgs")
    Observable<BaseEntity> getIndexTopGgs(@FieldMap Map<String, Object> params);

    /**
     * 驾车路线距离查询
     */
    @GET("routematrix/v2/driving")
    Observable<OfflineJuliBean> getDrivingRoute(@QueryMap Map<String, Object> params);

    /**
     * 行业顶部广告
     */
    @FormUrlEncoded
    @POST("atds/industry/GetTopGgs")
    Observable<BaseEntity> getIndustryTopGgs(@FieldMap Map<String, Object> params);

    /**
     * 首页中部广告
     */
    @FormUrlEncoded
    @POST("atds/index/GetMiddleGgs")
    Observable<BaseEntity> getMiddleGgs(@FieldMap Map<String, Object> params);


    /**
     * @return 获取供应商详情
     */
    @FormUrlEncoded
    @POST("supply/supply/GetSupplyInfo")
    Observable<BaseEntity> getSupplyInfo(@FieldMap Map<String, Object> params);

    /**
     * @return 获取列表筛选条件
     */
    @FormUrlEncoded
    @POST("supply/supply/GetListsFileterConditions")
    Observable<BaseEntity> getFilterConditions(@FieldMap Map<String, Object> params);

    /**
     * @return 获取供应商相册数量
     */
    @FormUrlEncoded
    @POST("supply/album/GetSupplyAlbumImageCount")
    Observable<BaseEntity> getSupplyAlbumImageCount(@FieldMap Map<String, Object> params);

    /**
     * 供应商猜你喜欢
     */
    @FormUrlEncoded
    @POST("supply/supply/GuessYouLikeLists")
    Observable<BaseEntity> getSupplyGuessYouLike(@FieldMap Map<String, Object> params);

    /**
     * 商品猜你喜欢
     */
    @FormUrlEncoded
    @POST("product/product/GuessYouLikeLists")
    Observable<BaseEntity> getGuessYouLikeProducts(@FieldMap Map<String, Object> params);

    /**
     * 行业子列表
     */
    @FormUrlEncoded
    @POST("supply/industry/SubLists")
    Observable<BaseEntity> getIndustrySubLists(@FieldMap Map<String, Object> params);

    /**
     * 行业列表
     */
    @FormUrlEncoded
    @POST("supply/industry/Lists")
    Observable<BaseEntity> getIndustryLists(@FieldMap Map<String, Object> params);

    /**
     * @return 按类型获取评价
     */
    @FormUrlEncoded
    @POST("buyer/evaluate/GetEvaluationByType")
    Observable<BaseEntity> getEvaluationByType(@FieldMap Map<String, Object> params);

    /**
     * @return 使用券
     */
    @FormUrlEncoded
    @POST("supply/order/UseTicket")
    Observable<BaseEntity> useTicket(@FieldMap Map<String, Object> params);


    /**
     * 创建外卖订单
     */
    @FormUrlEncoded
    @POST("buyer/waimaiorder/Create")
    Observable<BaseEntity> createWaimaiOrder(@FieldMap Map<String, Object> params);

    /**
     * 收藏
     */

    @FormUrlEncoded
    @POST("user/favorite/SetFavorite")
    Observable<BaseEntity> setFavorite(@FieldMap Map<String, Object> params);

    /**
     * 删除收藏
     */
    @FormUrlEncoded
    @POST("user/favorite/Delete")
    Observable<BaseEntity> deleteFavorite(@FieldMap Map<String, Object> params);
}
