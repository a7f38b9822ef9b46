/*
 * Registers an account, then logs in with the returned username and the given password, and moves
 * the view to the main tab on success. It uses the shared AccountRepository but keeps no
 * disposables, so detachView only nulls the view. callLogin and its callback therefore check for a
 * null view before touching it.
 */
package app.register.bind;

import android.text.TextUtils;

import com.zd.app.lg4e.entity.Account;
import com.zd.app.pojo.RegisterResultBean;
import com.zongdashangcheng.app.R;

import app.im.callback.ResultCallback;
import app.data.AccountRepository;

import java.util.Map;

public class BindPresenterImpl implements BindPresenter {
    public BindView2 view;
    public AccountRepository dataManager;

    public BindPresenterImpl(BindView2 view) {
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
    public void submitRegister(Map params, String phone, String password) {
        String loadingMessage = view.getActivity().getString(R.string.reg_loading);
        dataManager.register(params, new ResultCallback<RegisterResultBean>(view, loadingMessage) {
            @Override
            public void onResult(RegisterResultBean registerResultBean) {
                // A null result ends here with no call to the view.
                if (registerResultBean != null) {
                    callLogin(registerResultBean.username, password);
                }
            }
        });
    }


    public final void callLogin(String username, String pwd) {
        // Reached from the register callback, possibly after detachView, so it returns before
        // reading a string from a null view.
        if (view == null) {
            return;
        }
        String loadingMessage = view.getActivity().getString(R.string.register_success_login);
        dataManager.login(username, pwd, "", "", "", new ResultCallback<Account>(view, loadingMessage) {
            @Override
            public void onResult(Account account) {
                if (view == null) {
                    return;
                }
                // Success needs a non-empty innerAccount, as in the registration presenter;
                // failure only shows login_false.
                if (account != null && !TextUtils.isEmpty(account.innerAccount)) {
                    view.toMainTab();
                } else {
                    view.showMsg(R.string.login_false);
                }
            }
        });
    }
}
