/*
 * Shows the user's browsing history as a paged, pull-to-refresh list with an edit mode for
 * deleting several entries at once. Requests go through the view model's getHistoryList and
 * delHistoryById. Every result arrives on one observed stream, where the tag decides whether it is
 * a page of items or a finished delete. The fields page and loadpd are shared by refresh,
 * load-more, delete and resume: getdata advances page and blocks further requests until a result
 * resets loadpd. Checked state lives on each item in allitem, and the select-all box, the edit
 * toggle and the delete button all read or rewrite it.
 */
package com.zd.app.my.history;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.beans.HistoryproductsBean;
import com.zd.app.my.beans.HistoryproductsBean_data;
import com.zd.app.my.history.viewmodel.HistoryModel;
import com.zd.app.my.view.NoDataView;
import com.zd.app.shop.R;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.TitleBarView;

import lib.core.app.AppEventBus;
import core.shared.app.mall.entity.ApiResult;
import app.common.core.support.toast.ToastHelper;
import app.ui.callback.IntHolder;
import app.order.adapter.CheckableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史
 */
public class History extends BaseActivity<HistoryModel> implements View.OnClickListener {


    public TitleBarView titleBarView;
    public PullToRefreshLayout ptrl;
    public ListView listview;
    public CheckableListAdapter adapter;
    public LinearLayout btm;
    public CheckBox all;
    /**
     * Backs the list adapter. Paging appends to it, a page-1 result clears it first, and a delete
     * result removes checked entries, each followed by a change notification to the adapter.
     */
    public List<HistoryproductsBean_data> allitem = new ArrayList<>();
    /**
     * yes is shown when the history has items and no (the empty view) when it has none;
     * setmyVisibilitys switches between them only after a page-1 result.
     */
    public View yes;
    public NoDataView no;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_history;
    }

    @Override
    public void initView(@Nullable View saveInstanceState) {
        super.initView(saveInstanceState);
        titleBarView = findViewById(R.id.title_bar);
        ptrl = findViewById(R.id.refresh_view);
        listview = findViewById(R.id.list_view);
        btm = findViewById(R.id.btm);
        all = findViewById(R.id.all);
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.quxiao).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
                isEdit();
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        no.setOnNodataViewClickListener(new NoDataView.NoDataClickListener() {
            @Override
            public void onEmptyViewClick() {

            }

            @Override
            public void onActionClick() {
                // Setting resume makes the next onResume reload from page 1; the event with value
                // 17 is posted before this screen closes.
                resume = true;
                AppEventBus.getInstance().post(new IntHolder(17));
                finish();
            }
        });

        /**
         * 刷新控件初始化
         */
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh resets page to 0 so getdata() requests page 1. Page 1 makes the result
                // handler clear the list before adding items. While a request is pending it only ends.
                if (!loadpd) {
                    ptrl.finishRefresh(1);
                    return;
                }
                page = 0;
                getdata();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Asks for the next page; getdata does nothing while an earlier request is still
                // pending.
                getdata();
            }
        });

        /**
         * 列表数据初始化
         */
        adapter = new CheckableListAdapter(this, allitem);
        listview.setAdapter(adapter);
        adapter.setCheckedListener(new CheckableListAdapter.CheckedListener() {
            @Override
            public void onCheckedChanged() {
                // Recomputes the select-all box from the items: it is checked only when every item
                // is checked, so 2 of 3 checked leaves it off, and an empty list (0 of 0) counts
                // as all checked.
                int len = allitem.size();
                int num = 0;
                for (int i = 0; i < len; i++) {
                    if (allitem.get(i).isCheck()) {
                        num++;
                    }
                }
                if (num == allitem.size()) {
                    all.setChecked(true);
                } else {
                    all.setChecked(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
        all.setOnClickListener(this);
        /**
         * 设置滚动监听
         */
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        initEvent();
        /**
         * 自动刷新
         */
        ptrl.autoRefresh();
    }

    /**
     * Flips between browsing and edit mode using pd, where true means browsing. Entering edit
     * shows the bottom bar and the adapter's edit mode, and leaving hides them. Both directions
     * uncheck every item, so no selection survives a switch.
     */
    private void isEdit() {
        if (pd == true) {
            btm.setVisibility(View.VISIBLE);
            adapter.setEditMode(true);
            clear();
            pd = false;
        } else {
            btm.setVisibility(View.GONE);
            adapter.setEditMode(false);
            clear();
            pd = true;
        }
    }

    /**
     * Unchecks every item and the select-all box; used on each edit-mode flip and when select-all
     * is turned off.
     */
    private void clear() {
        int len = allitem.size();
        for (int i = 0; i < len; i++) {
            allitem.get(i).setCheck(false);
        }
        adapter.notifyDataSetChanged();
        all.setChecked(false);
    }

    private void select() {
        int len = allitem.size();
        for (int i = 0; i < len; i++) {
            allitem.get(i).setCheck(true);
        }
        adapter.notifyDataSetChanged();
        all.setChecked(true);
    }

    /**
     * page is the last page requested; 0 means nothing is loaded, so the next getdata asks for
     * page 1.
     */
    public int page = 0;
    public boolean loadpd = true;

    /**
     * Sends page+1 as a string only when no request is pending, then blocks until the observer
     * handles a history_list result or failure and resets loadpd. From page 0 this asks for "1",
     * and from page 2 it asks for "3".
     */
    private void getdata() {
        if (loadpd == true) {
            page++;
            getViewModel().getHistoryList(page + "");
            loadpd = false;
        }
    }

    /**
     * true 表示当前不在编辑状态
     */
    public boolean pd = true;


    public void initEvent() {
        getViewModel().getData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(@Nullable ApiResult data) {
                if (data.status == 1) {
                    // A successful reply without data, whatever its tag, undoes the page increment
                    // so the same page can be asked for again, and ends both refresh and load-more
                    // with the failure state.
                    if (data.data == null) {
                        page--;
                        loadpd = true;
                        ptrl.finishRefresh(1);
                        ptrl.finishLoadMore(1);
                        return;
                    }
                    if (data.tag.equals("history_list")) {
                        loadpd = true;
                        HistoryproductsBean bean = (HistoryproductsBean) data.data;
                        List<HistoryproductsBean_data> dd = bean.getList().getData();
                        // Page 1 replaces the list and chooses between the list and the empty
                        // view, based only on whether this page is empty; later pages only append.
                        if (page == 1) {
                            ptrl.finishRefresh(0);
                            allitem.clear();
                            if (dd.size() > 0) {
                                setmyVisibilitys(true);
                            } else {
                                setmyVisibilitys(false);
                            }
                        } else {
                            ptrl.finishLoadMore(0);
                        }
                        if (dd.size() > 0) {
                            allitem.addAll(dd);
                            adapter.notifyDataSetChanged();
                            all.setChecked(false);
                        }
                    } else if (data.tag.equals("delhistory_byid")) {
                        // Drops the checked items in place after a successful delete. Stepping i
                        // and len back keeps the index on the item that slid into the removed
                        // slot. With [A checked, B checked, C], A is removed at 0, i returns to 0,
                        // B is removed there, and C stays.
                        int len = allitem.size();
                        for (int i = 0; i < len; i++) {
                            if (allitem.get(i).isCheck()) {
                                allitem.remove(i);
                                i--;
                                len--;
                            }
                        }
                        // With nothing left, paging restarts from page 1, so either the next
                        // server items or the empty view appear.
                        if (allitem.size() < 1) {
                            page = 0;
                            getdata();
                        }
                        AppEventBus.getInstance().post(new IntHolder(11));
                        // isEdit flips the edit state and unchecks whatever remains.
                        isEdit();
                    }
                } else {
                    // Only a failed list request rolls back page and re-enables loading; every
                    // failure shows the server message.
                    if ("history_list".equals(data.tag)) {
                        page--;
                        loadpd = true;
                        ptrl.finishRefresh(1);
                        ptrl.finishLoadMore(1);
                    }
                    ToastHelper.show(data.message);
                }
            }
        });
    }

    private void setmyVisibilitys(boolean b) {
        if (b == true) {
            yes.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            yes.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.all) {
            if (all.isChecked() == true) {
                select();
            } else {
                clear();
            }
        } else if (id == R.id.quxiao) {
            isEdit();
        } else if (id == R.id.delete) {
            // Joins the ids of checked items with commas and then cuts the final comma, so checked
            // ids 5 and 8 become "5,8". With nothing checked, a prompt is shown instead of sending
            // a request.
            int len = allitem.size();
            String id_1 = "";
            for (int i = 0; i < len; i++) {
                HistoryproductsBean_data data = allitem.get(i);
                if (data.isCheck()) {
                    if ("0".equals(data.getType())) {
                        id_1 += data.getId() + ",";
                    } else {
                        id_1 += data.getId() + ",";
                    }
                }
            }
            if (id_1.length() > 0) {
                id_1 = id_1.substring(0, id_1.length() - 1);
                getViewModel().delHistoryById(id_1);
            } else {
                ToastHelper.show("请选择要删除的商品!!");
            }
        }
    }

    public boolean resume = false;

    @Override
    public void onResume() {
        super.onResume();
        if (resume == true) {
            resume = false;
            page = 0;
            getdata();
        }
    }
}
