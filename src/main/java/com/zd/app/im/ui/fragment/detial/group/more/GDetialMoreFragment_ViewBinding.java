/*
 * Binds the title bar, member grid and search box of the group-members layout into
 * GDetialMoreFragment's fields, and nulls them again on unbind. Only the first unbind call
 * succeeds.
 */
package com.zd.app.im.ui.fragment.detial.group.more;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;

public class GDetialMoreFragment_ViewBinding implements Unbinder {
    public GDetialMoreFragment target;

    @UiThread
    public GDetialMoreFragment_ViewBinding(GDetialMoreFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a successful
        // bind never leaves one of these fields null.
        target.mGdetialMember = Utils.findRequiredViewAsType(source, R.id.gdetial_member, "field 'mGdetialMember'", TopBackBar.class);
        target.mGdetialMoreX = Utils.findRequiredViewAsType(source, R.id.gdetial_more_x, "field 'mGdetialMoreX'", GridView.class);
        target.mGdetialSearch = Utils.findRequiredViewAsType(source, R.id.gdetial_search, "field 'mGdetialSearch'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GDetialMoreFragment target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGdetialMember = null;
        target.mGdetialMoreX = null;
        target.mGdetialSearch = null;
    }
}
