/*
 * Drives the registration screen against the shared AccountRepository. Each action builds a
 * ResultCallback, hands it to the repository and adds it to one CompositeDisposable. detachView
 * then disposes every pending callback at once before dropping the view. Results come back through
 * RegisterView methods. Loading is handled either by a callback given the view or by explicit
 * showLoading and hindeLoading calls.
 */
package app.account.mvp;

import android.text.TextUtils;

import com.zd.app.lg4e.entity.Account;
import com.zd.app.lg4e.pojo.RegisterInfo;
import com.zd.app.my.beans.BindBean;
import com.zongdashangcheng.app.R;

import app.data.AccountRepository;
import app.im.callback.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RegisterPresenterImpl implements RegisterPresenter {

    public RegisterView view;
    public AccountRepository repository;
    /**
     * Holds every callback this presenter starts. It is created in the constructor and disposed
     * only in detachView. After that, RxJava disposes any callback added to it straight away.
     */
    public CompositeDisposable disposables;

    public RegisterPresenterImpl(RegisterView view) {
        this.view = view;
        view.setPresenter(this);
        repository = AccountRepository.getInstance();
        disposables = new CompositeDisposable();
    }


    @Override
    public void detachView() {
        // Disposing comes first, so the pending callbacks held here are disposed before the view
        // reference is dropped.
        if (disposables != null) {
            disposables.dispose();
        }
        view = null;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void loadRegisterConfig() {
        String tips = view.getContext().getString(R.string.hold_on);

        ResultCallback<RegisterInfo> callback = new ResultCallback<RegisterInfo>(view, tips) {
            @Override
            public void onSuccess(RegisterInfo data) {
                view.showRegisterConfig(data);
            }
        };
        repository.getRegisterConfig(callback);
        // Registering the callback lets detachView dispose this request along with the others.
        disposables.add(callback);
    }

    @Override
    public void loadIntroducer(String province, String city, String county, String town) {
        String tips = view.getContext().getString(R.string.hold_on);

        // A TreeMap keeps its keys sorted, so this map iterates as city, county, province, town,
        // whatever order they were put in.
        Map<String, String> map = new TreeMap<>();
        map.put("province", province);
        map.put("city", city);
        map.put("county", county);
        map.put("town", town);

        ResultCallback<List<String>> callback = new ResultCallback<List<String>>(view, tips) {
            @Override
            public void onSuccess(List<String> data) {
                view.showIntroducer(data);
            }
        };
        repository.getIntroducers(map, callback);
        disposables.add(callback);
    }


    @Override
    public void verifyCode(String phone, String code, VerifyCallback verifyCallback) {
        // verifyCallback may be null; then the outcome is simply dropped.
        String tips = view.getContext().getString(R.string.verify_code_ing);

        // Loading is hidden before the request starts, and hidden again in onFailure below.
        view.hindeLoading();

        ResultCallback<Boolean> callback = new ResultCallback<Boolean>(view, tips) {

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                // On failure the caller still gets false, so a supplied verifyCallback always gets an
                // answer.
                view.hindeLoading();
                if (verifyCallback != null) {
                    verifyCallback.onResult(false);
                }
            }

            @Override
            public void onSuccess(Boolean data) {
                if (verifyCallback != null) {
                    verifyCallback.onResult(data);
                }
            }
        };
        repository.verifyCode(phone, code, callback);
        disposables.add(callback);
    }

    @Override
    public void sendVerifyCode(String phone, int type) {
        // Unlike most callbacks here, this one is built without the view or a tips text. A failure
        // resets the view's timer, and a false result reports failure with null.
        ResultCallback<Boolean> callBack = new ResultCallback<Boolean>() {
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                view.resetTimer();
            }

            @Override
            public void onSuccess(Boolean isSucceed) {
                if (isSucceed)
                    view.getVerifySuccess();
                else
                    view.getVerifyFail(null);
            }
        };
        repository.sendVerifyCode(phone, type, callBack);
        disposables.add(callBack);
    }

    @Override
    public void checkPhoneRegist(Map<String, String> map) {
        // Loading is shown here and hidden in whichever of onFailure or onSuccess runs. The
        // callback is given an empty tips text.
        view.showLoading();
        ResultCallback<BindBean> callBack = new ResultCallback<BindBean>(view, "") {
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                view.hindeLoading();
            }

            @Override
            public void onSuccess(BindBean bindBean) {
                view.hindeLoading();
                view.getPhoneRegist(bindBean);
            }
        };
        repository.checkPhoneRegist(map, callBack);
        disposables.add(callBack);
    }

    @Override
    public void loginAccount(Map<String, String>map) {
        // Uses the same loading pattern as checkPhoneRegist, but the request goes to
        // registerAccount.
        view.showLoading();
        ResultCallback<Account> callBack =new ResultCallback<Account>(view, "") {
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                view.hindeLoading();

            }

            @Override
            public void onSuccess(Account account) {
                // Loading is hidden first. Only an account with a non-empty innerAccount moves to
                // the main tab; any other answer shows the login failure message.
                view.hindeLoading();
                if (account != null && !TextUtils.isEmpty(account.innerAccount))
                    view.toMainTab();
                else
                    view.showMsg(R.string.login_false);
            }
        };
        repository.registerAccount(map, callBack);
        disposables.add(callBack);
    }


}
