/*
 * Connects a BaseWebViewNoTitleActivity to its inflated layout. The constructor looks up each view
 * by id, casts it to the expected type, and stores it in the activity's fields. It also gives
 * thirteen clickable views debouncing listeners that all call the activity's onViewClicked with
 * the view that was clicked. The binding keeps its own references to those thirteen views so
 * unbind can detach their listeners. Create the binding on the UI thread once the layout exists,
 * and call unbind once; it nulls every field it set, and a second call throws.
 */
package com.zd.app.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.app.common.R;
import com.zd.app.my.view.CircularImage;
import com.zd.app.ui.view.HorizontalScrollScrollView;
import com.zd.app.ui.view.NoScrollListView;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableScrollView;

public class BaseWebViewNoTitleActivity_ViewBinding implements Unbinder {
    /**
     * This is the activity the views were bound into. unbind sets it to null, which is how a
     * second unbind is detected.
     */
    public BaseWebViewNoTitleActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners. Two of them,
     * find_share_wx_pyq and dianzan_lin, are also stored in activity fields.
     */
    public View viewDianzanLin;
    public View viewFindShareWxPyq;
    public View viewFindShareWx;
    public View viewFindShareQzone;
    public View viewFindShareQq;
    public View viewFindShareSqu;
    public View viewFindShareLxr;
    public View viewBigfindShareWxPyq;
    public View viewBigfindShareWx;
    public View viewBigfindShareQzone;
    public View viewBigfindShareQq;
    public View viewBigfindShareSqu;
    public View viewBigfindShareLxr;

    @UiThread
    public BaseWebViewNoTitleActivity_ViewBinding(BaseWebViewNoTitleActivity target, View source) {
        this.target = target;

        // A required lookup fails with an error naming the quoted field if the id is absent from
        // source or the view is not of the given class. A layout change to any of these ids
        // therefore breaks binding immediately.
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", PullableScrollView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
        target.findCommandList = Utils.findRequiredViewAsType(source, R.id.find_command_list, "field 'findCommandList'", NoScrollListView.class);
        target.nodata = Utils.findRequiredViewAsType(source, R.id.nodatatxt, "field 'nodata'", TextView.class);
        target.sendCommand = Utils.findRequiredViewAsType(source, R.id.send_command, "field 'sendCommand'", TextView.class);
        target.command = Utils.findRequiredViewAsType(source, R.id.command, "field 'command'", ImageView.class);
        target.commandSum = Utils.findRequiredViewAsType(source, R.id.command_sum, "field 'commandSum'", TextView.class);
        // A view that is both a field and a click target is found once untyped, kept for unbind,
        // then cast for the field, so the same instance gets both the field and the listener.
        viewFindShareWxPyq = Utils.findRequiredView(source, R.id.find_share_wx_pyq, "field 'findShareWxPyq' and method 'onViewClicked'");
        target.findShareWxPyq = Utils.castView(viewFindShareWxPyq, R.id.find_share_wx_pyq, "field 'findShareWxPyq'", ImageView.class);
        // Every listener captures the constructor's target parameter, not this.target. Clicks
        // would keep reaching the activity after unbind if unbind did not remove these listeners.
        viewFindShareWxPyq.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        target.creatTime = Utils.findRequiredViewAsType(source, R.id.creat_time, "field 'creatTime'", TextView.class);
        target.topLin = Utils.findRequiredViewAsType(source, R.id.top_lin, "field 'topLin'", LinearLayout.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircularImage.class);
        target.allpinglun = Utils.findRequiredViewAsType(source, R.id.allpinglun, "field 'allpinglun'", TextView.class);
        target.smallLabel = Utils.findRequiredViewAsType(source, R.id.smallLabel, "field 'smallLabel'", LinearLayout.class);
        target.bigLabel = Utils.findRequiredViewAsType(source, R.id.bigLabel, "field 'bigLabel'", LinearLayout.class);
        target.bottomLin = Utils.findRequiredViewAsType(source, R.id.bottom_lin, "field 'bottomLin'", HorizontalScrollScrollView.class);
        target.dianzan = Utils.findRequiredViewAsType(source, R.id.dianzan, "field 'dianzan'", ImageView.class);
        target.zanNum = Utils.findRequiredViewAsType(source, R.id.zan_num, "field 'zanNum'", TextView.class);
        // The like area is both a field and a click target, and is handled in the same way as
        // find_share_wx_pyq.
        viewDianzanLin = Utils.findRequiredView(source, R.id.dianzan_lin, "field 'dianzanLin' and method 'onViewClicked'");
        target.dianzanLin = Utils.castView(viewDianzanLin, R.id.dianzan_lin, "field 'dianzanLin'", LinearLayout.class);
        viewDianzanLin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining share views are never stored in the activity and only get listeners, which
        // is why their lookup description names just the method.
        viewFindShareWx = Utils.findRequiredView(source, R.id.find_share_wx, "method 'onViewClicked'");
        viewFindShareWx.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewFindShareQzone = Utils.findRequiredView(source, R.id.find_share_qzone, "method 'onViewClicked'");
        viewFindShareQzone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewFindShareQq = Utils.findRequiredView(source, R.id.find_share_qq, "method 'onViewClicked'");
        viewFindShareQq.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewFindShareSqu = Utils.findRequiredView(source, R.id.find_share_squ, "method 'onViewClicked'");
        viewFindShareSqu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewFindShareLxr = Utils.findRequiredView(source, R.id.find_share_lxr, "method 'onViewClicked'");
        viewFindShareLxr.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The bigfind_ views are a second set of share buttons routed to the same handler.
        // onViewClicked can tell them apart only by the view it receives.
        viewBigfindShareWxPyq = Utils.findRequiredView(source, R.id.bigfind_share_wx_pyq, "method 'onViewClicked'");
        viewBigfindShareWxPyq.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewBigfindShareWx = Utils.findRequiredView(source, R.id.bigfind_share_wx, "method 'onViewClicked'");
        viewBigfindShareWx.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewBigfindShareQzone = Utils.findRequiredView(source, R.id.bigfind_share_qzone, "method 'onViewClicked'");
        viewBigfindShareQzone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewBigfindShareQq = Utils.findRequiredView(source, R.id.bigfind_share_qq, "method 'onViewClicked'");
        viewBigfindShareQq.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewBigfindShareSqu = Utils.findRequiredView(source, R.id.bigfind_share_squ, "method 'onViewClicked'");
        viewBigfindShareSqu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewBigfindShareLxr = Utils.findRequiredView(source, R.id.bigfind_share_lxr, "method 'onViewClicked'");
        viewBigfindShareLxr.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseWebViewNoTitleActivity target = this.target;
        // The target is read into a local first, so the already-cleared check runs before any
        // field is touched, and a repeat call fails without side effects.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // It is cleared before the fields so that once unbind returns, the binding no longer
        // refers to the activity.
        this.target = null;

        // Only the fields this constructor set are nulled, so the activity no longer holds views
        // from the released layout.
        target.contentView = null;
        target.refreshView = null;
        target.findCommandList = null;
        target.nodata = null;
        target.sendCommand = null;
        target.command = null;
        target.commandSum = null;
        target.findShareWxPyq = null;
        target.username = null;
        target.creatTime = null;
        target.topLin = null;
        target.avatar = null;
        target.allpinglun = null;
        target.smallLabel = null;
        target.bigLabel = null;
        target.bottomLin = null;
        target.dianzan = null;
        target.zanNum = null;
        target.dianzanLin = null;

        // Each listener is detached before its view reference is dropped, so the anonymous
        // listeners, which hold the activity, no longer hang off the views. After this, calls on
        // these binding fields would throw NullPointerException.
        viewFindShareWxPyq.setOnClickListener(null);
        viewFindShareWxPyq = null;
        viewDianzanLin.setOnClickListener(null);
        viewDianzanLin = null;
        viewFindShareWx.setOnClickListener(null);
        viewFindShareWx = null;
        viewFindShareQzone.setOnClickListener(null);
        viewFindShareQzone = null;
        viewFindShareQq.setOnClickListener(null);
        viewFindShareQq = null;
        viewFindShareSqu.setOnClickListener(null);
        viewFindShareSqu = null;
        viewFindShareLxr.setOnClickListener(null);
        viewFindShareLxr = null;
        // The bigfind_ set is released the same way as the smaller set above it, listener first
        // and reference second.
        viewBigfindShareWxPyq.setOnClickListener(null);
        viewBigfindShareWxPyq = null;
        viewBigfindShareWx.setOnClickListener(null);
        viewBigfindShareWx = null;
        viewBigfindShareQzone.setOnClickListener(null);
        viewBigfindShareQzone = null;
        viewBigfindShareQq.setOnClickListener(null);
        viewBigfindShareQq = null;
        viewBigfindShareSqu.setOnClickListener(null);
        viewBigfindShareSqu = null;
        viewBigfindShareLxr.setOnClickListener(null);
        viewBigfindShareLxr = null;
    }
}
