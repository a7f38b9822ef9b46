/*
 * Fetches product lists, product details, home-page banners, categories, menus, recommendations,
 * favourites, feedback, share codes, click URLs and brand lists from server endpoints, and
 * publishes each outcome as an event. Each public method builds its parameters, either as a map or
 * as parallel key and value arrays, and passes them to request or requestWithKeys from
 * ShopViewModel2 with an ApiCallback. A success is posted through postDataEvent, while a failure
 * code or error message is posted through postTextEvent under the same event name. The banner,
 * category and menu loaders first post a copy read from the shared cache, then request fresh data
 * and overwrite that cache entry on success, so a listener may receive their event twice.
 */
package app.solnofen.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.app.base.fragment.mall.model.NavBean;
import com.zd.app.mall.bean.BaseAdverEntity;
import com.zd.app.mall.bean.BaseBrandBean;
import com.zd.app.solnofen.malltab.bean.HomeListBean;
import com.zd.app.solnofen.malltab.bean.KouLingBean;
import com.zd.app.solnofen.malltab.bean.YunDuodetailsBean;
import com.zd.app.solnofen.malltab.bean.YunDuodetailsDescBean;

import lib.core.app.AccountManager;
import app.common.core.net.http.rx.observer.ApiCallback;
import com.mall.app.taobaoke.api.path.ApiPaths;
import app.shop.viewmodel.ShopViewModel2;
import app.ui.model.ProductItem2;
import app.ui.model.ProductList;
import app.util.ACache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Every loader reports through postDataEvent and postTextEvent under a fixed event name. A listener
 * tells calls apart by that name alone, so methods that share a name cannot be told apart.
 */
public class TbkApi extends ShopViewModel2 {

    /**
     * Built once per instance from the AccountManager context and shared by loadHomeBanner,
     * loadHomeCategory and loadHomeMenu under the separate keys mallbannertbk, mallcategorytbk and
     * mallmenutbk.
     */
    public ACache cache = ACache.get(AccountManager.getInstance().getContext());

    //获取淘宝客产品列表
    public void loadProductList(int page, String cid, String keyword, String order_type, String order, String has_coupon, String is_tmall, Map<String, String> map) {
        // The caller's map is copied into a TreeMap rather than written to, so the puts below
        // never alter it; a null or empty map simply starts from an empty TreeMap.
        Map<String, String> params = null;
        if (map == null || map.isEmpty()) {
            params = new TreeMap<String, String>();
        } else {
            params = new TreeMap<String, String>(map);
        }
        // Each optional filter is added only when TextUtils.isEmpty is false, so null and "" are
        // both left out; a value added here replaces any entry with the same key from the caller's
        // map.
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", "" + cid);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", "" + keyword);
        }
        // Unlike the filters, page is always sent and always wins over a caller entry, e.g. map
        // {"page":"9"} with page 2 sends page=2.
        params.put("page", "" + page);

        if (!TextUtils.isEmpty(order_type)) {
            params.put("order_type", "" + order_type);
        }
        if (!TextUtils.isEmpty(order)) {
            params.put("order", "" + order);
        }
        if (!TextUtils.isEmpty(has_coupon)) {
            params.put("has_coupon", "" + has_coupon);
        }
        if (!TextUtils.isEmpty(is_tmall)) {
            params.put("is_tmall", "" + is_tmall);
        }
        // All three callback outcomes post under GET_TBK_PRODUCT_LIST; onSuccess carries a List of
        // ProductItem2.
        request(ApiPaths.PRODUCT_LIST, params, new ApiCallback<List<ProductItem2>>(null) {
            @Override
            public void onSuccess(List<ProductItem2> result) {
                TbkApi.this.postDataEvent("GET_TBK_PRODUCT_LIST", result);
            }

            @Override
            public void onFailure(String errorCode, List<ProductItem2> data, Throwable e) {
                // Only the error code is posted; the partial data and the throwable handed to
                // onFailure are dropped.
                TbkApi.this.postTextEvent("GET_TBK_PRODUCT_LIST", errorCode);
            }

            @Override
            public void onError(Throwable error) {
                // getMessage returns null for a throwable built without a message, so the text
                // event can carry null.
                TbkApi.this.postTextEvent("GET_TBK_PRODUCT_LIST", error.getMessage());
            }
        });
    }

    //获取产品详细
    public void loadProductDetail(String keys[], String values[]) {
        // The keys and values arrays are handed to requestWithKeys as given; this method adds no
        // parameters of its own.
        requestWithKeys("buyer/tbk/TaobaoDetail", keys, values, new ApiCallback<YunDuodetailsBean>(null) {
            @Override
            public void onSuccess(YunDuodetailsBean result) {
                TbkApi.this.postDataEvent("GET_TBK_PRODUCT_DETAIL", result);
            }

            @Override
            public void onFailure(String errorCode, YunDuodetailsBean data, Throwable e) {
                TbkApi.this.postTextEvent("GET_TBK_PRODUCT_DETAIL", errorCode);
            }

            @Override
            public void onError(Throwable error) {
                TbkApi.this.postTextEvent("GET_TBK_PRODUCT_DETAIL", error.getMessage());
            }
        });
    }

    //获取产品详细描述
    public void loadProductDetailItem(String keys[], String values[]) {
        // Same shape as loadProductDetail but against the item endpoint, with a
        // YunDuodetailsDescBean as the success payload.
        requestWithKeys("buyer/tbk/TaobaoItem", keys, values, new ApiCallback<YunDuodetailsDescBean>(null) {
            @Override
            public void onSuccess(YunDuodetailsDescBean result) {
                TbkApi.this.postDataEvent("GET_TBK_PRODUCT_DETAIL_ITEM", result);
            }

            @Override
            public void onFailure(String errorCode, YunDuodetailsDescBean data, Throwable e) {
                TbkApi.this.postTextEvent("GET_TBK_PRODUCT_DETAIL_ITEM", errorCode);
            }

            @Override
            public void onError(Throwable error) {
                TbkApi.this.postTextEvent("GET_TBK_PRODUCT_DETAIL_ITEM", error.getMessage());
            }
        });
    }

    //获取产品推荐
    public void loadProductDetailLike(String keys[], String values[]) {
        // Shares the RECOMMEND path with loadProductListByParams and loadHomeYouLike but takes
        // caller-built key arrays and expects a List of ProductItem2.
        requestWithKeys(ApiPaths.RECOMMEND, keys, values, new ApiCallback<List<ProductItem2>>(null) {
            @Override
            public void onSuccess(List<ProductItem2> result) {
                TbkApi.this.postDataEvent("GET_TBK_PRODUCT_DETAIL_LIKE", result);
            }

            @Override
            public void onFailure(String errorCode, List<ProductItem2> data, Throwable e) {
                TbkApi.this.postTextEvent("GET_TBK_PRODUCT_DETAIL_LIKE", errorCode);
            }

            @Override
            public void onError(Throwable error) {
                TbkApi.this.postTextEvent("GET_TBK_PRODUCT_DETAIL_LIKE", error.getMessage());
            }
        });
    }

    //获取首页推荐
    public void loadProductListByParams(String page, String type, String sort, String keyword, String is_tmall) {
        // A HashMap is used here, and all five values are put without checks, so null or empty
        // arguments are sent as entries instead of being omitted as in loadProductList.
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("type", type);
        params.put("sort", sort);
        params.put("keyword", keyword);
        params.put("is_tmall", is_tmall);
        // The success payload is a List of HomeListBean.HomeListDataBean, while loadProductList
        // posts a List of ProductItem2 under the same GET_TBK_PRODUCT_LIST name, so a listener on
        // that event may receive either type.
        request(ApiPaths.RECOMMEND, params, new ApiCallback<List<HomeListBean.HomeListDataBean>>(null) {
            @Override
            public void onSuccess(List<HomeListBean.HomeListDataBean> result) {
                TbkApi.this.postDataEvent("GET_TBK_PRODUCT_LIST", result);
            }

            @Override
            public void onFailure(String errorCode, List<HomeListBean.HomeListDataBean> data, Throwable e) {
                TbkApi.this.postTextEvent("GET_TBK_PRODUCT_LIST", errorCode);
            }

            @Override
            public void onError(Throwable error) {
                TbkApi.this.postTextEvent("GET_TBK_PRODUCT_LIST", error.getMessage());
            }
        });
    }

    //获取淘宝客广告
    public void loadHomeBanner() {
        String cacheStr = cache.getAsString("mallbannertbk");
        // The length check skips short cached text; Gson writes a null result as "null" (four
        // characters) and an empty list as "[]", so neither is replayed.
        if (cacheStr != null && cacheStr.length() > 4) {
            BaseAdverEntity baseAdverEntity = new Gson().fromJson(cacheStr, BaseAdverEntity.class);
            // The cached banner is posted before the network call, so the screen can show data at
            // once and then get a second GET_TBK_HOME_BANNER event when the response arrives.
            postDataEvent("GET_TBK_HOME_BANNER", baseAdverEntity.getMobile_tbk_banner());
        }
        Map<String, String> params = new TreeMap<String, String>();
        // Six advert slots are requested although only mobile_tbk_banner is posted; the whole
        // entity is cached, so the cached copy still holds every slot.
        params.put("flag_str", "mobile_index_slide,mobile_index_left,mobile_index_topright,mobile_index_bottomright_left,mobile_index_bottomright_right,mobile_tbk_banner");
        request("basic/atvert/Lists", params, new ApiCallback<BaseAdverEntity>(null) {
            @Override
            public void onSuccess(BaseAdverEntity result) {
                // The event is posted before the cache write, and only onSuccess writes, so a
                // failed or erroring request leaves the earlier cached copy in place for the next
                // call.
                TbkApi.this.postDataEvent("GET_TBK_HOME_BANNER", result.getMobile_tbk_banner());
                cache.put("mallbannertbk", new Gson().toJson(result));
            }

            @Override
            public void onFailure(String errorCode, BaseAdverEntity data, Throwable e) {
                TbkApi.this.postTextEvent("GET_TBK_HOME_BANNER", errorCode);
            }

            @Override
            public void onError(Throwable error) {
                TbkApi.this.postTextEvent("GET_TBK_HOME_BANNER", error.getMessage());
            }
        });
    }

    //获取淘宝客分类
    public void loadHomeCategory() {
        String cacheStr = cache.getAsString("mallcategorytbk");
        if (cacheStr != null && cacheStr.length() > 4) {
            // The TypeToken keeps the List element type at runtime; without it Gson would build
            // generic map objects instead of NavBean elements.
            List<NavBean> navBeen = new Gson().fromJson(cacheStr, new TypeToken<List<NavBean>>() {
            }.getType());
            postDataEvent("GET_TBK_HOME_CATEGORY", navBeen);
        }

        Map<String, String> params = new TreeMap<String, String>();
        // The type mobile_tbk_index plus link_in tbkcategory separates this request from
        // loadHomeMenu, which calls the same basic/nav/Lists path with the same type but a limit
        // instead.
        params.put("type", "mobile_tbk_index");
        params.put("link_in", "tbkcategory");
        request("basic/nav/Lists", params, new ApiCallback<List<NavBean>>(null) {
            @Override
            public void onSuccess(List<NavBean> result) {
                TbkApi.this.postDataEvent("GET_TBK_HOME_CATEGORY", result);
                // Cached under its own key, so category and menu results from the same endpoint
                // never overwrite each other.
                cache.put("mallcategorytbk", new Gson().toJson(result));
            }

            @Override
            public void onFailure(String errorCode, List<NavBean> data, Throwable e) {
                TbkApi.this.postTextEvent("GET_TBK_HOME_CATEGORY", errorCode);
            }

            @Override
            public void onError(Throwable error) {
                TbkApi.this.postTextEvent("GET_TBK_HOME_CATEGORY", error.getMessage());
            }
        });
    }

    //获取淘宝客首页九宫格
    public void loadHomeMenu() {
        String cacheStr = cache.getAsString("mallmenutbk");
        if (cacheStr != null && cacheStr.length() > 4) {
            // Decoded the same way as in loadHomeCategory but from the mallmenutbk entry, posting
            // GET_TBK_HOME_MENU.
            List<NavBean> navBeen = new Gson().fromJson(cacheStr, new TypeToken<List<NavBean>>() {
            }.getType());
            postDataEvent("GET_TBK_HOME_MENU", navBeen);
        }

        Map<String, String> params = new TreeMap<String, String>();
        params.put("type", "mobile_tbk_index");
        // At most 16 entries are asked for; the limit is sent as text like every other parameter
        // here.
        params.put("limit", "16");
        request("basic/nav/Lists", params, new ApiCallback<List<NavBean>>(null) {
            @Override
            public void onSuccess(List<NavBean> result) {
                TbkApi.this.postDataEvent("GET_TBK_HOME_MENU", result);
                cache.put("mallmenutbk", new Gson().toJson(result));
            }

            @Override
            public void onFailure(String errorCode, List<NavBean> data, Throwable e) {
                TbkApi.this.postTextEvent("GET_TBK_HOME_MENU", errorCode);
            }

            @Override
            public void onError(Throwable error) {
                TbkApi.this.postTextEvent("GET_TBK_HOME_MENU", error.getMessage());
            }
        });
    }

    //获取猜你喜欢
    public void loadHomeYouLike(int page) {
        Map<String, String> params = new TreeMap<String, String>();
        // type is fixed at "1" and page is turned into text by concatenation, e.g. page 3 sends
        // "3"; no cache is read or written for this loader.
        params.put("type", "1");
        params.put("page", page + "");
        request(ApiPaths.RECOMMEND, params, new ApiCallback<List<HomeListBean.HomeListDataBean>>(null) {
            @Override
            public void onSuccess(List<HomeListBean.HomeListDataBean> result) {
                TbkApi.this.postDataEvent("GET_TBK_HOME_YOULIKE", result);
            }

            @Override
            public void onFailure(String errorCode, List<HomeListBean.HomeListDataBean> data, Throwable e) {
                TbkApi.this.postTextEvent("GET_TBK_HOME_YOULIKE", errorCode);
            }

            @Override
            public void onError(Throwable error) {
                TbkApi.this.postTextEvent("GET_TBK_HOME_YOULIKE", error.getMessage());
            }
        });
    }

    //添加收藏
    public void addCollection(String keys[], String values[]) {
        // The success result is passed on as a plain Object without being read, so listeners must
        // inspect its runtime type themselves.
        requestWithKeys("buyer/tbk/TaobaoAddFav", keys, values, new ApiCallback<Object>(null) {
            @Override
            public void onSuccess(Object result) {
                TbkApi.this.postDataEvent("TBK_COLLECTION", result);
            }

            @Override
            public void onFailure(String errorCode, Object data, Throwable e) {
                TbkApi.this.postTextEvent("TBK_COLLECTION", errorCode);
            }

            @Override
            public void onError(Throwable error) {
                TbkApi.this.postTextEvent("TBK_COLLECTION", error.getMessage());
            }
        });
    }

    //取消收藏
    public void cancelCollection(String keys[], String values[]) {
        // Same endpoint as deleteCollect; only the event name differs, TBK_CANCEL_COLLECTION here
        // versus TBK_DEL_TBK_COLECT there, so a listener hears only the one for the method that
        // was called.
        requestWithKeys("buyer/tbk/TaobaoDelFav", keys, values, new ApiCallback<Object>(null) {
            @Override
            public void onSuccess(Object result) {
                TbkApi.this.postDataEvent("TBK_CANCEL_COLLECTION", result);
            }

            @Override
            public void onFailure(String errorCode, Object data, Throwable e) {
                TbkApi.this.postTextEvent("TBK_CANCEL_COLLECTION", errorCode);
            }

            @Override
            public void onError(Throwable error) {
                TbkApi.this.postTextEvent("TBK_CANCEL_COLLECTION", error.getMessage());
            }
        });
    }

    //问题反馈
    public void submitFeedback(String keys[], String values[]) {
        // Posts under TBK_DETAIL_FANKUI, with the feedback fields taken entirely from the caller's
        // key and value arrays.
        requestWithKeys("basic/feedback/Add", keys, values, new ApiCallback<Object>(null) {
            @Override
            public void onSuccess(Object result) {
                TbkApi.this.postDataEvent("TBK_DETAIL_FANKUI", result);
            }

            @Override
            public void onFailure(String errorCode, Object data, Throwable e) {
                TbkApi.this.postTextEvent("TBK_DETAIL_FANKUI", errorCode);
            }

            @Override
            public void onError(Throwable error) {
                TbkApi.this.postTextEvent("TBK_DETAIL_FANKUI", error.getMessage());
            }
        });
    }

    //生成口令
    public void loadKouLing(String keys[], String values[]) {
        // The success payload is a KouLingBean produced from the KOULING endpoint's response.
        requestWithKeys(ApiPaths.KOULING, keys, values, new ApiCallback<KouLingBean>(null) {
            @Override
            public void onSuccess(KouLingBean result) {
                TbkApi.this.postDataEvent("TBK_GET_KOULING", result);
            }

            @Override
            public void onFailure(String errorCode, KouLingBean data, Throwable e) {
                TbkApi.this.postTextEvent("TBK_GET_KOULING", errorCode);
            }

            @Override
            public void onError(Throwable error) {
                TbkApi.this.postTextEvent("TBK_GET_KOULING", error.getMessage());
            }
        });
    }

    //获取点击联盟url
    public void loadUrl(String keys[], String values[]) {
        // The response body is expected to parse as a String, which is posted unchanged under
        // TBK_GET_URL.
        requestWithKeys(ApiPaths.CLICK_URL, keys, values, new ApiCallback<String>(null) {
            @Override
            public void onSuccess(String result) {
                TbkApi.this.postDataEvent("TBK_GET_URL", result);
            }

            @Override
            public void onFailure(String errorCode, String data, Throwable e) {
                TbkApi.this.postTextEvent("TBK_GET_URL", errorCode);
            }

            @Override
            public void onError(Throwable error) {
                TbkApi.this.postTextEvent("TBK_GET_URL", error.getMessage());
            }
        });
    }

    //删除收藏
    public void deleteCollect(String keys[], String values[]) {
        // Sends the same request as cancelCollection but reports under TBK_DEL_TBK_COLECT.
        requestWithKeys("buyer/tbk/TaobaoDelFav", keys, values, new ApiCallback<Object>(null) {
            @Override
            public void onSuccess(Object result) {
                TbkApi.this.postDataEvent("TBK_DEL_TBK_COLECT", result);
            }

            @Override
            public void onFailure(String errorCode, Object data, Throwable e) {
                TbkApi.this.postTextEvent("TBK_DEL_TBK_COLECT", errorCode);
            }

            @Override
            public void onError(Throwable error) {
                TbkApi.this.postTextEvent("TBK_DEL_TBK_COLECT", error.getMessage());
            }
        });
    }

    //获取收藏
    public void loadCollectList(String keys[], String values[]) {
        // Unlike the other list loaders, the payload is a ProductList object rather than a List,
        // and nothing is cached.
        requestWithKeys("buyer/tbk/TaobaoFavList", keys, values, new ApiCallback<ProductList>(null) {
            @Override
            public void onSuccess(ProductList result) {
                TbkApi.this.postDataEvent("TBK_GET_TBK_COLECT_LIST", result);
            }

            @Override
            public void onFailure(String errorCode, ProductList data, Throwable e) {
                TbkApi.this.postTextEvent("TBK_GET_TBK_COLECT_LIST", errorCode);
            }

            @Override
            public void onError(Throwable error) {
                TbkApi.this.postTextEvent("TBK_GET_TBK_COLECT_LIST", error.getMessage());
            }
        });
    }

    //获取品牌清单
    public void loadBrandList(int page, String keyword) {
        // page is converted with concatenation, e.g. 1 becomes "1"; keyword is put even when null
        // or empty, unlike the filters in loadProductList.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("page", page + "");
        params.put("keyword", keyword);
        request("basic/brand/Lists", params, new ApiCallback<BaseBrandBean>(null) {
            @Override
            public void onSuccess(BaseBrandBean result) {
                TbkApi.this.postDataEvent("TBK_GET_BRAND_LIST", result);
            }

            @Override
            public void onFailure(String errorCode, BaseBrandBean data, Throwable e) {
                TbkApi.this.postTextEvent("TBK_GET_BRAND_LIST", errorCode);
            }

            @Override
            public void onError(Throwable error) {
                TbkApi.this.postTextEvent("TBK_GET_BRAND_LIST", error.getMessage());
            }
        });
    }
}
