/*
 * View contract paired with Share2Presenter; adds nothing to BaseView.
 */
package lib.im.app.module.ui.chat.share;

import app.mvp.base.BaseView;

public interface Share2View extends BaseView<Share2Presenter>{
}
