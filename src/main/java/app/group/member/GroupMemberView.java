/*
 * Picker screen contract: redraws the friend and search lists, shows invited accounts, supplies a
 * Context for strings, and moves on to group naming or the group.
 */
package app.group.member;

import android.content.Context;

import com.zd.app.im.model.entity.ImGroup;

import app.mvp.base.MvpView;

import java.util.List;

public interface GroupMemberView extends MvpView<GroupMemberPresenter> {
    void resetStatus();

    void showData();

    void showInvite(List<String> datas);

    void showSearchData();

    Context getContext();

    void toGroupCon(ImGroup data);

    void toGroupNameFragment(String ids);
}
