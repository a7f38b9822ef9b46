/*
 * Stores and reads IM group rows in a local greenDAO table, with each row scoped to a data owner,
 * and returns each operation as an RxJava Observable. One method instead calls a remote group
 * search service. Each local method checks its arguments up front and returns an error Observable
 * at once if they are invalid. Otherwise it does its work when subscribed, then emits one value
 * and completes, or emits an ImGroupException. Writes replace rows by deleting and then inserting,
 * and most of them then send a content URI change so observers can reload. Reads clear the DAO's
 * entity cache first, because the deletes leave cached entities attached.
 */
package app.im.group.db;

import android.net.Uri;

import com.zd.app.base.model.http.bean.Request;
import com.zd.app.base.model.http.bean.Result;
import com.zd.app.im.exception.db.ImGroupException;
import com.zd.app.im.model.db.dao.DaoSession;
import com.zd.app.im.model.db.dao.ImGroupDao;
import com.zd.app.im.model.entity.ImGroup;

import core.shared.app.im.AppContext;
import app.util.Logger;
import app.util.AppLogger;
import app.core.net.ApiConfig;
import app.im.database.DatabaseProvider;
import app.im.group.ImGroupRepository;
import app.im.group.api.GroupService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 群 Repository 数据库实现类
 */
public class ImGroupDbRepository implements ImGroupRepository {

    /**
     * All four fields are set once in the constructor. The DAO serves every local query, the
     * Database is used for the transaction in saveGroups, and groupApi backs searchGroupsOnline.
     */
    public DaoSession daoSession;
    public ImGroupDao groupDao;
    public Database database;
    public GroupService groupApi;

    /**
     * DatabaseProvider and ApiConfig must already be usable when this runs, because each field is
     * fetched here and never again.
     */
    public ImGroupDbRepository() {
        this.daoSession = DatabaseProvider.getDaoSession();
        this.database = DatabaseProvider.getDatabase();
        this.groupDao = this.daoSession.getImGroupDao();
        this.groupApi = ApiConfig.getInstance().getRetrofit().create(GroupService.class);
    }

    @Override
    public Observable<Boolean> saveGroup(ImGroup group, String dataOwner) {
        // This check runs before any Observable exists, so a null argument gives an immediate
        // error without touching the database. groupId must be set because it is the key of the
        // delete.
        if (dataOwner == null || group == null || group.groupId == null) {
            return Observable.error(new IllegalArgumentException("getGroupById error ,dataOwner 、 group or group.groupId should not be null " + dataOwner + " " + group));
        }
        // Nothing runs until subscription. The delete and insert then run on the subscribing
        // thread, which is why the delete query is taken through forCurrentThread.
        return Observable.create(e -> {
            // There is no transaction here. Every row of this owner with the same groupId is
            // deleted, the owner is stamped on the passed object in place, and the object is
            // inserted. If the insert fails, the delete stays applied and the failure is emitted
            // as ImGroupException.
            try {
                // 根据当前登录用户和 GroupId 删除相关信息
                // 1、先删除当前登录用户有的同 groupId 的所有群数据
                groupDao.queryBuilder()
                        .where(ImGroupDao.Properties.RowOwner.eq(dataOwner), ImGroupDao.Properties.GroupId.eq(group.getGroupId()))
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
                // 2. 根据 dataOwner 更新数据
                group.rowOwner = dataOwner;
                // 3. 插入操作
                groupDao.insert(group);
                // 通知群信息改变了
                e.onNext(true);
                // This fires after onNext, so subscribers see the result before observers of the
                // group URI are told to reload.
                notifyGroupChanged();
            } catch (Exception exception) {
                AppLogger.error("ImGroupmpl", "save error " + group.id + exception);
                e.onError(new ImGroupException(
                        String.format("saveGroup  error ,  groupId: %s " + exception
                                .getMessage(), group.id)));
            } finally {
                // This runs after onError too. The emitter ignores onComplete once it has
                // terminated, so subscribers get one terminal event.
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> deleteGroup(String groupId, String owner) {
        // The delete below matches groupId and owner together, so another owner's copy of the same
        // group is kept.
        if (owner == null || groupId == null) {
            return Observable.error(new IllegalArgumentException("delGroup error ,dataOwner or groupId should not be null " + owner + " " + groupId));
        }
        return Observable.create(e -> {
            try {
                // Deleting zero rows still counts as success and emits true, because the affected
                // row count is not checked.
                groupDao.queryBuilder()
                        .where(ImGroupDao.Properties.GroupId.eq(groupId),
                                ImGroupDao.Properties.RowOwner.eq(owner))
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
                e.onNext(true);
                // This notifies a per-group URI instead of the general group URI.
                notifyGroupDeleted(groupId);
            } catch (Exception exception) {
                e.onError(new ImGroupException(
                        String.format("delGroup  error ,groupId: %s  owner: %s " + exception
                                .getMessage(), groupId, owner)));
            } finally {
                e.onComplete();
            }
        });
    }

    //更新数据
    @Override
    public Observable<Boolean> saveGroups(List<ImGroup> groups, String dataOwner) {

        // Only the owner is checked here. A null groups list fails at groups.size() inside the
        // Observable and is emitted as an error after the transaction rolls back.
        if (dataOwner == null) {
            return Observable.error(new IllegalArgumentException("getGroupById error ,dataOwner should not be null " + dataOwner));
        }

        return Observable.create(e -> {
            // This runs just before the try, so the matching call in finally pairs with it on
            // every path, a failing delete included.
            database.beginTransaction();
            // Every group this owner has is wiped, then the given list is inserted, so the owner's
            // rows end up matching exactly this list. An empty list clears all of the owner's
            // groups.
            try {
                // 1、先删除当前登录用户的所有群聊信息
                groupDao.queryBuilder()
                        .where(ImGroupDao.Properties.RowOwner.eq(dataOwner))
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
                // 2、后插入最新群信息
                for (int index = 0; index < groups.size(); index++) {
                    // The caller's objects are changed in place, because rowOwner is overwritten
                    // before each insert.
                    ImGroup group = groups.get(index);
                    // 1. 根据 dataOwner 更新数据
                    group.rowOwner = dataOwner;
                    // 2. 插入操作
                    groupDao.insert(group);
                }
                // This line is reached only if every insert succeeded. Without it, endTransaction
                // rolls back and the owner's previous rows are restored.
                database.setTransactionSuccessful();
                e.onNext(true);
                notifyGroupChanged();
            } catch (Exception exception) {
                e.onError(new ImGroupException(String.format("saveGroups  error ,  msg: %s ", exception.getMessage())));
            } finally {
                // Ends the transaction begun above on every path, and commits only if it was
                // marked successful.
                database.endTransaction();
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<List<ImGroup>> getAllGroups(String dataOwner) {

        if (dataOwner == null) {
            return Observable.error(new IllegalArgumentException("getAllGroup error ,dataOwner should not be null " + dataOwner));
        }
        return Observable.create(e -> {
            try {
                // Clears cached entities so the query builds fresh objects from the rows. The
                // deletes in this class skip detaching, so without this step stale cached
                // instances could be returned.
                groupDao.detachAll();
                List<ImGroup> groups = groupDao.queryBuilder()
                        .where(ImGroupDao.Properties.RowOwner.eq(dataOwner))
                        .build()
                        .forCurrentThread()
                        .list();
                // An owner with no groups gets an empty list, not an error.
                e.onNext(groups);
            } catch (Exception exception) {
                e.onError(new ImGroupException(String.format("getAllGroup  error ,  owner: %s " + exception.getMessage(), dataOwner)));
            } finally {
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<ImGroup> getGroupById(String groupId, String owner) {
        if (owner == null || groupId == null) {
            Logger.error("ImGroupmpl", "dataOwner=" + owner + ", " + groupId);
            return Observable.error(new IllegalArgumentException("getGroupById error ,dataOwner or groupId should not be null " + owner + " " + groupId));
        }
        return Observable.create(e -> {
            try {
                groupDao.detachAll();
                List<ImGroup> groups = groupDao.queryBuilder()
                        .where(ImGroupDao.Properties.GroupId.eq(groupId),
                                ImGroupDao.Properties.RowOwner.eq(owner))
                        .build()
                        .forCurrentThread()
                        .list();
                // RxJava 2 rejects null in onNext, so a missing group comes back as a new, empty
                // ImGroup. Callers must check its groupId instead of testing for null. If several
                // rows share the key, only the first one is used.
                e.onNext((groups == null || groups.size() == 0) ? new ImGroup() : groups.get(0));
            } catch (Exception exception) {
                e.onError(new ImGroupException(String.format("getGroupByID  error ,groupId: %s  owner: %s " + exception.getMessage(), groupId, owner)));
            } finally {
                e.onComplete();
            }
        });
    }


    @Override
    public Observable<Result<List<ImGroup>>> searchGroupsOnline(String groupName, String owner) {

        // Nothing is null-checked here. The name is put in as the groupname entry of the map given
        // to ApiConfig's request builder. The service Observable is returned unchanged, so it runs
        // only when subscribed and its errors come from the network layer.
        Map query = new TreeMap<>();
        query.put("groupname", groupName);
        Request request = ApiConfig.getInstance().buildRequest(query);
        return groupApi.searchGroups(request.map);

    }

    @Override
    public Observable<List<ImGroup>> getGroupsByIds(String searchContent, String dataOwner) {

        if (dataOwner == null || searchContent == null) {
            return Observable.error(new IllegalArgumentException("getGroups error ,dataOwner or searchContent should not be null " + dataOwner + " " + searchContent));
        }
        return Observable.create(e -> {
            try {
                // For example, "('a', 'b''c', 7)" becomes the ids a, b'c and 7, all of them
                // strings.
                Object[] ids = parseIdList(searchContent);
                // One ? is added per id, so three ids give "(?,?,?)" and the values are bound as
                // parameters rather than pasted into the SQL. Input with no ids gives "()".
                StringBuilder placeholders = new StringBuilder("(");
                for (int index = 0; index < ids.length; index++) {
                    if (index > 0) {
                        placeholders.append(',');
                    }
                    placeholders.append('?');
                }
                placeholders.append(')');
                // The IN condition and the owner match are ANDed, so ids held only by other owners
                // are not returned. Ids with no row are simply absent from the list.
                List<ImGroup> groups = groupDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(ImGroupDao.Properties.GroupId.columnName + "  IN " + placeholders, ids), ImGroupDao.Properties.RowOwner.eq(dataOwner))
                        .build()
                        .forCurrentThread()
                        .list();
                e.onNext(groups);
            } catch (Exception exception) {
                e.onError(new ImGroupException(String.format("getGroups  error ,  msg: %s ", exception.getMessage())));
            } finally {
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<List<ImGroup>> searchGroups(String searchContent, String dataOwner) {

        if (dataOwner == null || searchContent == null) {
            return Observable.error(new IllegalArgumentException("searchImGroup error ,dataOwner or searchContent should not be null " + dataOwner + " " + searchContent));
        }

        return Observable.create(e -> {
            try {
                groupDao.detachAll();
                // Matches group names that contain the text anywhere. A % or _ in the text acts as
                // a LIKE wildcard, and an empty string matches every group of the owner.
                List<ImGroup> groups = groupDao.queryBuilder()
                        .where(ImGroupDao.Properties.RowOwner.eq(dataOwner),
                                ImGroupDao.Properties.GroupName.like("%" + searchContent + "%"))
                        .build()
                        .forCurrentThread()
                        .list();
                e.onNext(groups);
            } catch (Exception exception) {
                e.onError(new ImGroupException(String.format("searchImGroup  error ,  content: %s owner: %s %s", searchContent, dataOwner, exception
                        .getMessage())));
            } finally {
                e.onComplete();
            }
        });
    }

    /**
     * Turns the id text into an array of strings for parameter binding. One outer pair of
     * parentheses is removed, the rest is split on commas, and each part is trimmed. Then one
     * matching pair of single or double quotes is removed, doubled quotes inside collapse to one,
     * and empty parts are dropped. A comma inside quotes still splits, because the split ignores
     * quoting.
     */
    private static Object[] parseIdList(String list) {
        String content = list.trim();
        if (content.startsWith("(") && content.endsWith(")")) {
            content = content.substring(1, content.length() - 1);
        }
        List<Object> ids = new ArrayList<>();
        for (String part : content.split(",")) {
            String id = part.trim();
            // The length check stops a lone quote character from counting as both the opening and
            // the closing quote.
            if (id.length() >= 2 && ((id.startsWith("'") && id.endsWith("'"))
                    || (id.startsWith("\"") && id.endsWith("\"")))) {
                char quote = id.charAt(0);
                // For example, 'a''b' loses its outer quotes to give a''b, and the doubled quote
                // then collapses to give a'b.
                id = id.substring(1, id.length() - 1).replace("" + quote + quote, "" + quote);
            }
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids.toArray();
    }

    /**
     * Tells observers of the group URI that group data changed. It carries no payload, so
     * observers must query again.
     */
    public final void notifyGroupChanged() {
        final String imgroups = "content://com.zongdashangcheng.app.notify.provider/imgroup";
        Uri imgroup = Uri.parse(imgroups);
        AppContext.getContext().getContentResolver()
                .notifyChange(imgroup, null);
    }

    /**
     * The groupId is appended as a path segment, so deleting group 42 notifies the del path ending
     * in /42. Observers registered on a parent path with descendants enabled also receive it.
     */
    public final void notifyGroupDeleted(String groupId) {
        final String imgroups = "content://com.zongdashangcheng.app.notify.provider/imgroup/del";
        Uri imgroup = Uri.parse(imgroups);
        AppContext.getContext().getContentResolver()
                .notifyChange(Uri.withAppendedPath(imgroup, groupId), null);
    }
}
