/*
 * Binds the views of ChatMapSeachActivity by id into its public fields, then clears those same
 * fields on unbind(). Each instance should be unbound only once.
 */
package com.zd.app.mall;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.common.R;

public class ChatMapSeachActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); the unbind() guard checks for it.
   */
  public ChatMapSeachActivity target;

  @UiThread
  public ChatMapSeachActivity_ViewBinding(ChatMapSeachActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not the expected type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.mainSearchAddress = Utils.findRequiredViewAsType(source, R.id.main_search_address, "field 'mainSearchAddress'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", LinearLayout.class);
    target.groupSearchParent = Utils.findRequiredViewAsType(source, R.id.group_search_parent, "field 'groupSearchParent'", LinearLayout.class);
    target.mainSearchPois = Utils.findRequiredViewAsType(source, R.id.main_search_pois, "field 'mainSearchPois'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMapSeachActivity target = this.target;
    // A repeated unbind() throws IllegalStateException rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.mainSearchAddress = null;
    target.search = null;
    target.groupSearchParent = null;
    target.mainSearchPois = null;
  }
}
