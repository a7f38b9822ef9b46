/*
 * Binds AddGroupFragment's search box, its two action entries and its parent layout to views found
 * by id in the inflated layout, throwing if a view is missing or of the wrong type. unbind nulls
 * those fields and the target, and calling it a second time throws IllegalStateException.
 */
package com.zd.app.im.ui.fragment.contact.item.addgroup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.xsyimlibray.R;

public class AddGroupFragment_ViewBinding implements Unbinder {
  public AddGroupFragment target;

  @UiThread
  public AddGroupFragment_ViewBinding(AddGroupFragment target, View source) {
    this.target = target;

    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", TextView.class);
    target.mAddGroupChat = Utils.findRequiredViewAsType(source, R.id.add_group_chat, "field 'mAddGroupChat'", TextView.class);
    target.mAddGroupGroup = Utils.findRequiredViewAsType(source, R.id.add_group_group, "field 'mAddGroupGroup'", TextView.class);
    target.mGroupAddParent = Utils.findRequiredViewAsType(source, R.id.group_add_parent, "field 'mGroupAddParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields marks this binding as used up.
    this.target = null;

    target.mSearch = null;
    target.mAddGroupChat = null;
    target.mAddGroupGroup = null;
    target.mGroupAddParent = null;
  }
}
