/*
 * Fetches paged product lists and filter conditions through BasicDataRepository and passes results
 * to ProductListView on the main thread. page and products are shared between refresh and
 * load-more. A refresh resets both and loads page 1, while a load-more advances page and appends
 * to the same list. Each request keeps the list it started with, so a response is applied only if
 * no refresh has replaced that list in the meantime.
 */
package app.shop.ui;

import android.content.Context;

import com.zd.app.base.fragment.mall.model.BaseProductEntity;
import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.mall.bean.ShaixuanPopBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.core.base.module.model.response.ApiResponse;
import app.mall.api.BasicDataRepository;
import app.net.error.BaseObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Keeps the page number and the products loaded so far; a refresh starts again at page 1, a load
 * more appends the next page.
 */
public class ProductListPresenterImpl implements ProductListPresenter {
    public Context context;
    public ProductListView view;
    public BasicDataRepository api = new BasicDataRepository();
    /**
     * Every subscription is handed to BaseObserver together with this container.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public int page = 1;
    public List<ProductEntity> products = new ArrayList<>();

    public ProductListPresenterImpl(Context context, ProductListView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadProductList(Map<String, Object> params) {
        page = 1;
        products = new ArrayList<>();
        load(params);
    }

    @Override
    public void loadMoreProductList(Map<String, Object> params) {
        page++;
        load(params);
    }

    private void load(Map<String, Object> params) {
        // Null parameter values are left out, and the TreeMap keeps the keys sorted.
        Map<String, Object> request = new TreeMap<>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) request.put(e.getKey(), e.getValue());
        }
        // Added last, so it overrides any page key passed in params.
        request.put("page", String.valueOf(page));
        // Captures this request's list. A refresh made before the reply arrives replaces products,
        // and the reply is then dropped by the identity check in handleResult.
        final List<ProductEntity> target = products;
        api.getProductList(request).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ApiResponse<BaseProductEntity>>(context, disposables) {
                    @Override
                    public void handleResult(ApiResponse<BaseProductEntity> r) {
                        if (target != products) return;
                        view.hideLoading();
                        if (!r.isSuccess() || r.getData() == null) {
                            // A failed load-more steps the page back, so the next attempt asks for
                            // the same page again. A failed refresh leaves page at 1.
                            if (page > 1) page--;
                            view.showError();
                            return;
                        }
                        // A page with a null list adds nothing, but the screen still receives the
                        // current list.
                        if (r.getData().getData() != null) products.addAll(r.getData().getData());
                        view.showProductList(products);
                    }
                });
    }

    @Override
    public void loadPopData(Map<String, Object> params) {
        Map<String, Object> request = new TreeMap<>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) request.put(e.getKey(), e.getValue());
        }
        api.getShaixuanConditions(request).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ApiResponse<ShaixuanPopBean>>(context, disposables) {
                    @Override
                    public void handleResult(ApiResponse<ShaixuanPopBean> r) {
                        // Failed responses are ignored, and the screen keeps its previous filter
                        // data.
                        if (r.isSuccess()) view.setPopData(r.getData());
                    }
                });
    }
}
