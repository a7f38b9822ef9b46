/*
 * Assigns the three view fields of CheckQuanMaActivity from the inflated layout and sets them back
 * to null on unbind.
 */
package com.zd.app.my.checkquanma;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zongdashangcheng.app.R;

public class CheckQuanMaActivity_ViewBinding implements Unbinder {
  public CheckQuanMaActivity target;

  @UiThread
  public CheckQuanMaActivity_ViewBinding(CheckQuanMaActivity target, View source) {
    this.target = target;

    // Each ButterKnife lookup throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'mInputEdit'", EditText.class);
    target.mSaoyisoBtn = Utils.findRequiredViewAsType(source, R.id.saoyiso_btn, "field 'mSaoyisoBtn'", ImageView.class);
    target.mCheckBtn = Utils.findRequiredViewAsType(source, R.id.check_btn, "field 'mCheckBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckQuanMaActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so they stop holding views after unbinding.
    target.mInputEdit = null;
    target.mSaoyisoBtn = null;
    target.mCheckBtn = null;
  }
}
