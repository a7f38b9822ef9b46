/*
 * Keeps a local search index of SearchEntity rows and runs substring searches over it, returning
 * both results as RxJava Observables. saveSearchEntities replaces the whole table inside one
 * transaction and fills in the pinyin fields, which searchEntities then matches against alongside
 * account and name.
 */
package app.im.db.search;

import com.zd.app.im.exception.db.ImSearchEntityException;
import com.zd.app.im.model.db.dao.DaoSession;
import com.zd.app.im.model.db.dao.SearchEntityDao;
import com.zd.app.im.model.entity.SearchEntity;

import app.util.PinyinHelper;
import app.im.database.DatabaseProvider;
import app.im.db.SearchRepository;

import io.reactivex.Observable;

import java.util.List;

public class SearchRepositoryImpl implements SearchRepository {

    public DaoSession daoSession;
    public org.greenrobot.greendao.database.Database database;
    public SearchEntityDao searchEntityDao;

    public SearchRepositoryImpl() {
        this.daoSession = DatabaseProvider.getDaoSession();
        this.database = DatabaseProvider.getDatabase();
        this.searchEntityDao = this.daoSession.getSearchEntityDao();
    }

    @Override
    public Observable<Boolean> saveSearchEntities(final List<SearchEntity> searchEntities, final String dataOwner) {
        return Observable.create(emitter -> {
            // deleteAll and the inserts share this transaction, so a failure partway restores the
            // previous table contents rather than leaving the table empty.
            database.beginTransaction();
            try {
                // Deletes every row in the table, not only those of dataOwner, so saving for one
                // owner removes the entries stored for any other.
                searchEntityDao.deleteAll();
                for (int i=0;i<searchEntities.size();i++){
                    SearchEntity entity = searchEntities.get(i);
                    entity.rowOwner = dataOwner;
                    // Unlike the blacklist store, pinyin and its first letter are always
                    // recomputed from name, overwriting any values the caller set.
                    entity.pinyin = PinyinHelper.getPinyin(entity.name);
                    entity.pinyinFirst = PinyinHelper.getFirstLetter(entity.pinyin);
                    searchEntityDao.insert(entity);
                }
                database.setTransactionSuccessful();
                emitter.onNext(true);
            } catch (Exception e) {
                emitter.onError(new ImSearchEntityException(String.format("saveSearchEntity  error ,  msg: %s ",e.getMessage())));
            } finally {
                // In finally, so it follows database.beginTransaction() on both the success and the error path.
                database.endTransaction();
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<SearchEntity>> searchEntities(final String content, final String dataOwner) {
        // A null content or owner fails at once with an error Observable, before any query runs.
        if(content==null||dataOwner==null) {
            return Observable.error(new IllegalArgumentException("searchEntity error ,searchContent or dataOwner should not be null"));
        } else {
            return Observable.create(emitter -> {
                try {
                    searchEntityDao.detachAll();
                    // A row matches when any of account, name, pinyin or pinyinFirst contains
                    // content, and only rows whose rowOwner equals dataOwner are kept.
                    List<SearchEntity> searchEntities = searchEntityDao.queryBuilder().whereOr(SearchEntityDao.Properties.Account.like("%" + content + "%"),
                            SearchEntityDao.Properties.Name.like("%" + content + "%"), SearchEntityDao.Properties.Pinyin.like("%" + content + "%"),
                            SearchEntityDao.Properties.PinyinFirst.like("%" + content + "%")).where(SearchEntityDao.Properties.RowOwner.eq(dataOwner)).build().forCurrentThread().list();
                    emitter.onNext(searchEntities);
                } catch (Exception e) {
                    emitter.onError(new ImSearchEntityException(String.format("InquireFriends  error ,  content: %s owner: %s %s", content, dataOwner, e.getMessage())));
                } finally {
                    emitter.onComplete();
                }
            });
        }
    }



}
