/*
 * Finds each view the CreateGroupFragment fields need by id in an inflated layout, stores it in
 * those fields, and clears them again later. The constructor does every lookup at once against the
 * source view, and unbind reverses it. They must be called in that order, and unbind only once.
 * Between the two calls, all nineteen fields are non-null.
 */
package com.zd.app.im.ui.fragment.group.select_meb;

import com.zd.app.xsyimlibray.R;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.ui.view.CenterTipView;
import com.zd.app.im.ui.view.RightIndexView;

public class CreateGroupFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled. It is non-null only between construction and the
   * first unbind, so unbind also uses it as its guard.
   */
  public CreateGroupFragment target;

  /**
   * Each lookup finds the view by id under source and casts it to the field's type.
   * findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
   * missing or the type differs. A layout change that drops or retypes one of these ids therefore
   * fails here when the view is bound.
   */
  @UiThread
  public CreateGroupFragment_ViewBinding(CreateGroupFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvFriendsHeader = Utils.findRequiredViewAsType(source, R.id.tv_friends_header, "field 'mTvFriendsHeader'", TextView.class);
    target.mTvCenterTip = Utils.findRequiredViewAsType(source, R.id.tv_center_tip, "field 'mTvCenterTip'", CenterTipView.class);
    target.mVgRightContainer = Utils.findRequiredViewAsType(source, R.id.vg_right_container, "field 'mVgRightContainer'", RightIndexView.class);
    target.mCreateGroupTopbar = Utils.findRequiredViewAsType(source, R.id.create_group_topbar, "field 'mCreateGroupTopbar'", TopBackBar.class);
    target.mCreateGroupNormal = Utils.findRequiredViewAsType(source, R.id.create_group_normal, "field 'mCreateGroupNormal'", RelativeLayout.class);
    target.mCreateGroupSearchList = Utils.findRequiredViewAsType(source, R.id.create_group_search_list, "field 'mCreateGroupSearchList'", ListView.class);
    target.mCreateGroupSearch = Utils.findRequiredViewAsType(source, R.id.create_group_search, "field 'mCreateGroupSearch'", EditText.class);
    target.mCreateGroupEmpty = Utils.findRequiredViewAsType(source, R.id.create_group_empty, "field 'mCreateGroupEmpty'", ImageView.class);
    target.mCreateGroupEmptyMsg = Utils.findRequiredViewAsType(source, R.id.create_group_empty_msg, "field 'mCreateGroupEmptyMsg'", TextView.class);
    target.mCreateGroupLoadingAnim = Utils.findRequiredViewAsType(source, R.id.create_group_loading_anim, "field 'mCreateGroupLoadingAnim'", ImageView.class);
    target.mCreateGroupLoadingMsg = Utils.findRequiredViewAsType(source, R.id.create_group_loading_msg, "field 'mCreateGroupLoadingMsg'", TextView.class);
    target.mCreateGroupLoading = Utils.findRequiredViewAsType(source, R.id.create_group_loading, "field 'mCreateGroupLoading'", LinearLayout.class);
    target.mRecyclerViewIcoCount = Utils.findRequiredViewAsType(source, R.id.recyclerView_ico_count, "field 'mRecyclerViewIcoCount'", TextView.class);
    target.mRecyclerViewIco = Utils.findRequiredViewAsType(source, R.id.recyclerView_ico, "field 'mRecyclerViewIco'", RecyclerView.class);
    target.mRecyclerViewIcoParent = Utils.findRequiredViewAsType(source, R.id.recyclerView_ico_parent, "field 'mRecyclerViewIcoParent'", RelativeLayout.class);
    target.mCreateGroupSearchOk = Utils.findRequiredViewAsType(source, R.id.create_group_search_ok, "field 'mCreateGroupSearchOk'", TextView.class);
    target.mCreateGroupSearchRv = Utils.findRequiredViewAsType(source, R.id.create_group_search_rv, "field 'mCreateGroupSearchRv'", RecyclerView.class);
    target.mCreateGroupSearchParent = Utils.findRequiredViewAsType(source, R.id.create_group_search_parent, "field 'mCreateGroupSearchParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so a new binding needs a matching line in
    // both lists.
    target.mRecyclerView = null;
    target.mTvFriendsHeader = null;
    target.mTvCenterTip = null;
    target.mVgRightContainer = null;
    target.mCreateGroupTopbar = null;
    target.mCreateGroupNormal = null;
    target.mCreateGroupSearchList = null;
    target.mCreateGroupSearch = null;
    target.mCreateGroupEmpty = null;
    target.mCreateGroupEmptyMsg = null;
    target.mCreateGroupLoadingAnim = null;
    target.mCreateGroupLoadingMsg = null;
    target.mCreateGroupLoading = null;
    target.mRecyclerViewIcoCount = null;
    target.mRecyclerViewIco = null;
    target.mRecyclerViewIcoParent = null;
    target.mCreateGroupSearchOk = null;
    target.mCreateGroupSearchRv = null;
    target.mCreateGroupSearchParent = null;
  }
}
