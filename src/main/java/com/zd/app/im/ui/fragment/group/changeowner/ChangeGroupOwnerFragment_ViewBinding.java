/*
 * Binds the five views of ChangeGroupOwnerFragment by resource id and clears them again on unbind.
 * The constructor fails if any required view is missing or has another type, and unbind can run
 * only once.
 */
package com.zd.app.im.ui.fragment.group.changeowner;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.xsyimlibray.R;

public class ChangeGroupOwnerFragment_ViewBinding implements Unbinder {
  public ChangeGroupOwnerFragment target;

  @UiThread
  public ChangeGroupOwnerFragment_ViewBinding(ChangeGroupOwnerFragment target, View source) {
    this.target = target;

    // Each lookup fails at once, with a message naming the field, when the id is absent or the
    // view has a different type.
    target.mDelLeftTv = Utils.findRequiredViewAsType(source, R.id.del_left_tv, "field 'mDelLeftTv'", TextView.class);
    target.mDelMiddleTv = Utils.findRequiredViewAsType(source, R.id.del_middle_tv, "field 'mDelMiddleTv'", TextView.class);
    target.mDelTv = Utils.findRequiredViewAsType(source, R.id.del_tv, "field 'mDelTv'", TextView.class);
    target.mGdetialDelSearch = Utils.findRequiredViewAsType(source, R.id.gdetial_del_search, "field 'mGdetialDelSearch'", EditText.class);
    target.mGdetialDelList = Utils.findRequiredViewAsType(source, R.id.gdetial_del_list, "field 'mGdetialDelList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeGroupOwnerFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the fragment stops holding views that have been destroyed.
    target.mDelLeftTv = null;
    target.mDelMiddleTv = null;
    target.mDelTv = null;
    target.mGdetialDelSearch = null;
    target.mGdetialDelList = null;
  }
}
