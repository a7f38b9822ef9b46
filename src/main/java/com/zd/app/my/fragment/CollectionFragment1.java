/*
 * Shows one tab of collected items, loaded page by page from CollectionViewModel with
 * pull-to-refresh and load-more, and lets the user remove items. List and delete requests go out
 * through the ViewModel, and both kinds of reply come back on the single getData() LiveData, told
 * apart by ApiResult.type ("collect_list" or "del_collect"). getdata() raises page before each
 * request and clears loadpd; the observer sets loadpd again and, on failure, steps page back.
 * initView must run before initData, which uses the views it finds.
 */
package com.zd.app.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zd.app.mall.CommodityList;
import com.zd.app.mvvm.base.BaseFragment;
import com.zd.app.my.abstracts.LazyFragmentPagerAdapter;
import com.zd.app.my.beans.Collection1Bean_data;
import com.zd.app.my.beans.Collection1Bean_list;
import com.zd.app.my.fragment.viewmodel.CollectionViewModel;
import com.zd.app.my.view.NoDataView;
import com.zd.app.shop.R;
import com.zd.app.ui.view.PullToRefreshLayout;

import app.core.base.shop.adapter.CollectionAdapter;
import app.shop.ui.ToastUtils;
import app.ui.callback.IntHolder;
import app.core.base.EventBus;
import app.core.base.ui.dialog.InfoDialog2;
import core.shared.app.mall.entity.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab listing collected items of kind "0", with pull-to-refresh paging. page and loadpd
 * track at most one list request; delitems holds the items of pending deletes in request order.
 */
public class CollectionFragment1 extends BaseFragment<CollectionViewModel> implements LazyFragmentPagerAdapter.LazyLoadable {

    public PullToRefreshLayout ptrl;
    public ListView listview;
    public View yes;
    public NoDataView no;
    public CollectionAdapter adapter;
    public List<Collection1Bean_data> allitem = new ArrayList<>();
    /**
     * Number of the last page requested. It is 0 before any request, so the first getdata() asks
     * for page 1.
     */
    public int page = 0;
    /**
     * True when no list request is outstanding; getdata() does nothing while it is false.
     */
    public boolean loadpd = true;
    public int listposition;
    private final List<Collection1Bean_data> delitems = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // A resume with no request in flight reloads from page 1, and that first page replaces the whole list.
        if (loadpd) {
            page = 0;
            getdata();
        }
    }

    /**
     * Example: after a reset, page goes from 0 to 1 and "1" is sent, and a load-more after that
     * sends "2". The fixed second argument "0" goes with every list request from this tab.
     */
    private void getdata() {
        if (loadpd) {
            page++;
            getViewModel().getCollect1List(page + "", "0");
            loadpd = false;
        }
    }

    /**
     * true shows the list container and hides the empty view; false does the reverse.
     */
    private void setmyVisibilitys(boolean flag) {
        if (flag) {
            yes.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            yes.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(@Nullable View rootView) {
        ptrl = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
        listview = (ListView) rootView.findViewById(R.id.list_view);
        yes = (View) rootView.findViewById(R.id.yes);
        no = (NoDataView) rootView.findViewById(R.id.no);
    }

    @Override
    public void initData() {
        // The observer is registered before any listener that can start a request is set up.
        initEvent();
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A refresh made during an outstanding request is ended at once, with the same
                // code 1 the failure paths use, instead of sending a second request.
                if (!loadpd) {
                    ptrl.refreshFinish(1);
                    return;
                }
                page = 0;
                getdata();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Goes through the same loadpd guard, so a pull while a request is outstanding
                // sends nothing.
                getdata();
            }
        });
        no.setOnNodataViewClickListener(new NoDataView.OnNodataViewClickListener() {
            @Override
            public void onRefreshClick() {

            }

            @Override
            public void onGoClick() {
                // The empty view's go button opens CommodityList.
                Intent intent = new Intent(getActivity(), CommodityList.class);
                startActivity(intent);
            }
        });
        // allitem is given to the adapter here, and the observer's changes to it reach the list
        // view through notifyDataSetChanged.
        adapter = new CollectionAdapter(getActivity(), allitem);
        listview.setAdapter(adapter);
        adapter.setOnDeleteListener(new CollectionAdapter.OnDeleteListener() {
            @Override
            public void delete(int position, String collect_id) {
                listposition = position;
                // The item object, not its position, is queued, so the reply removes the right row
                // even if positions shift before it arrives.
                delitems.add(allitem.get(position));
                // collect_id comes from the adapter, and the fixed "0" is sent with it, as with
                // list requests.
                getViewModel().delCollectById(collect_id, "0");
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }

            @Override
            public void onScroll(
                    final AbsListView view,
                    final int firstVisibleItem,
                    final int visibleItemCount,
                    final int totalItemCount) {

            }
        });
    }

    public void initEvent() {
        getViewModel().getData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(@Nullable ApiResult bean) {
                // Only code 1 is handled as success. Any other code shows the server message and
                // ends the pending request.
                if (bean.code == 1) {
                    // A success with no data, whatever its type, is handled like a failed list
                    // request. page steps back by one, e.g. from 2 to 1, so the next load-more
                    // asks for page 2 again.
                    if (bean.data == null) {
                        // allow the next refresh or load-more request
                        loadpd = true;
                        page--;
                        ptrl.refreshFinish(1);
                        ptrl.loadMoreFinish(1);
                        return;
                    }
                    if (bean.type.equals("collect_list")){
                        loadpd = true;
                        List<Collection1Bean_data> data = ((Collection1Bean_list)bean.data).getData();
                        // Only one list request is outstanding, so page still holds the number
                        // just requested. Page 1 replaces the list, and later pages append.
                        if (page == 1) {
                            ptrl.refreshFinish(0);
                            allitem.clear();
                            if (data.size() > 0) {
                                setmyVisibilitys(true);
                            } else {
                                setmyVisibilitys(false);
                            }
                        } else {
                            ptrl.loadMoreFinish(0);
                        }
                        // An empty later page appends nothing and leaves the list as it was.
                        if (data.size() > 0) {
                            allitem.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }else if (bean.type.equals("del_collect")){
                        // A confirmed delete shows a centered dialog and posts IntHolder(10) on
                        // the app EventBus before the row is removed.
                        final InfoDialog2 infoDialog = new InfoDialog2(getActivity(), "移除成功！");
                        infoDialog.init();
                        infoDialog.setGravity(Gravity.CENTER, 0, 0);
                        infoDialog.show();
                        EventBus.getInstance().post(new IntHolder(10));
                        // Removes the item stored when the delete was tapped.
                        if (!delitems.isEmpty()) {
                            allitem.remove(delitems.remove(0));
                        }
                        adapter.notifyDataSetChanged();
                        // The empty view reappears once the last item is removed.
                        if (allitem.size() > 0) {
                            setmyVisibilitys(true);
                        } else {
                            setmyVisibilitys(false);
                        }
                    }
                }else {
                    // A failed delete drops the oldest queued item without touching allitem. A
                    // failed list request rolls page back and stops both spinners.
                    if ("del_collect".equals(bean.type)) {
                        if (!delitems.isEmpty()) {
                            delitems.remove(0);
                        }
                    } else {
                        loadpd = true;
                        page--;
                        ptrl.refreshFinish(1);
                        ptrl.loadMoreFinish(1);
                    }
                    ToastUtils.show(bean.message);
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.collectionfragment1,container,false);
    }
}
