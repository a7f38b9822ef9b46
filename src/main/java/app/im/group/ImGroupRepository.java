package app.im.group;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.im.model.entity.ImGroup;

import io.reactivex.Observable;

import java.util.List;

/**
 * The chat groups kept for an account (owner) in the local database, and the online group search.
 */
public interface ImGroupRepository {
    Observable<Boolean> saveGroup(ImGroup group, String dataOwner);

    Observable<Boolean> deleteGroup(String groupId, String owner);

    Observable<Boolean> saveGroups(List<ImGroup> groups, String dataOwner);

    Observable<List<ImGroup>> getAllGroups(String dataOwner);

    Observable<ImGroup> getGroupById(String groupId, String owner);

    Observable<Result<List<ImGroup>>> searchGroupsOnline(String groupName, String owner);

    Observable<List<ImGroup>> getGroupsByIds(String searchContent, String dataOwner);

    Observable<List<ImGroup>> searchGroups(String searchContent, String dataOwner);
}
