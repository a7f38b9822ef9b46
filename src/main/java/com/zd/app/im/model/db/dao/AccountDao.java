/*
 * Maps Account objects to rows of the ACCOUNT table and back for greenDAO. The ordinals in
 * Properties fix a single column order that createTable, both bindValues methods and readEntity
 * all follow: ordinal n is statement index n + 1 and cursor column offset + n. greenDAO calls
 * bindValues when it writes a row and readEntity when it loads one. Right after an insert it calls
 * updateKeyAfterInsert, so the object carries its new _id. Nullable object fields travel as SQL
 * NULL, while the four int fields map to NOT NULL INTEGER columns.
 */
package com.zd.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zd.app.lg4e.entity.Account;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the ACCOUNT table: the accounts that logged in on this device (Account),
 * current = 1 on the one in use.
 */
public class AccountDao extends AbstractDao<Account, Long> {
    /**
     * The table name as written in every SQL string of this class; renaming it means changing
     * createTable and dropTable too.
     */
    public static final String TABLENAME = "ACCOUNT";

    /**
     * Column descriptors for the query builder, used for example as Properties.Current.eq(1). Each
     * holds the ordinal, Java type, entity field name, primary-key flag and SQL column name, and
     * the ordinal must match the column's position in createTable.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; it maps to SQLite's "_id" column, so
         * Account.id and the row id are the same number.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property InnerAccount = new Property(2, String.class, "innerAccount", false, "INNER_ACCOUNT");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property AccessToken = new Property(6, String.class, "accessToken", false, "ACCESS_TOKEN");
        public final static Property LoginUser = new Property(7, String.class, "loginUser", false, "LOGIN_USER");
        public final static Property Ico = new Property(8, String.class, "ico", false, "ICO");
        public final static Property Gender = new Property(9, String.class, "gender", false, "GENDER");
        public final static Property Birthday = new Property(10, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Province = new Property(11, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(12, String.class, "city", false, "CITY");
        public final static Property County = new Property(13, String.class, "county", false, "COUNTY");
        public final static Property Town = new Property(14, String.class, "town", false, "TOWN");
        /**
         * From here on the property names keep the entity's underscore field names, such as
         * "province_code", while the columns are upper case.
         */
        public final static Property ProvinceCode = new Property(15, String.class, "province_code", false, "PROVINCE_CODE");
        public final static Property CityCode = new Property(16, String.class, "city_code", false, "CITY_CODE");
        public final static Property CountyCode = new Property(17, String.class, "county_code", false, "COUNTY_CODE");
        public final static Property TownCode = new Property(18, String.class, "town_code", false, "TOWN_CODE");
        public final static Property Address = new Property(19, String.class, "address", false, "ADDRESS");
        public final static Property Email = new Property(20, String.class, "email", false, "EMAIL");
        public final static Property Mobile = new Property(21, String.class, "mobile", false, "MOBILE");
        public final static Property Type = new Property(22, String.class, "type", false, "TYPE");
        public final static Property Openid = new Property(23, String.class, "openid", false, "OPENID");
        public final static Property Unionid = new Property(24, String.class, "unionid", false, "UNIONID");
        public final static Property IsShop = new Property(25, String.class, "is_shop", false, "IS_SHOP");
        public final static Property Qrcode = new Property(26, String.class, "qrcode", false, "QRCODE");
        public final static Property QrcodeType = new Property(27, String.class, "qrcode_type", false, "QRCODE_TYPE");
        public final static Property QuickPay = new Property(28, String.class, "quick_pay", false, "QUICK_PAY");
        /**
         * The int-typed properties, from IS_SET_QUESTION to CURRENT, map to NOT NULL columns, so
         * they are always written and read without a null check, and an absent value reads back as
         * 0 on the Java side.
         */
        public final static Property IsSetQuestion = new Property(29, int.class, "is_set_question", false, "IS_SET_QUESTION");
        public final static Property IsWeakPwd = new Property(30, int.class, "is_weak_pwd", false, "IS_WEAK_PWD");
        public final static Property Status = new Property(31, int.class, "status", false, "STATUS");
        public final static Property Current = new Property(32, int.class, "current", false, "CURRENT");
        /**
         * CreateTime is a nullable Long, unlike the four int fields before it, so a row may hold
         * no creation time.
         */
        public final static Property CreateTime = new Property(33, Long.class, "createTime", false, "CREATE_TIME");
    }

    /**
     * Called once per DaoSession with that session's cloned config, so the identity scope this DAO
     * uses belongs to the session.
     */
    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Builds the 34-column schema in Properties order. The _id column is INTEGER PRIMARY KEY
     * AUTOINCREMENT, so inserting with a null id lets SQLite choose the next row id. No column
     * besides _id has a UNIQUE constraint, so the table does not itself stop two rows for the same
     * account.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "ACCOUNT" and does
        // nothing on an existing table. With false, SQLite raises an error if the table is already
        // there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + //
                "\"ACCOUNT\" TEXT," + //
                "\"INNER_ACCOUNT\" TEXT," + //
                "\"USER_NAME\" TEXT," + //
                "\"NAME\" TEXT," + //
                "\"NICK_NAME\" TEXT," + //
                "\"ACCESS_TOKEN\" TEXT," + //
                "\"LOGIN_USER\" TEXT," + //
                "\"ICO\" TEXT," + //
                "\"GENDER\" TEXT," + //
                "\"BIRTHDAY\" TEXT," + //
                "\"PROVINCE\" TEXT," + //
                "\"CITY\" TEXT," + //
                "\"COUNTY\" TEXT," + //
                "\"TOWN\" TEXT," + //
                "\"PROVINCE_CODE\" TEXT," + //
                "\"CITY_CODE\" TEXT," + //
                "\"COUNTY_CODE\" TEXT," + //
                "\"TOWN_CODE\" TEXT," + //
                "\"ADDRESS\" TEXT," + //
                "\"EMAIL\" TEXT," + //
                "\"MOBILE\" TEXT," + //
                "\"TYPE\" TEXT," + //
                "\"OPENID\" TEXT," + //
                "\"UNIONID\" TEXT," + //
                "\"IS_SHOP\" TEXT," + //
                "\"QRCODE\" TEXT," + //
                "\"QRCODE_TYPE\" TEXT," + //
                "\"QUICK_PAY\" TEXT," + //
                "\"IS_SET_QUESTION\" INTEGER NOT NULL," + //
                "\"IS_WEAK_PWD\" INTEGER NOT NULL," + //
                "\"STATUS\" INTEGER NOT NULL," + //
                "\"CURRENT\" INTEGER NOT NULL," + //
                "\"CREATE_TIME\" INTEGER" + ")");
    }

    /**
     * Removes the table and every stored account with it. With ifExists false, dropping a missing
     * table is an SQLite error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT\"");
    }

    /**
     * Binds one Account into greenDAO's prepared insert or update statement. Statement indexes are
     * 1-based, so Properties ordinal 0 (_id) is index 1 and ordinal 33 (CREATE_TIME) is index 34.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Account entity) {
        // Clears bindings left from the previous entity on this reused statement; without it, a
        // null field would keep the last entity's value instead of becoming NULL.
        stmt.clearBindings();
        // A null id leaves index 1 unbound, so it is NULL and SQLite assigns a new _id on insert.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.account != null) stmt.bindString(2, entity.account);
        if (entity.innerAccount != null) stmt.bindString(3, entity.innerAccount);
        if (entity.userName != null) stmt.bindString(4, entity.userName);
        if (entity.name != null) stmt.bindString(5, entity.name);
        if (entity.nickName != null) stmt.bindString(6, entity.nickName);
        if (entity.accessToken != null) stmt.bindString(7, entity.accessToken);
        if (entity.loginUser != null) stmt.bindString(8, entity.loginUser);
        if (entity.ico != null) stmt.bindString(9, entity.ico);
        if (entity.gender != null) stmt.bindString(10, entity.gender);
        if (entity.birthday != null) stmt.bindString(11, entity.birthday);
        if (entity.province != null) stmt.bindString(12, entity.province);
        if (entity.city != null) stmt.bindString(13, entity.city);
        if (entity.county != null) stmt.bindString(14, entity.county);
        if (entity.town != null) stmt.bindString(15, entity.town);
        if (entity.province_code != null) stmt.bindString(16, entity.province_code);
        if (entity.city_code != null) stmt.bindString(17, entity.city_code);
        if (entity.county_code != null) stmt.bindString(18, entity.county_code);
        if (entity.town_code != null) stmt.bindString(19, entity.town_code);
        if (entity.address != null) stmt.bindString(20, entity.address);
        if (entity.email != null) stmt.bindString(21, entity.email);
        if (entity.mobile != null) stmt.bindString(22, entity.mobile);
        if (entity.type != null) stmt.bindString(23, entity.type);
        if (entity.openid != null) stmt.bindString(24, entity.openid);
        if (entity.unionid != null) stmt.bindString(25, entity.unionid);
        if (entity.is_shop != null) stmt.bindString(26, entity.is_shop);
        if (entity.qrcode != null) stmt.bindString(27, entity.qrcode);
        if (entity.qrcode_type != null) stmt.bindString(28, entity.qrcode_type);
        if (entity.quick_pay != null) stmt.bindString(29, entity.quick_pay);
        // The int fields are bound unconditionally because their columns are NOT NULL; for example
        // current = 1 binds the number 1 at index 33.
        stmt.bindLong(30, entity.is_set_question);
        stmt.bindLong(31, entity.is_weak_pwd);
        stmt.bindLong(32, entity.status);
        stmt.bindLong(33, entity.current);
        // CREATE_TIME is bound only when set, leaving NULL otherwise.
        if (entity.createTime != null) stmt.bindLong(34, entity.createTime);
    }

    /**
     * Same bindings as the DatabaseStatement overload. greenDAO picks one of the two by the kind
     * of underlying database, so any change to a column must be made in both, with the same
     * indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Account entity) {
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.account != null) stmt.bindString(2, entity.account);
        if (entity.innerAccount != null) stmt.bindString(3, entity.innerAccount);
        if (entity.userName != null) stmt.bindString(4, entity.userName);
        if (entity.name != null) stmt.bindString(5, entity.name);
        if (entity.nickName != null) stmt.bindString(6, entity.nickName);
        if (entity.accessToken != null) stmt.bindString(7, entity.accessToken);
        if (entity.loginUser != null) stmt.bindString(8, entity.loginUser);
        if (entity.ico != null) stmt.bindString(9, entity.ico);
        if (entity.gender != null) stmt.bindString(10, entity.gender);
        if (entity.birthday != null) stmt.bindString(11, entity.birthday);
        if (entity.province != null) stmt.bindString(12, entity.province);
        if (entity.city != null) stmt.bindString(13, entity.city);
        if (entity.county != null) stmt.bindString(14, entity.county);
        if (entity.town != null) stmt.bindString(15, entity.town);
        if (entity.province_code != null) stmt.bindString(16, entity.province_code);
        if (entity.city_code != null) stmt.bindString(17, entity.city_code);
        if (entity.county_code != null) stmt.bindString(18, entity.county_code);
        if (entity.town_code != null) stmt.bindString(19, entity.town_code);
        if (entity.address != null) stmt.bindString(20, entity.address);
        if (entity.email != null) stmt.bindString(21, entity.email);
        if (entity.mobile != null) stmt.bindString(22, entity.mobile);
        if (entity.type != null) stmt.bindString(23, entity.type);
        if (entity.openid != null) stmt.bindString(24, entity.openid);
        if (entity.unionid != null) stmt.bindString(25, entity.unionid);
        if (entity.is_shop != null) stmt.bindString(26, entity.is_shop);
        if (entity.qrcode != null) stmt.bindString(27, entity.qrcode);
        if (entity.qrcode_type != null) stmt.bindString(28, entity.qrcode_type);
        if (entity.quick_pay != null) stmt.bindString(29, entity.quick_pay);
        stmt.bindLong(30, entity.is_set_question);
        stmt.bindLong(31, entity.is_weak_pwd);
        stmt.bindLong(32, entity.status);
        stmt.bindLong(33, entity.current);
        if (entity.createTime != null) stmt.bindLong(34, entity.createTime);
    }

    /**
     * Reads only the primary key at the cursor position offset, which lets greenDAO check its
     * identity scope for an already loaded object before building a new one.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Builds a fresh Account and fills it through the three-argument readEntity, so all column
     * reading lives in one place.
     */
    @Override
    public Account readEntity(Cursor cursor, int offset) {
        Account entity = new Account();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Reads columns relative to offset, because a cursor may hold other columns before this
     * table's. With offset 0, id comes from column 0 and createTime from column 33. With offset 10
     * they come from columns 10 and 43. The order must match Properties and createTable exactly.
     */
    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.account = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.innerAccount = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.userName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.name = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.nickName = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.accessToken = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.loginUser = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.ico = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.gender = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.birthday = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.province = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.city = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.county = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.town = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.province_code = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.city_code = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.county_code = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.town_code = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.address = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        entity.email = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.mobile = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        entity.type = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        entity.openid = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        entity.unionid = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
        entity.is_shop = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
        entity.qrcode = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        entity.qrcode_type = cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27);
        entity.quick_pay = cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28);
        // No isNull check here: these columns are NOT NULL, and getInt maps straight onto the
        // primitive int fields.
        entity.is_set_question = cursor.getInt(offset + 29);
        entity.is_weak_pwd = cursor.getInt(offset + 30);
        entity.status = cursor.getInt(offset + 31);
        entity.current = cursor.getInt(offset + 32);
        entity.createTime = cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33);
    }

    /**
     * Called by greenDAO after an insert with the row id SQLite returned. Writing it into
     * entity.id makes a later update or delete of the same object target that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Account entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one that has never been inserted.
     */
    @Override
    public Long getKey(Account entity) {
        return entity == null ? null : entity.id;
    }

    /**
     * False for an Account whose id is still null. greenDAO's save therefore inserts such an
     * object and updates one that already has an id; a null entity is not handled here.
     */
    @Override
    public boolean hasKey(Account entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
