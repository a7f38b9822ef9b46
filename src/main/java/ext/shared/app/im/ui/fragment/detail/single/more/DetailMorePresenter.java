/*
 * Presenter that saves a new remark name for a friend on the "more" page.
 */
package ext.shared.app.im.ui.fragment.detail.single.more;

import com.zd.app.im.model.entity.Friends;

import app.mvp.base.BasePresenter;

public interface DetailMorePresenter extends BasePresenter {
    void updateRemark(Friends friend, String remarkName);
}
