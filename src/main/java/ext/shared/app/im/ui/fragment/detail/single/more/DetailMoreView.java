package ext.shared.app.im.ui.fragment.detail.single.more;

import app.mvp.base.MvpView;

/** A friend's "more" page: the remark name. */
public interface DetailMoreView extends MvpView<DetailMorePresenter> {
    /** Shows the friend's (new) remark name. */
    void setReMarketName();
}
