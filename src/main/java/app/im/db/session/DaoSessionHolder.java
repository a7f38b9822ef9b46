/*
 * Obtains the shared greenDAO session from DatabaseProvider at construction and exposes it through
 * the public daoSession field.
 */
package app.im.db.session;

import com.zd.app.im.model.db.dao.DaoSession;

import app.im.database.DatabaseProvider;

/**
 * 持有DaoSession
 */

public class DaoSessionHolder {
    public DaoSession daoSession;

    public DaoSessionHolder() {
        daoSession = DatabaseProvider.getDaoSession();
        DatabaseProvider.getDatabase();
        daoSession.getImPicDao();
    }


}
