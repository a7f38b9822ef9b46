/*
 * Binds the seven TextViews of a transfer-history list row into a
 * WalletOutHistoryAdapter.ViewHolder and later clears them. The constructor looks up each view by
 * id in the row view and assigns it straight into the holder's public fields. unbind() clears the
 * holder reference first and then nulls every field it set.
 */
package com.zd.app.my.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zongdashangcheng.app.R;

public class WalletOutHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind(); a null value means the bindings have
     * been cleared.
     */
    public WalletOutHistoryAdapter.ViewHolder holder;

    @UiThread
    public WalletOutHistoryAdapter$ViewHolder_ViewBinding(WalletOutHistoryAdapter.ViewHolder holder, View view) {
        this.holder = holder;
        // Each lookup is a required lookup: if the id is absent from the row layout, or the view
        // is not a TextView, binding fails with an error naming the field in the quoted string.
        holder.walletName = Utils.findRequiredViewAsType(view, R.id.wallet_name, "field 'walletName'", TextView.class);
        holder.walletTime = Utils.findRequiredViewAsType(view, R.id.wallet_time, "field 'walletTime'", TextView.class);
        holder.walletNum = Utils.findRequiredViewAsType(view, R.id.wallet_num, "field 'walletNum'", TextView.class);
        holder.walletStatus = Utils.findRequiredViewAsType(view, R.id.wallet_status, "field 'walletStatus'", TextView.class);
        holder.walletFrom = Utils.findRequiredViewAsType(view, R.id.wallet_from, "field 'walletFrom'", TextView.class);
        holder.walletTo = Utils.findRequiredViewAsType(view, R.id.wallet_to, "field 'walletTo'", TextView.class);
        holder.copyHash = Utils.findRequiredViewAsType(view, R.id.copy_hash, "field 'copyHash'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying into a local lets the null check and the clearing work on the same holder after
        // the field itself is reset.
        WalletOutHistoryAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            // Calling unbind() a second time ends here instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.walletName = null;
        holder.walletTime = null;
        holder.walletNum = null;
        holder.walletStatus = null;
        holder.walletFrom = null;
        holder.walletTo = null;
        holder.copyHash = null;
    }
}
