/*
 * Finds the seven view fields of ImSettingDisturbFragment and releases them on unbind. These
 * include the two RelativeLayout rows whose visibility the switch controls. The fragment gets this
 * binder from ButterKnife.bind and keeps it as mUnbinder.
 */
package com.zd.app.im.ui.fragment.setting.item.disturb;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.SlideSwitchButton;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;

public class ImSettingDisturbFragment_ViewBinding implements Unbinder {
  public ImSettingDisturbFragment target;

  @UiThread
  public ImSettingDisturbFragment_ViewBinding(ImSettingDisturbFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view that is not the declared class, throws
    // with the field name in the message, so binding stops at the first bad entry.
    target.mImSettingDisturbTopbar = Utils.findRequiredViewAsType(source, R.id.im_setting_disturb_topbar, "field 'mImSettingDisturbTopbar'", TopBackBar.class);
    target.mImSettingDisturbTips = Utils.findRequiredViewAsType(source, R.id.im_setting_disturb_tips, "field 'mImSettingDisturbTips'", TextView.class);
    target.mImSettingDisturbSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_disturb_slide, "field 'mImSettingDisturbSlide'", SlideSwitchButton.class);
    target.mImSettingDisturbTimeBegin = Utils.findRequiredViewAsType(source, R.id.im_setting_disturb_time_begin, "field 'mImSettingDisturbTimeBegin'", TextView.class);
    target.mImSettingDisturbTimeEnd = Utils.findRequiredViewAsType(source, R.id.im_setting_disturb_time_end, "field 'mImSettingDisturbTimeEnd'", TextView.class);
    // The time rows are typed as RelativeLayout here, so the layout must use that class or a
    // subclass for these ids.
    target.mImSettingTimeBeginP = Utils.findRequiredViewAsType(source, R.id.im_setting_time_begin_p, "field 'mImSettingTimeBeginP'", RelativeLayout.class);
    target.mImSettingTimeEndP = Utils.findRequiredViewAsType(source, R.id.im_setting_time_end_p, "field 'mImSettingTimeEndP'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImSettingDisturbFragment target = this.target;
    // Throws on a second call, because the first call sets target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImSettingDisturbTopbar = null;
    target.mImSettingDisturbTips = null;
    target.mImSettingDisturbSlide = null;
    target.mImSettingDisturbTimeBegin = null;
    target.mImSettingDisturbTimeEnd = null;
    target.mImSettingTimeBeginP = null;
    target.mImSettingTimeEndP = null;
  }
}
