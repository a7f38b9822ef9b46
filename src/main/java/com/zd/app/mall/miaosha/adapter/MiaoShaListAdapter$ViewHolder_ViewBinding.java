/*
 * Connects the ten bound fields of a MiaoShaListAdapter row holder to the views inside one
 * inflated row, and unbind sets them back to null. Each lookup uses findRequiredViewAsType, which
 * throws if the row layout lacks that id or holds a view of another type, so a change to the row
 * layout must keep every id listed here. The string passed with each lookup names the field in
 * that error. The holder is kept in target only until unbind runs.
 */
package com.zd.app.mall.miaosha.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;

public class MiaoShaListAdapter$ViewHolder_ViewBinding implements Unbinder {

    public MiaoShaListAdapter.ViewHolder target;

    @UiThread
    public MiaoShaListAdapter$ViewHolder_ViewBinding(MiaoShaListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
        target.mImgtop = Utils.findRequiredViewAsType(source, R.id.imgtop, "field 'mImgtop'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mLimitCount = Utils.findRequiredViewAsType(source, R.id.limit_count, "field 'mLimitCount'", TextView.class);
        target.mBlanceCount = Utils.findRequiredViewAsType(source, R.id.blance_count, "field 'mBlanceCount'", TextView.class);
        target.mNewmoney = Utils.findRequiredViewAsType(source, R.id.newmoney, "field 'mNewmoney'", TextView.class);
        target.mOldmoney = Utils.findRequiredViewAsType(source, R.id.oldmoney, "field 'mOldmoney'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        // The view id is time_layou while the field is mTimeLayout; the layout must keep the id as
        // written here.
        target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.time_layou, "field 'mTimeLayout'", LinearLayout.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MiaoShaListAdapter.ViewHolder target = this.target;
        // Calling unbind twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImg = null;
        target.mImgtop = null;
        target.mTitle = null;
        target.mLimitCount = null;
        target.mBlanceCount = null;
        target.mNewmoney = null;
        target.mOldmoney = null;
        target.time = null;
        target.mTimeLayout = null;
        target.btnSubmit = null;
    }
}
