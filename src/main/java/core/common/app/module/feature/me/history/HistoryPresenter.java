package core.common.app.module.feature.me.history;

/**
 * Drives the browsing-history page.
 */
public interface HistoryPresenter {
    void start();
}
