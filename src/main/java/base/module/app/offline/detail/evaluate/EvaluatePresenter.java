package base.module.app.offline.detail.evaluate;

/** Loads an offline shop's reviews page by page. */
public interface EvaluatePresenter {
    /** The first page of the reviews of a type ("all", ...). */
    void loadCommandList(String type);

    /** The next page of the same type. */
    void loadMoreCommandList();
}
