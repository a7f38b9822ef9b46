/*
 * Looks up every bound view of a WithdrawalsList by id from the given root view and stores it in
 * the matching public field. That covers the title bar, the four tab texts, the tab row, the
 * cursor, the scroll container and the pager. A missing view makes the lookup throw, so every one
 * of these ids must exist in the layout. unbind sets all nine fields back to null and can succeed
 * only once.
 */
package com.zd.app.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.my.abstracts.LazyViewPager;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

public class WithdrawalsList_ViewBinding implements Unbinder {
  public WithdrawalsList target;

  @UiThread
  public WithdrawalsList_ViewBinding(WithdrawalsList target, View source) {
    this.target = target;

    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
    target.tvGuid1 = Utils.findRequiredViewAsType(source, R.id.tv_guid1, "field 'tvGuid1'", TextView.class);
    target.tvGuid2 = Utils.findRequiredViewAsType(source, R.id.tv_guid2, "field 'tvGuid2'", TextView.class);
    target.tvGuid3 = Utils.findRequiredViewAsType(source, R.id.tv_guid3, "field 'tvGuid3'", TextView.class);
    target.tvGuid4 = Utils.findRequiredViewAsType(source, R.id.tv_guid4, "field 'tvGuid4'", TextView.class);
    target.lltTitle = Utils.findRequiredViewAsType(source, R.id.llt_title, "field 'lltTitle'", LinearLayout.class);
    // The cursor is kept as a plain View, so no type check is made.
    target.cursor = Utils.findRequiredView(source, R.id.cursor, "field 'cursor'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", RelativeLayout.class);
    target.fragmentViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_view_pager, "field 'fragmentViewPager'", LazyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalsList target = this.target;
    // After the first unbind, target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.tvGuid1 = null;
    target.tvGuid2 = null;
    target.tvGuid3 = null;
    target.tvGuid4 = null;
    target.lltTitle = null;
    target.cursor = null;
    target.scrollView = null;
    target.fragmentViewPager = null;
  }
}
