/*
 * Links the PhotoView with id con_big_pic in the inflated layout to PicFragment's mConBigPic, and
 * clears it again on unbind.
 */
package com.zd.app.im.ui.fragment.pic.vp;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.xsyimlibray.R;

import uk.co.senab.photoview.PhotoView;

public class PicFragment_ViewBinding implements Unbinder {
  public PicFragment target;

  @UiThread
  public PicFragment_ViewBinding(PicFragment target, View source) {
    this.target = target;

    target.mConBigPic = Utils.findRequiredViewAsType(source, R.id.con_big_pic, "field 'mConBigPic'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicFragment target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConBigPic = null;
  }
}
