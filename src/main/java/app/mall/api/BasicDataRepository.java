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
import app.common.response.ApiResponse;

import i.a.g0.a_2;
import i.a.l_2;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Two request styles live here. Most methods call a fixed MallApi2 method and return BaseEntity.
 * The typed ones post to an endpoint string through requestTyped and parse the reply into the type
 * they pass.
 */
public class BasicDataRepository {

    public RequestParamEncoder paramsBuilder = new RequestParamEncoder();
    /**
     * Built from the main Retrofit, so every endpoint here resolves against the main base URL,
     * supply/supply/Lists included. UserApiRepository, by contrast, sends its supply call to the
     * supply base URL.
     */
    public MallApi2 service;

    public BasicDataRepository() {
        service = ApiConfig.getInstance().getRetrofit().create(MallApi2.class);
    }

    public l_2<BaseEntity> loadBasicData(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.deleteFavorite(params).subscribeOn(a_2.b());
    }

    /**
     * 获取广告列表
     */
    public l_2<ApiResponse<BaseAdverEntity>> getAdvertList(Map<String, Object> source) {
        // The Type given to requestTyped must match the declared return type. Nothing compares
        // them, so a mismatch only shows once the result is used.
        Type type = new e.g.a.c.a_2<ApiResponse<BaseAdverEntity>>() {}.getType();
        return requestTyped(source, "basic/atvert/Lists", type).subscribeOn(a_2.b());
    }

    /** 请求不同类型
     * @param source 数据源
     * @param endpoint 端点
     * @param type 类型
     * @param <T> 泛化类型
     * @return T
     */
    public <T> l_2<T> requestTyped(Map<String, Object> source, String endpoint, Type type) {
        // The encoded map, not the caller's source map, is what both postToUrl and transform
        // receive.
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        // No subscribeOn is added here; each typed caller adds subscribeOn(a_2.b()) to the
        // returned value itself.
        return ApiRequests.transform(service.postToUrl(endpoint, params), params, endpoint, type);
    }

    public l_2<BaseEntity> loadPageData(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.createSupplyQrcode(params).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> loadCategoryData(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getCategoryList(params).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> loadRegionData(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getCategoryListAlt(params).subscribeOn(a_2.b());
    }

    /** 弹窗数据
     * @param source 数据源
     */
    public l_2<ApiResponse<List<POPBean>>> getChildAreas(Map<String, Object> source) {
        Type type = new e.g.a.c.a_2<ApiResponse<List<POPBean>>>() {}.getType();
        // Returns a list of POPBean directly. The industry call below wraps POPBean in
        // BasePopBean, so the two replies are parsed differently.
        return requestTyped(source, "basic/area/GetChildArea", type).subscribeOn(a_2.b());
    }

    /** 弹窗数据
     * @param source 数据源
     */
    public l_2<ApiResponse<BasePopBean<POPBean>>> getIndustryList(Map<String, Object> source) {
        Type type = new e.g.a.c.a_2<ApiResponse<BasePopBean<POPBean>>>() {}.getType();
        return requestTyped(source, "basic/industry/Lists", type).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> loadBannerData(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getInvoiceHeaderLast(params).subscribeOn(a_2.b());
    }

    /** 商城商品数据
     * @param source 数据源
     */
    public l_2<ApiResponse<BaseMall>> getIndexProducts(Map<String, Object> source) {
        Type type = new e.g.a.c.a_2<ApiResponse<BaseMall>>() {}.getType();
        // The result is parsed as BaseMall, unlike the product list call below, which uses
        // BaseProductEntity.
        return requestTyped(source, "basic/product/IndexTwo", type).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> loadSearchData(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getGroupBuyList(params).subscribeOn(a_2.b());
    }

    /**
     * 获取导航
     */
    public l_2<ApiResponse<List<NavBean>>> getNavList(Map<String, Object> source) {
        Type type = new e.g.a.c.a_2<ApiResponse<List<NavBean>>>() {}.getType();
        return requestTyped(source, "basic/nav/Lists", type).subscribeOn(a_2.b());
    }

    /**
     * 获取通知公告
     */
    public l_2<ApiResponse<NoticeBean>> getNoticeList(Map<String, Object> source) {
        Type type = new e.g.a.c.a_2<ApiResponse<NoticeBean>>() {}.getType();
        return requestTyped(source, "basic/notice/Lists", type).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> loadPromoData(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getInvoiceApplyView(params).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> loadTabData(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getProductExtInfo(params).subscribeOn(a_2.b());
    }

    /** 获取商品列表
     * @param source 数据源
     */
    public l_2<ApiResponse<BaseProductEntity>> getProductList(Map<String, Object> source) {
        Type type = new e.g.a.c.a_2<ApiResponse<BaseProductEntity>>() {}.getType();
        return requestTyped(source, "basic/product/Listss", type).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> loadStatusData(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getSupplyBonusInfo(params).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> loadFilterData(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getSupplyOrderList(params).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> loadPickData(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getSupplyIndex(params).subscribeOn(a_2.b());
    }

    /** 获取商家列表
     * @param source 源
     */
    public l_2<ApiResponse<BusinessBean>> getSupplyList(Map<String, Object> source) {
        Type type = new e.g.a.c.a_2<ApiResponse<BusinessBean>>() {}.getType();
        // A supply path, but it is sent through the main Retrofit like every other call in this
        // class.
        return requestTyped(source, "supply/supply/Lists", type).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> loadIndexData(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getShareOrderList(params).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> loadDetailData(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.createQuickOrderQrcode(params).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> loadSummaryData(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.getQuickOrderList(params).subscribeOn(a_2.b());
    }

    /**
     * 获取分类属性筛选条件
     * @param source 数据源
     */
    public l_2<ApiResponse<ShaixuanPopBean>> getShaixuanConditions(Map<String, Object> source) {
        Type type = new e.g.a.c.a_2<ApiResponse<ShaixuanPopBean>>() {}.getType();
        // The reply is parsed into ShaixuanPopBean; the source map is encoded the same way as in
        // every other typed call.
        return requestTyped(source, "basic/product/GetCategoryPropertySearchConditions", type).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> loadPropertyData(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.applyInvoice(params).subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> loadBusinessData(Map<String, Object> source) {
        Map<String, Object> params = paramsBuilder.encodeMap(source);
        return service.setFavorite(params).subscribeOn(a_2.b());
    }



}
