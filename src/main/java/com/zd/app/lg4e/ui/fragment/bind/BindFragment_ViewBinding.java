/*
 * ButterKnife binding for BindFragment: the constructor looks up five views in the inflated layout
 * and stores them in the fragment's fields, and unbind clears them again. Each lookup throws if
 * its id is missing or the view has another type.
 */
package com.zd.app.lg4e.ui.fragment.bind;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zongdashangcheng.app.R;

public class BindFragment_ViewBinding implements Unbinder {
  public BindFragment target;

  @UiThread
  public BindFragment_ViewBinding(BindFragment target, View source) {
    this.target = target;

    target.mBindTopbar = Utils.findRequiredViewAsType(source, R.id.bind_topbar, "field 'mBindTopbar'", TopBackBar.class);
    // mCursor is a plain View, so this lookup does no type check.
    target.mCursor = Utils.findRequiredView(source, R.id.cursor, "field 'mCursor'");
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mTbCreate = Utils.findRequiredViewAsType(source, R.id.tb_create, "field 'mTbCreate'", TextView.class);
    target.mTbBind = Utils.findRequiredViewAsType(source, R.id.tb_bind, "field 'mTbBind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindFragment target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBindTopbar = null;
    target.mCursor = null;
    target.mViewpager = null;
    target.mTbCreate = null;
    target.mTbBind = null;
  }
}
