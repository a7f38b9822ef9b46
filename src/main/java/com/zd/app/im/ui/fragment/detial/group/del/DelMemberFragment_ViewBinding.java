/*
 * Connects five views of the member-deletion layout to DelMemberFragment's fields and clears them
 * again. The constructor throws IllegalStateException if an id is missing or a view has the wrong
 * type. unbind nulls every field and the target; a second call throws.
 */
package com.zd.app.im.ui.fragment.detial.group.del;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.xsyimlibray.R;

public class DelMemberFragment_ViewBinding implements Unbinder {
    public DelMemberFragment target;

    @UiThread
    public DelMemberFragment_ViewBinding(DelMemberFragment target, View source) {
        this.target = target;

        // Each lookup is independent, so the order here need not follow the fields' declaration
        // order.
        target.mGdetialDelSearch = Utils.findRequiredViewAsType(source, R.id.gdetial_del_search, "field 'mGdetialDelSearch'", EditText.class);
        target.mGdetialDelList = Utils.findRequiredViewAsType(source, R.id.gdetial_del_list, "field 'mGdetialDelList'", ListView.class);
        target.mDelLeftTv = Utils.findRequiredViewAsType(source, R.id.del_left_tv, "field 'mDelLeftTv'", TextView.class);
        target.mDelMiddleTv = Utils.findRequiredViewAsType(source, R.id.del_middle_tv, "field 'mDelMiddleTv'", TextView.class);
        target.mDelTv = Utils.findRequiredViewAsType(source, R.id.del_tv, "field 'mDelTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DelMemberFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so any repeated unbind hits the exception above.
        this.target = null;

        target.mGdetialDelSearch = null;
        target.mGdetialDelList = null;
        target.mDelLeftTv = null;
        target.mDelMiddleTv = null;
        target.mDelTv = null;
    }
}
