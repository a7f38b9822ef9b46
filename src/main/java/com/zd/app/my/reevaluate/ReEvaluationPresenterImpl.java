/*
 * Turns re-evaluation actions from the view into order-service and upload calls, and reports back
 * through EvaluationView. Each of the three methods shows a loading state before starting
 * asynchronous work and hides it first in the completion callback, so the indicator ends whatever
 * the outcome. Both submissions go through OrderService: a null or unsuccessful result sends the
 * view an error with a localized fallback string, otherwise submitSuccess. Image upload does not
 * report success or error to the view; it passes the uploaded list to the caller's callback
 * instead.
 */
package com.zd.app.my.reevaluate;

import android.content.Context;
import android.text.TextUtils;

import com.zd.app.pojo.ReEvaluationData;
import com.zd.app.shop.R;

import app.network.api.OrderService;
import app.util.FileUtils;
import lib.core.app.util.callback.UploadCallback;
import lib.core.app.AccountManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReEvaluationPresenterImpl implements ReEvaluationPresenter {
    
    /**
     * Receives every loading, error and success notification; set once in the constructor.
     */
    public EvaluationView view;
    public OrderService orderService;

    public ReEvaluationPresenterImpl(EvaluationView view) {
        // Uses the shared OrderService instance rather than one created per presenter.
        this.orderService = OrderService.getInstance();
        this.view = view;
    }

    @Override
    public void submitReEvaluation(ReEvaluationData.ReEvluateItem body) {
        Map<String, String> request = new HashMap<>();
        request.put("eval_id", body.eval_id);
        request.put("zhui_content", body.zhui_content);
        // A null or empty zhui_img is sent as an empty string, so the zhui_img key is present in
        // every request.
        if (TextUtils.isEmpty(body.zhui_img)) {
            request.put("zhui_img", "");
        } else {
            request.put("zhui_img", body.zhui_img);
        }

        view.showLoading(null);
        orderService.submitReEvaluation(request, result -> {
            view.hideLoading();
            // A null result counts as a failure and is still passed to showErrorResult together
            // with the mall_431 fallback string.
            if (result == null || !result.isSuccess()) {
                view.showErrorResult(result, AccountManager.getInstance().getContext().getString(R.string.mall_431));
                return;
            }
            view.submitSuccess();
        });
    }

    @Override
    public void uploadImages(Context context, List<String> images, ImageUploadCallback callback) {
        view.showLoading(null);
        // Uploads under the "evaluation" category; loading is hidden before the caller's callback
        // runs, so that callback can start its own loading phase.
        FileUtils.uploadImages(context, "evaluation", images, new UploadCallback() {
            @Override
            public void onComplete(List<String> imgs) {
                view.hideLoading();
                callback.onUploaded(imgs);
            }
        });
    }

    @Override
    public void submitExtraItems(List<ReEvaluationData.ReEvluateItem> items) {
        // Wraps all items in eva_exts so several follow-up reviews go out in one reEvaluate
        // request.
        ReEvaluationData body = new ReEvaluationData();
        body.eva_exts = items;
        view.showLoading(null);

        orderService.reEvaluate(body, result -> {
            view.hideLoading();
            if (result == null || !result.isSuccess()) {
                // Same failure handling as submitReEvaluation, but with the mall_432 fallback
                // string.
                view.showErrorResult(result, AccountManager.getInstance().getContext().getString(R.string.mall_432));
                return;
            }
            view.submitSuccess();
        });
    }
}
