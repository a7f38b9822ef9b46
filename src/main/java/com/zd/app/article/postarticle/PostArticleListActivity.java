/*
 * Shows a paged list of articles, either the user's own or, when the launching intent carries a
 * "groupId" extra, those of one group. initData picks the request from mGroupId, and both requests
 * hand their response to onGetDatas, which merges pages into the shared list that the adapter
 * displays. The fields page and ref are shared state: pull-to-refresh sets page to 1 and ref to 0,
 * load-more sets ref to 1 and leaves page as it is, and ref decides which spinner of the refresh
 * layout is closed when a response or error arrives. Editing and posting open PostArticleActivity,
 * and a RESULT_OK return reloads from page 1.
 */
package com.zd.app.article.postarticle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.common.R;
import com.zd.app.common.R2;
import com.zd.app.mall.BaseActivity;
import com.zd.app.pojo.BasePostArticleListBean;
import com.zd.app.pojo.PostArticleListBean;
import com.zd.app.ui.view.PullToRefreshLayout;

import app.article.api.ArticleRepository;
import app.net.error.BaseObserver;
import app.shop.ui.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PostArticleListActivity extends BaseActivity{


    /**
     * Created in initView over the same list instance, so changing list and then calling
     * notifyDataSetChanged updates the rows.
     */
    public PostArticleAdapter mAdapter;

    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.tv_action)
    public TextView tvAction;
    @BindView(R2.id.content_view)
    public ListView assetsList;
    @BindView(R2.id.nodata)
    public LinearLayout nodata;
    @BindView(R2.id.refresh_view)
    public PullToRefreshLayout pullView;



    public Gson gson = new Gson();
    public ArticleRepository mApi = new ArticleRepository();

    /**
     * Holds every loaded page in order; the adapter reads this exact instance, so it is cleared
     * and appended to but never replaced.
     */
    public List<PostArticleListBean> list = new ArrayList<>();
    /**
     * Every BaseObserver here receives this container; it is disposed in onDestroy.
     */
    public CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * page is the next page to request, starting at 1 and advanced only after a non-empty page
     * arrives; ref is 0 while a refresh is pending and 1 while a load-more is pending.
     */
    public int page = 1, ref = 0;//ref head=0  load more=1
    /**
     * Extra key read in onCreate and passed on to PostArticleActivity so the editor keeps the same
     * group.
     */
    public final String KEY_GROUPS_ID = "groupId";
    /**
     * Null or empty selects the user's own articles; any other value selects that group's
     * articles.
     */
    public String mGroupId;


    /**
     * Sends the current page and the group id, and observes on the main thread because onGetDatas
     * and onGetFaile touch views.
     */
    private void getGroupArticles() {
        Map<String, Object> datas = new TreeMap<>();
        datas.put("page", page);
        datas.put("group_id", mGroupId);

        mApi.myGroupArticleLists(datas)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {

                    @Override
                    public void handleResult(BaseEntity bean) {
                        onGetDatas(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs BaseObserver's own error handling before closing the spinner that
                        // matches ref.
                        super.onError(e);
                        onGetFaile(e);

                    }
                });
    }

    //我的贴子
    private void getMyArticles() {
        // Sends only the page number; response and error handling are the same as in
        // getGroupArticles.
        Map<String, Object> datas = new TreeMap<>();
        datas.put("page", page);
        mApi.articleLists(datas)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {

                    @Override
                    public void handleResult(BaseEntity bean) {
                        onGetDatas(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onGetFaile(e);

                    }
                });
    }

    private void onGetDatas(BaseEntity bean) {
        // The spinner is finished before the status check, so it stops even when the server
        // reports a failure.
        if (ref == 0)
            pullView.refreshFinish(0);
        else
            pullView.loadmoreFinish(0);
        if (bean.getStatus() == 1) {
            // A first-page response replaces the list and later pages append; after a refresh with
            // 10 old rows, they are cleared, the new rows are added and page becomes 2.
            if (page == 1)
                list.clear();
            // getData() has no fixed type here, so it is serialized back to JSON and parsed again
            // as BasePostArticleListBean to reach the typed item list.
            BasePostArticleListBean postArticleListBean = gson.fromJson(gson.toJson((bean.getData())), BasePostArticleListBean.class);
            List<PostArticleListBean> li = postArticleListBean.getData();
            // An empty or missing page leaves page unchanged, so the next load-more asks for the
            // same page again; the "no more" toast shows only beyond page 1, so an empty first
            // page just shows the empty view.
            if (li == null || li.size() < 1) {
                if (page > 1) {
                    ToastUtils.showRes(R.string.nomore);
                }
            } else {
                page++;
            }
            if (li != null) {
                list.addAll(li);
            }
            // Visibility depends on the total loaded list, not on this page, so an empty later
            // page keeps the list shown.
            if (list != null && list.size() > 0) {
                pullView.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
            } else {
                pullView.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showText(bean.getInfo());
        }
    }


    /**
     * Returns when pullView is not bound; otherwise it finishes the spinner chosen by ref, passing
     * 1 where the success path passes 0.
     */
    private void onGetFaile(Throwable e) {
        if (pullView == null) return;
        if (ref == 0) {
            pullView.refreshFinish(1);
        } else {
            pullView.loadmoreFinish(1);
        }
    }
    /**
     * Handles the three bound views; a tap on tv_action does nothing.
     */
    @OnClick({R2.id.post_article,R2.id.tv_back, R2.id.tv_action})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_back) {
            finish();
        }else if(id == R.id.tv_action){
        }else if(id == R.id.post_article){
            Intent intent = new Intent(this, PostArticleActivity.class);
            if(!TextUtils.isEmpty(mGroupId)){
                intent.putExtra(KEY_GROUPS_ID,mGroupId);
            }
            // Every launch uses request code 1000, but onActivityResult reloads on any RESULT_OK
            // without checking the code.
            startActivityForResult(intent,1000);
        }
    }

    /**
     * pos indexes list as it was when delete was confirmed; on status 1 the row at that same index
     * is removed locally, without reloading.
     */
    public void delArticle(int pos){
        Map<String, Object> datas = new TreeMap<>();
        datas.put("id", list.get(pos).getId());
        mApi.deleteArticle(datas)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
                    @Override
                    public void handleResult(BaseEntity bean) {
                        if (bean.getStatus() == 1) {
                            list.remove(pos);
                            mAdapter.notifyDataSetChanged();
                            ToastUtils.showRes(R.string.caozuo_success);
                        } else {
                            ToastUtils.showText(bean.getInfo());
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setView, so mGroupId is set before any request is made.
        mGroupId = getIntent().getStringExtra(KEY_GROUPS_ID);
        setView(R.layout.activity_post_article_list);
    }

    @Override
    public void initData() {
        // TextUtils.isEmpty treats both null and "" as no group.
        if(TextUtils.isEmpty(mGroupId)){
            getMyArticles();
        }else{
            getGroupArticles();
        }
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.my_article));
        // Opaque ARGB color for the action text.
        tvAction.setTextColor(0XFF4E569C);
        mAdapter = new PostArticleAdapter(this);
        mAdapter.setBeans(list);
        assetsList.setAdapter(mAdapter);
        mAdapter.setListener(new PostArticleAdapter.ArticleActionListener() {
            @Override
            public void onItemAction(int pos, int action) {
                /*0:edite 1 delete*/
                if (action == 0) {
                    // Editing passes the article id under "id" so PostArticleActivity can open
                    // that article.
                    Intent intent = new Intent(PostArticleListActivity.this, PostArticleActivity.class);
                    intent.putExtra("id", list.get(pos).getId());
                    if(!TextUtils.isEmpty(mGroupId)){
                        intent.putExtra(KEY_GROUPS_ID, mGroupId);
                    }
                    startActivityForResult(intent,1000);
                } else if (action == 1) {
                    // Delete asks for confirmation first; the cancel button has no listener and
                    // only closes the dialog.
                    AlertDialog alertDialog = new AlertDialog.Builder(PostArticleListActivity.this)
                            .setMessage(getString(R.string.delete_this_article))
                            .setNegativeButton(getString(R.string.cancel), null)
                            .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    delArticle(pos);
                                }
                            })
                            .create();
                    alertDialog.show();
                }
            }
        });
        pullView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting page to 1 makes onGetDatas clear the list before adding the new rows.
                page = 1;
                ref = 0;
                initData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is left as it is because it already points at the page after the last
                // non-empty one.
                ref = 1;
                initData();
            }
        });
        // Tapping a row opens the same editor as the edit action, with the same extras.
        assetsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PostArticleListActivity.this, PostArticleActivity.class);
                intent.putExtra("id", list.get(position).getId());
                if(!TextUtils.isEmpty(mGroupId)){
                    intent.putExtra(KEY_GROUPS_ID,mGroupId);
                }
                startActivityForResult(intent,1000);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from either editor launch reloads from page 1 as a refresh.
        if(resultCode == RESULT_OK){
            page = 1;
            ref = 0;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels the subscriptions registered through the observers, so late responses
        // no longer reach this activity.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
