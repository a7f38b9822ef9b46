package imlib.core.app.module.ui.fragment.group;

import com.zd.app.im.model.entity.ImGroup;

import app.mvp.base.MvpView;

/**
 * The naming screen of a new group; it moves on to the group once the server made it.
 */
public interface GroupNameView extends MvpView<GroupNamePresenter> {
    void toGroupConversion(ImGroup group);
}
