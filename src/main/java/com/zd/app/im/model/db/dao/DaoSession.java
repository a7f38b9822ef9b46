/*
 * Holds one DAO per table on a shared database and registers each against its entity class, so the
 * base session's generic insert, load and delete calls reach the right DAO. The constructor takes
 * the shared DaoConfig of each DAO from a map, clones it, and sets up its identity scope before
 * building that DAO. Static createAllTables needs only a Database, so it can run before any
 * session exists. clear empties every DAO's identity cache at once.
 */
package com.zd.app.im.model.db.dao;

import com.zd.app.im.model.entity.BlackUser;
import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.model.entity.ImPic;
import com.zd.app.im.model.entity.ImSetting;
import com.zd.app.im.model.entity.SearchEntity;
import com.zd.app.lg4e.entity.Account;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO session over the app's database: one DAO per table (see app.im.database.DatabaseProvider).
 */
public class DaoSession extends AbstractDaoSession {
    /**
     * Cloned configs owned by this session; their identity scopes are what clear empties.
     */
    private final DaoConfig accountDaoConfig;
    private final AccountDao accountDao;
    private final DaoConfig imGroupDaoConfig;
    private final ImGroupDao imGroupDao;
    private final DaoConfig groupMemberDaoConfig;
    private final GroupMemberDao groupMemberDao;
    private final DaoConfig imSettingDaoConfig;
    private final ImSettingDao imSettingDao;
    private final DaoConfig blackUserDaoConfig;
    private final BlackUserDao blackUserDao;
    private final DaoConfig searchEntityDaoConfig;
    private final SearchEntityDao searchEntityDao;
    private final DaoConfig imPicDaoConfig;
    private final ImPicDao imPicDao;

    /**
     * daoConfigMap must hold an entry for each of the seven DAO classes; a missing one makes get
     * return null, and the clone call then throws. The type chooses whether loaded objects are
     * cached per session.
     */
    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope of this session apart from the shared config and from
        // other sessions.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        // Must come before the DAO is built, because greenDAO's AbstractDao takes its identity
        // scope from the config in its constructor.
        accountDaoConfig.initIdentityScope(type);
        accountDao = new AccountDao(accountDaoConfig, this);
        // Links the Account class to this DAO so that session-level calls given an Account find
        // it.
        registerDao(Account.class, accountDao);
        imGroupDaoConfig = daoConfigMap.get(ImGroupDao.class).clone();
        imGroupDaoConfig.initIdentityScope(type);
        imGroupDao = new ImGroupDao(imGroupDaoConfig, this);
        registerDao(ImGroup.class, imGroupDao);
        groupMemberDaoConfig = daoConfigMap.get(GroupMemberDao.class).clone();
        groupMemberDaoConfig.initIdentityScope(type);
        groupMemberDao = new GroupMemberDao(groupMemberDaoConfig, this);
        registerDao(GroupMember.class, groupMemberDao);
        imSettingDaoConfig = daoConfigMap.get(ImSettingDao.class).clone();
        imSettingDaoConfig.initIdentityScope(type);
        imSettingDao = new ImSettingDao(imSettingDaoConfig, this);
        registerDao(ImSetting.class, imSettingDao);
        blackUserDaoConfig = daoConfigMap.get(BlackUserDao.class).clone();
        blackUserDaoConfig.initIdentityScope(type);
        blackUserDao = new BlackUserDao(blackUserDaoConfig, this);
        registerDao(BlackUser.class, blackUserDao);
        searchEntityDaoConfig = daoConfigMap.get(SearchEntityDao.class).clone();
        searchEntityDaoConfig.initIdentityScope(type);
        searchEntityDao = new SearchEntityDao(searchEntityDaoConfig, this);
        registerDao(SearchEntity.class, searchEntityDao);
        imPicDaoConfig = daoConfigMap.get(ImPicDao.class).clone();
        imPicDaoConfig.initIdentityScope(type);
        imPicDao = new ImPicDao(imPicDaoConfig, this);
        registerDao(ImPic.class, imPicDao);
    }

    /** The DAO classes, in table creation order. */
    @SuppressWarnings("unchecked")
    public static final Class<? extends AbstractDao<?, ?>>[] DAO_CLASSES = new Class[]{AccountDao.class, ImGroupDao.class, GroupMemberDao.class, ImSettingDao.class, BlackUserDao.class, SearchEntityDao.class, ImPicDao.class};

    /**
     * Creates the seven tables one after another in the order of DAO_CLASSES. ifNotExists true
     * makes the call repeatable on an existing database.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AccountDao.createTable(db, ifNotExists);
        ImGroupDao.createTable(db, ifNotExists);
        GroupMemberDao.createTable(db, ifNotExists);
        ImSettingDao.createTable(db, ifNotExists);
        BlackUserDao.createTable(db, ifNotExists);
        SearchEntityDao.createTable(db, ifNotExists);
        ImPicDao.createTable(db, ifNotExists);
    }

    /**
     * Empties the object caches of all seven DAOs. Later loads then read rows from the database
     * again instead of returning cached objects, which matters after writes that went around the
     * DAOs. Objects already handed out are not changed.
     */
    public void clear() {
        accountDaoConfig.clearIdentityScope();
        imGroupDaoConfig.clearIdentityScope();
        groupMemberDaoConfig.clearIdentityScope();
        imSettingDaoConfig.clearIdentityScope();
        blackUserDaoConfig.clearIdentityScope();
        searchEntityDaoConfig.clearIdentityScope();
        imPicDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the one DAO instance this session built in its constructor.
     */
    public AccountDao getAccountDao() {
        return accountDao;
    }

    public ImGroupDao getImGroupDao() {
        return imGroupDao;
    }

    public GroupMemberDao getGroupMemberDao() {
        return groupMemberDao;
    }

    public ImSettingDao getImSettingDao() {
        return imSettingDao;
    }

    public BlackUserDao getBlackUserDao() {
        return blackUserDao;
    }

    public SearchEntityDao getSearchEntityDao() {
        return searchEntityDao;
    }

    public ImPicDao getImPicDao() {
        return imPicDao;
    }
}
