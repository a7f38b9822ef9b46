/*
 * Wraps the mall's Retrofit service so screens can fetch catalogue, area, advert, notice,
 * supplier, invoice and order data as RxJava streams that subscribe on the IO scheduler. Every
 * method first passes the caller's map through the shared encoder and then takes one of two
 * routes. One route is a dedicated service method that yields a BaseEntity. The other is
 * requestTyped, which posts the encoded map to a named endpoint and hands the result to
 * ApiRequests.transform with a Gson type, so the caller gets a typed ApiResponse. No request runs
 * until the returned stream is subscribed.
 */
package app.mall.api;

import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.base.fragment.mall.model.BaseMall;
import com.zd.app.base.fragment.mall.model.BaseProductEntity;
import com.zd.app.base.fragment.mall.model.NavBean;
import com.zd.app.base.fragment.mall.model.NoticeBean;
import com.zd.app.mall.bean.BaseAdverEntity;
import com.zd.app.mall.bean.BasePopBean;
import com.zd.app.mall.bean.BusinessBean;
import com.zd.app.mall.bean.POPBean;
import com.zd.app.mall.bean.ShaixuanPopBean;

import app.core.net.ApiConfig;
import app.modules.main.feature.chat.api.ApiRequests;
import app.core.base.module.model.response.ApiResponse;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class BasicDataRepository {

    /**
     * One encoder instance is shared by all methods of this repository, and each request map goes
     * through its encodeMap before it reaches the service.
     */
    public RequestParamEncoder paramsBuilder = new RequestParamEncoder();
    /**
     * Created once in the constructor from the Retrofit that ApiConfig.getInstance() supplies, so
     * it uses that instance's base address and converters.
     */
    public MallApi2 service;

    public BasicDataRepository() {
        // The field is public and not final, so outside code can replace the service after
        // construction.
        service = ApiConfig.getInstance().getRetrofit().create(MallApi2.class);
    }

    /**
     * The pattern most untyped methods follow: encode the map, call the matching service method,
     * then move the subscription onto the IO scheduler. The result stays a loose BaseEntity for
     * the caller to read.
     */
    public Observable<BaseEntity> deleteFavorite(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.deleteFavorite(params).subscribeOn(Schedulers.io());
    }

    /**
     * 获取广告列表
     */
    public Observable<ApiResponse<BaseAdverEntity>> getAdvertList(Map<String, Object> source) {
        // An anonymous TypeToken subclass keeps the full generic type ApiResponse<BaseAdverEntity>
        // at runtime, which a plain class literal would lose to erasure. transform receives this
        // type along with the raw call.
        Type type = new com.google.gson.reflect.TypeToken<ApiResponse<BaseAdverEntity>>() {}.getType();
        // The explicit type argument and the token must name the same type, because the compiler
        // cannot check that T matches the Type passed in.
        return this.<ApiResponse<BaseAdverEntity>>requestTyped(source, "basic/atvert/Lists", type).subscribeOn(Schedulers.io());
    }

    /** 请求不同类型
     * @param source 数据源
     * @param endpoint 端点
     * @param type 类型
     * @param <T> 泛化类型
     * @return T
     */
    public <T> Observable<T> requestTyped(Map<String, Object> source, String endpoint, Type type) {
        // The same encoded map is passed both as the request parameters and to transform, together
        // with the endpoint name, so transform sees exactly what was sent.
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        // No subscribeOn is added here; each typed caller adds subscribeOn(Schedulers.io()) to the
        // returned value itself.
        return ApiRequests.transform(service.postToUrl(endpoint, params), params, endpoint, type);
    }

    public Observable<BaseEntity> createSupplyQrcode(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.createSupplyQrcode(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getCategoryList(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getCategoryList(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getCategoryListAlt(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getCategoryListAlt(params).subscribeOn(Schedulers.io());
    }

    /** 弹窗数据
     * @param source 数据源
     */
    public Observable<ApiResponse<List<POPBean>>> getChildAreas(Map<String, Object> source) {
        // Each typed method has this shape: build the token, call requestTyped with a fixed
        // endpoint path, then subscribe on IO. A new typed call needs only a new token and a new
        // path, with no change to the service.
        Type type = new com.google.gson.reflect.TypeToken<ApiResponse<List<POPBean>>>() {}.getType();
        return this.<ApiResponse<List<POPBean>>>requestTyped(source, "basic/area/GetChildArea", type).subscribeOn(Schedulers.io());
    }

    /** 弹窗数据
     * @param source 数据源
     */
    public Observable<ApiResponse<BasePopBean<POPBean>>> getIndustryList(Map<String, Object> source) {
        Type type = new com.google.gson.reflect.TypeToken<ApiResponse<BasePopBean<POPBean>>>() {}.getType();
        return this.<ApiResponse<BasePopBean<POPBean>>>requestTyped(source, "basic/industry/Lists", type).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getInvoiceHeaderLast(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getInvoiceHeaderLast(params).subscribeOn(Schedulers.io());
    }

    /** 商城商品数据
     * @param source 数据源
     */
    public Observable<ApiResponse<BaseMall>> getIndexProducts(Map<String, Object> source) {
        Type type = new com.google.gson.reflect.TypeToken<ApiResponse<BaseMall>>() {}.getType();
        return this.<ApiResponse<BaseMall>>requestTyped(source, "basic/product/IndexTwo", type).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getGroupBuyList(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getGroupBuyList(params).subscribeOn(Schedulers.io());
    }

    /**
     * 获取导航
     */
    public Observable<ApiResponse<List<NavBean>>> getNavList(Map<String, Object> source) {
        Type type = new com.google.gson.reflect.TypeToken<ApiResponse<List<NavBean>>>() {}.getType();
        return this.<ApiResponse<List<NavBean>>>requestTyped(source, "basic/nav/Lists", type).subscribeOn(Schedulers.io());
    }

    /**
     * 获取通知公告
     */
    public Observable<ApiResponse<NoticeBean>> getNoticeList(Map<String, Object> source) {
        Type type = new com.google.gson.reflect.TypeToken<ApiResponse<NoticeBean>>() {}.getType();
        return this.<ApiResponse<NoticeBean>>requestTyped(source, "basic/notice/Lists", type).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getInvoiceApplyView(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getInvoiceApplyView(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getProductExtInfo(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getProductExtInfo(params).subscribeOn(Schedulers.io());
    }

    /** 获取商品列表
     * @param source 数据源
     */
    public Observable<ApiResponse<BaseProductEntity>> getProductList(Map<String, Object> source) {
        Type type = new com.google.gson.reflect.TypeToken<ApiResponse<BaseProductEntity>>() {}.getType();
        return this.<ApiResponse<BaseProductEntity>>requestTyped(source, "basic/product/Listss", type).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getSupplyBonusInfo(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getSupplyBonusInfo(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getSupplyOrderList(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getSupplyOrderList(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getSupplyIndex(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getSupplyIndex(params).subscribeOn(Schedulers.io());
    }

    /** 获取商家列表
     * @param source 源
     */
    public Observable<ApiResponse<BusinessBean>> getSupplyList(Map<String, Object> source) {
        Type type = new com.google.gson.reflect.TypeToken<ApiResponse<BusinessBean>>() {}.getType();
        // This typed call goes to the supply path group instead of basic, but it runs through the
        // same service and the same route as the others.
        return this.<ApiResponse<BusinessBean>>requestTyped(source, "supply/supply/Lists", type).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getShareOrderList(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getShareOrderList(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> createQuickOrderQrcode(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.createQuickOrderQrcode(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getQuickOrderList(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getQuickOrderList(params).subscribeOn(Schedulers.io());
    }

    /**
     * 获取分类属性筛选条件
     * @param source 数据源
     */
    public Observable<ApiResponse<ShaixuanPopBean>> getShaixuanConditions(Map<String, Object> source) {
        Type type = new com.google.gson.reflect.TypeToken<ApiResponse<ShaixuanPopBean>>() {}.getType();
        return this.<ApiResponse<ShaixuanPopBean>>requestTyped(source, "basic/product/GetCategoryPropertySearchConditions", type).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> applyInvoice(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.applyInvoice(params).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> setFavorite(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.setFavorite(params).subscribeOn(Schedulers.io());
    }



}
