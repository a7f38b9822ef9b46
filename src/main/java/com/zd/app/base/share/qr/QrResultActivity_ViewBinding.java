/*
 * Connects QrResultActivity to its views. The constructor finds the title bar, the qr_result text
 * view and the copy_text button in the given root view, checks each type, and stores them in the
 * activity's fields. Unbind nulls the same three fields and drops its activity reference.
 */
package com.zd.app.base.share.qr;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.common.R;
import com.zd.app.ui.view.TitleBarView;

public class QrResultActivity_ViewBinding implements Unbinder {
  public QrResultActivity activity;

  @UiThread
  public QrResultActivity_ViewBinding(QrResultActivity activity, View source) {
    this.activity = activity;

    activity.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    activity.mQrResult = Utils.findRequiredViewAsType(source, R.id.qr_result, "field 'mQrResult'", TextView.class);
    activity.mCopyText = Utils.findRequiredViewAsType(source, R.id.copy_text, "field 'mCopyText'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrResultActivity activity = this.activity;
    // Calling unbind a second time throws, since the activity reference is already null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mTitleBar = null;
    activity.mQrResult = null;
    activity.mCopyText = null;
  }
}
