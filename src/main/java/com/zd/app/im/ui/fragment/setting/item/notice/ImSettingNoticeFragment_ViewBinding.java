/*
 * Connects ImSettingNoticeFragment's annotated view fields to the views inside a given root view.
 * The constructor looks up each id and casts the view to its field's type, filling all eight
 * fields at once, and unbind sets the same eight fields back to null so the fragment stops holding
 * the views. A binding can be unbound only once.
 */
package com.zd.app.im.ui.fragment.setting.item.notice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.SlideSwitchButton;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;

public class ImSettingNoticeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while the views are bound; unbind sets it to null, which marks the binding as
     * cleared.
     */
    public ImSettingNoticeFragment target;

    @UiThread
    public ImSettingNoticeFragment_ViewBinding(ImSettingNoticeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is absent or the view has
        // another type, and the quoted field text names the field in that error.
        target.mImSettingNoticeTopbar = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_topbar, "field 'mImSettingNoticeTopbar'", TopBackBar.class);
        target.mImSettingNoticeReceiveSilde = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_silde, "field 'mImSettingNoticeReceiveSilde'", SlideSwitchButton.class);
        target.mImSettingNoticeReceiveShowSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_show_slide, "field 'mImSettingNoticeReceiveShowSlide'", SlideSwitchButton.class);
        target.mImSettingNoticeReceiveVoiceSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_voice_slide, "field 'mImSettingNoticeReceiveVoiceSlide'", SlideSwitchButton.class);
        target.mImSettingNoticeReceiveVoiceType = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_voice_type, "field 'mImSettingNoticeReceiveVoiceType'", TextView.class);
        target.mImSettingNoticeReceiveShakeSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_shake_slide, "field 'mImSettingNoticeReceiveShakeSlide'", SlideSwitchButton.class);
        target.mImSettingNoticeReceiveVoiceParent = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_voice_parent, "field 'mImSettingNoticeReceiveVoiceParent'", RelativeLayout.class);
        target.mCommonItemItem = Utils.findRequiredViewAsType(source, R.id.common_item_item, "field 'mCommonItemItem'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ImSettingNoticeFragment target = this.target;
        // A second unbind call finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the destroyed views so they can be
        // garbage collected.
        target.mImSettingNoticeTopbar = null;
        target.mImSettingNoticeReceiveSilde = null;
        target.mImSettingNoticeReceiveShowSlide = null;
        target.mImSettingNoticeReceiveVoiceSlide = null;
        target.mImSettingNoticeReceiveVoiceType = null;
        target.mImSettingNoticeReceiveShakeSlide = null;
        target.mImSettingNoticeReceiveVoiceParent = null;
        target.mCommonItemItem = null;
    }
}
