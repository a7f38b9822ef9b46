/*
 * Loads one page of seckill products and reports the outcome to the view. It shows loading, sends
 * the page number as the only parameter on an IO thread, and handles the answer on the main
 * thread. A successful response passes the products and the requested page number to the view. A
 * failed response or a request error shows the error state.
 */
package common.core.app.support.miaosha;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.zd.app.mall.miaosha.bean.MiaoShaProductBean;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.core.base.module.model.response.ApiResponse;
import app.mall.api.BasicDataRepository;
import app.net.error.BaseObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests one page of seckill products (basic/product/SecondLists) and hands it to the view.
 */
public class MiaoShaPresenterImpl implements MiaoShaPresenter {
    public Context context;
    public MiaoShaView view;
    public BasicDataRepository api = new BasicDataRepository();
    public CompositeDisposable disposables = new CompositeDisposable();

    public MiaoShaPresenterImpl(Context context, MiaoShaView view) {
        this.context = context;
        this.view = view;
        // The presenter hands itself to the view when it is built.
        view.setPresenter(this);
    }

    @Override
    public void loadProducts(final int page) {
        Map<String, Object> params = new TreeMap<>();
        params.put("page", String.valueOf(page));
        view.showLoading();
        // The TypeToken carries the full generic type, so the parser can rebuild a list of
        // products despite type erasure.
        api.<ApiResponse<List<MiaoShaProductBean>>>requestTyped(params, "basic/product/SecondLists",
                new TypeToken<ApiResponse<List<MiaoShaProductBean>>>() {
                }.getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ApiResponse<List<MiaoShaProductBean>>>(context, disposables) {
                    @Override
                    public void handleResult(ApiResponse<List<MiaoShaProductBean>> r) {
                        view.hideLoading();
                        // The pull state is reset for every response that arrives, but not in
                        // onError, so a failed request leaves it unchanged.
                        view.resetPullState();
                        if (r.isSuccess()) {
                            view.showMiaoShaProducts(r.getData(), page);
                        } else {
                            view.showErrorResult();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's own error handling runs before the view is updated.
                        super.onError(e);
                        view.hideLoading();
                        view.showErrorResult();
                    }
                });
    }
}
