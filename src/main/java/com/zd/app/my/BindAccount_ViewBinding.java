/*
 * Looks up the title bar and list in the source view and assigns them to the BindAccount fields,
 * then clears those fields again on unbind.
 */
package com.zd.app.my;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

public class BindAccount_ViewBinding implements Unbinder {
    public BindAccount target;

    @UiThread
    public BindAccount_ViewBinding(BindAccount target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindAccount target = this.target;
        // The target is nulled on the first call, so a second unbind throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mList = null;
    }
}
