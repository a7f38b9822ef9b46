package core.common.app.module.feature.me.history;

import android.app.Activity;

/**
 * The browsing-history page as its presenter sees it.
 */
public interface HistoryView {
    void setPresenter(HistoryPresenter presenter);

    Activity getHostActivity();
}
