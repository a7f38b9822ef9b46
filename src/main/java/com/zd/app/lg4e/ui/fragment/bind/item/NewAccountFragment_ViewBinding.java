/*
 * Wires the NewAccountFragment's ten view fields to views in its inflated layout by id, and clears
 * them again on unbind. The constructor runs on the UI thread. After unbind the fragment holds no
 * view references, and this binding cannot be used again.
 */
package com.zd.app.lg4e.ui.fragment.bind.item;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.RoundImageView;
import com.zongdashangcheng.app.R;

public class NewAccountFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, which sets it to null so a second call can be detected.
   */
  public NewAccountFragment target;

  @UiThread
  public NewAccountFragment_ViewBinding(NewAccountFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the error
    // message names the quoted field.
    target.mBindIvAvatar = Utils.findRequiredViewAsType(source, R.id.bind_iv_avatar, "field 'mBindIvAvatar'", RoundImageView.class);
    target.mBindNickName = Utils.findRequiredViewAsType(source, R.id.bind_nick_name, "field 'mBindNickName'", TextView.class);
    target.mBindPhone = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'mBindPhone'", EditText.class);
    target.mVerCode = Utils.findRequiredViewAsType(source, R.id.ver_code, "field 'mVerCode'", EditText.class);
    target.mGetCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'mGetCode'", Button.class);
    target.mCodeLayout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'mCodeLayout'", RelativeLayout.class);
    target.mInputPwd = Utils.findRequiredViewAsType(source, R.id.input_pwd, "field 'mInputPwd'", EditText.class);
    target.mInputPwd2 = Utils.findRequiredViewAsType(source, R.id.input_pwd2, "field 'mInputPwd2'", EditText.class);
    target.mBindNext = Utils.findRequiredViewAsType(source, R.id.bind_next, "field 'mBindNext'", Button.class);
    target.mBindReP = Utils.findRequiredViewAsType(source, R.id.bind_reP, "field 'mBindReP'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAccountFragment target = this.target;
    // Clearing target before the fields makes unbind single-use: a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBindIvAvatar = null;
    target.mBindNickName = null;
    target.mBindPhone = null;
    target.mVerCode = null;
    target.mGetCode = null;
    target.mCodeLayout = null;
    target.mInputPwd = null;
    target.mInputPwd2 = null;
    target.mBindNext = null;
    target.mBindReP = null;
  }
}
