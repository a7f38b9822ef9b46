package imlib.core.app.module.ui.fragment.group;

import com.zd.app.im.pojo.Share2Con;

import app.mvp.base.BasePresenter;

/**
 * Creates a group with the friends picked before naming it, then hands on pending forward data.
 */
public interface GroupNamePresenter extends BasePresenter {
    /**
     * members: comma-separated accounts; auth: join rule ("" = the server's default); logo: an
     * uploaded picture's address or "".
     */
    void createGroup(String name, String members, String auth, String logo);

    void forwardMessage(String groupId, String path);

    void forwardOther(String groupId, String text);

    void forwardShare(String groupId, Share2Con share);
}
