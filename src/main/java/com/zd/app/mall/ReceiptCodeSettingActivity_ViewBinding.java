/*
 * Butter Knife view binding for ReceiptCodeSettingActivity. The constructor looks up each of the
 * activity's six annotated views in the given root by id and assigns them to its fields, and
 * unbind sets those fields back to null.
 */
package com.zd.app.mall;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

public class ReceiptCodeSettingActivity_ViewBinding implements Unbinder {
    public ReceiptCodeSettingActivity target;

    @UiThread
    public ReceiptCodeSettingActivity_ViewBinding(ReceiptCodeSettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // the layout or the view has a different type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
        target.xiaofeiPrice = Utils.findRequiredViewAsType(source, R.id.xiaofei_price, "field 'xiaofeiPrice'", EditText.class);
        target.notJoinMoney = Utils.findRequiredViewAsType(source, R.id.not_join_money, "field 'notJoinMoney'", EditText.class);
        target.xinzeng = Utils.findRequiredViewAsType(source, R.id.xinzeng, "field 'xinzeng'", Button.class);
        target.nojoin = Utils.findRequiredViewAsType(source, R.id.nojoin, "field 'nojoin'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiptCodeSettingActivity target = this.target;
        // unbind may run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.top = null;
        target.xiaofeiPrice = null;
        target.notJoinMoney = null;
        target.xinzeng = null;
        target.nojoin = null;
    }
}
