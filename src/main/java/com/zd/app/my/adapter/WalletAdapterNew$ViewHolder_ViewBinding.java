/*
 * Butter Knife binding for WalletAdapterNew.ViewHolder: the constructor looks up the title,
 * balance, shop image and background views by id under source. It fails on an absent or wrongly
 * typed view, and unbind nulls the fields again.
 */
package com.zd.app.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zongdashangcheng.app.R;

public class WalletAdapterNew$ViewHolder_ViewBinding implements Unbinder {
    public WalletAdapterNew.ViewHolder holder;

    @UiThread
    public WalletAdapterNew$ViewHolder_ViewBinding(WalletAdapterNew.ViewHolder target, View source) {
        this.holder = target;

        target.key = Utils.findRequiredViewAsType(source, R.id.tv_shopping_voucher_title, "field 'key'", TextView.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.tv_shopping_voucher, "field 'value'", TextView.class);
        target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
        // lBg must be bound here because the holder constructor reads its background right after
        // binding.
        target.lBg = Utils.findRequiredViewAsType(source, R.id.lBg, "field 'lBg'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletAdapterNew.ViewHolder holder = this.holder;
        // A second unbind call throws, since the first call cleared holder.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.key = null;
        holder.value = null;
        holder.ivShop = null;
        holder.lBg = null;
    }
}
