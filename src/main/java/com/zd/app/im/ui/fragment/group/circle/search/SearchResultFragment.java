/*
 * Shows the group articles matching a keyword, page by page: pull-to-refresh resets to page one
 * and load-more asks the presenter for the next page. Results come back through the view
 * callbacks, which rebuild or extend the mDatas list behind the adapter and toggle an empty
 * footer. Tapping a row opens the article in a web view. The adapter's item callback opens a popup
 * for pinning, editing or deleting, and the presenter callbacks for those actions then patch
 * mDatas by position.
 */
package com.zd.app.im.ui.fragment.group.circle.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.article.BaseWebViewNoTitleActivity;
import com.zd.app.article.postarticle.PostArticleActivity;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.GroupArticleBean;
import com.zd.app.im.ui.view.bubble.BubbleLayout;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.AppUtils;
import lib.core.app.AccountManager;
import app.common.core.im.ui.group.circle.mvp.GroupCirclePresenter;
import app.common.core.im.ui.group.circle.mvp.GroupCircleView;
import app.common.core.im.ui.group.circle.mvp.GroupCircleHelper;
import app.group.circle.adapter.GroupArticleAdapter;
import app.common.core.im.ui.group.circle.mvp.listener.ArticleDeleteListener;
import shared.core.app.im.ui.view.popup.PopupHelper;
import app.common.core.ui.dialog.ConfirmDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 文章搜索结果Frg
 */
public class SearchResultFragment extends BaseFragment<GroupCirclePresenter>
        implements GroupCircleView {

    @BindView(R2.id.title_bar)
    public TopBackBar mTitleBar;
    @BindView(R2.id.refresh_view)
    public PullToRefreshLayout mRefreshView;
    @BindView(R2.id.list_view)
    public PullableListView mListView;

    public List<GroupArticleBean> mDatas = new ArrayList<>();
    public GroupArticleAdapter mAdapter;
    /**
     * Must hold an ImGroup with groupId and searchKeyWord set; requests, the title and the popup
     * all read it without a null check.
     */
    public ImGroup mGroup;
    public View emptyView;

    public PopupWindow mOperatePopupWindow;

    @Override
    public void getBundleData(final boolean isArrayString) {
        super.getBundleData(true);
        Object param = mParamData;
        if (param instanceof ImGroup) {
            mGroup = (ImGroup) param;
        }
    }

    /**
     * Page counter sent with every search; 1 is the first page, and showArticles treats page 1 as
     * a full reload.
     */
    public int mNowPage = 1;

    @Override
    public void initEvents() {
        //PullToRefreshLayout下拉刷新回调
        mRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh always restarts at page 1 so showArticles clears the old rows.
                mNowPage = 1;
                mPresenter.searchArticles(mNowPage, mGroup.groupId, mGroup
                        .searchKeyWord);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Incremented before the request, so after two load-mores the request asks for
                // page 3.
                mNowPage += 1;
                mPresenter.searchArticles(mNowPage, mGroup.groupId, mGroup
                        .searchKeyWord);
            }
        });
        mListView.setOnItemClickListener((parent, view, pos, id) -> {
            GroupArticleBean tmpBean =
                    (GroupArticleBean) parent.getAdapter().getItem(pos);
            if (tmpBean != null) {
                Intent tmpIntent = new Intent(getActivity(), BaseWebViewNoTitleActivity.class);
                // The article page address carries the app id, the article id and its update time.
                tmpIntent.putExtra("url", "https://article.example/home/article/info/appid/"
                        + AppUtils.getAppId()
                        + "/id/" + tmpBean.getArticle_id() + "/inapp/" + tmpBean.getU_time());
                tmpIntent.putExtra("id", tmpBean.getArticle_id());
                tmpIntent.putExtra("groupId", mGroup.groupId);
                startActivity(tmpIntent);
                // The view count is raised by one locally, without a request, after the article
                // screen starts; for example a count of 7 becomes 8 and is stored as a BigDecimal.
                int num = tmpBean.getIntLook_num() + 1;
                BigDecimal tmpDecimal = new BigDecimal(num);
                tmpBean.setLook_num(tmpDecimal);
            }
        });
        // mAdapter is created in initViews, so this wiring needs initViews to have run first.
        mAdapter.setOnItemClickListener((view, pos) -> {
            // 展示操作菜单
            showOperatePop(view, pos);
        });
        // Loads the first page for the keyword once the listeners are in place.
        mPresenter.searchArticles(mNowPage, mGroup.groupId, mGroup.searchKeyWord);
    }

    @Override
    public void initViews() {
        String title = mGroup.searchKeyWord;
        String prefix = getString(R.string.g_circle_search_keyword);
        // The highlighted span covers only the keyword: with a 4-character prefix and the keyword
        // "cat" it runs from index 4 to 7. Tapping the left side closes the activity.
        mTitleBar.setHighlightTitle(prefix + title, prefix.length(), prefix.length() + title.length(),
                R.color.default_titlebar_left_color, view -> mActivity.finish());
        new GroupCircleHelper(this);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.group_circle_foot_empty,
                null);
        // The empty footer is added before setAdapter and stays until showArticles finds rows.
        mListView.addFooterView(emptyView);
        mAdapter = new GroupArticleAdapter(mActivity, mDatas, mGroup);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Request code for the edit screen; onActivityResult reloads only for this code together with
     * RESULT_OK.
     */
    public final int REQUEST_CODE_ARTICLE = 1000;

    /**
     * 文章操作pop
     */
    private void showOperatePop(View v, int pos) {
        BubbleLayout popView =
                (BubbleLayout) LayoutInflater.from(mActivity).inflate(R.layout.group_article_popup, null);
        mOperatePopupWindow = PopupHelper.createPopupWindow(mActivity, popView);
        // pos indexes mDatas directly and is captured by the menu actions below, so the pin and
        // delete callbacks later act on that same index.
        GroupArticleBean bean = mDatas.get(pos);
        final String articleId = bean.getArticle_id();
        TextView topText = popView.findViewById(R.id.take_top);
        // The edit entry is shown only when isEdit allows it, and the pin entry only for the group
        // owner, labelled as unpin when is_top is 1.
        if (!isEdit(bean)) {
            popView.findViewById(R.id.take_edit).setVisibility(View.GONE);
        } else {
            popView.findViewById(R.id.take_edit).setVisibility(View.VISIBLE);
        }
        if (!isOwner()) {
            popView.findViewById(R.id.take_top).setVisibility(View.GONE);
        } else {
            if (bean.getIs_top() == 1) {
                topText.setText(R.string.g_circle_cancel_top);
            } else {
                topText.setText(R.string.g_circle_take_top);
            }
        }
        // 置顶
        popView.findViewById(R.id.take_top).setOnClickListener(v13 -> {
            mOperatePopupWindow.dismiss();
            mPresenter.setOrCancelTop(mGroup.groupId, articleId,
                    pos);
        });
        // 编辑
        popView.findViewById(R.id.take_edit).setOnClickListener(v12 -> {
            mOperatePopupWindow.dismiss();
            // 编辑文章
            Intent tmpIntent = new Intent(getActivity(), PostArticleActivity.class);
            tmpIntent.putExtra("id", articleId);
            tmpIntent.putExtra("groupId", mGroup.groupId);
            startActivityForResult(tmpIntent, REQUEST_CODE_ARTICLE);
        });
        // 删除
        popView.findViewById(R.id.take_del).setOnClickListener(v1 -> {
            mOperatePopupWindow.dismiss();
            final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(),
                    getString(R.string.g_circle_del_alert));
            confirmDialog.setOnConfirmListener(new ArticleDeleteListener(this, confirmDialog
                    , articleId, pos));
            confirmDialog.showDialog();
        });
        // 展示
        if (!mOperatePopupWindow.isShowing()) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            // The popup's left edge is put half its width left of the anchor's left edge: an
            // anchor at x 300 with a popup width of 200 gives x 200. y is the anchor's bottom
            // edge.
            int pop_width = getDimension(R.dimen.group_c_operate_pop_width);
            int y = location[1] + v.getHeight();
            mOperatePopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - pop_width / 2,
                    y);
        }
    }

    /**
     * 是否群主
     */
    private boolean isOwner() {
        Account account = AccountManager.getInstance()
                .getAccount();
        // Without a group or a logged-in account nobody counts as owner.
        if (mGroup == null || account == null) {
            return false;
        }
        if (account.innerAccount.equals(mGroup.groupOwner)) {
            return true;
        }
        return false;
    }

    /**
     * 是否可编辑该文章
     */
    private boolean isEdit(GroupArticleBean bean) {
        Account account = AccountManager.getInstance()
                .getAccount();
        if (bean == null || account == null) {
            return false;
        }
        String user = account.innerAccount;
        String authAccount = bean.getUser_id();
        // Returns true when there is no group, the user is empty, or the user is not the group
        // owner. When the user is the owner, it returns true only if the article's author id is
        // empty or equals the user.
        if (mGroup == null || TextUtils.isEmpty(user) || !user.equals(mGroup
                .groupOwner)) {
            return true;
        } else {
            if (TextUtils.isEmpty(authAccount) || TextUtils
                    .isEmpty(user) || authAccount
                    .equals(user)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final
    ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_aritcle_result, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK: {
                if (requestCode == REQUEST_CODE_ARTICLE) {
                    // Views may already be unbound here, so the refresh layout is null-checked.
                    if (mRefreshView != null) {
                        mRefreshView.autoRefresh();
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void showImGroup(final ImGroup group) {

    }

    @Override
    public void showArticles(final List<GroupArticleBean> beanList, final int page) {
        // Page 1 replaces the list; an empty later page only shows a no-more message and leaves
        // the list unchanged.
        if (page == 1) {
            mDatas.clear();
        } else if (beanList == null || beanList
                .size()
                == 0) {
            showMsg(R.string.has_no_more);
        }
        if (beanList != null && beanList.size() > 0) {
            mDatas.addAll(beanList);
        }
        if (mDatas.size() > 0) {
            // The footer is removed first on both branches, so an empty result never adds a second
            // copy; it stays only while mDatas is empty.
            mListView.removeFooterView(emptyView);
        } else {
            mListView.removeFooterView(emptyView);
            mListView.addFooterView(emptyView);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setGroupBgSuccess(final String bgUrl) {

    }

    @Override
    public void setOrCancelTopSuccess(final int pos) {
        // Toggles locally after the call succeeds: is_top 1 becomes 0 and any other value becomes
        // 1.
        int top = mDatas.get(pos).getIs_top();
        if (top == 1) {
            top = 0;
        } else {
            top = 1;
        }
        mDatas.get(pos).setIs_top(top);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void delArticleSuccess(final int pos) {
        // Removes the row at the index captured when the menu was opened.
        mDatas.remove(pos);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void reSetPullState() {
        if (mRefreshView != null) {
            // Both the refresh and load-more indicators are finished, whichever one was running.
            mRefreshView.refreshFinish(0);
            mRefreshView.loadMoreFinish(0);
        }
    }
}
