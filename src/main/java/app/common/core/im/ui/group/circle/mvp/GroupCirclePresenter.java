package app.common.core.im.ui.group.circle.mvp;

import com.zd.app.im.model.entity.ImGroup;

import app.mvp.base.BasePresenter;

/**
 * The group circle: the group, its articles (a page at a time, optionally matching a keyword),
 * the owner's background picture and pinned articles, deleting an article.
 */
public interface GroupCirclePresenter extends BasePresenter {
    void getImGroup(String groupId);

    void getArticles(int page, String groupId, String keyword);

    void searchArticles(int page, String groupId, String keyword);

    void setGroupBg(ImGroup group, String imageUrl);

    void setOrCancelTop(String groupId, String articleId, int position);

    void deleteArticle(String groupId, String articleId, int position);
}
