/*
 * Loads and shows one shop's details screen and toggles the shop as a favorite. loadData first
 * shows any cached details, then starts four independent requests: album image count, supplier
 * details, guess-you-like products, and reviews. Each is observed on the main thread with a
 * BaseObserver given the shared disposables, so detachView can clear them. Each reply is a
 * BaseEntity whose data Gson converts into the bean the view expects. A status other than 1 on any
 * of the four loads shows the server's info and calls view.back(), while toggleFavorite reacts
 * only to status 1.
 */
package app.zenmelix.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.zenmelix.bean.BaseOfflineProductBean;
import com.zd.app.zenmelix.bean.BaseZenmeLixCommandBean;
import com.zd.app.zenmelix.bean.ZenmeLixDetailsBean;
import com.zd.app.shop.R;

import app.mall.network.ShopRepository;
import app.net.error.BaseObserver;
import app.util.ACache;

import lib.core.app.AccountManager;
import app.shop.ui.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;

public class ZenmeLixPresenterImpl  implements ZenmeLixPresenter {

    public ShopRepository shopRepository = new ShopRepository();
    public ZenmeLixView view;
    public Gson gson = new Gson();
    public Activity activity;
    /**
     * Fixed at construction and used as the supplier id by loadData, loadProducts and
     * loadCommands; loadImageCount takes its id as an argument instead.
     */
    public String shopId;
    /**
     * Passed to every BaseObserver made here and cleared in detachView.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public ACache cache;
    public ZenmeLixPresenterImpl(Activity activity, ZenmeLixView view, String shopId) {
        this.activity = activity;
        this.view = view;
        this.shopId = shopId;
        // The cache is opened from the activity given here. Its entries are keyed by "zenmelix"
        // plus shopId.
        cache = ACache.get(activity);

    }

    @Override
    public void detachView() {
        // The view is dropped before the requests are cleared. Clearing rather than disposing
        // leaves the CompositeDisposable usable, so a later load can still register new requests
        // on it.
        this.view = null;
        if (disposables != null)
            disposables.clear();
    }

    @Override
    public void toggleFavorite(int collection, String id) {
        // With no signed-in account the toggle returns silently: no request, no toast and no view
        // change.
        if (AccountManager.getInstance().getAccount() == null) {
            return;
        }
        // Only 0 counts as not yet favorited. Any other value, such as 1, takes the delete branch
        // and on success sets the view to 0.
        if (collection == 0) {
            Map<String, Object> params = new TreeMap<>();
            // Both values are sent as strings, and id + "" turns a null id into the text "null"
            // rather than failing.
            params.put("favType", 1 + "");
            params.put("favId", id + "");
            shopRepository.setFavorite(params)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseEntity>(activity, disposables) {
                        @Override
                        public void handleResult(BaseEntity object) {
                            // A status other than 1 is ignored here, with no toast and no change
                            // to the view.
                            if (object.getStatus() == 1) {
                                view.changeCollection(1);
                                ToastUtils.show(activity.getString(R.string.mall_507));
                            }
                        }


                    });
        } else {
            Map<String, Object> params = new TreeMap<>();
            params.put("favType", 1 + "");
            params.put("favId", id + "");
            shopRepository.deleteFavorite(params)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseEntity>(activity, disposables) {
                        @Override
                        public void handleResult(BaseEntity object) {
                            if (object.getStatus() == 1) {
                                view.changeCollection(0);
                                ToastUtils.show(activity.getString(R.string.mall_508));
                            }
                        }


                    });
        }
    }

    @Override
    public void loadData() {
        // 先展示缓存中的店铺详情
        String cachedDetails = cache.getAsString("zenmelix"+this.shopId);
        // Requires more than four characters, so a cached "null" or "{}" is skipped and only the
        // network result is shown.
        if (cachedDetails != null && cachedDetails.length() > 4) {
            ZenmeLixDetailsBean data = gson.fromJson(cachedDetails, ZenmeLixDetailsBean.class);
            view.showData(data);
        }
        // Loading is shown after the cached data. Both the image count and the details callbacks
        // call hideLoading, so whichever answers first hides it.
        view.showLoading();
        loadImageCount(shopId);

        Map<String, Object> params = new TreeMap<>();
        // The details endpoint takes the shop id under "uid", while the other three loads send it
        // as "supplyid".
        params.put("uid", "" + shopId);
        shopRepository.getSupplyInfo(params)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(activity, disposables) {
                    @Override
                    public void handleResult(BaseEntity object) {
                        view.hideLoading();
                        if (object.getStatus() == 1) {

                            // Serialising data back to JSON and parsing it again turns whatever
                            // structure BaseEntity's data holds into a ZenmeLixDetailsBean. The
                            // fresh details replace any cached ones shown earlier.
                            ZenmeLixDetailsBean data = gson.fromJson(gson.toJson(object.getData()), ZenmeLixDetailsBean.class);
                            view.showData(data);
                        } else {
                            ToastUtils.show(object.getInfo());
                            view.back();
                        }
                    }
                });
        // Products and reviews are requested without waiting for the details, so the four replies
        // can arrive in any order.
        loadProducts();
        loadCommands();
    }

    public final void loadCommands() {
        Map<String, Object> params = new TreeMap<>();
        params.put("supplyid", "" + shopId);
        params.put("type", "all");
        params.put("limit", "3");
        shopRepository.getEvaluationByType(params)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(activity, disposables) {
                    @Override
                    public void handleResult(BaseEntity object) {

                        if (object.getStatus() == 1) {
                            BaseZenmeLixCommandBean data = gson.fromJson(gson.toJson(object.getData()), BaseZenmeLixCommandBean.class);
                            view.showCommand(data);
                        } else {
                            ToastUtils.show(object.getInfo());
                            // A failed review load also closes the screen through view.back(), the
                            // same as a failed details load.
                            view.back();
                        }
                    }
                });
    }

    public final void loadProducts() {
        Map<String, Object> params = new TreeMap<>();
        params.put("supplyid", "" + shopId);
        shopRepository.getGuessYouLikeProducts(params)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(activity, disposables) {
                    @Override
                    public void handleResult(BaseEntity object) {

                        if (object.getStatus() == 1) {
                            BaseOfflineProductBean data = gson.fromJson(gson.toJson(object.getData()), BaseOfflineProductBean.class);
                            // The view receives the list nested inside the product bean, not the
                            // bean itself.
                            view.showProduct(data.getData());
                        } else {
                            ToastUtils.show(object.getInfo());
                            view.back();
                        }
                    }
                });
    }

    public final void loadImageCount(String id) {
        Map<String, Object> params = new TreeMap<>();
        params.put("supplyid", "" + id);
        shopRepository.getSupplyAlbumImageCount(params)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(activity, disposables) {
                    @Override
                    public void handleResult(BaseEntity object) {
                        view.hideLoading();
                        if (object.getStatus() == 1) {
                            // An empty data string leaves the count unshown. Otherwise "12"
                            // becomes 12, and "7.9" is cut to 7 by intValue before being shown as
                            // text.
                            if (!TextUtils.isEmpty(object.getData().getAsString())) {
                                BigDecimal imageCount = new BigDecimal(object.getData().getAsString());
                                view.showImageCount(imageCount.intValue()+"");
                            }
                        } else {
                            ToastUtils.show(object.getInfo());
                            view.back();
                        }
                    }
                });
    }



}
