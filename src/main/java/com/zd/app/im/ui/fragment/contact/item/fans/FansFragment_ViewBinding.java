/*
 * Attaches FansFragment's list, centre tip, letter index and the three empty-state views to views
 * found by id in the inflated layout. Each lookup uses findRequiredViewAsType, which throws if the
 * id is missing or the view is not of the stated class. unbind clears those six fields and the
 * target. A second call throws IllegalStateException because the target is already null.
 */
package com.zd.app.im.ui.fragment.contact.item.fans;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.im.ui.view.CenterTipView;
import com.zd.app.im.ui.view.RightIndexView;
import com.zd.app.xsyimlibray.R;

public class FansFragment_ViewBinding implements Unbinder {
  public FansFragment target;

  @UiThread
  public FansFragment_ViewBinding(FansFragment target, View source) {
    this.target = target;

    // The lookups run in the constructor, so all six fields are set as soon as ButterKnife.bind in
    // onCreateView returns.
    target.mFansNewReList = Utils.findRequiredViewAsType(source, R.id.fans_new_re_list, "field 'mFansNewReList'", RecyclerView.class);
    target.mFansNewTvCenterTip = Utils.findRequiredViewAsType(source, R.id.fans_new_tv_center_tip, "field 'mFansNewTvCenterTip'", CenterTipView.class);
    target.mFansNewRightContainer = Utils.findRequiredViewAsType(source, R.id.fans_new_right_container, "field 'mFansNewRightContainer'", RightIndexView.class);
    target.mFansNewEmptyImg = Utils.findRequiredViewAsType(source, R.id.fans_new_empty_img, "field 'mFansNewEmptyImg'", ImageView.class);
    target.mFansNewEmptyMessage = Utils.findRequiredViewAsType(source, R.id.fans_new_empty_message, "field 'mFansNewEmptyMessage'", TextView.class);
    target.mFansNewEmpty = Utils.findRequiredViewAsType(source, R.id.fans_new_empty, "field 'mFansNewEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first keeps a repeated unbind from touching the fragment.
    this.target = null;

    target.mFansNewReList = null;
    target.mFansNewTvCenterTip = null;
    target.mFansNewRightContainer = null;
    target.mFansNewEmptyImg = null;
    target.mFansNewEmptyMessage = null;
    target.mFansNewEmpty = null;
  }
}
