/*
 * Connects a LoginView to the shared AccountRepository. Each action starts a repository request,
 * and an anonymous ResultCallback reports the outcome back to the view. The constructor registers
 * the presenter with the view. detachView clears the view, so any callback that checks for null
 * does nothing once the screen is gone.
 */
package app.account.mvp;

import android.text.TextUtils;

import com.zd.app.lg4e.entity.Account;
import com.zongdashangcheng.app.R;

import app.data.AccountRepository;
import app.im.callback.ResultCallback;

import java.util.Map;

public class LoginPresenterImpl implements LoginPresenter {


    public LoginView view;
    public AccountRepository repository;

    public LoginPresenterImpl(LoginView view) {
        this.view = view;
        // The view is given this presenter during construction, so it holds its presenter as soon
        // as the presenter exists.
        view.setPresenter(this);
        repository = AccountRepository.getInstance();
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void loadData() {
        //Does not need
    }

    @Override
    public void sendCode(String phone) {
        // Only success is overridden here, so a failed send shows nothing extra from this
        // presenter.
        repository.sendVerifyCode(phone, 1, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (view == null) {
                    return;
                }
                view.showMsg(R.string.login_send_code_succeed);
            }
        });
    }

    @Override
    public void login(String loginName, String password) {
        String tips = view.getContext().getString(R.string.login_loading_tips);
        repository.login(loginName, password, "", "", "",
                new ResultCallback<Account>(view, tips) {
                    @Override
                    public void onSuccess(Account account) {
                        if (view == null) {
                            return;
                        }
                        // A login counts as successful only when the account has a non-empty
                        // innerAccount. A null account or an empty innerAccount shows the login
                        // failure message instead.
                        if (account != null && !TextUtils.isEmpty(account.innerAccount)) {
                            view.lgSuccess();
                        } else {
                            view.showMsg(R.string.login_false);
                        }
                    }
                });
    }

    @Override
    public void bindAccount(Map params) {
        String loading = view.getActivity().getString(R.string.bind_user_loading);
        repository.bindAccount(params, new ResultCallback<Boolean>(view, loading) {
            @Override
            public void onSuccess(Boolean result) {
                view.bindSuccess();
            }
        });
    }
}
