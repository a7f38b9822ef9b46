/*
 * The screen that creates a group; once the group exists, it is asked to open that group's
 * conversation.
 */
package common.core.app.im.ui.presenter.group;

import com.zd.app.im.model.entity.ImGroup;

import app.mvp.base.MvpView;

public interface CreateGroupView extends MvpView<CreateGroupPresenter> {
    void toGroupConversion(ImGroup group);
}
