/*
 * Actions a re-evaluation screen calls: submit one follow-up review, upload its images, or submit
 * several follow-up items together.
 */
package com.zd.app.my.reevaluate;

import android.content.Context;

import com.zd.app.pojo.ReEvaluationData;

import java.util.List;

public interface ReEvaluationPresenter {
    void submitReEvaluation(ReEvaluationData.ReEvluateItem body);
    void uploadImages(Context context, List<String> images, ImageUploadCallback callback);
    void submitExtraItems(List<ReEvaluationData.ReEvluateItem> items);
}
