/*
 * Fills the four view fields of an add-friends row holder from a row view and clears them again on
 * unbind; each lookup throws an error naming the field if the view is missing or has the wrong
 * type.
 */
package com.zd.app.im.ui.fragment.addfriends.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.xsyimlibray.R;

public class AddFriendsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get set; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  public AddFriendsAdapter.ViewHolder target;

  @UiThread
  public AddFriendsAdapter$ViewHolder_ViewBinding(AddFriendsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'mSubTitle'", TextView.class);
    target.mOperateBtn = Utils.findRequiredViewAsType(source, R.id.operate_btn, "field 'mOperateBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields means any repeated unbind hits the
    // exception above.
    this.target = null;

    target.mLogo = null;
    target.mTitle = null;
    target.mSubTitle = null;
    target.mOperateBtn = null;
  }
}
