/*
 * Connects ImSettingChatFragment's six annotated view fields to views in an inflated layout, and
 * clears them again. ButterKnife.bind in the fragment creates this binder. The fragment keeps it
 * as mUnbinder so that unbind can run when the view goes away.
 */
package com.zd.app.im.ui.fragment.setting.item.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.SlideSwitchButton;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;

public class ImSettingChatFragment_ViewBinding implements Unbinder {
  public ImSettingChatFragment target;

  @UiThread
  public ImSettingChatFragment_ViewBinding(ImSettingChatFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field when the id is absent or the view has
    // another type, so a layout that lacks any of these six ids cannot be bound.
    target.mImSettingChatTopbar = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_topbar, "field 'mImSettingChatTopbar'", TopBackBar.class);
    target.mImSettingChatVoiceSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_voice_slide, "field 'mImSettingChatVoiceSlide'", SlideSwitchButton.class);
    target.mImSettingChatEnterSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_enter_slide, "field 'mImSettingChatEnterSlide'", SlideSwitchButton.class);
    target.mImSettingChatBg = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_bg, "field 'mImSettingChatBg'", TextView.class);
    target.mImSettingChatBak = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_bak, "field 'mImSettingChatBak'", TextView.class);
    target.mImSettingChatClearMsg = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_clear_msg, "field 'mImSettingChatClearMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImSettingChatFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImSettingChatTopbar = null;
    target.mImSettingChatVoiceSlide = null;
    target.mImSettingChatEnterSlide = null;
    target.mImSettingChatBg = null;
    target.mImSettingChatBak = null;
    target.mImSettingChatClearMsg = null;
  }
}
