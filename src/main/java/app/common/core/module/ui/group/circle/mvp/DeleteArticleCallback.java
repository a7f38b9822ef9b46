/*
 * Handles confirmation of the circle's delete dialog. It closes the dialog, then asks the
 * fragment's presenter to delete the article in the fragment's group. It works like the
 * search-results listener, but for GroupCircleFragment.
 */
package app.common.core.module.ui.group.circle.mvp;

import com.zd.app.im.ui.fragment.group.circle.GroupCircleFragment;

import app.common.core.ui.dialog.ConfirmDialog;

/**
 * The circle's "delete this article?" dialog confirmed: closes it and deletes the article.
 */
public class DeleteArticleCallback implements ConfirmDialog.OnConfirmListener {

    /**
     * The fragment's mPresenter and mGroup are read when the dialog is confirmed, not when this
     * callback is built, so both must be set by then.
     */
    public GroupCircleFragment fragment;
    public ConfirmDialog dialog;
    public String articleId;
    /**
     * Passed on unchanged, so the delete-success callback can remove this row.
     */
    public int position;

    public DeleteArticleCallback(GroupCircleFragment fragment, ConfirmDialog dialog, String articleId, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.articleId = articleId;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        // The group id is taken from the fragment when the dialog is confirmed.
        fragment.mPresenter.deleteArticle(fragment.mGroup.groupId, articleId, position);
    }
}
