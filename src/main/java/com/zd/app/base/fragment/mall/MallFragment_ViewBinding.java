/*
 * Binds MallFragment's annotated view fields: the constructor looks up each view by id inside the
 * given root, checks its type, and stores it on the target, and unbind sets those fields and the
 * target reference to null. Unbind works once; a second call throws.
 */
package com.zd.app.base.fragment.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.shop.R;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;

public class MallFragment_ViewBinding implements Unbinder {

    public MallFragment target;

    @UiThread
    public MallFragment_ViewBinding(MallFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'listView'", PullableListView.class);
        target.mShopingCarImg = Utils.findRequiredViewAsType(source, R.id.shoping_car, "field 'mShopingCarImg'", ImageView.class);
        target.topLin = Utils.findRequiredViewAsType(source, R.id.top, "field 'topLin'", LinearLayout.class);
        target.gotop = Utils.findRequiredViewAsType(source, R.id.gotop, "field 'gotop'", ImageView.class);
        // topview is declared as a plain View, so no type check is needed.
        target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
        target.saoyisao = Utils.findRequiredViewAsType(source, R.id.saoyisao, "field 'saoyisao'", ImageView.class);
        target.logoMobile = Utils.findRequiredViewAsType(source, R.id.logoMobile, "field 'logoMobile'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallFragment target = this.target;
        // The cleared target marks this binding as spent, so calling unbind again fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ptrl = null;
        target.listView = null;
        target.mShopingCarImg = null;
        target.topLin = null;
        target.gotop = null;
        target.topview = null;
        target.saoyisao = null;
        target.logoMobile = null;
    }
}
