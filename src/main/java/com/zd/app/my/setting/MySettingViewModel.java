/*
 * Logs the user out on the server and, once the server call succeeds, clears local login state.
 * Every stored account flagged current is demoted and has its access token blanked, the in-memory
 * account, login and session holders are cleared, and the HTTP cache is emptied and flushed.
 * logoutResponse tells the screen whether the local clearing ran.
 */
package com.zd.app.my.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zd.app.im.model.db.dao.AccountDao;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.mvvm.base.BaseViewModel;

import com.kit.session.SessionCache;
import lib.core.app.AccountManager;
import app.lib.core.LoginStateHolder;
import app.common.core.net.http.rx.observer.ApiCallback;
import app.core.net.ApiConfig;
import app.im.database.DatabaseProvider;
import app.network.api.UserApi;

import java.util.List;
import java.util.TreeMap;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class MySettingViewModel extends BaseViewModel {
    public UserApi mRepository = UserApi.getInstance();
    /**
     * Logout outcome for the screen to observe: true once local clearing has started without
     * error, false if any clearing step threw.
     */
    public MutableLiveData<Boolean> logoutResponse = new MutableLiveData<>();

    public MySettingViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Finds every account row whose Current property equals "1", sets it to 0 and empties its
     * token, then clears the in-memory account. Runs only from the logout success callback, so
     * local data is kept if the server call fails.
     */
    private void reSetAccount() {
        AbstractDao dao = DatabaseProvider.getDaoSession().getAccountDao();
        QueryBuilder<Account> builder = dao.queryBuilder();//构建查询对象
        builder.where(AccountDao.Properties.Current.eq("1"));
        Query<Account> query = builder.build();
        List<Account> list = query.forCurrentThread().list();//执行查询。查到符合条件数据
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCurrent(0);
                list.get(i).setAccessToken("");
            }
            // updateInTx writes all changed rows in one transaction; when no row is current,
            // nothing is written but the in-memory account is still cleared.
            dao.updateInTx(list);
        }
        AccountManager.getInstance().clearAccount();
    }

    public void logout() {
        // The logout request carries no parameters, only an empty sorted map.
        mRepository.logout(new TreeMap<>(), new ApiCallback<Boolean>(this, true) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                try {
                    reSetAccount();
                    LoginStateHolder.getInstance().clear();
                    // True is posted before the session and HTTP cache are cleared, so a later
                    // exception makes observers see true followed by false.
                    logoutResponse.setValue(true);
                    SessionCache.getInstance().setCurrent(null);
                    ApiConfig.getInstance().getCache().clear();
                    ApiConfig.getInstance().getCache().flush();
                } catch (Exception e) {
                    logoutResponse.setValue(false);
                }
            }
        });
    }
}
