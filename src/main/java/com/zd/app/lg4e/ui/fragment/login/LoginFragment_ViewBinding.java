/*
 * Binds the login screen's views into the fields of a LoginFragment and clears them again. The
 * constructor takes the inflated root view, looks up each child by resource id and assigns it to
 * the matching field on the fragment, checking the widget type where a typed lookup is used.
 * ButterKnife's required lookups throw when an id is absent, and the quoted field description goes
 * into the error message, so a layout missing any of these ids fails the whole binding. Call
 * unbind once, after construction: it drops the fragment reference and nulls every bound field.
 */
package com.zd.app.lg4e.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.geetest.sdk.GT3GeetestButton;
import com.zongdashangcheng.app.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views; it is set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  public LoginFragment target;

  /**
   * Runs on the UI thread; source must be the root whose subtree contains every id below, or the
   * first missing one throws before later fields are assigned.
   */
  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.mWeichatLoginName = Utils.findRequiredViewAsType(source, R.id.weichat_login_name, "field 'mWeichatLoginName'", EditText.class);
    target.mWeichatLoginPwd = Utils.findRequiredViewAsType(source, R.id.weichat_login_pwd, "field 'mWeichatLoginPwd'", EditText.class);
    target.mWeichatLogin = Utils.findRequiredViewAsType(source, R.id.weichat_login, "field 'mWeichatLogin'", Button.class);
    target.mWeichatLoginPhone = Utils.findRequiredViewAsType(source, R.id.weichat_login_phone, "field 'mWeichatLoginPhone'", TextView.class);
    target.changeLang = Utils.findRequiredViewAsType(source, R.id.change_lang, "field 'changeLang'", TextView.class);
    target.mWeichatLoginFindPwd = Utils.findRequiredViewAsType(source, R.id.weichat_login_find_pwd, "field 'mWeichatLoginFindPwd'", TextView.class);
    // Untyped lookup: these fields are plain View, so any widget kind in the layout is accepted
    // without a cast check.
    target.mWeichatLoginOauth = Utils.findRequiredView(source, R.id.weichat_login_oauth, "field 'mWeichatLoginOauth'");
    target.mQqLoginOauth = Utils.findRequiredView(source, R.id.qq_login_oauth, "field 'mQqLoginOauth'");
    target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", ImageView.class);
    target.mWeichatLoginPwdEye = Utils.findRequiredViewAsType(source, R.id.weichat_login_pwd_eye, "field 'mWeichatLoginPwdEye'", ImageView.class);
    target.mWeichatLoginNameDelete = Utils.findRequiredViewAsType(source, R.id.weichat_login_name_delete, "field 'mWeichatLoginNameDelete'", Button.class);
    target.mWeichatLoginNameMore = Utils.findRequiredViewAsType(source, R.id.weichat_login_name_more, "field 'mWeichatLoginNameMore'", Button.class);
    target.mWeichatListAccount = Utils.findRequiredViewAsType(source, R.id.weichat_list_account, "field 'mWeichatListAccount'", ListView.class);
    target.btTiaoShi = Utils.findRequiredView(source, R.id.btTiaoShi, "field 'btTiaoShi'");
    target.tripartite_login = Utils.findRequiredView(source, R.id.tripartite_login, "field 'tripartite_login'");
    target.gotoRegist = Utils.findRequiredView(source, R.id.goto_regist, "field 'gotoRegist'");
    target.ivLine = Utils.findRequiredView(source, R.id.ivLine, "field 'ivLine'");
    // The layout element with this id must be a GT3GeetestButton from the Geetest SDK, otherwise
    // the typed lookup fails on the cast.
    target.geetestBtn = Utils.findRequiredViewAsType(source, R.id.btn_geetest, "field 'geetestBtn'", GT3GeetestButton.class);
    target.tiktokLoginOauth = Utils.findRequiredViewAsType(source, R.id.tiktok_login_oauth, "field 'tiktokLoginOauth'", TextView.class);
    target.onephoneLoginOauth = Utils.findRequiredViewAsType(source, R.id.onephone_login_oauth, "field 'onephoneLoginOauth'", TextView.class);
    target.yinsizhengce = Utils.findRequiredViewAsType(source, R.id.yinsizhengce, "field 'yinsizhengce'", TextView.class);
    target.appXieyi = Utils.findRequiredViewAsType(source, R.id.app_xieyi, "field 'appXieyi'", TextView.class);
  }

  /**
   * Subclasses overriding unbind must call this so the fragment's fields are still cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind, or one after the reference was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that a later call takes the exception path
    // above.
    this.target = null;

    // Nulling the fields lets the views be collected while the fragment object lives on.
    target.mWeichatLoginName = null;
    target.mWeichatLoginPwd = null;
    target.mWeichatLogin = null;
    target.mWeichatLoginPhone = null;
    target.changeLang = null;
    target.mWeichatLoginFindPwd = null;
    target.mWeichatLoginOauth = null;
    target.mQqLoginOauth = null;
    target.btn_left = null;
    target.mWeichatLoginPwdEye = null;
    target.mWeichatLoginNameDelete = null;
    target.mWeichatLoginNameMore = null;
    target.mWeichatListAccount = null;
    target.btTiaoShi = null;
    target.tripartite_login = null;
    target.gotoRegist = null;
    target.ivLine = null;
    target.geetestBtn = null;
    target.tiktokLoginOauth = null;
    target.onephoneLoginOauth = null;
    target.yinsizhengce = null;
    target.appXieyi = null;
  }
}
