/*
 * Persists ImPic rows, each holding a chat id and a URL plus an auto-assigned _id, in the IM_PIC
 * table through greenDAO's AbstractDao hooks. Column order is shared by Properties, the CREATE
 * TABLE text, bind indices 1 to 3 and cursor offsets 0 to 2, so any change must touch all of them.
 * A null chatId or url is left unbound after clearBindings and reads back as null.
 */
package com.zd.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zd.app.im.model.entity.ImPic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the IM_PIC table (ImPic).
 */
public class ImPicDao extends AbstractDao<ImPic, Long> {
    public static final String TABLENAME = "IM_PIC";

    /**
     * Ordinals 0 to 2 equal the cursor offsets used in readEntity; Id is the primary key mapped to
     * _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChatId = new Property(1, String.class, "chatId", false, "CHAT_ID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
    }

    public ImPicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id accepts NULL, matching the nullable String fields.
        db.execSQL("CREATE TABLE " + constraint + "\"IM_PIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + //
                "\"CHAT_ID\" TEXT," + //
                "\"URL\" TEXT" + ")");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM_PIC\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImPic entity) {
        // Clearing stops a value from the previous bind from surviving in a slot whose field is
        // now null.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.chatId != null) stmt.bindString(2, entity.chatId);
        if (entity.url != null) stmt.bindString(3, entity.url);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImPic entity) {
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.chatId != null) stmt.bindString(2, entity.chatId);
        if (entity.url != null) stmt.bindString(3, entity.url);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ImPic readEntity(Cursor cursor, int offset) {
        ImPic entity = new ImPic();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImPic entity, int offset) {
        // Reads three consecutive columns starting at offset, e.g. offset 5 reads _id at 5,
        // CHAT_ID at 6 and URL at 7.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.chatId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.url = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(ImPic entity, long rowId) {
        // Copies the SQLite row id into id so the entity can be updated or deleted by key
        // afterwards.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ImPic entity) {
        return entity == null ? null : entity.id;
    }

    @Override
    public boolean hasKey(ImPic entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
