package lib.core.app.shop;

/**
 * Loads a product grid page by page.
 */
public interface GridDataPresenter {
    void loadData();

    void refresh();

    void loadMore();
}
