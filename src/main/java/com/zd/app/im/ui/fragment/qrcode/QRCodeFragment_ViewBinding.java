/*
 * Links five views in the inflated layout to QRCodeFragment's fields: the frame rim, the flush,
 * back and image buttons, and the title bar. unbind sets each of these fields back to null so the
 * fragment no longer refers to them.
 */
package com.zd.app.im.ui.fragment.qrcode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.common.R;

public class QRCodeFragment_ViewBinding implements Unbinder {
  public QRCodeFragment target;

  @UiThread
  public QRCodeFragment_ViewBinding(QRCodeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view with this id is missing or is not of the expected
    // type, naming the field in its message.
    target.mRim = Utils.findRequiredViewAsType(source, R.id.rim, "field 'mRim'", FrameLayout.class);
    target.mFlushBtn = Utils.findRequiredViewAsType(source, R.id.flush_btn, "field 'mFlushBtn'", ImageView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mImgBtn = Utils.findRequiredViewAsType(source, R.id.img_btn, "field 'mImgBtn'", ImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeFragment target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is cleared so the fragment no longer holds views from the layout it has
    // released.
    target.mRim = null;
    target.mFlushBtn = null;
    target.mBackImg = null;
    target.mImgBtn = null;
    target.mTitleBar = null;
  }
}
