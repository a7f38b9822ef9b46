/*
 * Fills ReEvaluationActivity's title bar and list view fields from a root view and clears them
 * again; unbind may be called only once.
 */
package com.zd.app.my.reevaluate;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

public class ReEvaluationActivity_ViewBinding implements Unbinder {
    public ReEvaluationActivity activity;

    @UiThread
    public ReEvaluationActivity_ViewBinding(ReEvaluationActivity activity, View rootView) {
        this.activity = activity;
        // Each lookup throws if the id is missing or the view has a different type, and the quoted
        // text names the field in that error.
        activity.mTitleBar = Utils.findRequiredViewAsType(rootView, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
        activity.mListview = Utils.findRequiredViewAsType(rootView, R.id.listview, "field 'mListview'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReEvaluationActivity activity = this.activity;
        // A second unbind throws instead of passing unnoticed.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.mTitleBar = null;
        activity.mListview = null;
    }
}
