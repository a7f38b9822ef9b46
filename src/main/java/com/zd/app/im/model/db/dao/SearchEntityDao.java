/*
 * Maps SearchEntity objects to the SEARCH_ENTITY table for greenDAO's AbstractDao; each row holds
 * rowOwner, an int type, account, name, ico and two pinyin strings. Writing binds fields to
 * indices 1 to 8 and reading takes cursor offsets offset to offset+7, both in the order given by
 * Properties and CREATE TABLE. TYPE is the only NOT NULL data column, since type is a primitive
 * int that is always bound.
 */
package com.zd.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zd.app.im.model.entity.SearchEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the SEARCH_ENTITY table (SearchEntity).
 */
public class SearchEntityDao extends AbstractDao<SearchEntity, Long> {
    public static final String TABLENAME = "SEARCH_ENTITY";

    /**
     * Ordinal n is both the cursor offset relative to offset in readEntity and bind index n+1,
     * e.g. Pinyin has ordinal 6 and bind index 7.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RowOwner = new Property(1, String.class, "rowOwner", false, "ROW_OWNER");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Account = new Property(3, String.class, "account", false, "ACCOUNT");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Ico = new Property(5, String.class, "ico", false, "ICO");
        public final static Property Pinyin = new Property(6, String.class, "pinyin", false, "PINYIN");
        public final static Property PinyinFirst = new Property(7, String.class, "pinyinFirst", false, "PINYIN_FIRST");
    }

    public SearchEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IF NOT EXISTS is added only when ifNotExists is true; without it, a second call on the
        // same database fails because the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + //
                "\"ROW_OWNER\" TEXT," + //
                "\"TYPE\" INTEGER NOT NULL," + //
                "\"ACCOUNT\" TEXT," + //
                "\"NAME\" TEXT," + //
                "\"ICO\" TEXT," + //
                "\"PINYIN\" TEXT," + //
                "\"PINYIN_FIRST\" TEXT" + ")");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchEntity entity) {
        // Unbound slots stay NULL after clearing, so each null String field is stored as NULL and
        // read back as null.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.rowOwner != null) stmt.bindString(2, entity.rowOwner);
        // type is bound even when it is 0, which keeps the NOT NULL constraint satisfied for fresh
        // objects.
        stmt.bindLong(3, entity.type);
        if (entity.account != null) stmt.bindString(4, entity.account);
        if (entity.name != null) stmt.bindString(5, entity.name);
        if (entity.ico != null) stmt.bindString(6, entity.ico);
        if (entity.pinyin != null) stmt.bindString(7, entity.pinyin);
        if (entity.pinyinFirst != null) stmt.bindString(8, entity.pinyinFirst);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchEntity entity) {
        // Android SQLiteStatement variant; keep it in step with the DatabaseStatement one above.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.rowOwner != null) stmt.bindString(2, entity.rowOwner);
        stmt.bindLong(3, entity.type);
        if (entity.account != null) stmt.bindString(4, entity.account);
        if (entity.name != null) stmt.bindString(5, entity.name);
        if (entity.ico != null) stmt.bindString(6, entity.ico);
        if (entity.pinyin != null) stmt.bindString(7, entity.pinyin);
        if (entity.pinyinFirst != null) stmt.bindString(8, entity.pinyinFirst);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SearchEntity readEntity(Cursor cursor, int offset) {
        // Builds a fresh object and delegates to the three-argument readEntity, which does the
        // column reading.
        SearchEntity entity = new SearchEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.rowOwner = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        // type is read with getInt and no isNull check, relying on the NOT NULL column.
        entity.type = cursor.getInt(offset + 2);
        entity.account = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.name = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.ico = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.pinyin = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.pinyinFirst = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchEntity entity, long rowId) {
        // After insert the row id becomes the key, e.g. rowId 7 sets id to 7 and returns it.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SearchEntity entity) {
        // A null entity gives null instead of an exception.
        return entity == null ? null : entity.id;
    }

    @Override
    public boolean hasKey(SearchEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks entity fields as writable after construction, as readEntity and
        // updateKeyAfterInsert require.
        return true;
    }
}
