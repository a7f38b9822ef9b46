/*
 * Binds ImSettingPrivacyFragment's top bar and blacklist text view to views inside a given root
 * view and releases them again. The constructor finds each required id and casts it, and unbind
 * nulls both fields, throwing if it is called a second time.
 */
package com.zd.app.im.ui.fragment.setting.item.privacy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;

public class ImSettingPrivacyFragment_ViewBinding implements Unbinder {
    public ImSettingPrivacyFragment target;

    @UiThread
    public ImSettingPrivacyFragment_ViewBinding(ImSettingPrivacyFragment target, View source) {
        this.target = target;

        // Both lookups are required, so a missing id or a view of the wrong type raises an
        // exception naming the quoted field.
        target.mImSettingPrivacyTopbar = Utils.findRequiredViewAsType(source, R.id.im_setting_privacy_topbar, "field 'mImSettingPrivacyTopbar'", TopBackBar.class);
        target.mImSettingPrivacyBlcaklist = Utils.findRequiredViewAsType(source, R.id.im_setting_privacy_blcaklist, "field 'mImSettingPrivacyBlcaklist'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ImSettingPrivacyFragment target = this.target;
        // target is null once bindings are cleared, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImSettingPrivacyTopbar = null;
        target.mImSettingPrivacyBlcaklist = null;
    }
}
