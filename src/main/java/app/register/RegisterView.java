/*
 * Registration screen contract. The presenter reads strings through getContext or getActivity and
 * reports code, config, introducer, error and login outcomes here.
 */
package app.register;

import android.app.Activity;
import android.content.Context;

import com.zd.app.lg4e.pojo.RegisterInfo;

import app.mvp.base.MvpView;

import java.util.List;

public interface RegisterView extends MvpView<RegisterPresenter> {
    Context getContext();
    Activity getActivity();
    /**
     * 获取验证码失败
     *
     * @param msg 提示信息
     */
    void getVerifyFail(String msg);

    /**
     * 获取验证码成功
     */
    void getVerifySuccess();

    /**
     * 错误回调
     */
    void error();

    /**
     * Called once the post-registration login returns a non-empty innerAccount.
     */
    void toMainTab();

    /**
     * 展示注册所需的数据字典
     *
     * @param config config数据字典
     */
    void showRegisterConfig(RegisterInfo config);

    /**
     * 展示地址关联的推荐人
     *
     * @param introducers 推荐人列表
     */
    void showIntroducer(List<String> introducers);

    /**
     * Called when the code request fails.
     */
    void resetTimer();
}
