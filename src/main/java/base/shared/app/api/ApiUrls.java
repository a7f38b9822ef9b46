/*
 * Request URLs of the seller centre, each made by joining ApiConfig.BASE_URL and a path. They are
 * grouped by area: entry applications, products, shop categories, specifications, orders, refunds
 * and returns, shop settings, reports and wallet records. Several constants are aliases that hold
 * the same string as another one, so either name reaches the same request.
 */
package base.shared.app.api;

import app.core.net.ApiConfig;

/**
 * 商家中心接口地址 (seller centre request paths); every URL is the API host plus the path.
 */
public class ApiUrls {
    /**
     * Every path below is added to this value directly with no separator, as in BASE_URL +
     * "supply/order/Lists".
     */
    public static final String BASE_URL = ApiConfig.BASE_URL;
    /**
     * A second value copied from ApiConfig.baseUrl; none of the URLs below are built from it.
     */
    public static final String baseUrl = ApiConfig.baseUrl;

    //===========入驻=================
    public static final String ENTER_URL = BASE_URL + "user/register/Enter";//线上店铺入驻申请
    /**
     * The offline merchant's entry information, next to the online shop entry above.
     */
    public static final String infoUrl = BASE_URL + "user/register/OfflineEnterInfo";//线下商家入驻信息
    /**
     * Sends the offline merchant's entry application.
     */
    public static final String enterUrl = BASE_URL + "user/register/OfflineEnter";//线下商家入驻申请
    /**
     * The industry list the entry forms choose from.
     */
    public static final String INDUSTRY_LIST = BASE_URL + "supply/industry/Lists";//行业列表

    //===========商品=================
    public static final String PRODUCT_LIST = BASE_URL + "supply/product/Lists";
    /**
     * Deletes products from the seller's shop.
     */
    public static final String PRODUCT_DELETE = BASE_URL + "supply/product/Delete";
    /**
     * An alias with the same string as PRODUCT_DELETE.
     */
    public static final String DELETE_PRODUCT = PRODUCT_DELETE;
    /**
     * SetShow both takes a product off the shelf and sets whether it is shown.
     */
    public static final String PRODUCT_OFF_SHELF = BASE_URL + "supply/product/SetShow";
    /**
     * An alias with the same string as PRODUCT_OFF_SHELF.
     */
    public static final String PRODUCT_SHOW_STATUS = PRODUCT_OFF_SHELF;
    /**
     * Moves a product into a shop category.
     */
    public static final String PRODUCT_CATEGORY = BASE_URL + "supply/product/SetCategory";
    /**
     * An alias with the same string as PRODUCT_CATEGORY.
     */
    public static final String CHANGE_CATEGORY = PRODUCT_CATEGORY;
    public static final String PRODUCT_CATEGORY_SEARCH = BASE_URL + "basic/category/Search";//平台分类搜索

    //===========店铺分类=================
    public static final String CATEGORY_LIST = BASE_URL + "supply/category/Lists";
    /**
     * Adds one of the shop's own categories, not a platform category.
     */
    public static final String ADD_CATEGORY = BASE_URL + "supply/category/Add";
    /**
     * Edits one of the shop's own categories.
     */
    public static final String EDIT_CATEGORY = BASE_URL + "supply/category/Edit";
    /**
     * Deletes one of the shop's own categories.
     */
    public static final String DELETE_CATEGORY = BASE_URL + "supply/category/Delete";

    //===========规格=================
    public static final String SPECIFICATIONS = BASE_URL + "supply/spec/GetSpecs";
    /**
     * The price system of the specifications, on the same spec path as SPECIFICATIONS.
     */
    public static final String PRICE_SYSTEM = BASE_URL + "supply/spec/PriceSystem";
    /**
     * The shop's specification list.
     */
    public static final String SPECIFICATION_LIST = BASE_URL + "supply/spec/Lists";
    /**
     * Adds a specification to the shop.
     */
    public static final String ADD_SPECIFICATION = BASE_URL + "supply/spec/Add";

    //===========订单=================
    public static final String MERCHANT_ORDER_LIST = BASE_URL + "supply/order/Lists";
    /**
     * One order's detail for the seller.
     */
    public static final String MERCHANT_ORDER_DETAIL = BASE_URL + "supply/order/Detail";
    /**
     * Delivery information read before an order is shipped.
     */
    public static final String DELIVER_GOODS_INFO = BASE_URL + "supply/order/DeliverInfo";
    /**
     * Marks the order as shipped.
     */
    public static final String DELIVER_GOODS = BASE_URL + "supply/order/Deliver";

    //===========退款退货=================
    public static final String RETREAT_COUNT = BASE_URL + "supply/refund/Count";
    /**
     * Refund and return requests, with their count at RETREAT_COUNT above.
     */
    public static final String RETREAT_LIST = BASE_URL + "supply/refund/Lists";
    /**
     * Refund requests that have already been handled.
     */
    public static final String RETREAT_HISTORY = BASE_URL + "supply/refund/History";
    /**
     * Despite its name, this points to AgreeReturn, which agrees to a return of goods.
     */
    public static final String RETREAT_SUBMIT = BASE_URL + "supply/refund/AgreeReturn";
    /**
     * One refund request's detail.
     */
    public static final String REFUND_DETAIL = BASE_URL + "supply/refund/Detail";
    /**
     * Agrees to a refund.
     */
    public static final String REFUND_AGREE = BASE_URL + "supply/refund/Agree";
    /**
     * Confirms that the returned goods arrived.
     */
    public static final String REFUND_CONFIRM_RECEIVE = BASE_URL + "supply/refund/ConfirmReceive";
    /**
     * Proof attached to a refund.
     */
    public static final String REFUND_PROOF = BASE_URL + "supply/refund/Proof";
    /**
     * The seller's remark on a refund.
     */
    public static final String REFUND_REMARK = BASE_URL + "supply/refund/Remark";
    /**
     * The reasons a seller can pick when refusing.
     */
    public static final String REFUSE_DESC = BASE_URL + "supply/refund/RefuseReasons";
    /**
     * Refuses a refund.
     */
    public static final String REFUSE_REFUND = BASE_URL + "supply/refund/RefuseRefund";
    /**
     * Refuses a return of goods, as opposed to REFUSE_REFUND.
     */
    public static final String REFUSE_RETURN_GOODS = BASE_URL + "supply/refund/RefuseReturn";

    //===========店铺/报表/货款=================
    public static final String GET_SHOP_INFO = BASE_URL + "supply/supply/GetShopSetting";
    /**
     * Saves the shop settings read through GET_SHOP_INFO.
     */
    public static final String SAVE_SHOP_INFO = BASE_URL + "supply/supply/SaveShopSetting";
    /**
     * The shop's operation report.
     */
    public static final String OPERATION_REPORT = BASE_URL + "supply/report/Operation";
    /**
     * Unlike the other seller paths, this one is under user/wallet rather than supply.
     */
    public static final String LOAN_WALLET_LIST = BASE_URL + "user/wallet/SupplyRecord";
}
