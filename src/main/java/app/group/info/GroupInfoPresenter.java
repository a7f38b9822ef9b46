/*
 * Declares the group-info screen's requests: owner, group details, latest articles and joining.
 */
package app.group.info;

import app.mvp.base.BasePresenter;

public interface GroupInfoPresenter extends BasePresenter {
    void queryGroupOwner(String accountId);

    void queryGroupInfo(String groupId);

    void queryArticles(String groupId);

    void joinGroup(String groupId, int type);
}
