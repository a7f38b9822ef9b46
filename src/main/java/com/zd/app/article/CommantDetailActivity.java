/*
 * Shows one comment, loaded by the "id" intent extra, with a paged list of its replies, and lets
 * the user like, reply to and delete the comment or a reply. Each server call builds a TreeMap of
 * parameters, shows myProgressDialog, observes the result on the main thread through a
 * BaseObserver that is tied to mDisposable, and dismisses the dialog. On status 1 it updates
 * mInfoBean or comList and the bound views; otherwise it toasts the server's info text. onResume
 * resets page to 1 and reloads both the comment and the first reply page. The adapter's action
 * codes and the dialog's send callbacks lead back into the private request methods.
 */
package com.zd.app.article;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.common.R;
import com.zd.app.common.R2;
import com.zd.app.mall.BaseActivity;
import com.zd.app.my.view.CircularImage;
import com.zd.app.pojo.BaseCommandBean;
import com.zd.app.pojo.CommandEntity;
import com.zd.app.ui.view.NoScrollListView;
import com.zd.app.ui.view.PullToRefreshLayout;

import app.article.api.ArticleRepository;
import app.net.error.BaseObserver;
import app.shop.ui.ToastUtils;
import app.util.DensityUtils;
import app.util.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CommantDetailActivity extends BaseActivity {
    public ArticleRepository mApi = new ArticleRepository();
    /**
     * Turns each untyped data payload into a concrete class by serializing it back to JSON and
     * parsing it as the wanted type.
     */
    public Gson gson = new Gson();
    @BindView(R2.id.tv_title)
    public TextView tvTitle;
    @BindView(R2.id.avatar)
    public CircularImage avatar;
    @BindView(R2.id.nickname)
    public TextView nickname;
    @BindView(R2.id.dianzan)
    public ImageView dianzan;
    @BindView(R2.id.zan_num)
    public TextView zanNum;
    @BindView(R2.id.content)
    public TextView content;
    @BindView(R2.id.w_time)
    public TextView wTime;
    @BindView(R2.id.command_reply)
    public TextView commandReply;
    @BindView(R2.id.command_del)
    public TextView commandDel;
    @BindView(R2.id.find_command_list)
    public NoScrollListView findCommandList;
    @BindView(R2.id.nodatatxt)
    public TextView nodata;
    /**
     * Assigned only when getData succeeds; the like, reply and delete handlers and onViewClicked
     * dereference it, so those paths rely on the detail load having finished.
     */
    public CommandEntity mInfoBean;
    public List<CommandEntity> comList = new ArrayList<>();
    /**
     * Next reply page to request. A value of 1 means the response replaces comList, and any higher
     * value means it is appended. It advances only after a non-empty page arrives.
     */
    public int page = 1;
    public FindCommandDialog mDialog;
    /**
     * Read from the intent; it identifies the comment for the detail, reply list, top-level reply,
     * like and delete requests.
     */
    public String commentId;
    /**
     * Collects the subscription of every BaseObserver created here, so onDestroy can dispose all
     * of them at once.
     */
    public CompositeDisposable mDisposable = new CompositeDisposable();

    @BindView(R2.id.refresh_view)
    public PullToRefreshLayout refreshView;
    public FindCommandAdapter commandAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, commentId stays null and is sent as such in every request.
        commentId = getIntent().getStringExtra("id");
        setView(R.layout.activity_findcommantdetail);
    }


    @Override
    public void initView() {
        // The view fields stay null until binding, so this has to run before any of them are
        // touched.
        ButterKnife.bind(this);


        tvTitle.setText(getString(R.string.evaluation_details));
        //adapter
        commandAdapter = new FindCommandAdapter(this, comList);
        // The position indexes comList, which is the adapter's backing list. Action 1 toggles the
        // reply's like, 2 opens the dialog in mode 1 with that reply's nickname and id, and 3
        // deletes the reply.
        commandAdapter.setOnItemClickListener(new FindCommandAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int action) {
                if (action == 1) {
                    addZanReply(position, comList.get(position).getId());
                } else if (action == 2) {
                    // mDialog is assigned later in initView, but this listener only runs on a
                    // click, after initView has returned.
                    mDialog.open(1, comList.get(position).getNickname(), comList.get(position).getId());
                } else if (action == 3) {
                    delRel(position, comList.get(position).getId());
                }
            }
        });

        // A refresh resets page to 1 so the list is replaced. A load-more keeps page as it is,
        // because page already points past the last non-empty page.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                getCommandList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getCommandList();
            }
        });

        findCommandList.setAdapter(commandAdapter);
        mDialog = new FindCommandDialog(CommantDetailActivity.this);
        // Both callbacks close the dialog before sending. onComment posts to the comment itself,
        // and onReply posts to the reply id it is given.
        mDialog.setOnSendListener(new FindCommandDialog.OnSendListener() {
            @Override
            public void onComment(String content) {
                mDialog.close();
                addReply(content);
            }

            @Override
            public void onReply(String replyId, String content) {
                mDialog.close();
                addReplyReply(replyId, content);
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Runs on first display and on every return to the screen. Each time it drops appended pages
     * and reloads from page 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        getData();
    }


    /**
     * Starts the detail request and the reply-list request without waiting for either. Both show
     * and dismiss the same myProgressDialog.
     */
    private void getData() {
        Map<String, Object> parmsMap = new TreeMap<>();
        parmsMap.put("id", commentId);
        myProgressDialog.show();
        mApi.articleRemarkInfo(parmsMap).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseEntity>(CommantDetailActivity.this, mDisposable) {

            @Override
            public void handleResult(BaseEntity baseBean) {
                myProgressDialog.dismiss();
                if (baseBean.getStatus() == 1) {
                    // Re-maps the generic data map into a CommandEntity so its getters can be
                    // used.
                    mInfoBean = gson.fromJson(gson.toJson(baseBean.getData()), CommandEntity.class);

                    ImageLoader.loadDefaultImage(CommantDetailActivity.this, mInfoBean.getLogo(), avatar);
                    nickname.setText(mInfoBean.getNickname());
                    // Resets to the not-liked icon and grey text first, then switches to the liked
                    // style when is_ilike is 1. This way a reload always reflects the latest
                    // response.
                    dianzan.setImageResource(R.mipmap.wallet_find_nogood);
                    zanNum.setTextColor(0xFF666666);
                    if (mInfoBean.getIs_ilike() == 1) {
                        dianzan.setImageResource(R.mipmap.wallet_find_good);
                        zanNum.setTextColor(0xFF4A76D6);
                    }
                    zanNum.setText(mInfoBean.getLike_num() + "");

                    // With reply_num 3 the label reads 3 followed by the reply string on a shaded
                    // background. With 0 it shows the bare reply string on white.
                    if (mInfoBean.getReply_num() > 0) {
                        commandReply.setBackgroundResource(R.drawable.lin_f6f7fa_bg);
                        commandReply.setText(mInfoBean.getReply_num() + getString(R.string.reply));
                    } else {
                        commandReply.setBackgroundResource(R.color.white);
                        commandReply.setText(getString(R.string.reply));
                    }
                    // The delete button is visible only when is_i is 1.
                    commandDel.setVisibility(View.GONE);
                    if (mInfoBean.getIs_i() == 1) {
                        commandDel.setVisibility(View.VISIBLE);
                    }

                    // w_time is turned into a string before formatTimeAgo receives it.
                    wTime.setText(DensityUtils.formatTimeAgo(mInfoBean.getW_time() + ""));
                    content.setText(mInfoBean.getContent());
                } else {
                    ToastUtils.show(baseBean.getInfo());
                }
            }
        });

        getCommandList();
    }

    // 提交回复
    private void addReply(String content) {
        Map<String, Object> parmsMap = new TreeMap<>();
        parmsMap.put("content", content);
        parmsMap.put("id", commentId);
        myProgressDialog.show();
        mApi.articleReply(parmsMap).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseEntity>(CommantDetailActivity.this, mDisposable) {
            @Override
            public void handleResult(BaseEntity baseBean) {
                myProgressDialog.dismiss();
                if (baseBean.getStatus() == 1) {
                    page = 1;
                    // Bumps the local reply count instead of refetching the detail, then reloads
                    // from page 1 so the new reply shows up in the list.
                    mInfoBean.setReply_num(mInfoBean.getReply_num() + 1);
                    commandReply.setText(mInfoBean.getReply_num() + getString(R.string.reply));
                    getCommandList();
                } else {
                    ToastUtils.show(baseBean.getInfo());
                }
            }
        });
    }

    // 提交回复的回复
    private void addReplyReply(String replyId, String content) {
        Map<String, Object> parmsMap = new TreeMap<>();
        parmsMap.put("content", content);
        parmsMap.put("id", replyId);
        myProgressDialog.show();
        mApi.articleReplyReply(parmsMap).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseEntity>(CommantDetailActivity.this, mDisposable) {
            @Override
            public void handleResult(BaseEntity baseBean) {
                myProgressDialog.dismiss();
                if (baseBean.getStatus() == 1) {
                    page = 1;
                    // Counts a reply to a reply toward the same total, then reloads the list from
                    // page 1.
                    mInfoBean.setReply_num(mInfoBean.getReply_num() + 1);
                    commandReply.setText(mInfoBean.getReply_num() + getString(R.string.reply));
                    getCommandList();
                } else {
                    ToastUtils.show(baseBean.getInfo());
                }
            }
        });
    }

    // 获取回复列表
    private void getCommandList() {
        Map<String, Object> parmsMap = new TreeMap<>();
        parmsMap.put("id", commentId);
        parmsMap.put("page", page);
        myProgressDialog.show();
        mApi.articleReplyLists(parmsMap).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseEntity>(CommantDetailActivity.this, mDisposable) {
            @Override
            public void handleResult(BaseEntity baseBean) {

                myProgressDialog.dismiss();
                // Chooses which indicator to finish based on page before the response is applied.
                // It passes 0 here, while onError passes 1.
                if (page == 1) {
                    refreshView.refreshFinish(0);
                } else {
                    refreshView.loadMoreFinish(0);
                }
                if (baseBean.getStatus() == 1) {
                    // The reply payload wraps the list in a BaseCommandBean, and its getData holds
                    // the entries.
                    List<CommandEntity> beanList = gson.fromJson(gson.toJson(baseBean.getData()), BaseCommandBean.class).getData();
                    if (page == 1) {
                        comList.clear();
                    }
                    // e.g. with page 2 and 5 returned items, page becomes 3. An empty result
                    // leaves page at 2, so the next load-more asks for page 2 again.
                    if (beanList != null && beanList.size() > 0) {
                        page++;
                    }
                    if (beanList != null) {
                        comList.addAll(beanList);
                    }
                    // The empty-state text replaces the list when no replies have been loaded so
                    // far.
                    if (comList == null || comList.size() < 1) {
                        nodata.setVisibility(View.VISIBLE);
                        findCommandList.setVisibility(View.GONE);
                    } else {
                        nodata.setVisibility(View.GONE);
                        findCommandList.setVisibility(View.VISIBLE);
                        commandAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show(baseBean.getInfo());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // page changes only on success, so it still matches the failed request and picks
                // the same indicator handleResult would have picked.
                if (page == 1) {
                    refreshView.refreshFinish(1);
                } else {
                    refreshView.loadMoreFinish(1);
                }
            }
        });
    }

    //回复点赞
    private void addZanReply(int position, String id) {
        Map<String, Object> parmsMap = new TreeMap<>();
        parmsMap.put("type", "reply");
        parmsMap.put("id", id);
        myProgressDialog.show();
        mApi.articleLike(parmsMap).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseEntity>(CommantDetailActivity.this, mDisposable) {

            @Override
            public void handleResult(BaseEntity baseBean) {
                myProgressDialog.dismiss();
                if (baseBean.getStatus() == 1) {
                    // e.g. is_ilike 0 with like_num 4 becomes 1 and 5. A liked item with 5 becomes
                    // 0 and 4.
                    if (comList.get(position).getIs_ilike() == 0) {
                        comList.get(position).setIs_ilike(1);
                        comList.get(position).setLike_num(comList.get(position).getLike_num() + 1);
                    } else {
                        comList.get(position).setIs_ilike(0);
                        comList.get(position).setLike_num(comList.get(position).getLike_num() - 1);
                    }
                    commandAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(baseBean.getInfo());
                }
            }
        });
    }

    /**
     * 点赞
     */
    private void addZan() {
        Map<String, Object> parmsMap = new TreeMap<>();
        parmsMap.put("type", "remark");
        parmsMap.put("id", commentId);
        myProgressDialog.show();
        mApi.articleLike(parmsMap).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseEntity>(CommantDetailActivity.this, mDisposable) {

            @Override
            public void handleResult(BaseEntity baseBean) {
                myProgressDialog.dismiss();
                if (baseBean.getStatus() == 1) {
                    if (mInfoBean.getIs_ilike() == 0) {
                        mInfoBean.setIs_ilike(1);
                        mInfoBean.setLike_num(mInfoBean.getLike_num() + 1);
                        dianzan.setImageResource(R.mipmap.wallet_find_good);
                        zanNum.setTextColor(0xFF4A76D6);
                    } else {
                        mInfoBean.setIs_ilike(0);
                        mInfoBean.setLike_num(mInfoBean.getLike_num() - 1);
                        dianzan.setImageResource(R.mipmap.wallet_find_nogood);
                        zanNum.setTextColor(0xFF666666);
                    }
                    zanNum.setText(mInfoBean.getLike_num() + "");
                } else {
                    ToastUtils.show(baseBean.getInfo());
                }
            }
        });
    }

    /**
     * 删除评论
     */
    private void delCom() {
        Map<String, Object> parmsMap = new TreeMap<>();
        parmsMap.put("id", commentId);
        myProgressDialog.show();
        mApi.articleRemarkDelete(parmsMap).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseEntity>(CommantDetailActivity.this, mDisposable) {
            @Override
            public void handleResult(BaseEntity baseBean) {
                myProgressDialog.dismiss();
                if (baseBean.getStatus() == 1) {
                    finish();
                } else {
                    ToastUtils.show(baseBean.getInfo());
                }
            }
        });
    }

    // 删除回复
    private void delRel(int position, String id) {
        Map<String, Object> parmsMap = new TreeMap<>();
        parmsMap.put("id", id);
        myProgressDialog.show();
        mApi.articleReplyDelete(parmsMap).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseEntity>(CommantDetailActivity.this, mDisposable) {

            @Override
            public void handleResult(BaseEntity baseBean) {
                myProgressDialog.dismiss();
                if (baseBean.getStatus() == 1) {
                    comList.remove(position);
                    commandAdapter.notifyDataSetChanged();
                    mInfoBean.setReply_num(mInfoBean.getReply_num() - 1);
                    if (mInfoBean.getReply_num() > 0) {
                        commandReply.setText(mInfoBean.getReply_num() + getString(R.string.reply));
                    } else {
                        commandReply.setBackgroundResource(R.color.white);
                        commandReply.setText(getString(R.string.reply));
                    }
                } else {
                    ToastUtils.show(baseBean.getInfo());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes every subscription added to mDisposable during this activity's life.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * One handler for six views, dispatched on the clicked view's id.
     */
    @OnClick({R2.id.img_back, R2.id.dianzan, R2.id.zan_num, R2.id.command_reply, R2.id.command_del, R2.id.fabiaohuifu})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.dianzan) {
        } else if (id == R.id.zan_num) {
            // A like from the count text goes through only while the comment is not yet liked.
            if (mInfoBean.getIs_ilike() == 1) {
                return;
            }
            addZan();
        } else if (id == R.id.command_reply) {
            if (mInfoBean.getReply_num() > 0) {
                return;
            }
        } else if (id == R.id.fabiaohuifu) {
            // Mode 0 with empty name and id, unlike mode 1, which the adapter uses when replying
            // to a listed reply.
            mDialog.open(0, "", "");
        } else if (id == R.id.command_del) {
            // Asks for confirmation before delCom. The negative button has no listener, so
            // cancelling only closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.delete_this_comment));
            builder.setCancelable(true);
            builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    delCom();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.create().show();
        }
    }
}
