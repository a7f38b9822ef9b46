/*
 * Loads one shop's reviews a page at a time. loadCommandList resets to page 1 for a type, and
 * loadMoreCommandList moves one page on. Each load sends supplyid, type and page and handles the
 * answer on the main thread. A successful answer adds its reviews to commands, which is cleared
 * first for page 1, and gives the view a copy. Answers for a type that is no longer current are
 * dropped. A failed page above 1 moves page back so the next loadMoreCommandList asks for it
 * again.
 */
package base.module.app.offline.detail.evaluate;

import android.app.Activity;

import com.google.gson.Gson;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.zenmelix.bean.BaseZenmeLixCommandBean;
import com.zd.app.zenmelix.bean.ZenmeLixCommandBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.mall.network.ShopRepository;
import app.net.error.BaseObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Loads an offline shop's reviews (buyer/evaluate/GetEvaluationByType) a page at a time and hands
 * the view every review loaded so far.
 */
public class EvaluatePresenterImpl implements EvaluatePresenter {
    public Activity activity;
    public EvaluateView view;
    public String shopId;
    public String type = "all";
    /**
     * page is 0 until the first load, so calling loadMoreCommandList first asks for page 1.
     */
    public int page;
    /**
     * Holds every page loaded so far for the current type; the view only ever gets copies of it.
     */
    public final List<ZenmeLixCommandBean> commands = new ArrayList<>();
    public CompositeDisposable disposables = new CompositeDisposable();
    public ShopRepository shopRepository = new ShopRepository();
    public Gson gson = new Gson();

    public EvaluatePresenterImpl(Activity activity, EvaluateView view, String shopId) {
        this.activity = activity;
        this.view = view;
        this.shopId = shopId;
        // The presenter hands itself to the view while it is being built.
        view.setPresenter(this);
    }

    @Override
    public void loadCommandList(String type) {
        // Changing the type makes isCurrent reject answers that are still on the way for the old
        // type.
        this.type = type;
        page = 1;
        load();
    }

    @Override
    public void loadMoreCommandList() {
        // page is moved on before the request is sent, and rollBackPage undoes this if the request
        // fails.
        page++;
        load();
    }

    private boolean isCurrent(String requestType) {
        // A null-safe comparison of the type a request was sent with against the current type.
        return requestType == null ? type == null : requestType.equals(type);
    }

    private void rollBackPage(String requestType, int requestPage) {
        // Moves back only for the same type, a page above 1, and a page no other load has moved
        // since. For example, if page 3 fails while page is still 3, page becomes 2 and the next
        // load asks for 3 again. A failed page 1 is never moved back.
        if (isCurrent(requestType) && requestPage > 1 && page == requestPage) {
            page--;
        }
    }

    public void load() {
        // The type and page are captured when the request is sent, because the fields can change
        // before the answer arrives.
        final String requestType = type;
        final int requestPage = page;
        // A TreeMap keeps the parameters sorted by key: page, supplyid, type.
        Map<String, Object> params = new TreeMap<>();
        params.put("supplyid", shopId);
        params.put("type", type);
        params.put("page", String.valueOf(page));
        view.showLoading();
        shopRepository.getEvaluationByType(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(activity, disposables) {
                    @Override
                    public void handleResult(BaseEntity object) {
                        // Old-type answers return before hideLoading, leaving the loading state to
                        // the newer request.
                        if (!isCurrent(requestType)) {
                            return;
                        }
                        view.hideLoading();
                        if (object.getStatus() != 1) {
                            rollBackPage(requestType, requestPage);
                            view.showError();
                            return;
                        }
                        // Turning the data into JSON and parsing it again reshapes it into
                        // BaseZenmeLixCommandBean.
                        BaseZenmeLixCommandBean data = gson.fromJson(gson.toJson(object.getData()), BaseZenmeLixCommandBean.class);
                        // Page 1 replaces the list, and later pages add to its end.
                        if (requestPage == 1) {
                            commands.clear();
                        }
                        // An answer with no list adds nothing, but the view still gets the current
                        // list again.
                        if (data != null && data.getList() != null && data.getList().getData() != null) {
                            commands.addAll(data.getList().getData());
                        }
                        view.showCommandList(new ArrayList<>(commands));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base observer has handled the error, the page counter is moved
                        // back under the same rules as a failed status.
                        rollBackPage(requestType, requestPage);
                    }
                });
    }
}
