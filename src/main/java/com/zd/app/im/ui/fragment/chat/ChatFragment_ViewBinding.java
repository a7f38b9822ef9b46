/*
 * Connects ChatFragment's nine view fields to views found by id in the fragment layout, and sets
 * them back to null on unbind. Each lookup throws with the field name if the view is missing or
 * has the wrong type; mChatParent is taken as a plain View with no type check. After unbind the
 * target is dropped, and a second unbind throws IllegalStateException.
 */
package com.zd.app.im.ui.fragment.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;

public class ChatFragment_ViewBinding implements Unbinder {
  public ChatFragment target;

  @UiThread
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    // The target is kept so unbind can later clear the same fields.
    this.target = target;

    target.mChatTopBar = Utils.findRequiredViewAsType(source, R.id.chat_top_bar, "field 'mChatTopBar'", TopBackBar.class);
    target.mChatRcv = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mChatRcv'", ListView.class);
    target.mChatParent = Utils.findRequiredView(source, R.id.chat_parent, "field 'mChatParent'");
    target.mChatEmptyImg = Utils.findRequiredViewAsType(source, R.id.chat_empty_img, "field 'mChatEmptyImg'", ImageView.class);
    target.mChatEmptyMessage = Utils.findRequiredViewAsType(source, R.id.chat_empty_message, "field 'mChatEmptyMessage'", TextView.class);
    target.mChatEmpty = Utils.findRequiredViewAsType(source, R.id.chat_empty, "field 'mChatEmpty'", RelativeLayout.class);
    target.lianxiren = Utils.findRequiredViewAsType(source, R.id.lianxiren, "field 'lianxiren'", LinearLayout.class);
    target.addLianxiren = Utils.findRequiredViewAsType(source, R.id.add_lianxiren, "field 'addLianxiren'", LinearLayout.class);
    target.mNetErr = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'mNetErr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means a repeated call hits the exception above.
    this.target = null;

    target.mChatTopBar = null;
    target.mChatRcv = null;
    target.mChatParent = null;
    target.mChatEmptyImg = null;
    target.mChatEmptyMessage = null;
    target.mChatEmpty = null;
    target.lianxiren = null;
    target.addLianxiren = null;
    // After this, the null check on mNetErr in ChatFragment.setNetFlag stops late network events
    // from touching a cleared view.
    target.mNetErr = null;
  }
}
