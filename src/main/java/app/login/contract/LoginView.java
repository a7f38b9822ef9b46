/*
 * Screen operations the login presenter drives: progress indicators, login outcomes, third-party
 * binding, verification dialogs, toasts and refreshing the account list. getActivity and
 * getContext provide the presenter's network check and string lookups.
 */
package app.login.contract;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import com.zd.app.lg4e.entity.Account;

import app.mvp.base.MvpView;

public interface LoginView extends MvpView<LoginPresenter> {
    Activity getActivity();

    Context getContext();

    void lgSuccess();

    void lgFail(String msg);

    void lgReSetPwd();

    void showProgress();

    void dismissProgress();

    void bind(Parcelable parcelable);

    void thirdLogin(Account account);

    void showVerifyDialog(String username, String pwd, boolean isVerify_google, boolean isVerify_sms, boolean isVerify_email, String email, String mobile, String cc);

    void showToast(@StringRes int res);

    void showAccounts();
}
