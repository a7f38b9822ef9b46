/*
 * Binds and releases the four view fields of DetailMoreFragment. The constructor finds each view
 * by id under the given root and casts it to the field's type; ButterKnife's
 * findRequiredViewAsType throws if the view is missing or of another class. unbind clears the back
 * reference before nulling the fields.
 */
package com.zd.app.im.ui.fragment.detial.single.more;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;

public class DetailMoreFragment_ViewBinding implements Unbinder {
  public DetailMoreFragment target;

  @UiThread
  public DetailMoreFragment_ViewBinding(DetailMoreFragment target, View source) {
    this.target = target;

    target.mDetialMoreTopbar = Utils.findRequiredViewAsType(source, R.id.detial_more_topbar, "field 'mDetialMoreTopbar'", TopBackBar.class);
    target.mDetialMoreRemark = Utils.findRequiredViewAsType(source, R.id.detial_more_remark, "field 'mDetialMoreRemark'", TextView.class);
    target.mDetialMorePremark = Utils.findRequiredViewAsType(source, R.id.detial_more_premark, "field 'mDetialMorePremark'", RelativeLayout.class);
    target.mDetialMoreRemarkName = Utils.findRequiredViewAsType(source, R.id.detial_more_remark_name, "field 'mDetialMoreRemarkName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailMoreFragment target = this.target;
    // target is null only after an earlier unbind, so a second call fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetialMoreTopbar = null;
    target.mDetialMoreRemark = null;
    target.mDetialMorePremark = null;
    target.mDetialMoreRemarkName = null;
  }
}
