/*
 * Binds the chat dialog's ListView: the constructor looks it up by id in the inflated layout and
 * stores it in the dialog's field, and unbind clears both that field and its own target reference.
 */
package com.zd.app.im.ui.dialog.chat;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.xsyimlibray.R;

public class ChatDialog_ViewBinding implements Unbinder {
  public ChatDialog target;

  @UiThread
  public ChatDialog_ViewBinding(ChatDialog target, View source) {
    this.target = target;

    target.mDialogChat = Utils.findRequiredViewAsType(source, R.id.dialog_chat, "field 'mDialogChat'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogChat = null;
  }
}
