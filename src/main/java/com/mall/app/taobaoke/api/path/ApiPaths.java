package com.mall.app.taobaoke.api.path;

/**
 * Paths of the affiliate (taobaoke) API, relative to the API's base URL; the module paths are
 * those ApiUrls names for "guess you like" and the Taobao password.
 */
public class ApiPaths {
    //淘宝客商品搜索
    public static final String PRODUCT_LIST = "buyer/tbk/TaobaoSearch";
    //淘宝客猜你喜欢
    public static final String RECOMMEND = "api_module/solnofen/buyer/tbk/TaobaoLikes";
    //淘宝客生成淘口令
    public static final String KOULING = "api_module/solnofen/buyer/tbk/TaobaoPwd";
    //获取点击联盟url (授权)
    public static final String CLICK_URL = "buyer/tbk/TaobaoClickUrl";
}
