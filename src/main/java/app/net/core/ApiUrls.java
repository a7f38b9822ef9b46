/*
 * Builds fixed endpoint URLs by appending route paths to the two base URLs read from ApiConfig, so
 * every value is settled once the class is initialized. Routes joined to mainBaseUrl start
 * directly at the module path. Routes joined to secondaryBaseUrl start with an api_module segment.
 * Callers read the public static fields directly.
 */
package app.net.core;

import app.core.net.ApiConfig;

/**
 * 接口地址类
 */
public class ApiUrls {
    //主要的请求接口url
    public static final String mainBaseUrl = ApiConfig.MAIN_BASE_URL;
    //次要的请求接口url
    public static final String secondaryBaseUrl = ApiConfig.SECONDARY_BASE_URL;
    //上传文件的访问地址前缀
    public static final String fileBaseUrl = mainBaseUrl;

    //淘宝客的请求Url
    public static final String tbkBaseUrl = secondaryBaseUrl;

    //===========商品相关=================
    //获取详情H5
    public static final String productDescUrl = mainBaseUrl + "basic/product/Desc";

    //===========购物车相关=================
    //编辑购物车
    public static final String cartEditUrl = mainBaseUrl + "buyer/cart/Edit";

    //===========关注相关=================
    //关注好友列表
    public static final String friendListUrl = mainBaseUrl + "user/fans/FriendListsMy";

    //===========发布视频相关=================
    //上传视频
    public static final String uploadVideoUrl = mainBaseUrl + "user/file/UploadVideo";

    //===========淘宝客相关接口=================
    //淘宝客热门
    public static final String solnofenHotUrl = mainBaseUrl + "buyer/tbk/TaobaoHot";

    /**
     * Plain string concatenation adds no separator, so the base string must supply any trailing
     * slash; the result is mainBaseUrl followed by basic/nav/Lists.
     */
    public static final String navListUrl = mainBaseUrl + "basic/nav/Lists";//分类列表

    static {
        // Paths on tbkBaseUrl, which equals secondaryBaseUrl, carry the api_module/solnofen
        // prefix. Paths on mainBaseUrl start directly at the route.
        String tbkLikesUrl = tbkBaseUrl + "api_module/solnofen/buyer/tbk/TaobaoLikes";//淘宝客猜你喜欢
        // tbkBaseUrl exists for this group, but the detail, favourite, favourite-list and item
        // routes are joined to mainBaseUrl without the api_module/solnofen prefix. Changing which
        // base a route uses also means adding or dropping that prefix.
        String tbkDetailUrl = mainBaseUrl + "buyer/tbk/TaobaoDetail";//淘宝客商品详情
        String tbkAddFavUrl = mainBaseUrl + "buyer/tbk/TaobaoAddFav";//淘宝客收藏接口
        String tbkDelFavUrl = mainBaseUrl + "buyer/tbk/TaobaoDelFav";//淘宝客取消收藏接口
        String tbkFavListUrl = mainBaseUrl + "buyer/tbk/TaobaoFavList";//淘宝客收藏列表
        String tbkItemUrl = mainBaseUrl + "buyer/tbk/TaobaoItem";//淘宝客商品
        String tbkPwdUrl = tbkBaseUrl + "api_module/solnofen/buyer/tbk/TaobaoPwd";//淘宝客生成淘口令
        String inviteUrl = tbkBaseUrl + "api_module/solnofen/buyer/tbk/GetInviteUrl";//获取邀请链接
        //问题反馈
        String feedbackAddUrl = mainBaseUrl + "basic/feedback/Add";
        //===========关注相关=================
        String followUrl = mainBaseUrl + "user/fans/Follow";//关注

        //================短视频相关================
        String shortVideoInsertUrl = secondaryBaseUrl + "api_module/shortvideo/shortvideo/operation/Insert";
        // The fans search route sits among the short-video routes but is joined to mainBaseUrl
        // under user/fans, not under api_module/shortvideo.
        String fansSearchUrl = mainBaseUrl + "user/fans/Search";//搜索达人

        //=============我的关注   我的粉丝================
        String shortVideoFansUrl = secondaryBaseUrl + "api_module/shortvideo/shortvideo/relation/Fans";
        // Fans, focus, config and sign all share the api_module/shortvideo/shortvideo prefix on
        // secondaryBaseUrl and differ only in the last two segments.
        String shortVideoFocusUrl = secondaryBaseUrl + "api_module/shortvideo/shortvideo/relation/Focus";
        String shortVideoConfigUrl = secondaryBaseUrl + "api_module/shortvideo/shortvideo/config/Config";//短视频配置信息
        String shortVideoSignUrl = secondaryBaseUrl + "api_module/shortvideo/shortvideo/config/GetSign";//获取签名

        //==================交易管理相关================
        String dealOrderListUrl = mainBaseUrl + "trade/trade/GetDealOrderList";//获取撮合交易单子列表
        String tradeCancelUrl = mainBaseUrl + "trade/trade/Cancel";         //取消订单

        String agreementUrl = mainBaseUrl + "user/user/GetAgreement";          //获取协议
    }
}
