/*
 * Fills the three annotated view fields of GroupNameFragment from an inflated layout, and clears
 * them again on unbind. The constructor must run on the UI thread. It fails when an id is absent
 * or has the wrong view type.
 */
package com.zd.app.im.ui.fragment.group;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;

public class GroupNameFragment_ViewBinding implements Unbinder {
    public GroupNameFragment target;

    @UiThread
    public GroupNameFragment_ViewBinding(GroupNameFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, if the view is missing
        // or cannot be cast.
        target.mGroupNameTopBar = Utils.findRequiredViewAsType(source, R.id.group_name_top_bar, "field 'mGroupNameTopBar'", TopBackBar.class);
        target.mGroupNameEdName = Utils.findRequiredViewAsType(source, R.id.group_name_ed_name, "field 'mGroupNameEdName'", EditText.class);
        target.mGroupNameBtCreate = Utils.findRequiredViewAsType(source, R.id.group_name_bt_create, "field 'mGroupNameBtCreate'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupNameFragment target = this.target;
        // unbind may run only once per binding; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that any repeat call reaches the check above.
        this.target = null;

        target.mGroupNameTopBar = null;
        target.mGroupNameEdName = null;
        target.mGroupNameBtCreate = null;
    }
}
