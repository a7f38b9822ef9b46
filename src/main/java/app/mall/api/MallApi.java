/*
 * Wraps the mall's HTTP endpoints in one shared client. Each public method builds a string-keyed
 * parameter map, passes it with an endpoint path to the inherited request method, and gets the
 * outcome through an anonymous ApiCallback. Each callback turns that outcome into an ApiResult
 * tagged with a fixed event string and posts it on the MallBusData the caller passed in, so
 * callers listen by tag rather than by return value. Errors and failures go out through
 * postSingleData with the exception message or failure code, and successes go out through
 * postData. Most methods replace a null body with an empty bean or list. The singleton instance
 * and pageSize are the only fields declared here.
 */
package app.mall.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zd.app.base.fragment.mall.adapter.bean.ShopCarClassBean;
import com.zd.app.base.fragment.mall.adapter.bean.ZhuanQuItemBean;
import com.zd.app.base.fragment.mall.api.MallBusData;
import com.zd.app.base.fragment.mall.model.NavBean;
import com.zd.app.base.fragment.mall.model.NoticeBean;
import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.base.model.http.bean.PageData;
import com.zd.app.im.pojo.UserInfo;
import com.zd.app.mall.bean.BaseAdverEntity;
import com.zd.app.mall.bean.ConfirmOrderBean;
import com.zd.app.mall.bean.ProductExtBean;
import com.zd.app.mall.bean.PushWholesale;
import com.zd.app.mall.bean.QuanBean;
import com.zd.app.mall.bean.QuickOrderEntity;
import com.zd.app.mall.bean.SinceBean;
import com.zd.app.mall.bean.pushExt;
import com.zd.app.merchants.beans.ClassificationBean;
import com.zd.app.my.beans.AddressBean;
import com.zd.app.my.beans.Collection1Bean_list;
import com.zd.app.my.beans.Collection2Bean_list;
import com.zd.app.my.beans.HistoryproductsBean;
import com.zd.app.my.beans.NoticeDetailBean;
import com.zd.app.my.beans.ShoppingCartBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import lib.json.core.reflect.ListTypeToken;
import core.shared.app.mall.entity.ApiResult;
import app.base.http.BaseApi;
import app.common.core.net.http.rx.observer.ApiCallback;

/**
 * Declares no request logic of its own: every network call goes through request, which is
 * inherited from BaseApi, and each method here only chooses the path, the parameters, the result
 * type of the callback and the event tag.
 */
public class MallApi extends BaseApi{

    /**
     * The field is volatile, so a thread that sees it as non-null also sees the fully built
     * MallApi. The double-checked lock in getInstance relies on that.
     */
    public static volatile MallApi instance;

    /**
     * Builds the instance lazily. The first, unlocked check skips the lock once the instance
     * exists. The second check, inside the lock, stops two threads that both saw null from each
     * creating an instance.
     */
    public static MallApi getInstance(){
        if (MallApi.instance == null){
            synchronized (MallApi.class){
                // Checked again under the lock: another thread may have built the instance between
                // the first check and entering the synchronized block.
                if (MallApi.instance == null){
                    MallApi.instance = new MallApi();
                }
            }
        }

        return MallApi.instance;
    }
    /**
     * Page size for getMallProducts, sent as its limit parameter. The field is public and shared
     * by every caller of the singleton, so a change here changes the page size for all later
     * product requests.
     */
    public int pageSize = 10;
    /**
     * 取消订阅收藏
     * @param favId
     * @param busData
     */
    public void deleteCollect(String favId, String favType, final MallBusData<ApiResult> busData){
        // The favorite id and type are put in unchanged; any checking of them happens outside this
        // method.
        Map<String,String> params = new HashMap<>();
        params.put("favId", favId);
        params.put("favType", favType);
        // The callback type is Object, so the success payload is passed on without being read.
        request("user/favorite/Delete",params,new ApiCallback<Object>(null) {


            @Override
            public void onFailure(String code, Object result, Throwable ex) {
                // A failure posts only the tag and the failure code, with no data. Subscribers
                // must read the code to tell a failure from a success.
                busData.postSingleData(new ApiResult<>("del_collect",code));
            }

            @Override
            public void onSuccess(Object result) {
                // A null body becomes a new empty Object. Subscribers to "del_collect" therefore
                // always get non-null data with the success result.
                if (result != null){
                    busData.postData(new ApiResult<>("del_collect",1,result));
                }else{
                    busData.postData(new ApiResult<>("del_collect",1,new Object()));
                }
            }

            @Override
            public void onError(Throwable ex) {
                // Throwable.getMessage may return null, so an error result can carry a null
                // message. Handlers should not assume it is text.
                busData.postSingleData(new ApiResult<>("del_collect",ex.getMessage()));
            }
        });
    }


    /**
     * 部分删除历史商品
     * @param ids
     * @param busData
     */
    public void deleteHistory(String ids, final MallBusData<ApiResult> busData){
        Map<String,String> params = new HashMap<>();
        // ids is sent as one string exactly as given; any joining of several ids into that string
        // is done by the caller.
        params.put("ids", ids);
        // Follows the same pattern as deleteCollect, but under the tag "delhistory_byid". A null
        // body is again replaced by an empty Object.
        request("user/history/DelHistory",params,new ApiCallback<Object>(null) {


            @Override
            public void onFailure(String code, Object result, Throwable ex) {
                busData.postSingleData(new ApiResult<>("delhistory_byid",code));
            }

            @Override
            public void onSuccess(Object result) {
                if (result != null){
                    busData.postData(new ApiResult<>("delhistory_byid",1,result));
                }else{
                    busData.postData(new ApiResult<>("delhistory_byid",1,new Object()));
                }
            }

            @Override
            public void onError(Throwable ex) {
                busData.postSingleData(new ApiResult<>("delhistory_byid",ex.getMessage()));
            }
        });
    }
    /**
     * 删除购物车
     * @param id
     * @param busData
     */
    public void deleteShoppingCart(String id, final MallBusData<ApiResult> busData){
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        // Unlike the other delete methods, this callback is typed Boolean, so the success payload
        // is the server's boolean answer rather than an opaque object.
        request("buyer/cart/Delete",params,new ApiCallback<Boolean>(null) {


            @Override
            public void onError(Throwable cause) {
                busData.postSingleData(new ApiResult<>("del_shoppingcart",cause.getMessage()));
            }

            @Override
            public void onFailure(String code, Boolean result, Throwable ex) {
                busData.postSingleData(new ApiResult<>("del_shoppingcart",code));
            }

            @Override
            public void onSuccess(Boolean result) {
                if (result != null){
                    busData.postData(new ApiResult<>("del_shoppingcart",1,result));
                }else{
                    // A null Boolean is posted as false. Subscribers cannot tell a missing answer
                    // from a server that answered false.
                    busData.postData(new ApiResult<>("del_shoppingcart",1,false));
                }
            }
        });
    }


    /**
     * 编辑购物车
     * 更新商品数量或者替换商品
     * @param id 购物车id
     * @param num 数量
     * @param new_peid 待替换商品id
     * @param busData
     */
    public void editShoppingCart(String id, String num,String new_peid,final MallBusData<ApiResult> busData){
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        params.put("num",num);
        // All three keys are always put, even when new_peid is null or empty. HashMap accepts null
        // values, so whether a null reaches the server depends on request.
        params.put("new_peid",new_peid);
        // The success payload is not inspected. A null body becomes an empty Object under
        // "edit_shoppingcart", as in the delete methods.
        request("buyer/cart/Edit",params,new ApiCallback<Object>(null) {


            @Override
            public void onFailure(String code, Object result, Throwable ex) {
                busData.postSingleData(new ApiResult<>("edit_shoppingcart",code));
            }

            @Override
            public void onSuccess(Object result) {
                if (result != null){
                    busData.postData(new ApiResult<>("edit_shoppingcart",1,result));
                }else{
                    busData.postData(new ApiResult<>("edit_shoppingcart",1,new Object()));
                }
            }

            @Override
            public void onError(Throwable ex) {
                busData.postSingleData(new ApiResult<>("edit_shoppingcart",ex.getMessage()));
            }
        });
    }

    /**
     * Loads one saved address by id and posts it under "get_addrdata". A null body is replaced by
     * an empty AddressBean, so success data is never null.
     */
    public void getAddress(String id,final MallBusData<ApiResult> busData){

        HashMap<String,String> params = new HashMap<>();
        params.put("id",id);
        // The success type is AddressBean, the same as in getDefaultAddress. The two are kept
        // apart only by their tags, "get_addrdata" and "get_defaultaddr".
        request("user/address/Info",params,new ApiCallback<AddressBean>(null) {


            @Override
            public void onError(Throwable cause) {
                busData.postSingleData(new ApiResult<Object>("get_addrdata",cause.getMessage()));
            }

            @Override
            public void onFailure(String code, AddressBean result, Throwable ex) {
                busData.postSingleData(new ApiResult<Object>("get_addrdata",code));
            }

            @Override
            public void onSuccess(AddressBean result) {

                if (result != null){
                    busData.postData(new ApiResult<Object>("get_addrdata",1,result));
                }else{
                    busData.postData(new ApiResult<Object>("get_addrdata",1,new AddressBean()));
                }
            }
        });

    }

    /**
     * 获取商品分类
     * @param id 分类id
     * @param parent_id 父分类id
     * @param busData
     */
    public void getCategories(String id,String parent_id, final MallBusData<ApiResult> busData){
        HashMap<String,String> params = new HashMap<>();
        params.put("id",id);
        params.put("parent_id",parent_id);
        // tree is always set to "no" here and callers cannot change it. The request always asks
        // the category list endpoint for the "no" tree mode.
        params.put("tree","no");
        request("supply/category/Lists",params,new ApiCallback<ClassificationBean>(null) {

            @Override
            public void onError(Throwable cause) {
                busData.postSingleData(new ApiResult<Object>("all_category",cause.getMessage()));
            }

            @Override
            public void onFailure(String code, ClassificationBean result, Throwable ex) {
                busData.postSingleData(new ApiResult<Object>("all_category",code));
            }

            @Override
            public void onSuccess(ClassificationBean result) {
                // A null body becomes a new empty ClassificationBean, so "all_category"
                // subscribers always get a bean on success.
                if (result != null){
                    busData.postData(new ApiResult<Object>("all_category",1,result));
                }else{
                    busData.postData(new ApiResult<Object>("all_category",1,new ClassificationBean()));
                }
            }
        });
    }

    /**
     * 广告图
     * @param busData
     */
    public void getBanners(final MallBusData<ApiResult> busData){

        HashMap<String,String> params = new HashMap<>();
        // Six placement keys are joined by commas into one flag_str value. A single request
        // fetches all placements, and the combined BaseAdverEntity carries them back.
        params.put("flag_str","mobile_index_like,mobile_index_slide,mobile_index_left_down,mobile_index_left_up,mobile_index_right_down,mobile_index_right_up");
        request("basic/atvert/Lists",params,new ApiCallback<BaseAdverEntity>(null) {

            @Override
            public void onError(Throwable ex) {
                busData.postSingleData(new ApiResult<Object>("banner",ex.getMessage()));
            }

            @Override
            public void onFailure(String code, BaseAdverEntity result, Throwable ex) {
                busData.postSingleData(new ApiResult<>("banner",code));
            }

            @Override
            public void onSuccess(BaseAdverEntity result) {
                // Unlike the other success handlers, this one has no null check. A null body is
                // posted as null data under "banner", so banner subscribers must handle null
                // themselves.
                busData.postData(new ApiResult<Object>("banner",1,result));
            }
        });
    }

    /**
     * 获取收藏列表
     * @param page
     * @param busData
     */
    public void getFavoriteList1(String page,String favType, final MallBusData<ApiResult> busData){
        HashMap<String,String> params = new HashMap<>();
        params.put("page",page);
        params.put("favType",favType);
        // Calls the same endpoint as getFavoriteList2 and posts under the same tag. The only
        // difference is the bean the body is parsed into: Collection1Bean_list here.
        request("user/favorite/GetFavoriteList",params,new ApiCallback<Collection1Bean_list>(null) {


            @Override
            public void onError(Throwable cause) {
                busData.postSingleData(new ApiResult<Object>("collect_list",cause.getMessage()));
            }

            @Override
            public void onFailure(String code, Collection1Bean_list result, Throwable ex) {
                busData.postSingleData(new ApiResult<Object>("collect_list",code));
            }

            @Override
            public void onSuccess(Collection1Bean_list result) {
                if (result != null){
                    busData.postData(new ApiResult<Object>("collect_list",1,result));
                }else{
                    busData.postData(new ApiResult<Object>("collect_list",1,new Collection1Bean_list()));
                }
            }
        });
    }

    /**
     * 获取收藏列表
     * @param page
     * @param busData
     */
    public void getFavoriteList2(String page,String favType, final MallBusData<ApiResult> busData){
        HashMap<String,String> params = new HashMap<>();
        params.put("page",page);
        params.put("favType",favType);
        // Same endpoint and the same "collect_list" tag as getFavoriteList1, but parsed as
        // Collection2Bean_list. A subscriber tells the two apart only by the type of the posted
        // data.
        request("user/favorite/GetFavoriteList",params,new ApiCallback<Collection2Bean_list>(null) {


            @Override
            public void onError(Throwable cause) {
                busData.postSingleData(new ApiResult<Object>("collect_list",cause.getMessage()));
            }

            @Override
            public void onFailure(String code, Collection2Bean_list result, Throwable ex) {
                busData.postSingleData(new ApiResult<Object>("collect_list",code));
            }

            @Override
            public void onSuccess(Collection2Bean_list result) {
                if (result != null){
                    busData.postData(new ApiResult<Object>("collect_list",1,result));
                }else{
                    // A null body becomes an empty Collection2Bean_list, so a cast to that type in
                    // a subscriber does not meet null.
                    busData.postData(new ApiResult<Object>("collect_list",1,new Collection2Bean_list()));
                }
            }
        });
    }

    /**
     * Sends an empty parameter map. The endpoint is called with no arguments, and a null body
     * becomes an empty AddressBean under "get_defaultaddr".
     */
    public void getDefaultAddress(final MallBusData<ApiResult> busData) {
        request("user/address/DefaultAddress",new HashMap<>(),new ApiCallback<AddressBean>(null) {


            @Override
            public void onError(Throwable cause) {
                busData.postSingleData(new ApiResult<Object>("get_defaultaddr", cause.getMessage()));
            }

            @Override
            public void onFailure(String code, AddressBean result, Throwable ex) {
                busData.postSingleData(new ApiResult<Object>("get_defaultaddr",code));
            }

            @Override
            public void onSuccess(AddressBean result) {
                if (result != null){
                    busData.postData(new ApiResult<Object>("get_defaultaddr",1,result));
                }else{
                    busData.postData(new ApiResult<Object>("get_defaultaddr",1,new AddressBean()));
                }
            }
        });
    }

    /**
     * 获取浏览历史列表
     * @param page
     * @param busData
     */
    public void getHistoryList(String page, final MallBusData<ApiResult> busData){

        HashMap<String,String> params = new HashMap<>();
        params.put("page",page);
        // Only the page number is sent. No limit is added, so unlike getMallProducts the page size
        // is not taken from the pageSize field.
        request("user/history/getHistoryList",params,new ApiCallback<HistoryproductsBean>(null) {


            @Override
            public void onError(Throwable cause) {
                busData.postSingleData(new ApiResult<Object>("history_list",cause.getMessage()));
            }

            @Override
            public void onFailure(String code, HistoryproductsBean result, Throwable ex) {
                busData.postSingleData(new ApiResult<Object>("history_list",code));
            }

            @Override
            public void onSuccess(HistoryproductsBean result) {
                if (result != null){
                    busData.postData(new ApiResult<Object>("history_list",1,result));
                }else{
                    busData.postData(new ApiResult<Object>("history_list",1,new HistoryproductsBean()));
                }
            }
        });
    }

    /**
     * 获取商城导航菜单
     * @param busData
     */
    public void getMallMenu(final MallBusData<ApiResult> busData){
        HashMap<String,String> params = new HashMap<>();
        params.put("type","mobile_index");
        // The menu size is fixed at 24 items. The value is sent as the string "24", as every value
        // in these maps is a string.
        params.put("limit","24");
        // The body is parsed straight into a List of NavBean. A null list is posted as an empty
        // ArrayList, so menu subscribers can iterate without a null check.
        request("basic/nav/Lists",params,new ApiCallback<List<NavBean>>(null) {
            @Override
            public void onError(Throwable cause) {
                busData.postSingleData(new ApiResult<>("mallmenu",cause.getMessage()));
            }

            @Override
            public void onFailure(String code, List<NavBean> result, Throwable ex) {
                busData.postSingleData(new ApiResult<>("mallmenu",code));
            }

            @Override
            public void onSuccess(List<NavBean> result) {
                if (result != null){
                    busData.postData(new ApiResult<>("mallmenu",1,result));
                }else{
                    busData.postData(new ApiResult<>("mallmenu",1,new ArrayList<NavBean>()));
                }
            }
        });
    }

    /**
     * 获取商城-商品列表
     * @param busData
     */
    public void getMallProducts(final MallBusData<ApiResult> busData, int page, String pid){
        HashMap<String,String> params = new HashMap<>();
        // Both numbers are turned into strings by concatenating them with an empty string. For
        // example, page 2 with the default pageSize of 10 sends page "2" and limit "10".
        params.put("page",""+page);
        params.put("limit",""+pageSize);
        // TextUtils.isEmpty is true for null and for "", so either one leads to the recommended
        // branch.
        if (!TextUtils.isEmpty(pid)){
            params.put("cid",pid);
        }else{
            // With no category, the request asks for recommended products in random order instead.
            // Two calls with the same page may then return different items.
            params.put("recommend","1");
            params.put("_order","rand");
        }
        request("basic/product/Listss",params,new ApiCallback<PageData<ProductEntity>>(null) {
            @Override
            public void onError(Throwable cause) {
                busData.postSingleData(new ApiResult<>("mallviewpageproduct",cause.getMessage()));
            }

            @Override
            public void onFailure(String code, PageData<ProductEntity> result, Throwable ex) {
                busData.postSingleData(new ApiResult<>("mallviewpageproduct",code));
            }

            @Override
            public void onSuccess(PageData<ProductEntity> result) {
                // Only the inner list is posted. The PageData wrapper and its paging fields are
                // dropped, so subscribers get a bare list of ProductEntity.
                if (result != null && result.getData() != null){
                    busData.postData(new ApiResult<>("mallviewpageproduct",1,result.getData()));
                }else{
                    // Both a null page and a null list inside it are posted as an empty list. A
                    // subscriber that stops loading on an empty page treats either case as the
                    // last page.
                    busData.postData(new ApiResult<>("mallviewpageproduct",1,new ArrayList<ProductEntity>()));
                }
            }
        });
    }

    /**
     * 获取公告列表
     * @param busData
     */
    public void getNotices(final MallBusData<ApiResult> busData){
        // No page or limit is sent, so the notice list is whatever the endpoint returns by
        // default.
        request("basic/notice/Lists",new HashMap<>(),new ApiCallback<PageData<NoticeBean.DataBean>>(null) {
            @Override
            public void onError(Throwable cause) {
                busData.postSingleData(new ApiResult<>("mallnotice",cause.getMessage()));
            }

            @Override
            public void onFailure(String code, PageData<NoticeBean.DataBean> result, Throwable ex) {
                busData.postSingleData(new ApiResult<>("mallnotice",code));
            }

            @Override
            public void onSuccess(PageData<NoticeBean.DataBean> result) {
                // A null body or a null list inside the page is posted
                // as an empty list under "mallnotice".
                if (result != null && result.getData() != null){
                    busData.postData(new ApiResult<>("mallnotice",1,result.getData()));
                }else{
                    busData.postData(new ApiResult<>("mallnotice",1,new ArrayList<NoticeBean.DataBean>()));
                }
            }
        });
    }
    /**
     * 获取公告详情
     * @param busData
     */
    public void getNoticeDetail(String id,final MallBusData<ApiResult> busData){

        HashMap<String,String> params = new HashMap<>();
        params.put("id",id);
        // Fetches a single notice by id. A null body is replaced by an empty NoticeDetailBean, so
        // "notice_detail" success data is never null.
        request("basic/notice/Info",params,new ApiCallback<NoticeDetailBean>(null) {
            @Override
            public void onError(Throwable cause) {
                busData.postSingleData(new ApiResult<>("notice_detail",cause.getMessage()));
            }

            @Override
            public void onFailure(String code, NoticeDetailBean result, Throwable ex) {
                busData.postSingleData(new ApiResult<>("notice_detail",code));
            }

            @Override
            public void onSuccess(NoticeDetailBean result) {
                if (result != null){
                    busData.postData(new ApiResult<>("notice_detail",1,result));
                }else{
                    busData.postData(new ApiResult<>("notice_detail",1,new NoticeDetailBean()));
                }
            }
        });
    }

    /**
     * Looks up another user by username and posts under "get_otherinfo". A null body becomes an
     * empty UserInfo.
     */
    public void getOtherUserInfo(String username, final MallBusData<ApiResult> busData) {
        HashMap<String,String> params = new HashMap<>();
        params.put("username",username);
        request("user/user/GetOtherInfo",params,new ApiCallback<UserInfo>(null) {

            @Override
            public void onError(Throwable ex) {
                busData.postSingleData(new ApiResult<Object>("get_otherinfo",ex.getMessage()));
            }

            @Override
            public void onFailure(String code, UserInfo result, Throwable ex) {
                busData.postSingleData(new ApiResult<Object>("get_otherinfo",code));
            }

            @Override
            public void onSuccess(UserInfo result) {
                if (result != null){
                    busData.postData(new ApiResult<Object>("get_otherinfo",1,result));
                }else{
                    busData.postData(new ApiResult<Object>("get_otherinfo",1,new UserInfo()));
                }
            }
        });
    }

    /**
     * 获取商品的扩展属性 - 规格
     * @param id 商品id
     * @param guige 规格
     * @param busData
     */
    public void getProductSpec(String id, String guige, final MallBusData<ApiResult> busData) {
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        // The spec argument is sent under the key spec. Together with the product id, it selects
        // one extended-attribute record.
        params.put("spec",guige);
        request("basic/product_ext/Info",params,new ApiCallback<ProductExtBean>(null) {
            @Override
            public void onError(Throwable cause) {
                busData.postSingleData(new ApiResult<Object>("getproduct_guige",cause.getMessage()));
            }

            @Override
            public void onFailure(String code, ProductExtBean result, Throwable ex) {
                busData.postSingleData(new ApiResult<Object>("getproduct_guige",code));
            }

            @Override
            public void onSuccess(ProductExtBean result) {
                if (result != null){
                    busData.postData(new ApiResult<Object>("getproduct_guige",1,result));
                }else{
                    busData.postData(new ApiResult<Object>("getproduct_guige",1,new ProductExtBean()));
                }
            }
        });
    }

    /**
     * 获取优惠券
     * @param pay_amount 金额
     * @param ext_ids 扩展产品组
     * @param busData
     */
    public void getCoupons(String pay_amount, String ext_ids, final MallBusData<ApiResult> busData) {
        Map<String,String> params = new HashMap<>();
        params.put("pay_amount",pay_amount);
        params.put("ext_ids",ext_ids);
        // The amount and the extension-id group are sent as given. The valid coupons come back as
        // a list, and null becomes an empty ArrayList under "get_quanlist".
        request("user/deductioncoupon/GetValidDeductionCouponList", params, new ApiCallback<List<QuanBean>>(null) {

            @Override
            public void onError(Throwable cause) {
                busData.postSingleData(new ApiResult<>("get_quanlist",cause.getMessage()));
            }

            @Override
            public void onFailure(String code, List<QuanBean> result, Throwable ex) {
                busData.postSingleData(new ApiResult<>("get_quanlist",code));
            }

            @Override
            public void onSuccess(List<QuanBean> result) {
                if (result != null){
                    busData.postData(new ApiResult<>("get_quanlist",1,result));
                }else{
                    busData.postData(new ApiResult<>("get_quanlist",1,new ArrayList<QuanBean>()));
                }
            }
        });

    }

    /**
     * 生成快速下单单据
     * @param supply_name 供应商
     * @param pay_total 金额
     * @param remark 备注
     * @param busData
     */
    public void createQuickOrder(String supply_name, String pay_total, String remark, final MallBusData<ApiResult> busData) {
        HashMap<String,String> params = new HashMap<>();
        params.put("supply_name",supply_name);
        params.put("pay_total",pay_total);
        // remark is left out of the map entirely when it is null or empty, so the key is sent only
        // when there is text.
        if (!TextUtils.isEmpty(remark)){
            params.put("remark",remark);
        }
        request("buyer/quickorder/CreateQuickOrder",params,new ApiCallback<QuickOrderEntity>(null) {


            @Override
            public void onError(Throwable cause) {
                busData.postSingleData(new ApiResult<Object>("get_quickorder",cause.getMessage()));
            }

            @Override
            public void onFailure(String code, QuickOrderEntity result, Throwable ex) {
                busData.postSingleData(new ApiResult<Object>("get_quickorder",code));
            }

            @Override
            public void onSuccess(QuickOrderEntity result) {
                if (result != null){
                    busData.postData(new ApiResult<Object>("get_quickorder",1,result));
                }else{
                    // A null body becomes an empty QuickOrderEntity, so "get_quickorder"
                    // subscribers always get an entity on success.
                    busData.postData(new ApiResult<Object>("get_quickorder",1,new QuickOrderEntity()));
                }
            }
        });
    }

    /**
     * 获取购物车分类
     * @param busData
     */
    public void getShoppingCartClasses(final MallBusData<ApiResult> busData){
        // Passes an empty TreeMap rather than a HashMap. No parameters are sent either way; the
        // map is only an empty argument.
        request("buyer/cart/GetNums",new TreeMap<String,String>(), new ApiCallback<List<ShopCarClassBean>>(null) {


            @Override
            public void onError(Throwable cause) {
                busData.postSingleData(new ApiResult<>("shoppingcart_class",cause.getMessage()));
            }

            @Override
            public void onFailure(String code, List<ShopCarClassBean> result, Throwable ex) {
                busData.postSingleData(new ApiResult<>("shoppingcart_class",code));
            }

            @Override
            public void onSuccess(List<ShopCarClassBean> result) {
                if (result != null){
                    busData.postData(new ApiResult<>("shoppingcart_class",1,result));
                }else{
                    busData.postData(new ApiResult<>("shoppingcart_class",1,new ArrayList<ShopCarClassBean>()));
                }
            }
        });
    }

    /**
     * 获取购物车列表
     * @param product_type
     * @param busData
     */
    public void getShoppingCartList(String product_type, final MallBusData<ApiResult> busData){
        Map<String,String> params = new HashMap<>();
        params.put("product_type",product_type);
        // product_type is the only filter. The whole cart answer is posted as one
        // ShoppingCartBean, and null becomes an empty bean.
        request("buyer/cart/lists",params,new ApiCallback<ShoppingCartBean>(null) {
            @Override
            public void onError(Throwable cause) {
                busData.postSingleData(new ApiResult<>("shoppingcart_list",cause.getMessage()));
            }

            @Override
            public void onFailure(String code, ShoppingCartBean result, Throwable ex) {
                busData.postSingleData(new ApiResult<>("shoppingcart_list",code));
            }

            @Override
            public void onSuccess(ShoppingCartBean result) {
                if (result != null){
                    busData.postData(new ApiResult<>("shoppingcart_list",1,result));
                }else{
                    busData.postData(new ApiResult<>("shoppingcart_list",1,new ShoppingCartBean()));
                }
            }
        });
    }

    /**
     * 获取专区商品
     */
    public void getZhuanQuProducts(final MallBusData<ApiResult> mallBusData) {

        HashMap<String,String> params = new HashMap<>();

        Log.v("fsfesfsefsfes","ok");
        // The parameter map stays empty, so the endpoint runs with its default filters. A null
        // list is posted as an empty ArrayList under "event_zhuanqu_product".
        request("basic/product/NewListss",params,new ApiCallback<List<ZhuanQuItemBean>>(null) {
            @Override
            public void onError(Throwable cause) {
                mallBusData.postSingleData(new ApiResult<>("event_zhuanqu_product",cause.getMessage()));
            }

            @Override
            public void onFailure(String code, List<ZhuanQuItemBean> result, Throwable ex) {
                mallBusData.postSingleData(new ApiResult<>("event_zhuanqu_product",code));
            }

            @Override
            public void onSuccess(List<ZhuanQuItemBean> result) {
                if (result != null){
                    mallBusData.postData(new ApiResult<>("event_zhuanqu_product",1,result));
                }else{
                    mallBusData.postData(new ApiResult<>("event_zhuanqu_product",1,new ArrayList<ZhuanQuItemBean>()));
                }
            }
        });
    }

    /**
     * Asks which delivery options are valid for an address, products and their counts, and posts
     * them as a list of SinceBean under "ziti_info".
     */
    public void getPickupInfo(String addrid, String peids, String peinfos, String suid, String duid, final MallBusData<ApiResult> busData) {
        HashMap<String,String> params = new HashMap<>();
        params.put("addrid",addrid);
        params.put("peids",peids);
        // The peinfos argument is sent under the key nums, not under its own name. A caller
        // reading the request must look for nums.
        params.put("nums",peinfos);
        params.put("suid",suid);
        params.put("duid",duid);
        request("buyer/order/GetValidDelivery",params,new ApiCallback<List<SinceBean>>(null) {
            @Override
            public void onError(Throwable cause) {
                busData.postSingleData(new ApiResult<>("ziti_info",cause.getMessage()));
            }

            @Override
            public void onFailure(String code, List<SinceBean> result, Throwable ex) {
                busData.postSingleData(new ApiResult<>("ziti_info",code));
            }

            @Override
            public void onSuccess(List<SinceBean> result) {
                if (result != null){
                    busData.postData(new ApiResult<>("ziti_info",1,result));
                }else{
                    busData.postData(new ApiResult<>("ziti_info",1,new ArrayList<SinceBean>()));
                }
            }
        });
    }


    /**
     * Builds the preview request in one of two shapes. For order_type 1, only params, active and
     * addrid are read, and nums and ext_ids are ignored. For every other value, params and active
     * are ignored. Results are posted under "create_order", not "submit_order", so preview and
     * submit subscribers stay apart.
     */
    public void previewOrder(int order_type, String params, String active, String addrid, String nums, String ext_ids, final MallBusData<ApiResult> busData) {
        // Built freshly for each call. Only the keys of the chosen order_type branch are put in,
        // and nothing else is added before the request.
        Map<String,String> req = new HashMap<>();
        // order_type 为 1 时按批发参数（JSON）预览，其余按数量与扩展id预览
        if (order_type == 1){
            PushWholesale pushWholesale = new PushWholesale();
            Gson gson = new Gson();
            // Gson parses the params string into a list of pushExt using the ListTypeToken type.
            // Malformed JSON makes Gson throw before any request is sent, and that exception
            // reaches the caller rather than busData.
            pushWholesale.setExt(gson.fromJson(params,new ListTypeToken<List<pushExt>>(){}.getType()));
            pushWholesale.setId(active);
            req.put("preview_name","wholesale");
            // The wholesale object, holding the parsed ext list and the active id, is serialized
            // back to JSON. It is sent as one string under params, next to preview_name set to
            // wholesale.
            req.put("params",gson.toJson(pushWholesale));
            // addrid is sent under the key address_id in both branches, so the server sees the
            // same key whatever the order type.
            req.put("address_id", addrid);
        }else{
            req.put("nums", nums);
            req.put("ext_ids", ext_ids);
            req.put("address_id", addrid);
            // Adds a marker only for types 3 and 2. For example, order_type 3 adds purchaseType
            // shareOrder, 2 adds active second, and any other value, such as 0 or 4, sends only
            // nums, ext_ids and address_id.
            if (order_type == 3)
               req.put("purchaseType", "shareOrder");
            else if(order_type == 2)
                req.put("active", "second");
        }
        // Both branches share this one request and callback, so every preview result, wholesale or
        // not, is parsed as a ConfirmOrderBean. A null body is replaced by an empty one.
        request("buyer/order/Preview",req,new ApiCallback<ConfirmOrderBean>(null){

            @Override
            public void onError(Throwable cause) {
                busData.postSingleData(new ApiResult<>("create_order",cause.getMessage()));
            }

            @Override
            public void onFailure(String code, ConfirmOrderBean result, Throwable ex) {
                busData.postSingleData(new ApiResult<>("create_order",code));
            }

            @Override
            public void onSuccess(ConfirmOrderBean result) {
                if (result != null){
                    busData.postData(new ApiResult<>("create_order",1,result));
                }else{
                    busData.postData(new ApiResult<>("create_order",1,new ConfirmOrderBean()));
                }
            }
        });
    }

    /**
     * Unlike the other methods, the caller supplies the full parameter map, typed Map of String to
     * Object. This method adds no keys and only relays the result under "submit_order".
     */
    public void submitOrder(Map<String, Object> params, final MallBusData<ApiResult> busData) {
        // The success type is Object, so whatever the create endpoint returns is posted unchanged
        // when it is not null.
        request("buyer/order/Create",params,new ApiCallback<Object>(null) {


            @Override
            public void onFailure(String code, Object result, Throwable ex) {
                // A failure posts the code alone under "submit_order". Subscribers tell it from a
                // success only by the fields set in ApiResult.
                busData.postSingleData(new ApiResult<>("submit_order",code));
            }

            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    busData.postData(new ApiResult<>("submit_order",1,result));
                }else{
                    // A null body is replaced by an empty order id, so "submit_order" success never
                    // carries null data.
                    busData.postData(new ApiResult<>("submit_order",1,""));
                }
            }

            @Override
            public void onError(Throwable ex) {
                // The error message may be null, because Throwable.getMessage can return null. A
                // subscriber showing it to the user must allow for that.
                busData.postSingleData(new ApiResult<>("submit_order",ex.getMessage()));
            }
        });
    }
}
