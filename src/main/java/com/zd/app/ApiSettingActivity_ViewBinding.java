/*
 * Binding class for ApiSettingActivity: ButterKnife.bind in onCreate builds it, its constructor
 * fills the six annotated fields from the layout, and unbind nulls them again. The radio buttons
 * for types 0 and 1, the host field and the save button are not set here; the activity finds those
 * with findViewById.
 */
package com.zd.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zongdashangcheng.app.R;

public class ApiSettingActivity_ViewBinding implements Unbinder {
  public ApiSettingActivity target;

  @UiThread
  public ApiSettingActivity_ViewBinding(ApiSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // class, so a layout change shows up at bind time.
    target.appid = Utils.findRequiredViewAsType(source, R.id.appid, "field 'appid'", EditText.class);
    target.zdyClose = Utils.findRequiredViewAsType(source, R.id.zdyClose, "field 'zdyClose'", RadioButton.class);
    target.imIp = Utils.findRequiredViewAsType(source, R.id.im_ip, "", EditText.class);
    target.imDuankou = Utils.findRequiredViewAsType(source, R.id.im_duankou, "field 'imDuankou'", EditText.class);
    target.imOss = Utils.findRequiredViewAsType(source, R.id.im_oss, "", EditText.class);
    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApiSettingActivity target = this.target;
    // A second unbind call fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appid = null;
    target.zdyClose = null;
    target.imIp = null;
    target.imDuankou = null;
    target.imOss = null;
    target.exit = null;
  }
}
