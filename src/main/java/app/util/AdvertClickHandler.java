/*
 * Turns a clicked advert or navigation item into a screen launch. It normalises the item's link
 * payload, picks one destination from the item's URL and link_in type, and starts the resulting
 * Intent. handleAdvertClick holds all the routing, handleNavClick only converts its bean and
 * delegates, and isInvalidLinkData guards the branches that parse the payload as JSON. Native
 * screens are resolved by class name through ActivityRouter, H5 pages go through Web with an
 * optional header map, and a few types first require a logged-in account.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.zd.app.ActivityRouter;
import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.base.fragment.mall.model.NavBean;
import com.zd.app.common.R;
import com.zd.app.my.Web;
import com.zd.app.pojo.AdClickUtilBean;

import lib.core.app.AccountManager;
import app.core.net.ApiConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Description: 广告点击事件处理工具类
 * 处理广告点击事件的工具类，统一处理各种类型的广告点击响应
 * </p>
 */
public class AdvertClickHandler {

    /**
     * 处理广告点击事件
     * @param context 上下文
     * @param bannerBean 广告数据实体
     */
    public static void handleAdvertClick(Context context, AdvertEntity bannerBean) {
        // 如果广告数据实体为空，则直接返回不进行处理
        if(bannerBean == null) {
            return;
        }

        // 获取用户认证token
        if(AccountManager.getInstance().getAccount() != null) {
            AccountManager.getInstance().getAccount().getAccessToken();
        }

        // Runs before the branch chain, so the H5 branches below can build their URLs from
        // ApiConfig.baseUrl.
        ApiConfig.init();
        Gson gson = new Gson();
        // Holds the payload with surrounding spaces removed, or an empty string when it is absent,
        // so isInvalidLinkData rejects a missing payload in the store, product, offlinestore and
        // category branches.
        String link_objid = null;

        // 处理广告链接对象ID，去除前后空格
        if(bannerBean.getLink_objid() == null) {
            link_objid = "";
        } else {
            link_objid = bannerBean.getLink_objid().trim();
        }

        // Stays null when no branch matches, and then nothing is started. Branches are tried top
        // to bottom, so an item whose URL starts with http and is longer than 5 characters opens
        // that URL in Web even when link_in is, say, product.
        Intent intent = null;
        // 根据不同的广告类型进行页面跳转
        if(bannerBean.getUrl() != null && bannerBean.getUrl().length() > 5 && bannerBean.getUrl().startsWith("http")) {
            // 如果有完整的URL且是http链接，则直接打开Web页面
            intent = Web.getIntentWebActivity(context, bannerBean.getUrl(), bannerBean.getName(),null);

        } else if("store".equals(bannerBean.getLink_in())) {
            // 跳转到店铺详情页面
            if (isInvalidLinkData(link_objid)) return;
            // Reached only after the same string has parsed without error. The store screen
            // receives the parsed uid as shopId, whereas the product branch below passes id.
            AdClickUtilBean bean = gson.fromJson(link_objid, AdClickUtilBean.class);
            intent = ActivityRouter.getIntent(context, "com.zd.app.mall.StoreDetails");
            intent.putExtra("shopId", bean.uid);

        } else if("product".equals(bannerBean.getLink_in())) {
            // 跳转到商品详情页面
            if (isInvalidLinkData(link_objid)) return;
            AdClickUtilBean bean = gson.fromJson(link_objid, AdClickUtilBean.class);
            intent = ActivityRouter.getIntent(context, "com.zd.app.mall.CommodityDetails");
            intent.putExtra("productId", bean.id);

        } else if("productlists".equals(bannerBean.getLink_in())) {
            // 跳转到商品列表页面
            intent = ActivityRouter.getIntent(context, "com.zd.app.mall.CommodityList");
            intent.putExtra("fromActivity", "productlists");
            // Passes the raw, untrimmed link_objid rather than a parsed bean, so any surrounding
            // spaces reach the list screen unchanged.
            intent.putExtra("params", bannerBean.getLink_objid());

        } else if("category".equals(bannerBean.getLink_in())) {
            // 跳转到商品分类页面
            intent = ActivityRouter.getIntent(context, "com.zd.app.mall.Category");
            // Unlike store and product, an invalid payload does not abort here: the category
            // screen still opens, with a null cid.
            AdClickUtilBean bean = isInvalidLinkData(link_objid) ? null : gson.fromJson(link_objid, AdClickUtilBean.class);
            intent.putExtra("cid", bean == null ? null : bean.id);

        } else if("brand".equals(bannerBean.getLink_in())) {
            // 跳转到品牌专区页面
            intent = ActivityRouter.getIntent(context, "com.zd.app.mall.BrandActivity");

        } else if("web".equals(bannerBean.getLink_in())) {
            // 跳转到Web页面
            intent = Web.getIntentWebActivity(context, bannerBean.getUrl(), bannerBean.getName(),null);

        } else if("order".equals(bannerBean.getLink_in())) {
            // 跳转到订单记录页面
            intent = ActivityRouter.getIntent(context, "com.zd.app.my.Orders");
            intent.putExtra("pd", 0);

        } else if("storelists".equals(bannerBean.getLink_in())) {
            // 跳转到店铺列表页面
            intent = ActivityRouter.getIntent(context, "com.zd.app.mall.ShopList");

        } else if("cart".equals(bannerBean.getLink_in())) {
            // 跳转到购物车页面
            intent = ActivityRouter.getEmptyContentIntent(context, "com.zd.app.mall.shoppingcart.ShoppingCartFragment");

        } else if("offline".equals(bannerBean.getLink_in())) {
            // 跳转到线下联盟商户页面
            intent = ActivityRouter.getIntent(context, "com.zd.app.merchants.ui.home.BusinessActivity");

        } else if("offlinestore".equals(bannerBean.getLink_in())) {
            // 跳转到线下联盟商户详情页面(H5)
            if (isInvalidLinkData(link_objid)) return;
            AdClickUtilBean bean = gson.fromJson(link_objid, AdClickUtilBean.class);
            // Builds an H5 hash route from the parsed uid; with uid 42 the URL ends in
            // wap/#/offline/supplydetail/42.
            String url = ApiConfig.baseUrl + "wap/#/offline/supplydetail/" + bean.uid;
            Map<String, String> headers = new HashMap<>();
            // The from header is handed to Web together with the URL; the collect branch uses the
            // same key with a different value.
            headers.put("from", "offlinePage");
            intent = Web.getIntentWebActivity(context, url, bannerBean.getName(), headers);

        } else if("offlinestorelists".equals(bannerBean.getLink_in())) {
            // 跳转到线下联盟商户列表页面
            intent = ActivityRouter.getIntent(context, "com.zd.app.zenmelix.markmap.MarkMapActivity");
            // Here too the untrimmed payload is forwarded, as the industry id, with the item name
            // as its label.
            intent.putExtra("mIndustryId", bannerBean.getLink_objid());
            intent.putExtra("mIndustryName", bannerBean.getName());

        } else if("productlistsbook".equals(bannerBean.getLink_in())) {
            // 跳转到预约列表页面(需要登录)
            if(AccountManager.getInstance().getAccount() == null){
                // Without an account, the login screen opens instead and the method returns, so
                // this call does not open the clicked destination. The collect, dazhuanpan and
                // tbkindex branches gate the same way.
                ActivityRouter.startEmptyContentActivity(context, "com.zd.app.lg4e.ui.fragment.login.LoginFragment");
                return;
            }
            // The title comes from a string resource rather than from the item name, unlike most
            // Web branches.
            intent = Web.getIntentWebActivity(context, ApiConfig.baseUrl + "wap/#/booking/list", context.getString(R.string.common_3_7_string_60),null);

        } else if("collect".equals(bannerBean.getLink_in())) {
            // 跳转到众筹列表页面(H5,需要登录)
            if(AccountManager.getInstance().getAccount() == null){
                ActivityRouter.startEmptyContentActivity(context, "com.zd.app.lg4e.ui.fragment.login.LoginFragment");
                return;
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("from", "zhongchouPage");
            intent = Web.getIntentWebActivity(context, ApiConfig.baseUrl + "wap/#/crowdfund/list", context.getString(R.string.common_3_7_string_61), headers);

        } else if("seckill".equals(bannerBean.getLink_in())) {
            // 跳转到秒杀抢购页面
            intent = ActivityRouter.getIntent(context, "com.zd.app.mall.miaosha.MiaoShaListActivity");

        } else if("groupby".equals(bannerBean.getLink_in())) {
            // 跳转到拼团列表页面
            intent = ActivityRouter.getIntent(context, "com.zd.app.mall.groupbuy.GroupBuyListActivity");

        } else if("groupbuy".equals(bannerBean.getLink_in())) {
            // 跳转到H5拼团页面
            intent = Web.getIntentWebActivity(context, ApiConfig.baseUrl + "wap/#/" + bannerBean.getLink_in(), bannerBean.getName(),null);

        } else if("electvoucher".equals(bannerBean.getLink_in())) {
            // 跳转到电子券页面(H5)
            intent = Web.getIntentWebActivity(context, ApiConfig.baseUrl + "wap/#/ticket/publicityPlatform/", bannerBean.getName(),null);

        } else if("dazhuanpan".equals(bannerBean.getLink_in())) {
            // 跳转到大转盘页面(H5,需要登录)
            if(AccountManager.getInstance().getAccount() == null){
                ActivityRouter.startEmptyContentActivity(context, "com.zd.app.lg4e.ui.fragment.login.LoginFragment");
                return;
            }
            // Like groupbuy, the route is wap/#/ followed by the link_in value itself, so this
            // opens wap/#/dazhuanpan.
            intent = Web.getIntentWebActivity(context, ApiConfig.baseUrl + "wap/#/" + bannerBean.getLink_in(), bannerBean.getName(),null);

        } else if(bannerBean.getUrl() != null && bannerBean.getUrl().length() > 5) {
            // 处理其他类型的URL链接，跳转到Web页面
            intent = Web.getIntentWebActivity(context, bannerBean.getUrl(), bannerBean.getName(),null);

        } else if("tbkindex".equals(bannerBean.getLink_in())) {
            // 跳转到淘宝客首页(需要登录)
            if(AccountManager.getInstance().getAccount() == null){
                ActivityRouter.startEmptyContentActivity(context, "com.zd.app.lg4e.ui.fragment.login.LoginFragment");
                return;
            }
            // Reached only when the URL is null or at most 5 characters long, because the
            // catch-all URL branch above is tested first; the same holds for tbkproductlists.
            intent = ActivityRouter.getIntent(context, "com.zd.app.solnofen.tbkbasemall.MallFragmentTbkActivity");

        }else if("tbkproductlists".equals(bannerBean.getLink_in())) {
            // 跳转到淘宝客商品列表页面
            intent = ActivityRouter.getIntent(context, "com.zd.app.solnofen.malltab.CommodityListTbk");
            // Mirrors the productlists branch, and also passes the item name as the list title and
            // the raw payload as params.
            intent.putExtra("fromActivity", "productlists");
            intent.putExtra("title", bannerBean.getName());
            intent.putExtra("params", bannerBean.getLink_objid());
        }

        // 如果意图不为空，则启动对应的Activity
        if(intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 检查链接数据是否有效
     * @param link_objid 链接对象ID
     * @return true表示无效数据，false表示有效数据
     */
    public static boolean isInvalidLinkData(String link_objid) {
        // 检查链接数据是否为空或长度小于1
        if(link_objid == null || link_objid.length() < 1) {
            // Null or empty input is invalid without any parsing, including the empty string that
            // handleAdvertClick substitutes for a missing payload.
            return true;
        }
        
        // 尝试解析JSON数据
        Gson gson = new Gson();
        try {
            // The parsed bean is discarded: the call only tests that Gson can map the string onto
            // AdClickUtilBean, and callers parse it again. Any exception from the parse, such as
            // one from malformed JSON, makes the result true.
            gson.fromJson(link_objid, AdClickUtilBean.class);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
    
    /**
     * 处理导航栏点击事件
     * @param context 上下文
     * @param bannerBean 导航栏数据实体
     */
    public static void handleNavClick(Context context, NavBean bannerBean) {
        if(bannerBean == null) {
            return;
        }
        // 将NavBean转换为AdvertEntity后调用通用处理方法
        handleAdvertClick(context, new AdvertEntity(bannerBean.getName(),bannerBean.getLogo(),bannerBean.getUrl(),bannerBean.getLink_in(),bannerBean.getLink_objid()));
    }
}
