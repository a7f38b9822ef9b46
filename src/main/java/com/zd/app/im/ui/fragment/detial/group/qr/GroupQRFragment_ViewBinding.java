/*
 * Binds the five view fields of GroupQRFragment to views found in an inflated layout and clears
 * them again on unbind. The constructor looks up each id, while unbind drops the target and nulls
 * the same fields.
 */
package com.zd.app.im.ui.fragment.detial.group.qr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;

public class GroupQRFragment_ViewBinding implements Unbinder {
    public GroupQRFragment target;

    @UiThread
    public GroupQRFragment_ViewBinding(GroupQRFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class; the quoted field name is used in that error message.
        target.mGroupQr = Utils.findRequiredViewAsType(source, R.id.group_qr, "field 'mGroupQr'", TopBackBar.class);
        target.mGroupQrIco = Utils.findRequiredViewAsType(source, R.id.group_qr_ico, "field 'mGroupQrIco'", RoundImageView.class);
        target.mGroupQrName = Utils.findRequiredViewAsType(source, R.id.group_qr_name, "field 'mGroupQrName'", TextView.class);
        target.mGroupQrContent = Utils.findRequiredViewAsType(source, R.id.group_qr_content, "field 'mGroupQrContent'", ImageView.class);
        target.mGroupQrTips = Utils.findRequiredViewAsType(source, R.id.group_qr_tips, "field 'mGroupQrTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupQRFragment target = this.target;
        // A second call fails here because the target reference is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGroupQr = null;
        target.mGroupQrIco = null;
        target.mGroupQrName = null;
        target.mGroupQrContent = null;
        target.mGroupQrTips = null;
    }
}
