/*
 * Connects InfoDialog's view fields to views in its inflated layout by id, and clears them again.
 * The constructor looks up each of the five ids in source and assigns the view to the matching
 * field. unbind nulls those fields and its own target, so it can succeed only once.
 */
package com.zd.app.lg4e.ui.dialog.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zongdashangcheng.app.R;

public class InfoDialog_ViewBinding implements Unbinder {
    public InfoDialog target;

    @UiThread
    public InfoDialog_ViewBinding(InfoDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given type; the string names the field in that error.
        target.mInfoTitle = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'mInfoTitle'", TextView.class);
        target.mInfoMessage = Utils.findRequiredViewAsType(source, R.id.info_message, "field 'mInfoMessage'", TextView.class);
        target.mInfoCancel = Utils.findRequiredViewAsType(source, R.id.info_cancel, "field 'mInfoCancel'", TextView.class);
        target.mInfoOk = Utils.findRequiredViewAsType(source, R.id.info_ok, "field 'mInfoOk'", TextView.class);
        target.mInfoLayoutBottom = Utils.findRequiredViewAsType(source, R.id.info_layout_bottom, "field 'mInfoLayoutBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoDialog target = this.target;
        // A second call to unbind ends here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInfoTitle = null;
        target.mInfoMessage = null;
        target.mInfoCancel = null;
        target.mInfoOk = null;
        target.mInfoLayoutBottom = null;
    }
}
