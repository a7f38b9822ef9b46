/*
 * ApiRouter's constructor creates one and discards it, running only this constructor's DAO call.
 */
package app.user.profile;

import app.im.database.DatabaseProvider;

public class DaoWarmer {

    public DaoWarmer() {
        // 返回值未使用，只调用getAccountDao
        DatabaseProvider.getInstance().getAccountDao();
    }
}
