package core.common.app.module.feature.me.history;

/**
 * Presenter of the browsing-history page: it registers itself with its view. The page shows only
 * its static layout, so starting loads nothing.
 */
public class HistoryPresenterImpl implements HistoryPresenter {

    public HistoryView mView;

    public HistoryPresenterImpl(HistoryView view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }
}
