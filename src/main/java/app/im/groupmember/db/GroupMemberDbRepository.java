/*
 * Keeps a local greenDAO table of group members, where each row is keyed by group id and owning
 * user, and returns reads, writes and searches as RxJava Observables. Each method rejects null
 * keys with an immediate error Observable. Otherwise the work runs at subscription, then emits one
 * value and completes, or emits an ImGroupMemberException. Both save paths fill in the pinyin and
 * first-pinyin fields from the nickname before inserting, so that searchGroupMembers can match on
 * them. Writes replace rows by deleting first, and reads detach cached entities so their results
 * come from the table.
 */
package app.im.groupmember.db;

import com.zd.app.im.exception.db.ImGroupMemberException;
import com.zd.app.im.model.db.dao.DaoSession;
import com.zd.app.im.model.db.dao.GroupMemberDao;
import com.zd.app.im.model.entity.GroupMember;

import app.util.Logger;
import app.util.PinyinHelper;
import app.im.database.DatabaseProvider;
import app.im.groupmember.GroupMemberRepository;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * 群成员 Repository 数据库实现类
 */
public class GroupMemberDbRepository implements GroupMemberRepository {

    /**
     * These fields are set once in the constructor. The DAO serves every query, and the Database
     * is used only for the transaction in saveGroupMembers.
     */
    public DaoSession daoSession;
    public GroupMemberDao groupMemberDao;
    public Database database;

    /**
     * DatabaseProvider must already be usable here, because the session and database are fetched
     * only once.
     */
    public GroupMemberDbRepository() {
        daoSession = DatabaseProvider.getDaoSession();
        database = DatabaseProvider.getDatabase();
        groupMemberDao = daoSession.getGroupMemberDao();
    }


    @Override
    public Observable<Boolean> saveGroupMembers(List<GroupMember> groupMembers, String gid, String owner) {

        // groupMembers is not checked here. A null list fails at size() inside the transaction and
        // comes out as an error.
        if (owner == null || gid == null) {
            return Observable.error(new IllegalArgumentException("saveGroupMembers error ,dataOwner  or gid   should not be null"));
        }
        return Observable.create(e -> {
            // This runs just before the try, so the matching call in finally is reached on every
            // path, a failing delete included.
            database.beginTransaction();
            // Replaces this group's whole member list for this owner. The delete and all the
            // inserts commit together, so if any insert fails, the old members remain.
            try {
                //先删除当前群的用户
                groupMemberDao.queryBuilder()
                        .where(GroupMemberDao.Properties.Gid.eq(gid), GroupMemberDao.Properties.Owner.eq(owner))
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
                //后插入最新群用户信息
                for (int index = 0; index < groupMembers.size(); index++) {
                    GroupMember groupMember = groupMembers.get(index);
                    // Each member is changed in place: its gid and owner are overwritten with the
                    // arguments, whatever they held before.
                    groupMember.gid = gid;
                    // pinyin is derived from nickName, and firstPinyin is derived from that
                    // pinyin, so these two lines must stay in this order.
                    groupMember.pinyin = PinyinHelper.toPinyin(groupMember.nickName);
                    groupMember.firstPinyin = PinyinHelper.getFirstPinyin(groupMember.pinyin);
                    groupMember.owner = owner;
                    groupMemberDao.insert(groupMember);
                }
                // Without this mark, endTransaction rolls back both the delete and the inserts.
                database.setTransactionSuccessful();
                e.onNext(true); //成功
            } catch (Exception exception) {
                e.onError(new ImGroupMemberException(gid + "saveGroupMember error" + exception.getMessage()));
            } finally {
                // Ends the transaction on every path, and commits only when it was marked
                // successful.
                database.endTransaction();
                e.onComplete();
            }
        });
    }


    @Override
    public Observable<List<GroupMember>> getAllGroupMembers(String gid, String owner) {
        if (owner == null || gid == null) {
            return Observable.error(new IllegalArgumentException("getAllGroupMember error ,dataOwner  or gid   should not be null"));
        }
        return Observable.create(e -> {
            try {
                // Clears the entity cache so the list holds fresh objects, because the deletes in
                // this class leave cached entities attached.
                groupMemberDao.detachAll();
                List<GroupMember> groupMemberList = groupMemberDao.queryBuilder()
                        .where(GroupMemberDao.Properties.Owner.eq(owner),
                                GroupMemberDao.Properties.Gid.eq(gid))
                        .build()
                        .forCurrentThread()
                        .list();
                // A group with no stored members gives an empty list.
                e.onNext(groupMemberList);
            } catch (Exception exception) {
                e.onError(new ImGroupMemberException("getAllGroupMember error" + exception
                        .getMessage()));
            } finally {
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<GroupMember> getGroupMember(String gid, String account, String owner) {
        if (owner == null || gid == null || account == null) {
            return Observable.error(new IllegalArgumentException("getGroupMember error ,dataOwner  or gid   should not be null"));
        }
        return Observable.create(e -> {
            try {
                groupMemberDao.detachAll();
                // unique() returns null when nothing matches, and throws when more than one row
                // matches owner, gid and account. That exception reaches onError.
                GroupMember groupMember = groupMemberDao
                        .queryBuilder()
                        .where(GroupMemberDao.Properties.Owner.eq(owner), GroupMemberDao.Properties.Gid.eq(gid),
                                GroupMemberDao.Properties.Account.eq(account)
                        )
                        .build()
                        .forCurrentThread()
                        .unique();
                // An empty GroupMember stands for "not found", because RxJava 2 rejects null
                // values. Callers should check its account.
                if (groupMember == null) {
                    e.onNext(new GroupMember());
                } else {
                    e.onNext(groupMember);
                }
            } catch (Exception exception) {
                e.onError(new ImGroupMemberException("getGroupMember error" + exception.getMessage()));
            } finally {
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> saveGroupMember(GroupMember groupMember, String gid, String owner) {
        // account must be set because it is the key of the delete below.
        if (owner == null || gid == null || groupMember == null || groupMember.account == null) {
            return Observable.error(new IllegalArgumentException("saveGroupMember error ,dataOwner 、member or gid   should not be null"));
        }

        return Observable.create(e -> {
            // Works as an upsert without a transaction. Old rows with this owner, group and
            // account are deleted, then the member is inserted. If the insert fails, the old row
            // stays deleted.
            try {
                //先删除下之前相同的字段
                groupMemberDao.queryBuilder()
                        .where(GroupMemberDao.Properties.Owner.eq(owner),
                                GroupMemberDao.Properties.Gid.eq(gid),
                                GroupMemberDao.Properties.Account.eq(groupMember.account)
                        )
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
                // The search fields are refilled from the current nickname, so a changed name
                // becomes searchable again.
                groupMember.pinyin = PinyinHelper.toPinyin(groupMember.nickName);
                groupMember.firstPinyin = PinyinHelper.getFirstPinyin(groupMember.pinyin);
                groupMember.gid = gid;
                groupMember.owner = owner;
                Logger.debug("ImGroupMembermpl", groupMember.toString());
                groupMemberDao.insert(groupMember);
                e.onNext(true); //成功
            } catch (Exception exception) {
                e.onError(new ImGroupMemberException("saveGroupMember error  " + exception.getMessage()));
            } finally {
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> deleteAllMembers(String gid, String dataOwner) {
        if (dataOwner == null || gid == null) {
            return Observable.error(new IllegalArgumentException("delAllMembers error ,dataOwner  or gid  should not be null"));
        }
        return Observable.create(e -> {
            try {
                // Removes every member row of this group for this owner only. Other owners' copies
                // of the same group stay.
                groupMemberDao.queryBuilder()
                        .where(GroupMemberDao.Properties.Gid.eq(gid),
                                GroupMemberDao.Properties.Owner.eq(dataOwner))
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
                // Emits true even when no rows matched.
                e.onNext(true); //成功
            } catch (Exception exception) {
                e.onError(new ImGroupMemberException("delAllMembers error" + exception.getMessage()));
            } finally {
                e.onComplete();
            }
        });

    }

    @Override
    public Observable<List<GroupMember>> searchGroupMembers(String searchContent, String gid, String owner) {
        // searchContent is part of every LIKE pattern below, so it must not be null.
        if (owner == null || searchContent == null || gid == null) {
            return Observable.error(new IllegalArgumentException("searchGroupmember error ,dataOwner 、gid or searchContent should not be null"));
        }

        return Observable.create(e -> {
            try {
                groupMemberDao.detachAll();
                // The four LIKE conditions are ORed together, and that group is ANDed with the
                // owner and gid matches. For example, searching li returns a member of this group
                // whose account, nickname, pinyin or first pinyin contains li.
                List<GroupMember> groupMemberList = groupMemberDao
                        .queryBuilder()
                        .whereOr(GroupMemberDao.Properties.Account
                                        .like("%" + searchContent + "%"),
                                GroupMemberDao.Properties.FirstPinyin
                                        .like("%" + searchContent + "%"),
                                GroupMemberDao.Properties.Pinyin.like("%" + searchContent + "%"),
                                GroupMemberDao.Properties.NickName.like("%" + searchContent + "%")
                        )

                        .where(GroupMemberDao.Properties.Owner.eq(owner),
                                GroupMemberDao.Properties.Gid.eq(gid))
                        .build()
                        .forCurrentThread()
                        .list();
                e.onNext(groupMemberList);
            } catch (Exception exception) {
                e.onError(new ImGroupMemberException(String.format("searchGroupmember  error ,  content: %s owner: %s %s", searchContent, owner, exception
                        .getMessage())));
            } finally {
                e.onComplete();
            }
        });
    }


    //只取前50个群成员，该接口无排序
    @Override
    public Observable<List<GroupMember>> getTopGroupMembers(String gid, String owner) {

        if (owner == null || gid == null) {
            return Observable.error(new IllegalArgumentException("getTopGroupMembers error ,dataOwner  or gid   should not be null"));
        }

        return Observable.create(e -> {
            try {
                groupMemberDao.detachAll();
                // limit(50) caps the list size. When a group has more than 50 members, which ones
                // are returned follows SQLite's row order.
                List<GroupMember> groupMemberList = groupMemberDao.queryBuilder()
                        .where(GroupMemberDao.Properties.Owner.eq(owner),
                                GroupMemberDao.Properties.Gid.eq(gid))
                        .limit(50)
                        .build()
                        .forCurrentThread()
                        .list();
                // Logs only the size of the list, for debugging.
                Logger.debug("GDetialPresenter", groupMemberList.size() + "");

                e.onNext(groupMemberList);

            } catch (Exception exception) {
                e.onError(new ImGroupMemberException("getAllGroupMember error" + exception.getMessage()));
            } finally {
                e.onComplete();
            }
        });

    }

}
