/*
 * Maps GroupMember objects to rows of the GROUP_MEMBER table and back for greenDAO. A row ties an
 * ACCOUNT to a group GID under an OWNER and holds both NICK_NAME and a separate GROUP_NICK_NAME,
 * plus AVATAR, PINYIN and FIRST_PINYIN. The Properties ordinals give one column order used by
 * createTable, the bindValues methods and readEntity: ordinal n is statement index n + 1 and
 * cursor column offset + n. Every column except _id is nullable text.
 */
package com.zd.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zd.app.im.model.entity.GroupMember;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the GROUP_MEMBER table (GroupMember).
 */
public class GroupMemberDao extends AbstractDao<GroupMember, Long> {
    /**
     * The table name written into the SQL strings of createTable and dropTable.
     */
    public static final String TABLENAME = "GROUP_MEMBER";

    /**
     * Query-builder descriptors. A typical filter combines Owner, Gid and Account; each ordinal
     * must stay equal to the column's position in createTable and readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Owner = new Property(1, String.class, "owner", false, "OWNER");
        /**
         * Gid is stored as TEXT, so a query must compare it with a string value.
         */
        public final static Property Gid = new Property(2, String.class, "gid", false, "GID");
        public final static Property Account = new Property(3, String.class, "account", false, "ACCOUNT");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property GroupNickName = new Property(6, String.class, "groupNickName", false, "GROUP_NICK_NAME");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
        public final static Property Pinyin = new Property(8, String.class, "pinyin", false, "PINYIN");
        /**
         * The property name is "firstPinyin", with a lower-case y, unlike "firstPinYin" in
         * BlackUserDao; query code must use the name of each table as it stands.
         */
        public final static Property FirstPinyin = new Property(9, String.class, "firstPinyin", false, "FIRST_PINYIN");
    }

    public GroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Ten columns, with only _id constrained. Nothing makes OWNER, GID and ACCOUNT unique
     * together, so the same member can be stored twice for a group unless callers check first.
     * With ifNotExists false, an existing table makes SQLite raise an error.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + //
                "\"OWNER\" TEXT," + //
                "\"GID\" TEXT," + //
                "\"ACCOUNT\" TEXT," + //
                "\"USER_NAME\" TEXT," + //
                "\"NICK_NAME\" TEXT," + //
                "\"GROUP_NICK_NAME\" TEXT," + //
                "\"AVATAR\" TEXT," + //
                "\"PINYIN\" TEXT," + //
                "\"FIRST_PINYIN\" TEXT" + ")");
    }

    /**
     * Removing this table drops the members of every group for every owner.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEMBER\"");
    }

    /**
     * Clears the previous bindings, then binds each non-null field at ordinal + 1. For example,
     * gid goes to index 3 and firstPinyin to index 10. A null field stays NULL, and a null id lets
     * SQLite assign the _id. The SQLiteStatement overload must bind the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMember entity) {
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.owner != null) stmt.bindString(2, entity.owner);
        if (entity.gid != null) stmt.bindString(3, entity.gid);
        if (entity.account != null) stmt.bindString(4, entity.account);
        if (entity.userName != null) stmt.bindString(5, entity.userName);
        if (entity.nickName != null) stmt.bindString(6, entity.nickName);
        if (entity.groupNickName != null) stmt.bindString(7, entity.groupNickName);
        if (entity.avatar != null) stmt.bindString(8, entity.avatar);
        if (entity.pinyin != null) stmt.bindString(9, entity.pinyin);
        if (entity.firstPinyin != null) stmt.bindString(10, entity.firstPinyin);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMember entity) {
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.owner != null) stmt.bindString(2, entity.owner);
        if (entity.gid != null) stmt.bindString(3, entity.gid);
        if (entity.account != null) stmt.bindString(4, entity.account);
        if (entity.userName != null) stmt.bindString(5, entity.userName);
        if (entity.nickName != null) stmt.bindString(6, entity.nickName);
        if (entity.groupNickName != null) stmt.bindString(7, entity.groupNickName);
        if (entity.avatar != null) stmt.bindString(8, entity.avatar);
        if (entity.pinyin != null) stmt.bindString(9, entity.pinyin);
        if (entity.firstPinyin != null) stmt.bindString(10, entity.firstPinyin);
    }

    /**
     * Reads just the key at offset so greenDAO can check its identity cache first.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public GroupMember readEntity(Cursor cursor, int offset) {
        GroupMember entity = new GroupMember();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Reads ten columns from offset onward. With offset 0, id comes from column 0 and firstPinyin
     * from column 9; with offset 4, they come from columns 4 and 13. Reordering a column here
     * without doing the same in createTable and bindValues would put values into the wrong fields.
     */
    @Override
    public void readEntity(Cursor cursor, GroupMember entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.owner = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.gid = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.account = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.userName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.nickName = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.groupNickName = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.avatar = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.pinyin = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.firstPinyin = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
    }

    /**
     * Writes the new row id into the object, so later updates and deletes of it reach that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(GroupMember entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(GroupMember entity) {
        return entity == null ? null : entity.id;
    }

    /**
     * An object whose id is still null counts as new, so greenDAO's save inserts it rather than
     * updating it.
     */
    @Override
    public boolean hasKey(GroupMember entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
