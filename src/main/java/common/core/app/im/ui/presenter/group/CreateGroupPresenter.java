package common.core.app.im.ui.presenter.group;

import com.zd.app.im.pojo.Share2Con;

import app.mvp.base.BasePresenter;

/**
 * Creates a community owned by the logged-in user, then hands on pending forward data.
 */
public interface CreateGroupPresenter extends BasePresenter {
    /**
     * auth: join rule (0 only the owner invites, 1 the owner approves, 2 free); authSee: whether
     * visitors may read the circle (0 yes, 1 no); logo: the uploaded avatar's address.
     */
    void createGroup(String name, String auth, String authSee, String logo);

    void forwardMessage(String groupId, String path);

    void forwardMessageList(String groupId, String text);

    void forwardShareData(String groupId, Share2Con share);
}
