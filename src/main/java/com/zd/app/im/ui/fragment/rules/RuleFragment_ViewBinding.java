/*
 * Fills RuleFragment's top bar and WebView fields from an inflated view by id, and clears them
 * again on unbind. The constructor must run before initViews touches those fields.
 */
package com.zd.app.im.ui.fragment.rules;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;

public class RuleFragment_ViewBinding implements Unbinder {
    public RuleFragment target;

    @UiThread
    public RuleFragment_ViewBinding(RuleFragment target, View source) {
        this.target = target;

        // Fails with the quoted field name if the id is absent or the view is of another type.
        target.mRulesTopbar = Utils.findRequiredViewAsType(source, R.id.rules_topbar, "field 'mRulesTopbar'", TopBackBar.class);
        target.mRulesContainer = Utils.findRequiredViewAsType(source, R.id.rules_container, "field 'mRulesContainer'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RuleFragment target = this.target;
        // unbind works once only; this.target is nulled next, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRulesTopbar = null;

        target.mRulesContainer = null;
    }
}
