/*
 * Connects a ConversionFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each required view by its resource id inside the given source view, checks
 * its type, and stores it in the matching fragment field. unbind clears those same fields and
 * drops the reference to the fragment. The constructor must run on the UI thread before the
 * fragment uses any of these fields, and unbind may be called only once.
 */
package com.zd.app.im.ui.fragment.conversion;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ConversionFragment_ViewBinding implements Unbinder {
  public ConversionFragment target;

  @UiThread
  public ConversionFragment_ViewBinding(ConversionFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source layout or the view has another type;
    // the quoted field name is used in that error message.
    target.mLvConList = Utils.findRequiredViewAsType(source, R.id.lv_con_list, "field 'mLvConList'", ListView.class);
    target.mFrameEmojiContainer = Utils.findRequiredViewAsType(source, R.id.frame_emoji_container, "field 'mFrameEmojiContainer'", FrameLayout.class);
    target.mConversionTopbar = Utils.findRequiredViewAsType(source, R.id.conversion_topbar, "field 'mConversionTopbar'", TopBackBar.class);
    target.mConPtrRefersh = Utils.findRequiredViewAsType(source, R.id.con_ptr_refersh, "field 'mConPtrRefersh'", PtrClassicFrameLayout.class);
    target.mConListParent = Utils.findRequiredViewAsType(source, R.id.con_list_parent, "field 'mConListParent'", LinearLayout.class);
    target.mChatBlockParent = Utils.findRequiredViewAsType(source, R.id.chat_block_parent, "field 'mChatBlockParent'", LinearLayout.class);
    target.xiaoxi = Utils.findRequiredViewAsType(source, R.id.xiaoxi, "field 'xiaoxi'", LinearLayout.class);
    target.pengyouquan = Utils.findRequiredViewAsType(source, R.id.pengyouquan, "field 'pengyouquan'", LinearLayout.class);
    target.groupMenuLin = Utils.findRequiredViewAsType(source, R.id.group_menu_lin, "field 'groupMenuLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversionFragment target = this.target;
    // A second unbind finds target already null and fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call takes the failure path above.
    this.target = null;

    target.mLvConList = null;
    target.mFrameEmojiContainer = null;
    target.mConversionTopbar = null;
    target.mConPtrRefersh = null;
    target.mConListParent = null;
    target.mChatBlockParent = null;
    target.xiaoxi = null;
    target.pengyouquan = null;
    target.groupMenuLin = null;
  }
}
