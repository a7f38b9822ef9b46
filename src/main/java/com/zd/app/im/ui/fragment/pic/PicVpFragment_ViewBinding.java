/*
 * Fills PicVpFragment's pager field with the show_pic_vp view, failing if that view is missing or
 * of another type. unbind nulls the field and throws on a second call.
 */
package com.zd.app.im.ui.fragment.pic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.im.ui.view.PicViewPager;
import com.zd.app.xsyimlibray.R;

public class PicVpFragment_ViewBinding implements Unbinder {
  public PicVpFragment target;

  @UiThread
  public PicVpFragment_ViewBinding(PicVpFragment target, View source) {
    this.target = target;

    target.mShowPicVp = Utils.findRequiredViewAsType(source, R.id.show_pic_vp, "field 'mShowPicVp'", PicViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicVpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.mShowPicVp = null;
  }
}
