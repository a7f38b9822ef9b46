/*
 * Fills NewChatFragment's six view fields with views found by id in its inflated layout, then
 * clears them again on unbind. The constructor fails if any id is missing or resolves to a view of
 * another type. unbind is single-use: it nulls both the target reference and each field. Any code
 * that touches these fields after unbind sees null.
 */
package com.zd.app.im.ui.fragment.new_chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.ui.view.SimpleTabView;
import com.zd.app.xsyimlibray.R;

public class NewChatFragment_ViewBinding implements Unbinder {
  public NewChatFragment target;

  @UiThread
  public NewChatFragment_ViewBinding(NewChatFragment target, View source) {
    // Kept so unbind can reach the same fragment later.
    this.target = target;

    target.mTopBg = Utils.findRequiredViewAsType(source, R.id.top_bg, "field 'mTopBg'", LinearLayout.class);
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tabview, "field 'mTabView'", SimpleTabView.class);
    target.mRightImgBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mRightImgBtn'", ImageView.class);
    target.mConntactVp = Utils.findRequiredViewAsType(source, R.id.conntact_vp, "field 'mConntactVp'", ViewPager.class);
    target.mConntactParent = Utils.findRequiredViewAsType(source, R.id.conntact_parent, "field 'mConntactParent'", LinearLayout.class);
    target.mConntactVpTopLine = Utils.findRequiredViewAsType(source, R.id.conntact_vp_top_line, "field 'mConntactVpTopLine'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewChatFragment target = this.target;
    // A second unbind finds target already nulled by the first call and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBg = null;
    target.mTabView = null;
    target.mRightImgBtn = null;
    target.mConntactVp = null;
    target.mConntactParent = null;
    target.mConntactVpTopLine = null;
  }
}
