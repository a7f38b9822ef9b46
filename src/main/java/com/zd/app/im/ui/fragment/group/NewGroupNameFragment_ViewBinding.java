/*
 * Connects NewGroupNameFragment's eleven view fields to the views of an inflated layout, in
 * ButterKnife's Unbinder form. The constructor finds each view by id in source and casts it to the
 * field's type; unbind clears the same fields so the fragment stops holding the views. The
 * fragment reference also acts as a one-shot flag: unbind nulls it first, so a second call throws.
 */
package com.zd.app.im.ui.fragment.group;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.my.view.CircularImage;
import com.zd.app.xsyimlibray.R;

public class NewGroupNameFragment_ViewBinding implements Unbinder {
    /**
     * Target of the bindings; it is non-null from construction until unbind.
     */
    public NewGroupNameFragment fragment;

    @UiThread
    public NewGroupNameFragment_ViewBinding(NewGroupNameFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredViewAsType fails with the field name in its message when an id is missing or
        // the view has another type, so a layout change shows up here rather than as a later null
        // view.
        fragment.mGroupNameTopBar = Utils.findRequiredViewAsType(source, R.id.group_name_top_bar, "field 'mGroupNameTopBar'", TopBackBar.class);
        fragment.mGroupNameEdName = Utils.findRequiredViewAsType(source, R.id.group_name_ed_name, "field 'mGroupNameEdName'", EditText.class);
        fragment.mGroupNameBtCreate = Utils.findRequiredViewAsType(source, R.id.group_name_bt_create, "field 'mGroupNameBtCreate'", Button.class);
        fragment.groupLogo = Utils.findRequiredViewAsType(source, R.id.group_logo, "field 'groupLogo'", CircularImage.class);
        fragment.createGroupOne = Utils.findRequiredViewAsType(source, R.id.create_group_one, "field 'createGroupOne'", ImageView.class);
        fragment.createGroupOneLin = Utils.findRequiredViewAsType(source, R.id.create_group_one_lin, "field 'createGroupOneLin'", LinearLayout.class);
        fragment.createGroupTwo = Utils.findRequiredViewAsType(source, R.id.create_group_two, "field 'createGroupTwo'", ImageView.class);
        fragment.createGroupTwoLin = Utils.findRequiredViewAsType(source, R.id.create_group_two_lin, "field 'createGroupTwoLin'", LinearLayout.class);
        fragment.createGroupThree = Utils.findRequiredViewAsType(source, R.id.create_group_three, "field 'createGroupThree'", ImageView.class);
        fragment.createGroupThreeLin = Utils.findRequiredViewAsType(source, R.id.create_group_three_lin, "field 'createGroupThreeLin'", LinearLayout.class);
        fragment.groupUserd = Utils.findRequiredViewAsType(source, R.id.group_userd, "field 'groupUserd'", TextView.class);


    }

    @CallSuper
    @Override
    public void unbind() {
        NewGroupNameFragment target = fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the guard above rejects every later call.
        fragment = null;

        // Drops each view reference set in the constructor, letting the views be collected even
        // while the fragment object lives on.
        target.mGroupNameTopBar = null;
        target.mGroupNameEdName = null;
        target.mGroupNameBtCreate = null;
        target.groupLogo = null;
        target.createGroupOne = null;
        target.createGroupOneLin = null;
        target.createGroupTwo = null;
        target.createGroupTwoLin = null;
        target.createGroupThree = null;
        target.createGroupThreeLin = null;
        target.groupUserd = null;

    }
}
