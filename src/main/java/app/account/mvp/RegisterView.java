/*
 * Screen-side callbacks for registration: showing the config and introducer list, code-sending
 * outcomes and timer reset, the phone-check result, and moving to the main tab after registering.
 */
package app.account.mvp;

import android.content.Context;

import com.zd.app.lg4e.pojo.RegisterInfo;
import com.zd.app.my.beans.BindBean;

import app.mvp.base.MvpView;

import java.util.List;

public interface RegisterView extends MvpView<RegisterPresenter> {


    void showRegisterConfig(RegisterInfo bean);

    void showIntroducer(List<String> data);

    void resetTimer();

    /**
     * 获取验证码成功
     */
    void getVerifySuccess();

    /**
     * 获取验证码失败
     */
    void getVerifyFail(String verify);

    void toMainTab();

    void getPhoneRegist(BindBean bean);

    Context getContext();
}
