/*
 * Connects the SMS/ticket login screen to the shared AccountRepository singleton. The constructor
 * registers itself with the view. Each action hands the repository an anonymous ResultCallback
 * whose onResult turns the outcome into a LoginView call. checkRegistered and sendSmsCode drop
 * their results once detachView has cleared the view; loadData does nothing.
 */
package app.login;

import com.zd.app.lg4e.entity.Account;
import com.zongdashangcheng.app.R;

import app.im.callback.ResultCallback;
import app.data.AccountRepository;

import java.util.List;

public class LoginPresenterImpl implements LoginPresenter {
    public LoginView view;
    public AccountRepository dataManager;

    /**
     * The view is required here, because setPresenter is called on it at once and later methods
     * read it for strings and results.
     */
    public LoginPresenterImpl(LoginView view) {
        this.view = view;
        view.setPresenter(this);
        dataManager = AccountRepository.getInstance();
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void checkRegistered(String mobile) {
        dataManager.checkRegistered(mobile, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // A reply can arrive after detachView has nulled the view, so the result is
                // discarded instead of dereferencing null.
                if (view == null) return;
                if (result) {
                    //该账户已经注册
                    view.hasRegister();
                } else {
                    //未注册
                    view.showMsg(R.string.mobile_not_reg);
                }
            }
        });
    }

    @Override
    public void loginBySms(String mobile, String code) {
        String loadingMessage = view.getContext().getString(R.string.login_loading_tips);
        dataManager.loginBySms(mobile, code, new ResultCallback<List<Account>>(view, loadingMessage) {
            @Override
            public void onResult(List<Account> accounts) {
                // Success needs exactly one account with a non-null innerAccount. One account
                // whose innerAccount is null falls through to login_sms_err. Two or more accounts
                // go to showMoreAccount whatever their innerAccount. A null or empty list also
                // ends in login_sms_err.
                if ((accounts != null && accounts.size() == 1) && accounts.get(0).innerAccount != null) {
                    //登录成功
                    view.lgSuccess();
                } else if (accounts != null && accounts.size() > 1) {
                    view.showMoreAccount(accounts);
                } else {
                    view.showMsg(R.string.login_sms_err);
                }
            }
        });
    }

    @Override
    public void loginByTicket(String ticket) {
        dataManager.loginByTicket(ticket, new ResultCallback<Account>() {
            @Override
            public void onResult(Account account) {
                // A ticket login counts only when both the account and its innerAccount are
                // non-null; any other result reuses the SMS error string.
                if (account != null && account.innerAccount != null) {
                    //ticket登陆成功
                    view.lgSuccess();
                } else {
                    view.showMsg(R.string.login_sms_err);
                }
            }
        });
    }

    @Override
    public void sendSmsCode(String mobile) {
        // Passes 0 as the second argument, where the registration presenter passes 1 for its code
        // request.
        dataManager.sendSmsCode(mobile, 0, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (view == null) return;
                // A false result shows nothing; only success produces a message.
                if (result)
                    //展示已经发送的提示
                    view.showMsg(R.string.login_send_code_succeed);
            }
        });
    }
}
