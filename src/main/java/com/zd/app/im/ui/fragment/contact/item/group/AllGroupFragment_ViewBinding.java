/*
 * Binds and unbinds the five views of AllGroupFragment by id, acting as the ButterKnife Unbinder
 * for that fragment.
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

public class AllGroupFragment_ViewBinding implements Unbinder {
  public AllGroupFragment fragment;

  /**
   * Each lookup throws if the id is missing from source or the view has another type, so the
   * fragment's layout must contain all five ids with these types.
   */
  @UiThread
  public AllGroupFragment_ViewBinding(AllGroupFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mGroupEmptyImg = Utils.findRequiredViewAsType(source, R.id.group_empty_img, "field 'mGroupEmptyImg'", ImageView.class);
    fragment.mGroupEmptyMessage = Utils.findRequiredViewAsType(source, R.id.group_empty_message, "field 'mGroupEmptyMessage'", TextView.class);
    fragment.mGroupEmpty = Utils.findRequiredViewAsType(source, R.id.group_empty, "field 'mGroupEmpty'", RelativeLayout.class);
    fragment.mGroupList = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mGroupList'", PullableListView.class);
    fragment.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  /**
   * Clears the fragment's view fields so it stops holding the views. The stored fragment is nulled
   * first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    AllGroupFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mGroupEmptyImg = null;
    fragment.mGroupEmptyMessage = null;
    fragment.mGroupEmpty = null;
    fragment.mGroupList = null;
    fragment.refreshView = null;
  }
}
