/*
 * Looks up the four view fields of ImSettingCommonFragment in an inflated layout and later sets
 * them back to null. It holds a reference to the fragment only from construction until unbind.
 */
package com.zd.app.im.ui.fragment.setting.item.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;

public class ImSettingCommonFragment_ViewBinding implements Unbinder {
  public ImSettingCommonFragment target;

  @UiThread
  public ImSettingCommonFragment_ViewBinding(ImSettingCommonFragment target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, raises an exception that names the field, so
    // each of the four ids must exist in the layout.
    target.mImSettingCommonTopbar = Utils.findRequiredViewAsType(source, R.id.im_setting_common_topbar, "field 'mImSettingCommonTopbar'", TopBackBar.class);
    target.mImSettingCommonLang = Utils.findRequiredViewAsType(source, R.id.im_setting_common_lang, "field 'mImSettingCommonLang'", TextView.class);
    target.mImSettingCommonFont = Utils.findRequiredViewAsType(source, R.id.im_setting_common_font, "field 'mImSettingCommonFont'", TextView.class);
    target.mImSettingCommonPicVideo = Utils.findRequiredViewAsType(source, R.id.im_setting_common_pic_video, "field 'mImSettingCommonPicVideo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImSettingCommonFragment target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImSettingCommonTopbar = null;
    target.mImSettingCommonLang = null;
    target.mImSettingCommonFont = null;
    target.mImSettingCommonPicVideo = null;
  }
}
