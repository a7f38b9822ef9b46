/*
 * Declares Retrofit form-POST endpoints for favorites, quick-order codes, supplier data,
 * categories, product extras, share orders, group buys and invoices. Each method sends its map as
 * url-encoded fields and returns an Observable of the shared BaseEntity wrapper, except postToUrl,
 * which takes a full or relative URL and returns raw JSON. A Retrofit instance must create the
 * interface, and with the RxJava adapter no request is sent until the returned Observable is
 * subscribed. Retrofit's FieldMap rejects null keys or values, so callers must leave them out of
 * the map.
 */
package app.mall.api;

import com.google.gson.JsonObject;
import com.zd.app.base.fragment.mall.model.BaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 收藏、快速下单、代理商、分类、发票等请求接口
 */
public interface MallApi2 {


    /**
     * 删除收藏
     */
    @FormUrlEncoded
    @POST("user/favorite/Delete")
    Observable<BaseEntity> deleteFavorite(@FieldMap Map<String, Object> params);

    /**
     * 添加收藏
     */
    @FormUrlEncoded
    @POST("user/favorite/SetFavorite")
    Observable<BaseEntity> setFavorite(@FieldMap Map<String, Object> params);

    /**
     * 生成快速下单码
     */
    @FormUrlEncoded
    @POST("user/quickorder/CreateQrcode")
    Observable<BaseEntity> createQuickOrderQrcode(@FieldMap Map<String, Object> params);

    /**
     * 代理商首页 获取
     */
    @FormUrlEncoded
    @POST("supply/supply/GetSupplyIndex")
    Observable<BaseEntity> getSupplyIndex(@FieldMap Map<String, Object> params);


    /**
     * 获取代理商奖励信息
     */
    @FormUrlEncoded
    @POST("supply/electvoucher/GetSupplyBonusInfo")
    Observable<BaseEntity> getSupplyBonusInfo(@FieldMap Map<String, Object> params);

    /**
     * 获取快速下单列表
     */
    @FormUrlEncoded
    @POST("user/quickorder/GetQuickOrderList")
    Observable<BaseEntity> getQuickOrderList(@FieldMap Map<String, Object> params);

    /**
     * 获取分类列表
     */
    @FormUrlEncoded
    @POST("basic/category/Listss")
    Observable<BaseEntity> getCategoryListAlt(@FieldMap Map<String, Object> params);

    /**
     * 获取商品扩展信息
     */
    @FormUrlEncoded
    @POST("basic/product_ext/Info")
    Observable<BaseEntity> getProductExtInfo(@FieldMap Map<String, Object> params);

    /**
     * 获取代理商订单
     */
    @FormUrlEncoded
    @POST("supply/electvoucher/GetSupplyOrderList")
    Observable<BaseEntity> getSupplyOrderList(@FieldMap Map<String, Object> params);

    /**
     * 获取分类列表
     */
    @FormUrlEncoded
    @POST("basic/category/Lists")
    Observable<BaseEntity> getCategoryList(@FieldMap Map<String, Object> params);

    /**
     * general api to post to the given url
     */
    @FormUrlEncoded
    @POST
    Observable<JsonObject> postToUrl(@Url() String url, @FieldMap Map<String, Object> params);

    /**
     * Relative paths like this one resolve against the base URL of whichever Retrofit instance
     * created the interface.
     */
    @FormUrlEncoded
    @POST("supply/shareorder/Lists")
    Observable<BaseEntity> getShareOrderList(@FieldMap Map<String, Object> params);

    /**
     * Fetches the last invoice header through the user/invoice path that is shared with the two
     * invoice calls below.
     */
    @FormUrlEncoded
    @POST("user/invoice/HeaderLast")
    Observable<BaseEntity> getInvoiceHeaderLast(@FieldMap Map<String, Object> params);

    /**
     * Posts to the buyer module, unlike the supply and user paths around it, and the result still
     * arrives wrapped in BaseEntity.
     */
    @FormUrlEncoded
    @POST("buyer/groupbuy/Lists")
    Observable<BaseEntity> getGroupBuyList(@FieldMap Map<String, Object> params);

    /**
     * This is the same CreateQrcode action as createQuickOrderQrcode, but under the supply path
     * instead of the user path.
     */
    @FormUrlEncoded
    @POST("supply/quickorder/CreateQrcode")
    Observable<BaseEntity> createSupplyQrcode(@FieldMap Map<String, Object> map);

    /**
     * Reads the invoice application view, and applyInvoice below posts the application itself.
     */
    @FormUrlEncoded
    @POST("user/invoice/InvoiceApplyView")
    Observable<BaseEntity> getInvoiceApplyView(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/invoice/InvoiceApply")
    Observable<BaseEntity> applyInvoice(@FieldMap Map<String, Object> params);


}
