package app.im.db;

import com.zd.app.im.model.entity.SearchEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * The searchable contacts and groups of an account in the local database.
 */
public interface SearchRepository {
    Observable<Boolean> saveSearchEntities(final List<SearchEntity> searchEntities, final String dataOwner);

    Observable<List<SearchEntity>> searchEntities(final String content, final String dataOwner);
}
