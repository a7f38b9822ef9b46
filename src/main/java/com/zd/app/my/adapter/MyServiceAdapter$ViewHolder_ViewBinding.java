/*
 * Butter Knife binding for MyServiceAdapter.ViewHolder: the constructor fills each holder field
 * with the view of its id under source, and unbind clears them again. Each lookup fails if the
 * view is absent or of another type, and the error names the field.
 */
package com.zd.app.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zongdashangcheng.app.R;

public class MyServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can find the holder; it is null once unbound.
     */
    public MyServiceAdapter.ViewHolder holder;

    @UiThread
    public MyServiceAdapter$ViewHolder_ViewBinding(MyServiceAdapter.ViewHolder target, View source) {
        this.holder = target;

        target.customerLogo = Utils.findRequiredViewAsType(source, R.id.customer_logo, "field 'customerLogo'", ImageView.class);
        target.customerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
        target.customerContent = Utils.findRequiredViewAsType(source, R.id.customer_content, "field 'customerContent'", TextView.class);
        target.customerCallPhoneSys = Utils.findRequiredViewAsType(source, R.id.customer_call_phone_sys, "field 'customerCallPhoneSys'", TextView.class);
        target.customerCallPhone = Utils.findRequiredViewAsType(source, R.id.customer_call_phone, "field 'customerCallPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind may run only once; a second call finds holder null and throws.
        MyServiceAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the check above catches repeat calls.
        this.holder = null;

        holder.customerLogo = null;
        holder.customerName = null;
        holder.customerContent = null;
        holder.customerCallPhoneSys = null;
        holder.customerCallPhone = null;
    }
}
