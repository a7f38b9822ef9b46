/*
 * Maps BlackUser objects to rows of the BLACK_USER table and back for greenDAO. Each row links an
 * OWNER to an ACCOUNT, with display data kept in the NICK_NAME, AVATAR, PINYIN and FIRST_PIN_YIN
 * columns. The Properties ordinals give one column order for createTable, the bindValues methods
 * and readEntity: ordinal n is statement index n + 1 and cursor column offset + n. All columns
 * except _id are nullable text.
 */
package com.zd.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zd.app.im.model.entity.BlackUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the BLACK_USER table (BlackUser).
 */
public class BlackUserDao extends AbstractDao<BlackUser, Long> {
    /**
     * The table name used in the SQL strings below.
     */
    public static final String TABLENAME = "BLACK_USER";

    /**
     * Query-builder descriptors; each ordinal must equal the column's position in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Owner = new Property(1, String.class, "owner", false, "OWNER");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Pinyin = new Property(5, String.class, "pinyin", false, "PINYIN");
        public final static Property FirstPinYin = new Property(6, String.class, "firstPinYin", false, "FIRST_PIN_YIN");
    }

    public BlackUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Only _id is constrained. No UNIQUE rule covers OWNER and ACCOUNT, so the table accepts the
     * same pair twice and duplicates are up to the callers. With ifNotExists true, an existing
     * table is left as it is.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLACK_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + //
                "\"OWNER\" TEXT," + //
                "\"ACCOUNT\" TEXT," + //
                "\"NICK_NAME\" TEXT," + //
                "\"AVATAR\" TEXT," + //
                "\"PINYIN\" TEXT," + //
                "\"FIRST_PIN_YIN\" TEXT" + ")");
    }

    /**
     * Dropping the table removes every stored entry for all owners at once.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLACK_USER\"");
    }

    /**
     * Clears old bindings, then binds only non-null fields, so every null field becomes SQL NULL.
     * A null id lets SQLite assign the next _id. The SQLiteStatement overload below must keep the
     * same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BlackUser entity) {
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.owner != null) stmt.bindString(2, entity.owner);
        if (entity.account != null) stmt.bindString(3, entity.account);
        if (entity.nickName != null) stmt.bindString(4, entity.nickName);
        if (entity.avatar != null) stmt.bindString(5, entity.avatar);
        if (entity.pinyin != null) stmt.bindString(6, entity.pinyin);
        if (entity.firstPinYin != null) stmt.bindString(7, entity.firstPinYin);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BlackUser entity) {
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.owner != null) stmt.bindString(2, entity.owner);
        if (entity.account != null) stmt.bindString(3, entity.account);
        if (entity.nickName != null) stmt.bindString(4, entity.nickName);
        if (entity.avatar != null) stmt.bindString(5, entity.avatar);
        if (entity.pinyin != null) stmt.bindString(6, entity.pinyin);
        if (entity.firstPinYin != null) stmt.bindString(7, entity.firstPinYin);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public BlackUser readEntity(Cursor cursor, int offset) {
        BlackUser entity = new BlackUser();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Reads seven columns starting at offset: with offset 0, id comes from column 0 and
     * firstPinYin from column 6.
     */
    @Override
    public void readEntity(Cursor cursor, BlackUser entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.owner = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.account = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.nickName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.avatar = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.pinyin = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.firstPinYin = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }

    /**
     * Stores the row id SQLite assigned, so the same object can later be updated or deleted.
     */
    @Override
    protected final Long updateKeyAfterInsert(BlackUser entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(BlackUser entity) {
        return entity == null ? null : entity.id;
    }

    /**
     * False until the object has been inserted or loaded, which makes greenDAO's save insert
     * instead of update.
     */
    @Override
    public boolean hasKey(BlackUser entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
