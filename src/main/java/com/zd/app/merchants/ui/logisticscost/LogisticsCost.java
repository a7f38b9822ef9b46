/*
 * Shows the merchant's freight templates in a paged pull-to-refresh list, with deletion, an
 * edit-mode toggle and navigation to an editor screen. Each user action becomes a request on
 * LogisticsCostViewModel with a one-entry parameter map. The results come back through three
 * observers registered in initData: one for the page list, one for the delete result and one for
 * the detail of a tapped row. The page counter, the list behind the adapter and the pending flags
 * are the state shared between the request methods and those observers. Returning from the editor
 * with RESULT_OK reloads from page 1.
 */
package com.zd.app.merchants.ui.logisticscost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zd.app.base.model.http.bean.PageData;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.LogisticsCostListBean;
import com.zd.app.merchants.ui.addlogisticscost.AddLogisticsCost;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.view.NoDataView;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.TitleBarView;

import app.core.net.ApiConfig;
import lib.common.core.ui.adapter.ItemListAdapter;
import app.shared.core.widget.callback.ItemActionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogisticsCost extends BaseActivity<LogisticsCostViewModel> implements View.OnClickListener {
    public TitleBarView titleBarView;
    public ListView listview;
    public ItemListAdapter adapter;
    public PullToRefreshLayout ptrl;
    /**
     * Rows shown by the adapter, which is built over this list. Each page is appended, page 1
     * clears the list first, and every change is followed by notifyDataSetChanged.
     */
    public List<LogisticsCostListBean> listdata = new ArrayList<>();
    public Intent intent;
    /**
     * Index of the row whose delete is in flight; the delete observer removes this index once the
     * server confirms.
     */
    public int position;
    /**
     * These flags are set before a delete or detail request and cleared by the matching observer.
     * A value already held in del or getYunFeiInfo, or delivered again, therefore does nothing
     * unless this screen asked for it.
     */
    private boolean delPending;
    private boolean infoPending;
    public LinearLayout edit;
    public Button ok;
    /**
     * Edit-mode toggle state: when true, the next setEdit call turns edit mode on.
     */
    public boolean pd = true;
    public final int TYEP_SHUAXIN = 1;
    public NoDataView no;

    /**
     * Page sent by the latest getData call, starting at 1. Refresh resets it and load-more
     * increments it before the request goes out.
     */
    public int page = 1;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_logisticscost;
    }

    @Override
    public void initView(@Nullable View contentView) {
        super.initView(contentView);

        titleBarView = findViewById(R.id.title_bar);
        listview = findViewById(R.id.list_view);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.guanli).setOnClickListener(this);
        ok = findViewById(R.id.ok);
        edit = findViewById(R.id.edit);
        no = (NoDataView) findViewById(R.id.no);
    }

    @Override
    public void initData() {
        super.initData();
        ok.setOnClickListener(this);

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting to 1 makes the list observer drop the old rows when the answer
                // arrives.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is incremented before the request; if the load fails, the observer
                // steps it back.
                page++;
                getData();
            }
        });

        adapter = new ItemListAdapter(this, listdata);
        adapter.setOnItemActionListener(new ItemActionListener() {
            @Override
            public void onItemSelect(int position1) {

            }

            @Override
            public void onItemDelete(int position1) {
                position = position1;
                delPending = true;
                // del reads the row's id from listdata at this index, so the row stays in the list
                // until the server confirms the delete.
                del(position);

            }

            @Override
            public void onItemClick(int position) {
                infoPending = true;
                getInfo(position);
            }
        });
        listview.setAdapter(adapter);

        // A null value is the view model's failure signal. Any non-null page counts as success,
        // even when its data list is null.
        getViewModel().observe(getViewModel().yunfei, new Observer<PageData<LogisticsCostListBean>>() {
            @Override
            public void onChanged(@Nullable PageData<LogisticsCostListBean> data) {
                if (data != null) {
                    // Page 1 replaces the list and ends the refresh indicator; later pages append
                    // rows and end the load-more indicator.
                    if (1 == page) {
                        ptrl.refreshFinish(0);
                        listdata.clear();
                    } else {
                        ptrl.loadMoreFinish(0);
                    }
                    if (data.getData() != null) {
                        listdata.addAll(data.getData());
                    }
                    // If the list is empty after the update, for example page 1 with no templates,
                    // the NoDataView is shown and the list is hidden.
                    if (listdata.size() == 0) {
                        setmyVisibilitys(false);
                    } else {
                        setmyVisibilitys(true);
                    }

                    adapter.notifyDataSetChanged();
                } else {

                    // This undoes the early increment. If loading page 3 fails, page goes back to
                    // 2, so the next load-more asks for page 3 again. On page 1 it stays at 1.
                    if (page > 1) {
                        page--;
                    }
                    // Both indicators are finished with 1, where success uses 0, because the
                    // failed call may have been a refresh or a load-more.
                    ptrl.refreshFinish(1);
                    ptrl.loadMoreFinish(1);
                }
            }
        });

        getViewModel().observe(getViewModel().del, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Only Boolean.TRUE removes the row; false or null leaves the list as it is.
                if (delPending && Boolean.TRUE.equals(aBoolean)) {
                    delPending = false;
                    listdata.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        getViewModel().observe(getViewModel().getYunFeiInfo, new Observer<LogisticsCostListBean>() {
            @Override
            public void onChanged(@Nullable LogisticsCostListBean freight) {
                // The detail bean itself is passed as the freightId extra, so for putExtra
                // LogisticsCostListBean must be Serializable or Parcelable.
                if (infoPending && freight != null) {
                    infoPending = false;
                    intent = new Intent(LogisticsCost.this, AddLogisticsCost.class);
                    intent.putExtra("freightId", freight);
                    // The add button also uses request code 1, so onActivityResult reloads after
                    // either way into the editor.
                    startActivityForResult(intent, 1);

                }
            }
        });
        // Loads page 1 for the first time, after all three observers are registered.
        getData();
    }

    private void setmyVisibilitys(boolean hasData) {

        if (hasData) {
            ptrl.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {

            ptrl.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request code 1 reloads; backing out keeps the current list
        // and page.
        if (resultCode == RESULT_OK && requestCode == 1) {
            page = 1;
            getData();
        }
    }

    /**
     * Sends the current page as the only parameter; the response arrives in the yunfei observer.
     */
    private void getData() {
        String[] key = {"page"};
        String[] values = {String.valueOf(page)};
        Map<String, String> map = ApiConfig.getInstance().toMap(key, values);
        getViewModel().getYunFeiData(map);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add) {
            intent = new Intent(this, AddLogisticsCost.class);
            startActivityForResult(intent, 1);
        } else if (id == R.id.guanli) {
            setEdit();
        } else if (id == R.id.ok) {
            setEdit();
        }
    }

    /**
     * The manage button and the ok button both call this, so it flips between two states. When pd
     * is true, it turns edit mode on, shows ok, hides the edit bar and sets pd to false; the other
     * branch reverses that.
     */
    private void setEdit() {
        adapter.setEditMode(pd);
        if (pd) {
            ok.setVisibility(View.VISIBLE);
            edit.setVisibility(View.GONE);
            pd = false;
        } else {
            edit.setVisibility(View.VISIBLE);
            ok.setVisibility(View.GONE);
            pd = true;
        }

    }

    /**
     * The id comes from listdata, so position must be a valid index into the list currently shown.
     */
    private void getInfo(int position) {
        String[] keys = {"id"};
        String[] values = {listdata.get(position).getId()};
        Map<String, String> map = ApiConfig.getInstance().toMap(keys, values);
        getViewModel().getYunFeiInfo(map);

    }

    private void del(int position) {
        String[] keys = {"id"};
        String[] values = {listdata.get(position).getId()};
        Map<String, String> map = ApiConfig.getInstance().toMap(keys, values);
        getViewModel().delYunFei(map);

    }

}
