/*
 * Binds FocusFragment's @BindView fields to their views by id and releases them again. The
 * constructor looks up each required view in the inflated layout with its expected class; unbind
 * clears the fields and the target reference, and a second unbind call throws
 * IllegalStateException.
 */
package com.zd.app.im.ui.fragment.contact.item.focus;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.im.ui.view.CenterTipView;
import com.zd.app.im.ui.view.RightIndexView;
import com.zd.app.xsyimlibray.R;

public class FocusFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only until unbind; null afterwards marks the bindings as cleared.
     */
    public FocusFragment target;

    @UiThread
    public FocusFragment_ViewBinding(FocusFragment target, View source) {
        this.target = target;

        // Each lookup uses findRequiredViewAsType, which finds the view by id and checks it has
        // the given class, with the quoted field name used in error messages.
        target.mFocusNewReList = Utils.findRequiredViewAsType(source, R.id.focus_new_re_list, "field 'mFocusNewReList'", RecyclerView.class);
        target.mFocusNewTvCenterTip = Utils.findRequiredViewAsType(source, R.id.focus_new_tv_center_tip, "field 'mFocusNewTvCenterTip'", CenterTipView.class);
        target.mFocusNewRightContainer = Utils.findRequiredViewAsType(source, R.id.focus_new_right_container, "field 'mFocusNewRightContainer'", RightIndexView.class);
        target.mFocusNewEmptyImg = Utils.findRequiredViewAsType(source, R.id.focus_new_empty_img, "field 'mFocusNewEmptyImg'", ImageView.class);
        target.mFocusNewEmptyMessage = Utils.findRequiredViewAsType(source, R.id.focus_new_empty_message, "field 'mFocusNewEmptyMessage'", TextView.class);
        target.mFocusNewEmpty = Utils.findRequiredViewAsType(source, R.id.focus_new_empty, "field 'mFocusNewEmpty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FocusFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later unbind call reaches the
        // IllegalStateException above.
        this.target = null;

        target.mFocusNewReList = null;
        target.mFocusNewTvCenterTip = null;
        target.mFocusNewRightContainer = null;
        target.mFocusNewEmptyImg = null;
        target.mFocusNewEmptyMessage = null;
        target.mFocusNewEmpty = null;
    }
}
