/*
 * Binds the dialog's single ListView: the constructor looks up pic_list in the inflated view and
 * assigns it to mPicList, and unbind clears it.
 */
package com.zd.app.im.ui.dialog.pic;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.xsyimlibray.R;

public class PicDialog_ViewBinding implements Unbinder {
  public PicDialog target;

  @UiThread
  public PicDialog_ViewBinding(PicDialog target, View source) {
    this.target = target;

    target.mPicList = Utils.findRequiredViewAsType(source, R.id.pic_list, "field 'mPicList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicDialog target = this.target;
    // Guards against a second unbind, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicList = null;
  }
}
