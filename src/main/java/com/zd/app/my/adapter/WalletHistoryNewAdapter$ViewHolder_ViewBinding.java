/*
 * Butter Knife binding for WalletHistoryNewAdapter.ViewHolder: the constructor assigns the remark,
 * inout, yue, time and type text views found by id under source. It fails on an absent or wrongly
 * typed view, and unbind clears them.
 */
package com.zd.app.my.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zongdashangcheng.app.R;

public class WalletHistoryNewAdapter$ViewHolder_ViewBinding implements Unbinder {
    public WalletHistoryNewAdapter.ViewHolder holder;

    @UiThread
    public WalletHistoryNewAdapter$ViewHolder_ViewBinding(WalletHistoryNewAdapter.ViewHolder target, View source) {
        // Stored so that unbind can later null the same holder's fields.
        this.holder = target;

        target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
        target.inout = Utils.findRequiredViewAsType(source, R.id.inout, "field 'inout'", TextView.class);
        target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads and clears holder once, so only the first unbind succeeds and later calls throw
        // IllegalStateException.
        WalletHistoryNewAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.remark = null;
        holder.inout = null;
        holder.yue = null;
        holder.time = null;
        holder.type = null;
    }
}
