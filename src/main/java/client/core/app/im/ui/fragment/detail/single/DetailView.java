package client.core.app.im.ui.fragment.detail.single;

import com.zd.app.im.model.entity.Friends;

import app.mvp.base.MvpView;

public interface DetailView extends MvpView<DetailPresenter> {
    /** The user as loaded (or reloaded after a change). */
    void setFriends(Friends friends);
}
