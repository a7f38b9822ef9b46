/*
 * Opens the app's one SQLite database on first use from any static getter and builds a single
 * greenDAO session over it, with one DAO config for each class in DaoSession.DAO_CLASSES. Callers
 * reach tables through getDaoSession, getDatabase or getAccountDao, and all of them share one
 * connection and one session-scoped identity cache.
 */
package app.im.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zd.app.im.model.db.dao.AccountDao;
import com.zd.app.im.model.db.dao.DaoSession;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import core.shared.app.im.AppContext;

/**
 * The app's local database (greenDAO over SQLite, file "zd_app.db"), opened on first use with the
 * application context; its tables are created with it.
 */
public class DatabaseProvider {
    public static final String DB_NAME = "zd_app.db";
    /**
     * Raising this makes SQLite call onUpgrade on the existing file, which only creates tables
     * that are still missing; existing tables keep their columns.
     */
    public static final int DB_VERSION = 1;

    private static DatabaseProvider instance;

    private final Database database;
    private final DaoSession daoSession;

    private DatabaseProvider(Context context) {
        // getWritableDatabase below runs onCreate the first time the file is made, so the tables
        // exist before the session is built.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                DaoSession.createAllTables(new StandardDatabase(db), true);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
        database = new StandardDatabase(helper.getWritableDatabase());
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : DaoSession.DAO_CLASSES) {
            configs.put(daoClass, new DaoConfig(database, daoClass));
        }
        // With session scope, a row loaded twice through this session yields the same entity
        // object.
        daoSession = new DaoSession(database, IdentityScopeType.Session, configs);
    }

    public static synchronized DatabaseProvider getInstance() {
        if (instance == null) {
            instance = new DatabaseProvider(AppContext.getApp());
        }
        return instance;
    }

    public static DaoSession getDaoSession() {
        return getInstance().daoSession;
    }

    public static Database getDatabase() {
        return getInstance().database;
    }

    public AccountDao getAccountDao() {
        return daoSession.getAccountDao();
    }
}
