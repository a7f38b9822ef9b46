/*
 * Connects ImSettingFragment's six view fields to their views in an inflated layout, and clears
 * them again. The constructor fills every field by resource id and expected type. unbind drops the
 * target and nulls the same fields, after which a second unbind fails.
 */
package com.zd.app.im.ui.fragment.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;

public class ImSettingFragment_ViewBinding implements Unbinder {
  public ImSettingFragment target;

  @UiThread
  public ImSettingFragment_ViewBinding(ImSettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from source
    // or the view has another type. A layout change therefore shows up as soon as binding runs,
    // not later as a null field.
    target.mImSeetingTopbar = Utils.findRequiredViewAsType(source, R.id.im_seeting_topbar, "field 'mImSeetingTopbar'", TopBackBar.class);
    target.mImSeetingMsgNotice = Utils.findRequiredViewAsType(source, R.id.im_seeting_msg_notice, "field 'mImSeetingMsgNotice'", TextView.class);
    target.mImSeetingMsgNotDisturb = Utils.findRequiredViewAsType(source, R.id.im_seeting_msg_not_disturb, "field 'mImSeetingMsgNotDisturb'", TextView.class);
    target.mImSeetingMsgChat = Utils.findRequiredViewAsType(source, R.id.im_seeting_msg_chat, "field 'mImSeetingMsgChat'", TextView.class);
    target.mImSeetingMsgPrivacy = Utils.findRequiredViewAsType(source, R.id.im_seeting_msg_privacy, "field 'mImSeetingMsgPrivacy'", TextView.class);
    target.mImSeetingMsgCommon = Utils.findRequiredViewAsType(source, R.id.im_seeting_msg_common, "field 'mImSeetingMsgCommon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImSettingFragment target = this.target;
    // The target is cleared before the fields, which marks the binding as spent. Any later unbind
    // call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImSeetingTopbar = null;
    target.mImSeetingMsgNotice = null;
    target.mImSeetingMsgNotDisturb = null;
    target.mImSeetingMsgChat = null;
    target.mImSeetingMsgPrivacy = null;
    target.mImSeetingMsgCommon = null;
  }
}
