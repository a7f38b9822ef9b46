/*
 * Stores and reads the blacklist, kept per owning account, in the local greenDAO database and
 * returns each result as an RxJava Observable. All four methods scope rows by the dataOwner value;
 * three of them reject a null owner before any query runs by returning an error Observable. The
 * DAOs and the Database handle are taken from DatabaseProvider once in the constructor and shared
 * by every call, and saveBlackUsers uses that handle to group its writes in one transaction.
 */
package app.im.db.blacklist;

import android.text.TextUtils;

import com.zd.app.im.exception.db.ImBlackUserException;
import com.zd.app.im.exception.db.ImFriendsException;
import com.zd.app.im.model.db.dao.BlackUserDao;
import com.zd.app.im.model.db.dao.DaoSession;
import com.zd.app.im.model.db.dao.ImSettingDao;
import com.zd.app.im.model.entity.BlackUser;
import com.zd.app.im.model.entity.ImSetting;

import app.util.Logger;
import app.util.PinyinHelper;
import app.im.database.DatabaseProvider;
import app.im.db.BlackUserRepository;

import io.reactivex.Observable;

import java.util.List;

/**
 * 黑名单存取用户
 */

public class BlackUserRepositoryImpl implements BlackUserRepository {

    public DaoSession daoSession;
    public org.greenrobot.greendao.database.Database database;
    public BlackUserDao blackUserDao;
    public ImSettingDao imSettingDao;

    public BlackUserRepositoryImpl() {
        this.daoSession = DatabaseProvider.getDaoSession();
        this.database = DatabaseProvider.getDatabase();
        this.blackUserDao = this.daoSession.getBlackUserDao();
        this.imSettingDao=this.daoSession.getImSettingDao();
    }

    @Override
    public Observable<List<BlackUser>> getBlackUsers(final String dataOwner) {
        if(dataOwner==null) {
            return Observable.error(new IllegalArgumentException("getBlackUser error ,dataOwner should not be null"));
        } else {
            return Observable.create(emitter -> {
                try {
                    // Lists only rows whose Owner equals dataOwner; an owner with no blacklist
                    // yields an empty list.
                    List<BlackUser> blackUsers = blackUserDao.queryBuilder().where(BlackUserDao.Properties.Owner.eq(dataOwner)).build().forCurrentThread().list();
                    emitter.onNext(blackUsers);
                } catch (Exception e) {
                    emitter.onError(new ImBlackUserException("getBlackUser  error" + e.getMessage()));
                    e.printStackTrace();
                } finally {
                    // With RxJava's create emitter only the first terminal event reaches
                    // subscribers, so after onError this onComplete is ignored.
                    emitter.onComplete();
                }
            });
        }

    }

    @Override
    public Observable<Boolean> saveImSetting(final ImSetting imSetting, final String dataOwner) {
        if(dataOwner==null) {
            return Observable.error(new IllegalArgumentException("updateImSeeting error ,dataOwner should not be null"));
        } else {
            // There is no try block here: an exception thrown inside this lambda is passed to
            // onError by Observable.create.
            return Observable.create(emitter -> {
                // Removes every ImSetting row for this owner before inserting, so the owner ends
                // up with just the row written below.
                imSettingDao.queryBuilder().where(ImSettingDao.Properties.Owner.eq(dataOwner)).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
                // Cleared so that insert writes a new row instead of reusing the key the object
                // already held.
                imSetting.id = null;
                Logger.log("ImFriendsImpl", imSetting.toString());
                imSettingDao.insert(imSetting);
                emitter.onNext(true);
                emitter.onComplete();

            });
        }
    }

    @Override
    public Observable<Boolean> saveBlackUsers(final List<BlackUser> blackUsers, final String dataOwner) {
        if(dataOwner==null) {
            return Observable.error(new IllegalArgumentException("saveBlackUser error ,dataOwner should not be null"));
        } else {
            return Observable.create(emitter -> {
                // All inserts and updates share this transaction; if any of them throws,
                // setTransactionSuccessful is skipped and endTransaction rolls every write back.
                database.beginTransaction();
                // Clears greenDAO's identity scope so the lookup below reads current rows instead
                // of cached entities.
                blackUserDao.detachAll();
                try {
                    for (int i =0 ;i<blackUsers.size();i++){
                        BlackUser blackUser =blackUsers.get(i);
                        // Entries without an account are skipped silently; for a list of three
                        // where one has a null account, two rows are written.
                        if(blackUser.account!=null){
                            BlackUser localBlackUser =
                                    blackUserDao.queryBuilder().where(BlackUserDao.Properties.Account.eq(blackUser.account), BlackUserDao.Properties.Owner.eq(dataOwner)).build()
                                            .forCurrentThread().unique();
                            // Pinyin is derived from nickName only when firstPinYin is empty, so
                            // values supplied by the caller are kept.
                            if(TextUtils.isEmpty(blackUser.firstPinYin)) {
                                String pinyin = PinyinHelper.getPinyin(blackUser.nickName);
                                String firstPinYin = PinyinHelper.getFirstLetter(pinyin);
                                blackUser.pinyin = pinyin;
                                blackUser.firstPinYin = firstPinYin;
                            }
                            blackUser.owner = dataOwner;
                            // An existing row for the same account and owner is updated in place
                            // under its id; otherwise a new row is inserted, so saving the same
                            // list twice leaves no duplicates.
                            if (localBlackUser!=null&&localBlackUser.account!=null){
                                blackUser.setId(localBlackUser.id);
                                blackUserDao.update(blackUser);
                            }else {
                                blackUserDao.insert(blackUser);
                            }

                        }

                    }
                    database.setTransactionSuccessful();
                    emitter.onNext(true);
                } catch (Exception e) {
                    emitter.onError(new ImBlackUserException("saveBlackUser  error" + e.getMessage()));
                } finally {
                    // In finally, so it follows database.beginTransaction() whether or not the loop threw.
                    database.endTransaction();
                    emitter.onComplete();
                }
            });
        }
    }

    @Override
    public Observable<List<BlackUser>> searchBlackUsers(final String content, final String dataOwner) {
        return Observable.create(emitter -> {
            try {
                blackUserDao.detachAll();
                // Matches rows where any of account, firstPinYin, pinyin or nickName contains
                // content, combined by AND with the owner filter; content "li" finds a row whose
                // nickName or pinyin contains li, but only for that owner.
                List<BlackUser> blackUsers = blackUserDao.queryBuilder().whereOr(BlackUserDao.Properties.Account.like("%" + content + "%"),
                        BlackUserDao.Properties.FirstPinYin.like("%" + content + "%"),
                        BlackUserDao.Properties.Pinyin.like("%" + content + "%"),
                        BlackUserDao.Properties.NickName.like("%" + content + "%")).where(BlackUserDao.Properties.Owner.eq(dataOwner)).build().forCurrentThread().list();
                emitter.onNext(blackUsers);
            } catch (Exception e) {
                // Failures here surface as ImFriendsException, unlike the ImBlackUserException
                // used by the other methods, which matters to callers that filter by exception
                // type.
                emitter.onError(new ImFriendsException(String.format("searchBlackUser  error ,  content: %s owner: %s %s", content, dataOwner, e.getMessage())));
            } finally {
                emitter.onComplete();
            }
        });
    }

}
