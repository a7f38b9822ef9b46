/*
 * Binds the mChatSeeContent field of ConPushType_2 to the chat_see_content TextView found in the
 * source view, and unbind clears that field and the stored target. A second unbind throws
 * IllegalStateException because the target is already null.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.xsyimlibray.R;

public class ConPushType_2_ViewBinding implements Unbinder {
  public ConPushType_2 target;

  @UiThread
  public ConPushType_2_ViewBinding(ConPushType_2 target, View source) {
    this.target = target;

    target.mChatSeeContent = Utils.findRequiredViewAsType(source, R.id.chat_see_content, "field 'mChatSeeContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConPushType_2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatSeeContent = null;
  }
}
