package app.common.core.im.ui.group.circle.mvp;

import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.GroupArticleBean;

import app.mvp.base.MvpView;

import java.util.List;

public interface GroupCircleView extends MvpView<GroupCirclePresenter> {
    void showImGroup(ImGroup group);

    /** page: the page these articles are (1 replaces the list). */
    void showArticles(List<GroupArticleBean> articles, int page);

    void setGroupBgSuccess(String imageUrl);

    /** Ends a pull-to-refresh or load-more, whatever its outcome. */
    void reSetPullState();

    void setOrCancelTopSuccess(int position);

    void delArticleSuccess(int position);
}
