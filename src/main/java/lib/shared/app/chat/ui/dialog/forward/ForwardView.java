package lib.shared.app.chat.ui.dialog.forward;

import app.mvp.base.BaseView;

/**
 * The forward screen: shows the recent conversations or search hits once they changed.
 */
public interface ForwardView extends BaseView<ForwardPresenter> {
    void showData();
}
