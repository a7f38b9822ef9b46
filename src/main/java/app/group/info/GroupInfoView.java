/*
 * Screen contract for the group-info presenter: receives group, owner, articles and join results,
 * and supplies the Activity used for string resources.
 */
package app.group.info;

import android.app.Activity;

import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.GroupArticleBean;

import app.mvp.base.MvpView;

import java.util.List;

public interface GroupInfoView extends MvpView<GroupInfoPresenter> {
    void showImGroup(ImGroup data);

    void showGroupOwner(Friends friends);

    void showArticles(List<GroupArticleBean> datas, int type);

    Activity getActivity();

    void joinSuccess(ImGroup data);
}
