/*
 * Shows a group's article feed with a header image, pull-to-refresh paging, and popup menus for
 * posting, searching, editing, pinning and deleting articles and for changing the header
 * background. initViews sets up the title bar and the list header and footer. initEvents adds the
 * listeners and then asks the presenter for the group. showImGroup stores the group, builds the
 * adapter and the top-right popup, and requests the current page. Presenter results come back
 * through showArticles, setGroupBgSuccess, setOrCancelTopSuccess and delArticleSuccess, which
 * update mDatas (the list the adapter also holds) and the list view. Most actions read mGroup, so
 * they depend on showImGroup having run first.
 */
package com.zd.app.im.ui.fragment.group.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.article.BaseWebViewNoTitleActivity;
import com.zd.app.article.postarticle.PostArticleActivity;
import com.zd.app.article.postarticle.PostArticleListActivity;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.model.http.bean.Result;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.GroupArticleBean;
import com.zd.app.im.ui.fragment.group.circle.search.SearchArticleFragment;
import com.zd.app.im.ui.view.bubble.ArrowDirection;
import com.zd.app.im.ui.view.bubble.BubbleLayout;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;
import com.zxy.tiny.Tiny;

import lib.core.app.AccountManager;
import app.network.api.PayApi;
import app.common.core.module.ui.group.circle.mvp.DeleteArticleCallback;
import app.common.core.im.ui.group.circle.mvp.GroupCircleHelper;
import app.common.core.im.ui.group.circle.mvp.GroupCirclePresenter;
import app.common.core.im.ui.group.circle.mvp.GroupCircleView;
import app.group.circle.adapter.GroupArticleAdapter;
import shared.core.app.im.ui.view.popup.PopupHelper;
import app.media.picker.CameraHelper;
import app.util.ScreenUtils;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.common.core.ui.dialog.ConfirmDialog;
import app.ui.dialog.PhotoPickDialog;
import lib.compress.image.callback.CompressCallback;
import lib.compress.image.engine.CompressTask;
import lib.picker.image.ImagePicker;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/***
 * 功能简述 朋友圈界面
 */
public class GroupCircleFragment extends BaseFragment<GroupCirclePresenter> implements GroupCircleView {
    @BindView(R2.id.title_bar)
    public TopBackBar mTitleBar;
    @BindView(R2.id.list_view)
    public PullableListView mListView;
    @BindView(R2.id.refresh_view)
    public PullToRefreshLayout mRefreshView;
    public ImGroup mGroup;

    public String mGroupId;
    /**
     * The adapter is built on this same list, so it is only changed in place and then followed by
     * notifyDataSetChanged; it is never replaced.
     */
    public List<GroupArticleBean> mDatas = new ArrayList<>();
    public GroupArticleAdapter mAdapter;
    /**
     * Page number sent to getArticles: reset to 1 on refresh and incremented on load-more.
     */
    public int mNowPage = 1;

    public ImageView mTopBgView;
    public View headView;
    public View emptyView;
    /**
     * Built in initPopuWindow only after the group has arrived; until then showTopRightPop does
     * nothing.
     */
    public PopupWindow mPopupWindow;
    /**
     * Rebuilt each time an article's more button is tapped, so it always refers to the latest
     * popup.
     */
    public PopupWindow mOperatePopupWindow;
    /**
     * Request code for the post and edit screens; an OK result for it triggers a list refresh. It
     * differs from TAKE_CAMERA and TAKE_PICTURES, so onActivityResult can tell them apart.
     */
    public final int REQUEST_CODE_ARTICLE = 1000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_circle, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        // 标题
        mTitleBar.setLeftOnClickListener(v -> mActivity.finish());
        mTitleBar.setMiddleText(R.string.sqpengyouquan, R.color.default_titlebar_title_color);
        mTitleBar.setRightImage(R.drawable.group_circle_add, R.drawable.group_circle_add, v -> {
            showTopRightPop(v);
        });

        new GroupCircleHelper(this);

        headView = LayoutInflater.from(getContext()).inflate(R.layout.group_circle_header, null);
        mTopBgView = headView.findViewById(R.id.topbg);
        // Header and footer are attached here, before showImGroup sets the adapter.
        mListView.addHeaderView(headView);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.group_circle_foot_empty, null);
        // emptyView starts attached; showArticles removes it when there are articles and puts it
        // back when the list is empty.
        mListView.addFooterView(emptyView);
    }

    private void showTopRightPop(View v) {
        // Does nothing before the group has loaded and the popup exists, and does not reopen a
        // popup that is already showing.
        if (null != mPopupWindow && !mPopupWindow.isShowing()) {
            // Dims the activity window; the dismiss listener set in initPopuWindow restores alpha
            // 1.
            backgroundAlpha(0.8f); //透明度
            int[] contentLocation = new int[2];
            v.getLocationInWindow(contentLocation);
            int width = getDimension(R.dimen.group_circle_popu_width);
            // Centres the popup on the button's left edge. For example, a button at x=900 with a
            // popup width of 300 gives x=750; y falls two thirds of the way down the button.
            int x = contentLocation[0] - width / 2;
            int y = contentLocation[1] + v.getHeight() * 2 / 3;
            mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
        }
    }

    private void initPopuWindow() {

        // 将自定义的布局文件设置给PopupWindow
        BubbleLayout popView = (BubbleLayout) LayoutInflater.from(mActivity).inflate(R.layout.group_circle_popup, null);
        mPopupWindow = PopupHelper.createPopupWindow(mActivity, popView);
        mPopupWindow.setOnDismissListener(() -> {
            backgroundAlpha(1f);
        });

        View publicArticle = popView.findViewById(R.id.publish_article);
        publicArticle.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            Intent intent = new Intent(getActivity(), PostArticleActivity.class);
            // mGroup is already set here, because this popup is only built from showImGroup.
            intent.putExtra("groupId", mGroup.groupId);
            startActivityForResult(intent, REQUEST_CODE_ARTICLE);
        });

        View search_article = popView.findViewById(R.id.search_article);
        search_article.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            targetFragment4P(SearchArticleFragment.class.getName(), mGroup);
        });

        View myarticle = popView.findViewById(R.id.my_article);
        myarticle.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            // 文章列表
            Intent intent = new Intent(getActivity(), PostArticleListActivity.class);
            intent.putExtra("groupId", mGroup.groupId);
            startActivity(intent);
        });

        popView.findViewById(R.id.change_bg).setOnClickListener(view -> {
            mPopupWindow.dismiss();
            showPicDialog();
        });

        // Only the group owner keeps the change-background entry.
        if (!isOwner()) {
            popView.findViewById(R.id.change_bg).setVisibility(View.GONE);
        }
    }

    /**
     * 设置背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void initEvents() {
        mRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Before the group has loaded, a pull only ends the refresh or load animation.
                if (mGroup == null) {
                    reSetPullState();
                    return;
                }
                mNowPage = 1;
                mPresenter.getArticles(mNowPage, mGroup.groupId, null);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (mGroup == null) {
                    reSetPullState();
                    return;
                }
                // The page number advances before the request is sent.
                mNowPage += 1;
                mPresenter.getArticles(mNowPage, mGroup.groupId, null);
            }
        });

        mListView.setOnItemClickListener((adapterView, view, i, l) -> {
            // The item comes from the list's own adapter, which accounts for the header. Header
            // and footer rows carry no data, so for them the null check skips the click.
            GroupArticleBean articleBean = (GroupArticleBean) adapterView.getAdapter().getItem(i);
            if (articleBean != null) {
                Intent intent = new Intent(getActivity(), BaseWebViewNoTitleActivity.class);
                // The article page address is built from the app id, the article id and its update
                // time.
                intent.putExtra("url", "https://portal.example/home/article/info/appid/" + AppUtils.getAppId() + "/id/" + articleBean.getArticle_id() + "/inapp/" + articleBean.getU_time());
                intent.putExtra("id", articleBean.getArticle_id());
                intent.putExtra("groupId", mGroup.groupId);
                startActivity(intent);
                // Raises the view count locally by one; nothing is notified here, so the new count
                // shows when the list next redraws.
                articleBean.setLook_num(new BigDecimal(articleBean.getIntLook_num() + 1));
            }
        });
        // Starts the load chain: the group is fetched first, and showImGroup then requests the
        // first page.
        mPresenter.getImGroup(mGroupId);
    }

    @Override
    public void getBundleData(boolean isArrayString) {
        // The parent is always told true, whatever isArrayString is. mGroupId is taken only when
        // mParamData is a String; otherwise it stays null and is still passed to getImGroup.
        super.getBundleData(true);
        if (mParamData instanceof String) {
            mGroupId = (String) mParamData;
        }
    }


    /**
     * 本地相机文件
     */
    public File mCameraFile;
    public static final int TAKE_CAMERA = 1;
    public final int TAKE_PICTURES = 2;
    private void showPicDialog() {
        PhotoPickDialog photoPickDialog = new PhotoPickDialog(getActivity(), getActivity().getWindow());
        photoPickDialog.show(new PhotoPickDialog.PicSelectCallback() {
            @Override
            public void onTakePhoto() {
                // The returned file is kept so that onActivityResult can upload it once the camera
                // returns.
                mCameraFile = CameraHelper.with(GroupCircleFragment.this).takePhoto(TAKE_CAMERA);
            }

            @Override
            public void onPickImage() {
                CameraHelper.with(GroupCircleFragment.this).pickImages(TAKE_PICTURES, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that is not OK is ignored, including one from the post and edit screens,
        // which then trigger no refresh.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == TAKE_PICTURES) {
            // 相册选取
            List<Uri> result = ImagePicker.obtainResult(data);
            // Only the first picked image is uploaded.
            if (result != null && result.size() > 0) {
                String imgurl = CameraHelper.getPath(result.get(0));
                uploadImg(imgurl);
            }
            return;
        }

        // A camera result with no saved file does nothing, because TAKE_CAMERA does not match
        // REQUEST_CODE_ARTICLE below.
        if (requestCode == TAKE_CAMERA && mCameraFile != null) {
            // 拍照之后返回
            uploadImg(mCameraFile.getAbsolutePath());
            return;
        }
        if (requestCode == REQUEST_CODE_ARTICLE){
            if (mRefreshView != null){
                mRefreshView.autoRefresh();
            }
        }
    }

    /**
     * 上传图片
     *
     */
    private void uploadImg(String path) {
        // One callback serves both upload paths. It always hides loading first. A successful
        // result with a non-empty string is passed to the presenter as the new group background; a
        // failed, null or empty result shows the failure message.
        Consumer<Result<String>> callback = result -> {
            hindeLoading();
            if (result == null || !result.isSuccess()) {
                showMsg(R.string.g_circle_do_fail);
                return;
            }
            String str = result.getData();

            if (!TextUtils.isEmpty(str)) {
                mPresenter.setGroupBg(mGroup, str);
            } else {
                showMsg(R.string.g_circle_do_fail);
            }
        };

        // The image is compressed before upload. If setting up compression throws, the catch
        // uploads the original path instead.
        try {
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            options.config = Bitmap.Config.ARGB_8888;
            final String imagePath = path;
            CompressTask compressTask = Tiny.getInstance().source(imagePath).asFile();
            compressTask.withOptions(options);
            compressTask.compress(new CompressCallback() {
                @Override
                public void onComplete(boolean isSuccess, String outfile, Throwable t) {
                    // Falls back to the original path when compression reports failure or gives an
                    // empty output path.
                    String realPath = imagePath;
                    if (isSuccess && !TextUtils.isEmpty(outfile)) {
                        Log.d("GroupCircleFragment", "compress successful !");
                        realPath = outfile;
                    }
                    setTitle(getString(R.string.hold_on));
                    showLoading();
                    PayApi.getInstance().uploadFile("article", realPath, callback);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            setTitle(getString(R.string.hold_on));
            showLoading();
            PayApi.getInstance().uploadFile("article", path, callback);
        }
    }

    @Override
    public void showArticles(List<GroupArticleBean> datas, int nowPage) {
        // Page 1 replaces the whole list. On a later page, an empty or null result shows the
        // no-more message and leaves the list as it is.
        if (nowPage == 1) {
            mDatas.clear();
        } else {
            if (null == datas || datas.size() == 0) {
                showMsg(R.string.has_no_more);
            }
        }
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
        }
        if (mDatas.size() > 0) {
            // removeFooterView returns false when the view is not attached, so removing and then
            // adding below keeps exactly one copy of emptyView.
            mListView.removeFooterView(emptyView);
        } else {
            mListView.removeFooterView(emptyView);
            mListView.addFooterView(emptyView);
        }
        // mAdapter is created in showImGroup, so this call relies on the group having loaded
        // first.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showImGroup(ImGroup group) {
        this.mGroup = group;
        // The adapter is built on mDatas, so later changes to mDatas show after
        // notifyDataSetChanged.
        mAdapter = new GroupArticleAdapter(mActivity, mDatas, mGroup);
        mListView.setAdapter(mAdapter);

        // Built here because the popup's click handlers and its owner check read mGroup.
        initPopuWindow();

        // 点击操作的更多按钮
        mAdapter.setOnItemClickListener((v, position) -> {
            showOperatePop(v, position);
        });
        if (!TextUtils.isEmpty(mGroup.background)) {
            ImageLoader.loadDefaultImage(mActivity, mGroup.background, mTopBgView);
        }
        // On the first load mNowPage is still 1.
        mPresenter.getArticles(mNowPage, mGroup.groupId, null);
    }

    @Override
    public void setGroupBgSuccess(String imgurl) {
        ImageLoader.loadDefaultImage(mActivity, imgurl, mTopBgView);
    }

    @Override
    public void reSetPullState() {
        if (mRefreshView != null) {
            // Ends both the refresh and the load-more state, whichever is active.
            mRefreshView.refreshFinish(0);
            mRefreshView.loadmoreFinish(0);
        }
    }

    private void showOperatePop(View v, int position) {
        // 将自定义的布局文件设置给PopupWindow
        BubbleLayout popView = (BubbleLayout) LayoutInflater.from(mActivity).inflate(R.layout.group_article_popup, null);
        mOperatePopupWindow = PopupHelper.createPopupWindow(mActivity, popView);

        // position indexes mDatas directly, as passed by the adapter's more-button listener.
        GroupArticleBean articleBean = mDatas.get(position);

        String articleId = articleBean.getArticle_id();
        TextView takeTop = popView.findViewById(R.id.take_top);

        // takeTop is the same view looked up again.
        popView.findViewById(R.id.take_top).setOnClickListener(vv -> {
            mOperatePopupWindow.dismiss();
            // 置顶
            mPresenter.setOrCancelTop(mGroup.groupId, articleId, position);
        });

        // 编辑
        if (!isEdit(articleBean)) {
            popView.findViewById(R.id.take_edit).setVisibility(View.GONE);
        } else {
            popView.findViewById(R.id.take_edit).setVisibility(View.VISIBLE);
        }
        popView.findViewById(R.id.take_edit).setOnClickListener(vv -> {
            mOperatePopupWindow.dismiss();
            // 编辑
            Intent intent = new Intent(getActivity(), PostArticleActivity.class);
            intent.putExtra("id", articleId);
            intent.putExtra("groupId", mGroup.groupId);
            startActivityForResult(intent, REQUEST_CODE_ARTICLE);

        });
        popView.findViewById(R.id.take_del).setOnClickListener(vv -> {
            mOperatePopupWindow.dismiss();
            // 弹出删除提示框
            ConfirmDialog delDialog = new ConfirmDialog(getActivity(), getString(R.string.g_circle_del_alert));
            // The position is passed along so that delArticleSuccess can later remove the same
            // row.
            delDialog.setOnConfirmListener(new DeleteArticleCallback(this, delDialog, articleId, position));
            delDialog.show();
        });

        // Only the owner sees the pin entry; its label reads cancel when getIs_top() is 1, and
        // take otherwise.
        if (!isOwner()) {
            popView.findViewById(R.id.take_top).setVisibility(View.GONE);
        } else {
            if (articleBean.getIs_top() == 1) {
                takeTop.setText(R.string.g_circle_cancel_top);
            } else {
                takeTop.setText(R.string.g_circle_take_top);
            }
        }

        if (!mOperatePopupWindow.isShowing()) {
            //测量弹窗的高度
            int maxHeight = ScreenUtils.getScreenHeight(getActivity());
            // measure(0, 0) passes UNSPECIFIED in both directions, so the popup reports its
            // natural size.
            popView.measure(0, 0);
            int pHeight = popView.getMeasuredHeight();
            int pWidth = popView.getMeasuredWidth();

            // 计算弹窗弹出的坐标
            int[] location = new int[2];
            int scrollX;
            int scrollY;

            v.getLocationInWindow(location);
            // The check uses the button's top. For example, with a 2000 px screen, a button top at
            // 1800 and a 400 px popup, 2200 > 2000, so the popup opens above at y=1400 with its
            // arrow at the bottom; otherwise it opens just below the button.
            if (location[1] + pHeight > maxHeight) { //先判断向下弹出时，是否到了边界
                scrollY = location[1] - pHeight; // 往上弹出
                popView.setArrowDirection(ArrowDirection.BOTTOM);
            } else {
                scrollY = location[1] + v.getHeight(); // 往下弹出
            }
            int viewWidth = getDimension(R.dimen.group_c_operate_pop_width);
            // Centred on the button's left edge, the same way as the top-right popup.
            scrollX = location[0] - viewWidth / 2;

            //展示弹窗及位置
            mOperatePopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, scrollX, scrollY);
        }
    }

    private boolean isOwner() {
        Account acc = AccountManager.getInstance().getAccount();
        boolean isEdit = false;
        if (mGroup != null && acc != null) {
            // The user is the owner when the account's innerAccount equals the group owner; the
            // result is false if either the group or the account is missing.
            isEdit = acc.innerAccount.equals(mGroup.groupOwner);
        }
        return isEdit;
    }

    /**
     * Returns false only when the article or account is null, or when the user owns the group and
     * the article has a non-empty author id that is not theirs. A non-owner always gets true; for
     * example, an owner viewing someone else's article gets false.
     */
    private boolean isEdit(GroupArticleBean articleBean) {
        Account acc = AccountManager.getInstance().getAccount();
        boolean isEdit = false;

        if (articleBean != null && acc != null) {
            String groupOwner = acc.innerAccount;
            String userId = articleBean.getUser_id();
            if (mGroup == null) {
                isEdit = true;
            } else {
                if (TextUtils.isEmpty(groupOwner)) {
                    isEdit = true;
                } else {
                    // 如果当前用户不是群主
                    if (!groupOwner.equals(mGroup.groupOwner)) {
                        isEdit = true;
                    } else {
                        // 当前用户是群主时，判断当前用户是不是发文者
                        if (TextUtils.isEmpty(userId)) {
                            isEdit = true;
                        } else {
                            if (TextUtils.isEmpty(groupOwner)) {
                                isEdit = true;
                            } else {
                                isEdit = userId.equals(groupOwner);
                            }
                        }
                    }
                }
            }
        }
        return isEdit;
    }

    @Override
    public void setOrCancelTopSuccess(int position) {
        // A pin change can reorder the list, so the whole list is reloaded rather than one row
        // changed; position goes unused.
        if (mRefreshView != null) {
            mRefreshView.autoRefresh();
        }
    }

    @Override
    public void delArticleSuccess(int position) {
        // Removes the row by the position captured when the popup opened.
        mDatas.remove(position);
        mAdapter.notifyDataSetChanged();
    }
}
