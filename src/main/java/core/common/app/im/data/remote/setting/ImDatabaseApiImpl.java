/*
 * Wraps each device-side operation in an Observable that runs on subscribe, with every query
 * scoped to the logged-in account's innerAccount as read at that moment. Tables are cleared with
 * delete queries on the DAO session, friends through the preference store by saving an empty list,
 * and messages through the chat client's message store. The three transaction methods are separate
 * Observables, so a caller has to subscribe to begin, success and end in that order.
 */
package core.common.app.im.data.remote.setting;

import com.zd.app.im.model.db.dao.BlackUserDao;
import com.zd.app.im.model.db.dao.DaoSession;
import com.zd.app.im.model.db.dao.GroupMemberDao;
import com.zd.app.im.model.db.dao.ImGroupDao;
import com.zd.app.im.model.db.dao.ImSettingDao;
import com.zd.app.im.model.db.dao.SearchEntityDao;
import com.zd.app.im.model.entity.BlackUser;
import com.zd.app.im.model.entity.ImSetting;
import com.zd.app.lg4e.entity.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.im.api.ImDatabaseApi;
import app.im.database.DatabaseProvider;
import com.zd.im.chat.XsyImConversation;
import com.zd.im.chat.XsyMessage;
import core.common.app.im.data.local.friend.FriendDbRepositoryImpl;
import imsdk.ImClient;
import io.reactivex.Observable;
import lib.core.app.AccountManager;

/**
 * The chat data of the logged-in account kept on the device: settings, blacklist, groups, search
 * history (the greenDAO tables), friends and messages.
 */
public class ImDatabaseApiImpl implements ImDatabaseApi {
    /**
     * Taken once when the instance is built and reused by every query.
     */
    private final DaoSession session = DatabaseProvider.getDaoSession();

    /**
     * Read on each call, so each operation uses whoever is logged in when it runs; null when there
     * is no account.
     */
    private static String owner() {
        Account account = AccountManager.getInstance().getAccount();
        return account == null ? null : account.innerAccount;
    }

    private static Observable<Boolean> run(Callable<Boolean> work) {
        return Observable.fromCallable(work);
    }

    @Override
    public Observable<Boolean> beginTransaction() {
        return run(() -> {
            DatabaseProvider.getDatabase().beginTransaction();
            return true;
        });
    }

    @Override
    public Observable<Boolean> setTransactionSuccessful() {
        return run(() -> {
            DatabaseProvider.getDatabase().setTransactionSuccessful();
            return true;
        });
    }

    @Override
    public Observable<Boolean> endTransaction() {
        return run(() -> {
            DatabaseProvider.getDatabase().endTransaction();
            return true;
        });
    }

    @Override
    public Observable<Boolean> clearBlackUsers() {
        return run(() -> {
            // Deletes the rows but leaves entities already loaded in the session cache attached.
            session.getBlackUserDao().queryBuilder().where(BlackUserDao.Properties.Owner.eq(owner()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        });
    }

    @Override
    public Observable<Boolean> clearSearchEntities() {
        return run(() -> {
            session.getSearchEntityDao().queryBuilder().where(SearchEntityDao.Properties.RowOwner.eq(owner()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        });
    }

    @Override
    public Observable<Boolean> clearImSettings() {
        return run(() -> {
            session.getImSettingDao().queryBuilder().where(ImSettingDao.Properties.Owner.eq(owner()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        });
    }

    @Override
    public Observable<Boolean> clearAllData() {
        // Each clear is subscribed only after the one before completes; an error in any of them
        // stops the chain and reaches the subscriber, and the single result is true only if every
        // clear emitted true.
        return Observable.concatArray(clearBlackUsers(), clearSearchEntities(), clearImSettings(), clearFriends(), clearGroups())
                .concatWith(clearMessages()).all(ok -> ok).toObservable();
    }

    @Override
    public Observable<List<BlackUser>> getBlackUsers() {
        return Observable.fromCallable(() -> session.getBlackUserDao().queryBuilder()
                .where(BlackUserDao.Properties.Owner.eq(owner())).list());
    }

    /** The account's stored chat settings, or the defaults when none are stored yet. */
    @Override
    public Observable<ImSetting> getImSetting() {
        return Observable.fromCallable(() -> {
            String owner = owner();
            List<ImSetting> stored = session.getImSettingDao().queryBuilder()
                    .where(ImSettingDao.Properties.Owner.eq(owner)).list();
            // Only the first stored row is used, and a new ImSetting supplies the defaults.
            ImSetting setting = stored.isEmpty() ? new ImSetting() : stored.get(0);
            // Set in both cases, so a default setting is already tied to this account if saved.
            setting.owner = owner;
            return setting;
        });
    }

    /** Messages of every conversation sent between the two times (milliseconds). */
    @Override
    public Observable<Boolean> deleteMessagesInRange(long fromTime, long toTime) {
        return run(() -> {
            for (XsyImConversation conversation : ImClient.getInstance().getMessageStore().getAllConversations().values()) {
                // Walks a copy, so removing messages does not change the list being iterated.
                for (XsyMessage message : new ArrayList<>(conversation.getAllMessages())) {
                    // Both bounds are inclusive: with from 1000 and to 2000, messages at 1000 and
                    // 2000 are removed and one at 2001 is kept.
                    if (message.getMsgTime() >= fromTime && message.getMsgTime() <= toTime) {
                        conversation.removeMessage(message.getMsgId());
                    }
                }
            }
            return true;
        });
    }

    @Override
    public Observable<Boolean> clearFriends() {
        // Goes through the preference store; a null owner makes this emit an error, which stops
        // clearAllData.
        return new FriendDbRepositoryImpl().saveFriends(new ArrayList<>(), owner());
    }

    @Override
    public Observable<Boolean> clearGroups() {
        return run(() -> {
            session.getImGroupDao().queryBuilder().where(ImGroupDao.Properties.RowOwner.eq(owner()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            // Group members are cleared together with the groups, matched on the member table's
            // own owner column.
            session.getGroupMemberDao().queryBuilder().where(GroupMemberDao.Properties.Owner.eq(owner()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        });
    }

    @Override
    public Observable<Boolean> clearMessages() {
        return run(() -> {
            // The ids are copied first because each deletion changes the map being walked.
            for (String id : new ArrayList<>(ImClient.getInstance().getMessageStore().getAllConversations().keySet())) {
                ImClient.getInstance().getMessageStore().deleteConversation(id, true);
            }
            return true;
        });
    }

    /** Red packets are kept by the server only: nothing on the device to clear. */
    @Override
    public Observable<Boolean> clearRedPackets() {
        // Emits true at once and touches no storage.
        return Observable.just(true);
    }
}
