/*
 * Maps ImGroup objects to rows of the IM_GROUP table for greenDAO's AbstractDao, which calls these
 * hooks during insert, update, load and refresh. Properties, the CREATE TABLE column list, the
 * bind indices and the cursor offsets all follow one column order, so a column added or moved must
 * change in all four places together. Writes go through bindValues and reads go through
 * readEntity. The row id SQLite assigns on insert is copied back into entity.id by
 * updateKeyAfterInsert, so later updates and deletes can find the row.
 */
package com.zd.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zd.app.im.model.entity.ImGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the IM_GROUP table (ImGroup).
 */
public class ImGroupDao extends AbstractDao<ImGroup, Long> {
    public static final String TABLENAME = "IM_GROUP";

    /**
     * Query metadata per column: the first argument is the column's ordinal, which equals its
     * cursor offset in readEntity and is one less than its bind index, e.g. GroupName has ordinal
     * 3 and bind index 4.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RowOwner = new Property(1, String.class, "rowOwner", false, "ROW_OWNER");
        public final static Property GroupId = new Property(2, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(3, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupLogo = new Property(4, String.class, "groupLogo", false, "GROUP_LOGO");
        public final static Property MAvatarOrigin = new Property(5, String.class, "mAvatarOrigin", false, "M_AVATAR_ORIGIN");
        public final static Property GroupOwner = new Property(6, String.class, "groupOwner", false, "GROUP_OWNER");
        public final static Property InvitePeople = new Property(7, String.class, "invitePeople", false, "INVITE_PEOPLE");
        public final static Property MInviteId = new Property(8, String.class, "mInviteId", false, "M_INVITE_ID");
        public final static Property Auth = new Property(9, int.class, "auth", false, "AUTH");
        /**
         * AuthSee is the only int property typed as a boxed Integer, so it may be null; the other
         * int columns are NOT NULL in the table.
         */
        public final static Property AuthSee = new Property(10, Integer.class, "auth_see", false, "AUTH_SEE");
        public final static Property AllowInvites = new Property(11, int.class, "allow_invites", false, "ALLOW_INVITES");
        public final static Property InviteConfirm = new Property(12, int.class, "invite_confirm", false, "INVITE_CONFIRM");
        public final static Property IsBother = new Property(13, int.class, "isBother", false, "IS_BOTHER");
        public final static Property MMemberCount = new Property(14, int.class, "mMemberCount", false, "M_MEMBER_COUNT");
        public final static Property MInGroup = new Property(15, int.class, "mInGroup", false, "M_IN_GROUP");
        public final static Property Background = new Property(16, String.class, "background", false, "BACKGROUND");
    }

    public ImGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "IM_GROUP", so
        // running it on an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id uses AUTOINCREMENT, an insert with a null id gets a new row id that SQLite
        // does not reuse after deletes; columns backed by Java int fields are NOT NULL, while the
        // String columns and AUTH_SEE accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"IM_GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + //
                "\"ROW_OWNER\" TEXT," + //
                "\"GROUP_ID\" TEXT," + //
                "\"GROUP_NAME\" TEXT," + //
                "\"GROUP_LOGO\" TEXT," + //
                "\"M_AVATAR_ORIGIN\" TEXT," + //
                "\"GROUP_OWNER\" TEXT," + //
                "\"INVITE_PEOPLE\" TEXT," + //
                "\"M_INVITE_ID\" TEXT," + //
                "\"AUTH\" INTEGER NOT NULL," + //
                "\"AUTH_SEE\" INTEGER," + //
                "\"ALLOW_INVITES\" INTEGER NOT NULL," + //
                "\"INVITE_CONFIRM\" INTEGER NOT NULL," + //
                "\"IS_BOTHER\" INTEGER NOT NULL," + //
                "\"M_MEMBER_COUNT\" INTEGER NOT NULL," + //
                "\"M_IN_GROUP\" INTEGER NOT NULL," + //
                "\"BACKGROUND\" TEXT" + ")");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; true turns
        // that case into a no-op.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM_GROUP\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImGroup entity) {
        // Clearing first matters because a null id or String is simply not bound, and only a
        // cleared slot is sure to be NULL rather than the previous entity's value; a NULL id lets
        // SQLite assign the key.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.rowOwner != null) stmt.bindString(2, entity.rowOwner);
        if (entity.groupId != null) stmt.bindString(3, entity.groupId);
        if (entity.groupName != null) stmt.bindString(4, entity.groupName);
        if (entity.groupLogo != null) stmt.bindString(5, entity.groupLogo);
        if (entity.mAvatarOrigin != null) stmt.bindString(6, entity.mAvatarOrigin);
        if (entity.groupOwner != null) stmt.bindString(7, entity.groupOwner);
        if (entity.invitePeople != null) stmt.bindString(8, entity.invitePeople);
        if (entity.mInviteId != null) stmt.bindString(9, entity.mInviteId);
        // Primitive int fields are always bound, and they default to 0 on a new object, which
        // keeps the NOT NULL columns satisfied.
        stmt.bindLong(10, entity.auth);
        // auth_see is boxed, so null stays SQL NULL here and comes back as null from readEntity.
        if (entity.auth_see != null) stmt.bindLong(11, entity.auth_see);
        stmt.bindLong(12, entity.allow_invites);
        stmt.bindLong(13, entity.invite_confirm);
        stmt.bindLong(14, entity.isBother);
        stmt.bindLong(15, entity.mMemberCount);
        stmt.bindLong(16, entity.mInGroup);
        if (entity.background != null) stmt.bindString(17, entity.background);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImGroup entity) {
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.rowOwner != null) stmt.bindString(2, entity.rowOwner);
        if (entity.groupId != null) stmt.bindString(3, entity.groupId);
        if (entity.groupName != null) stmt.bindString(4, entity.groupName);
        if (entity.groupLogo != null) stmt.bindString(5, entity.groupLogo);
        if (entity.mAvatarOrigin != null) stmt.bindString(6, entity.mAvatarOrigin);
        if (entity.groupOwner != null) stmt.bindString(7, entity.groupOwner);
        if (entity.invitePeople != null) stmt.bindString(8, entity.invitePeople);
        if (entity.mInviteId != null) stmt.bindString(9, entity.mInviteId);
        stmt.bindLong(10, entity.auth);
        if (entity.auth_see != null) stmt.bindLong(11, entity.auth_see);
        stmt.bindLong(12, entity.allow_invites);
        stmt.bindLong(13, entity.invite_confirm);
        stmt.bindLong(14, entity.isBother);
        stmt.bindLong(15, entity.mMemberCount);
        stmt.bindLong(16, entity.mInGroup);
        if (entity.background != null) stmt.bindString(17, entity.background);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL there yields null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ImGroup readEntity(Cursor cursor, int offset) {
        // Creates an empty ImGroup and fills it through the three-argument overload, so the column
        // reading lives in one place.
        ImGroup entity = new ImGroup();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImGroup entity, int offset) {
        // offset is the cursor index of this entity's first column, and each field reads offset
        // plus its property ordinal, e.g. with offset 2, BACKGROUND comes from index 18.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.rowOwner = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.groupId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.groupName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.groupLogo = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.mAvatarOrigin = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.groupOwner = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.invitePeople = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.mInviteId = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        // int columns skip the isNull check and rely on the NOT NULL constraint.
        entity.auth = cursor.getInt(offset + 9);
        entity.auth_see = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);
        entity.allow_invites = cursor.getInt(offset + 11);
        entity.invite_confirm = cursor.getInt(offset + 12);
        entity.isBother = cursor.getInt(offset + 13);
        entity.mMemberCount = cursor.getInt(offset + 14);
        entity.mInGroup = cursor.getInt(offset + 15);
        entity.background = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
    }

    @Override
    protected final Long updateKeyAfterInsert(ImGroup entity, long rowId) {
        // Stores the SQLite row id as the key; since _id is an INTEGER PRIMARY KEY they are the
        // same value, e.g. rowId 42 makes entity.id 42.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ImGroup entity) {
        return entity == null ? null : entity.id;
    }

    @Override
    public boolean hasKey(ImGroup entity) {
        // Unlike getKey, this expects a non-null entity; a null id means no key has been assigned
        // yet.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that ImGroup fields may be written after construction, as readEntity
        // and updateKeyAfterInsert do.
        return true;
    }
}
