/*
 * Maps ImSetting objects to the IM_SETTING table through greenDAO's AbstractDao; each row holds an
 * owner string, six int values and two long values. Properties, CREATE TABLE, bindValues and
 * readEntity share one column order: property ordinal n is cursor offset n and bind index n+1.
 * Every column except _id and OWNER is NOT NULL, because those fields are Java primitives that are
 * always bound and always read back.
 */
package com.zd.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zd.app.im.model.entity.ImSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the IM_SETTING table (ImSetting).
 */
public class ImSettingDao extends AbstractDao<ImSetting, Long> {
    public static final String TABLENAME = "IM_SETTING";

    /**
     * BeginTime and EndTime are typed long, unlike the int properties, so they can hold values
     * beyond the int range.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Owner = new Property(1, String.class, "owner", false, "OWNER");
        public final static Property RNotice = new Property(2, int.class, "rNotice", false, "R_NOTICE");
        public final static Property VoiceAvailable = new Property(3, int.class, "voiceAvailable", false, "VOICE_AVAILABLE");
        public final static Property VibrateAvailable = new Property(4, int.class, "vibrateAvailable", false, "VIBRATE_AVAILABLE");
        public final static Property Receiver2Voice = new Property(5, int.class, "receiver2Voice", false, "RECEIVER2VOICE");
        public final static Property Enter4SendMsg = new Property(6, int.class, "enter4SendMsg", false, "ENTER4SEND_MSG");
        public final static Property DisturbPattern = new Property(7, int.class, "disturbPattern", false, "DISTURB_PATTERN");
        public final static Property BeginTime = new Property(8, long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(9, long.class, "endTime", false, "END_TIME");
    }

    public ImSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // BEGIN_TIME and END_TIME are INTEGER like the int columns; SQLite stores integers up to
        // 64 bits, so the long values fit.
        db.execSQL("CREATE TABLE " + constraint + "\"IM_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + //
                "\"OWNER\" TEXT," + //
                "\"R_NOTICE\" INTEGER NOT NULL," + //
                "\"VOICE_AVAILABLE\" INTEGER NOT NULL," + //
                "\"VIBRATE_AVAILABLE\" INTEGER NOT NULL," + //
                "\"RECEIVER2VOICE\" INTEGER NOT NULL," + //
                "\"ENTER4SEND_MSG\" INTEGER NOT NULL," + //
                "\"DISTURB_PATTERN\" INTEGER NOT NULL," + //
                "\"BEGIN_TIME\" INTEGER NOT NULL," + //
                "\"END_TIME\" INTEGER NOT NULL" + ")");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM_SETTING\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImSetting entity) {
        // Clears old bindings so that a null id or owner ends up NULL instead of a previous row's
        // value; a null id lets SQLite pick the key.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.owner != null) stmt.bindString(2, entity.owner);
        stmt.bindLong(3, entity.rNotice);
        stmt.bindLong(4, entity.voiceAvailable);
        stmt.bindLong(5, entity.vibrateAvailable);
        stmt.bindLong(6, entity.receiver2Voice);
        stmt.bindLong(7, entity.enter4SendMsg);
        stmt.bindLong(8, entity.disturbPattern);
        // The times go through bindLong unchanged, e.g. 5000000000 stays exact where an int would
        // overflow.
        stmt.bindLong(9, entity.beginTime);
        stmt.bindLong(10, entity.endTime);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImSetting entity) {
        // Must stay identical to the DatabaseStatement overload above, index for index.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.owner != null) stmt.bindString(2, entity.owner);
        stmt.bindLong(3, entity.rNotice);
        stmt.bindLong(4, entity.voiceAvailable);
        stmt.bindLong(5, entity.vibrateAvailable);
        stmt.bindLong(6, entity.receiver2Voice);
        stmt.bindLong(7, entity.enter4SendMsg);
        stmt.bindLong(8, entity.disturbPattern);
        stmt.bindLong(9, entity.beginTime);
        stmt.bindLong(10, entity.endTime);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ImSetting readEntity(Cursor cursor, int offset) {
        ImSetting entity = new ImSetting();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImSetting entity, int offset) {
        // offset is the cursor index of this entity's _id; the other columns follow at offset+1
        // through offset+9 in property order.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.owner = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.rNotice = cursor.getInt(offset + 2);
        entity.voiceAvailable = cursor.getInt(offset + 3);
        entity.vibrateAvailable = cursor.getInt(offset + 4);
        entity.receiver2Voice = cursor.getInt(offset + 5);
        entity.enter4SendMsg = cursor.getInt(offset + 6);
        entity.disturbPattern = cursor.getInt(offset + 7);
        // getLong rather than getInt, so values outside the int range come back whole.
        entity.beginTime = cursor.getLong(offset + 8);
        entity.endTime = cursor.getLong(offset + 9);
    }

    @Override
    protected final Long updateKeyAfterInsert(ImSetting entity, long rowId) {
        // Writes the row id SQLite chose on insert back into id, which getKey and hasKey then
        // report.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ImSetting entity) {
        return entity == null ? null : entity.id;
    }

    @Override
    public boolean hasKey(ImSetting entity) {
        // Expects a non-null entity; returns false for one whose id has not been set.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
