/*
 * Binds and unbinds the five views of GroupFragment by id, acting as the ButterKnife Unbinder for
 * that fragment; the list comes from group_list.
 */
package com.zd.app.im.ui.fragment.contact.item.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;
import com.zd.app.xsyimlibray.R;

public class GroupFragment_ViewBinding implements Unbinder {
  public GroupFragment fragment;

  /**
   * Each lookup throws if the id is missing from source or the view has another type, so the
   * fragment's layout must contain all five ids with these types.
   */
  @UiThread
  public GroupFragment_ViewBinding(GroupFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mGroupList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'mGroupList'", PullableListView.class);
    fragment.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    fragment.mGroupEmptyImg = Utils.findRequiredViewAsType(source, R.id.group_empty_img, "field 'mGroupEmptyImg'", ImageView.class);
    fragment.mGroupEmptyMessage = Utils.findRequiredViewAsType(source, R.id.group_empty_message, "field 'mGroupEmptyMessage'", TextView.class);
    fragment.mGroupEmpty = Utils.findRequiredViewAsType(source, R.id.group_empty, "field 'mGroupEmpty'", RelativeLayout.class);
  }

  /**
   * Clears the fragment's view fields so it stops holding the views. The stored fragment is nulled
   * first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mGroupList = null;
    fragment.refreshView = null;
    fragment.mGroupEmptyImg = null;
    fragment.mGroupEmptyMessage = null;
    fragment.mGroupEmpty = null;
  }
}
