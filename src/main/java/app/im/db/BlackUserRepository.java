package app.im.db;

import com.zd.app.im.model.entity.BlackUser;
import com.zd.app.im.model.entity.ImSetting;

import io.reactivex.Observable;

import java.util.List;

/**
 * The blacklist and the chat settings of an account in the local database.
 */
public interface BlackUserRepository {
    Observable<List<BlackUser>> getBlackUsers(final String dataOwner);

    Observable<Boolean> saveImSetting(final ImSetting imSetting, final String dataOwner);

    Observable<Boolean> saveBlackUsers(final List<BlackUser> blackUsers, final String dataOwner);

    Observable<List<BlackUser>> searchBlackUsers(final String content, final String dataOwner);
}
