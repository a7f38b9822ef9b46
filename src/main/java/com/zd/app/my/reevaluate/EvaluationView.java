/*
 * Callbacks a re-evaluation screen implements to show loading, success and errors.
 */
package com.zd.app.my.reevaluate;

import com.zd.app.base.model.http.bean.Result;

public interface EvaluationView {
    void showLoading(String text);
    void hideLoading();
    void submitSuccess();
    void showErrorResult(Result result, String defaultMessage);
}
