package lib.core.app.shop;

import android.content.Context;

import com.zd.app.base.fragment.mall.model.BaseProductEntity;
import com.zd.app.base.fragment.mall.model.ProductEntity;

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
 * Lists the products matching the given filter (basic/product/Listss); refresh starts again at
 * page 1, loadMore appends the next page.
 */
public class GridDataPresenterImpl implements GridDataPresenter {
    public Context context;
    public GridDataView view;
    public Map<String, Object> params;
    public BasicDataRepository api = new BasicDataRepository();
    public CompositeDisposable disposables = new CompositeDisposable();
    public int page = 1;
    public List<ProductEntity> products = new ArrayList<>();

    public GridDataPresenterImpl(Context context, GridDataView view, Map<String, Object> params) {
        this.context = context;
        this.view = view;
        this.params = params;
        view.setPresenter(this);
    }

    @Override
    public void loadData() {
        refresh();
    }

    @Override
    public void refresh() {
        page = 1;
        products = new ArrayList<>();
        load();
    }

    @Override
    public void loadMore() {
        page++;
        load();
    }

    private void load() {
        Map<String, Object> request = new TreeMap<>(params);
        request.put("page", String.valueOf(page));
        final List<ProductEntity> target = products;
        api.getProductList(request).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ApiResponse<BaseProductEntity>>(context, disposables) {
                    @Override
                    public void handleResult(ApiResponse<BaseProductEntity> r) {
                        if (target != products) return;
                        if (!r.isSuccess() || r.getData() == null) {
                            if (page > 1) page--;
                            view.showError();
                            return;
                        }
                        if (r.getData().getData() != null) products.addAll(r.getData().getData());
                        view.showData(products);
                    }
                });
    }
}
