/*
 * Attaches and releases BindEmail's views. The constructor finds each id under the given root and
 * stores the typed view in the matching public field of the activity. unbind sets those fields
 * back to null and may run only once.
 */
package com.zd.app.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

public class BindEmail_ViewBinding implements Unbinder {
  public BindEmail activity;

  @UiThread
  public BindEmail_ViewBinding(BindEmail activity, View source) {
    this.activity = activity;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    activity.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    activity.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    activity.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    activity.mGetCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'mGetCode'", Button.class);
    activity.mBindBtn = Utils.findRequiredViewAsType(source, R.id.bind_btn, "field 'mBindBtn'", Button.class);
    activity.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'mPhoneLayout'", LinearLayout.class);
    activity.mBindNext = Utils.findRequiredViewAsType(source, R.id.bind_next, "field 'mBindNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindEmail activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mTitleBar = null;
    activity.mPhone = null;
    activity.mCode = null;
    activity.mGetCode = null;
    activity.mBindBtn = null;
    activity.mPhoneLayout = null;
    activity.mBindNext = null;
  }
}
