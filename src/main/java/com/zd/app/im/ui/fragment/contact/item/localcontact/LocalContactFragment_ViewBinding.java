/*
 * Connects LocalContactFragment's view fields to the views of its inflated layout and later
 * releases them. The constructor looks up nine views by id in the given root, checks each one's
 * type and assigns it to the matching field. unbind nulls those same fields and drops the fragment
 * reference, so a second call throws. Between the two calls the fields point at live views, and
 * after unbind they are all null.
 */
package com.zd.app.im.ui.fragment.contact.item.localcontact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.ui.view.CenterTipView;
import com.zd.app.im.ui.view.RightIndexView;
import com.zd.app.xsyimlibray.R;

public class LocalContactFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public LocalContactFragment target;

  @UiThread
  public LocalContactFragment_ViewBinding(LocalContactFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has the wrong type; the quoted field
    // name goes into that error message.
    target.mLocalcontatcTopbar = Utils.findRequiredViewAsType(source, R.id.local_contact_topbar, "field 'mLocalcontatcTopbar'", TopBackBar.class);
    target.mLcoalContactRecyclerView = Utils.findRequiredViewAsType(source, R.id.lcoal_contact_recyclerView, "field 'mLcoalContactRecyclerView'", RecyclerView.class);
    target.mTvFriendsHeader = Utils.findRequiredViewAsType(source, R.id.tv_friends_header, "field 'mTvFriendsHeader'", TextView.class);
    target.mLcoalContactTvCenterTip = Utils.findRequiredViewAsType(source, R.id.lcoal_default_tab_text_color_center_tip, "field 'mLcoalContactTvCenterTip'", CenterTipView.class);
    target.mLcoalContactVgRightContainer = Utils.findRequiredViewAsType(source, R.id.lcoal_contact_vg_right_container, "field 'mLcoalContactVgRightContainer'", RightIndexView.class);
    target.mLcoalContactCreateGroupEmpty = Utils.findRequiredViewAsType(source, R.id.lcoal_contact_create_group_empty, "field 'mLcoalContactCreateGroupEmpty'", ImageView.class);
    target.mLcoalContactCreateGroupEmptyMsg = Utils.findRequiredViewAsType(source, R.id.lcoal_contact_create_group_empty_msg, "field 'mLcoalContactCreateGroupEmptyMsg'", TextView.class);
    target.mContactLoadingAnim = Utils.findRequiredViewAsType(source, R.id.contact_loading_anim, "field 'mContactLoadingAnim'", ImageView.class);
    target.mContactLoadingMsg = Utils.findRequiredViewAsType(source, R.id.contact_loading_msg, "field 'mContactLoadingMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalContactFragment target = this.target;
    // A second unbind fails fast instead of silently nulling fields on a fragment it no longer
    // tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views be collected once the fragment's view is gone.
    target.mLocalcontatcTopbar = null;
    target.mLcoalContactRecyclerView = null;
    target.mTvFriendsHeader = null;
    target.mLcoalContactTvCenterTip = null;
    target.mLcoalContactVgRightContainer = null;
    target.mLcoalContactCreateGroupEmpty = null;
    target.mLcoalContactCreateGroupEmptyMsg = null;
    target.mContactLoadingAnim = null;
    target.mContactLoadingMsg = null;
  }
}
