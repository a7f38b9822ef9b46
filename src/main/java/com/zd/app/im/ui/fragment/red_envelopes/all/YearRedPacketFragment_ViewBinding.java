/*
 * Fills the fragment's two @BindView fields from the inflated view in the constructor, and unbind
 * sets them back to null.
 */
package com.zd.app.im.ui.fragment.red_envelopes.all;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.ui.view.ListView;
import com.zd.app.xsyimlibray.R;

public class YearRedPacketFragment_ViewBinding implements Unbinder {
    public YearRedPacketFragment target;

    @UiThread
    public YearRedPacketFragment_ViewBinding(YearRedPacketFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
        // another type; the quoted field name appears in that message.
        target.mYearRedPacketTopbar = Utils.findRequiredViewAsType(source, R.id.year_red_packet_topbar, "field 'mYearRedPacketTopbar'", TopBackBar.class);
        target.mRedPacketYearList = Utils.findRequiredViewAsType(source, R.id.red_packet_year_list, "field 'mRedPacketYearList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YearRedPacketFragment target = this.target;
        // target is cleared below, so a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mYearRedPacketTopbar = null;
        target.mRedPacketYearList = null;
    }
}
