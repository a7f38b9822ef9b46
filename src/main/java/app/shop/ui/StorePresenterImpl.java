/*
 * Loads one store's details and, when the app configuration allows it, its evaluation summary and
 * first page of evaluation orders, passing each to the store view. loadData shows any cached
 * details at once, then refreshes them from the server and caches the new copy for next time. Each
 * response is delivered on the main thread; a failed status shows the server message and closes
 * the activity. toggleFavorite adds or removes the store as a favorite and reports the new state.
 */
package app.shop.ui;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.mall.bean.ShopElevInfo;
import com.zd.app.mall.bean.ShopElevOrder;
import com.zd.app.mall.bean.StoreDetailsBean;
import com.zd.app.pojo.ResultList;
import com.zd.app.pojo.XsyConfigBean;

import app.mall.api.BasicDataRepository;
import app.net.error.BaseObserver;
import app.shop.ui.ToastUtils;
import app.util.ACache;
import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;
import java.util.TreeMap;

public class StorePresenterImpl implements StorePresenter {


    public Activity activity;
    public StoreView view;
    public ACache cache;
    /**
     * Id of the store; also part of the details cache key.
     */
    public String storeId;
    public BasicDataRepository api = new BasicDataRepository();
    public CompositeDisposable disposables = new CompositeDisposable();
    public Gson gson = new Gson();


    public StorePresenterImpl(Activity activity, StoreView view, String storeId) {
        this.activity = activity;
        this.view = view;
        this.storeId = storeId;
        cache = ACache.get(activity);
    }

    @Override
    public void loadData() {
        // Details cached by an earlier loadStoreDetails are shown before the request; a string of
        // four characters or fewer, such as "null", counts as none.
        String cacheStores = cache.getAsString("storeDetails" + storeId);
        if (cacheStores != null && cacheStores.length() > 4) {
            StoreDetailsBean data = gson.fromJson(cacheStores, StoreDetailsBean.class);
            view.showData(data);
        }
        // Loading is shown even when cached details were drawn, and hidden when the fresh details
        // arrive.
        view.showLoading();
        reloadStore();
         loadEvaluationIfEnabled();
    }

    public final void loadEvaluationIfEnabled() {
        // Evaluation data is loaded only when the app configuration has elect_voucher set to 1;
        // otherwise both evaluation areas are given null.
        XsyConfigBean configBean = gson.fromJson(AppUtils.getConfigJson(), XsyConfigBean.class);
        if(configBean!=null&&configBean.getElect_voucher() == 1)
            loadEvaluationData();
        else{
            view.showEvleOrdes(null);
            view.showEvleInfo(null);
        }
    }

    /**
     * 一般评价数据
     */
    public void loadEvaluationData() {
        //基本信息
        Map<String,Object> map = new TreeMap<>();
        map.put("uid",storeId);

        api.getSupplyBonusInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(activity, disposables) {
                    @Override
                    public void handleResult(BaseEntity entity) {
                        if(entity.getStatus()==1){
                            // The untyped data is turned back into JSON and parsed as the typed
                            // bean.
                            ShopElevInfo info = gson.fromJson(gson.toJson(entity.getData()), ShopElevInfo.class);
                            view.showEvleInfo(info);
                        }else{
                            ToastUtils.show(entity.getInfo());
                            activity.finish();
                        }
                    }
                });
        //评价列表
        map.put("page","1");
        // The order list request reuses the same map with page 1 added, so it asks for the first
        // page only.
        api.getSupplyOrderList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(activity, disposables) {
                    @Override
                    public void handleResult(BaseEntity entity) {
                        if(entity.getStatus()==1){
                            ResultList<ShopElevOrder> list = gson.fromJson(gson.toJson(entity.getData()), new TypeToken<ResultList<ShopElevOrder>>() {
                            }.getType());
                            view.showEvleOrdes(list.getData());
                        }else{
                            ToastUtils.show(entity.getInfo());
                            activity.finish();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // Clearing the disposables disposes every request started here, so no callback runs
        // against the dropped view.
        view = null;
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * 加载店铺详细信息
     */
    public void loadStoreDetails() {
        Map<String, Object> map = new TreeMap<>();
        map.put("uid", "" + storeId);
        api.getSupplyIndex(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(activity, disposables) {
                               @Override
                               public void handleResult(BaseEntity baseResponse) {
                                   view.hideLoading();
                                   if (baseResponse.getStatus() == 1) {
                                       StoreDetailsBean data = gson.fromJson(gson.toJson(baseResponse.getData()), StoreDetailsBean.class);
                                       // The raw data is cached, which is the form loadData parses
                                       // on the next visit.
                                       cache.put("storeDetails" + storeId, gson.toJson(baseResponse.getData()));
                                       view.showData(data);
                                   } else {
                                       ToastUtils.show(baseResponse.getInfo());
                                       activity.finish();
                                   }
                               }
                           }
                );
    }


    @Override
    public void toggleFavorite(int isCollect, String storeId) {
        // isCollect is the current state: 0 adds the store as a favorite, anything else removes
        // it.
        if (isCollect == 0) {
            Map<String, Object> map = new TreeMap<>();
            map.put("favType", "1");
            map.put("favId", "" + storeId);
            api.setFavorite(map)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseEntity>(activity, disposables) {
                        @Override
                        public void handleResult(BaseEntity entity) {
                            if (entity.getStatus() == 1) {
                                // Reports the flipped state, so 0 becomes 1 after adding.
                                view.changeCollection(1 - isCollect);
                            } else {
                                // A failed status only shows the message; the shown state stays as
                                // it was.
                                ToastUtils.show(entity.getInfo());
                            }
                        }
                    });
        } else {
            Map<String, Object> map = new TreeMap<>();
            map.put("favType", "1");
            map.put("favId", "" + storeId);
            api.deleteFavorite(map)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseEntity>(activity, disposables) {
                        @Override
                        public void handleResult(BaseEntity entity) {
                            if (entity.getStatus() == 1) {
                                // Same flip as when adding: a removed favorite, 1, reports 0.
                                view.changeCollection(1 - isCollect);
                            } else {
                                ToastUtils.show(entity.getInfo());
                            }
                        }
                    });
        }

    }

    /**
     * Only delegates to loadStoreDetails, giving the store screen a public way to refresh.
     */
    public void reloadStore() {
        loadStoreDetails();
    }
}
