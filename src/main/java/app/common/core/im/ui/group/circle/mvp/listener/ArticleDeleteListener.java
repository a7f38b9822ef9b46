/*
 * Handles confirmation of the search results' delete dialog. It closes the dialog, then asks the
 * fragment's presenter to delete the article in the fragment's current group.
 */
package app.common.core.im.ui.group.circle.mvp.listener;

import com.zd.app.im.ui.fragment.group.circle.search.SearchResultFragment;

import app.common.core.ui.dialog.ConfirmDialog;

/**
 * The search results' "delete this article?" dialog confirmed: closes it and deletes the article.
 */
public class ArticleDeleteListener implements ConfirmDialog.OnConfirmListener {

    /**
     * The fragment's mPresenter and mGroup are read when the dialog is confirmed, not when this
     * listener is built, so both must be set by then.
     */
    public SearchResultFragment fragment;
    public ConfirmDialog dialog;
    public String articleId;
    /**
     * Passed on unchanged, so the delete-success callback can remove this row.
     */
    public int position;

    public ArticleDeleteListener(SearchResultFragment fragment, ConfirmDialog dialog, String articleId, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.articleId = articleId;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        // The group id comes from the fragment when the dialog is confirmed; the article id and
        // position were fixed when the dialog opened.
        fragment.mPresenter.deleteArticle(fragment.mGroup.groupId, articleId, position);
    }
}
