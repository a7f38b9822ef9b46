package lib.core.app.repository;

import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.base.model.http.bean.PageData;
import com.zd.app.mall.bean.BrandBean;
import com.zd.app.mall.bean.CategoryBean;
import com.zd.app.mall.bean.GuizeBean;
import com.zd.app.mall.bean.NewCategoryBean;
import com.zd.app.mall.bean.ProductCommandBean;
import com.zd.app.mall.bean.ProductDetailBean;
import com.zd.app.mall.bean.ProductDetailSuppluBean;
import com.zd.app.mall.bean.ProductExtBean;
import com.zd.app.mall.bean.QuickOrderEntity;
import com.zd.app.mall.db.City;
import com.zd.app.pojo.Address;

import app.base.http.BaseApi;
import app.common.core.net.http.rx.observer.ApiCallback;

import java.util.List;
import java.util.Map;

/**
 * The mall data ShopViewModel loads: each call posts its parameters to one path of the API and
 * hands the reply's data to the callback.
 */
public class ShopRepository extends BaseApi {

    public static ShopRepository instance;

    public static synchronized ShopRepository getInstance() {
        if (instance == null) {
            instance = new ShopRepository();
        }
        return instance;
    }

    public void getBrandList(Map param, ApiCallback<PageData<BrandBean>> callback) {
        request("basic/brand/Lists", param, callback);
    }

    public void getQuickOrder(Map param, ApiCallback<QuickOrderEntity> callback) {
        request("buyer/quickorder/CreateQuickOrder", param, callback);
    }

    public void getHotCity(Map param, ApiCallback<List<City>> callback) {
        request("basic/area/GetHotCity", param, callback);
    }

    public void getCategoryList(Map param, ApiCallback<List<CategoryBean>> callback) {
        request("basic/category/Lists", param, callback);
    }

    public void getCategoryLists(Map param, ApiCallback<List<NewCategoryBean>> callback) {
        request("basic/category/Listss", param, callback);
    }

    public void getProductDetail(Map param, ApiCallback<ProductDetailBean> callback) {
        request("basic/product/Info", param, callback);
    }

    public void getProductDetailImg(Map param, ApiCallback<String> callback) {
        request("basic/product/Desc", param, callback);
    }

    public void getAddressLists(Map param, ApiCallback<List<Address>> callback) {
        request("user/address/lists", param, callback);
    }

    public void getProductGuize(Map param, ApiCallback<GuizeBean> callback) {
        request("basic/product/GetGuize", param, callback);
    }

    public void getProductDetailSupply(Map param, ApiCallback<ProductDetailSuppluBean> callback) {
        request("supply/supply/GetSupplyInfo", param, callback);
    }

    public void setFavorite(Map param, ApiCallback<Object> callback) {
        request("user/favorite/SetFavorite", param, callback);
    }

    public void delFavorite(Map param, ApiCallback<Object> callback) {
        request("user/favorite/Delete", param, callback);
    }

    public void addShopingCar(Map param, ApiCallback<Object> callback) {
        request("buyer/cart/Add", param, callback);
    }

    public void getProductExt(Map param, ApiCallback<ProductExtBean> callback) {
        request("basic/product_ext/Info", param, callback);
    }

    public void getEvaluationByType(Map param, ApiCallback<PageData<ProductCommandBean>> callback) {
        request("buyer/evaluate/GetEvaluationByType", param, callback);
    }

    public void getRules(Map param, ApiCallback<String> callback) {
        request("user/user/GetAgreement", param, callback);
    }

    public void getSupplyRecommand(Map param, ApiCallback<PageData<ProductEntity>> callback) {
        request("basic/product/Listss", param, callback);
    }
}
