/*
 * ButterKnife binding for BindExsitAccountFragment: the constructor finds five views by id,
 * type-checks them and assigns them to the fragment's fields, and unbind nulls them. Construction
 * is marked for the UI thread, and a missing id or wrong view class throws during binding.
 */
package com.zd.app.lg4e.ui.fragment.bind.item;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.RoundImageView;
import com.zongdashangcheng.app.R;

public class BindExsitAccountFragment_ViewBinding implements Unbinder {
  public BindExsitAccountFragment target;

  @UiThread
  public BindExsitAccountFragment_ViewBinding(BindExsitAccountFragment target, View source) {
    this.target = target;

    // mBindIvAvatar must be the app's RoundImageView, not just any ImageView, for this lookup to
    // pass.
    target.mBindIvAvatar = Utils.findRequiredViewAsType(source, R.id.bind_iv_avatar, "field 'mBindIvAvatar'", RoundImageView.class);
    target.mBindNickName = Utils.findRequiredViewAsType(source, R.id.bind_nick_name, "field 'mBindNickName'", TextView.class);
    target.mInputPwd = Utils.findRequiredViewAsType(source, R.id.input_pwd, "field 'mInputPwd'", EditText.class);
    target.mBindNext = Utils.findRequiredViewAsType(source, R.id.bind_next, "field 'mBindNext'", Button.class);
    target.mBindPhone = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'mBindPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindExsitAccountFragment target = this.target;
    // target is cleared before the fields, so calling unbind twice throws rather than repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBindIvAvatar = null;
    target.mBindNickName = null;
    target.mInputPwd = null;
    target.mBindNext = null;
    target.mBindPhone = null;
  }
}
