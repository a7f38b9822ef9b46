/*
 * ButterKnife binding for ForwardFragment: the constructor finds six required views by id in the
 * inflated root and assigns them to the fragment's fields, and unbind nulls those fields and drops
 * the target.
 */
package com.zd.app.im.ui.fragment.conversion.forward;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.xsyimlibray.R;

public class ForwardFragment_ViewBinding implements Unbinder {
  public ForwardFragment target;

  @UiThread
  public ForwardFragment_ViewBinding(ForwardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or has another type; the description
    // string names the field in that error.
    target.mForwardBack = Utils.findRequiredViewAsType(source, R.id.forward_back, "field 'mForwardBack'", ImageView.class);
    target.mForwardMore = Utils.findRequiredViewAsType(source, R.id.forward_more, "field 'mForwardMore'", TextView.class);
    target.mForwardSearch = Utils.findRequiredViewAsType(source, R.id.forward_search, "field 'mForwardSearch'", EditText.class);
    target.mForwardCreateNewGroup = Utils.findRequiredViewAsType(source, R.id.forward_create_new_group, "field 'mForwardCreateNewGroup'", TextView.class);
    target.mForwardCreatePicGroup = Utils.findRequiredViewAsType(source, R.id.forward_create_pic_group, "field 'mForwardCreatePicGroup'", TextView.class);
    target.mForwardLatestList = Utils.findRequiredViewAsType(source, R.id.forward_latest_list, "field 'mForwardLatestList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mForwardBack = null;
    target.mForwardMore = null;
    target.mForwardSearch = null;
    target.mForwardCreateNewGroup = null;
    target.mForwardCreatePicGroup = null;
    target.mForwardLatestList = null;
  }
}
