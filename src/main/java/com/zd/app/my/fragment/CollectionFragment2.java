/*
 * Shows the second collection tab, kind "1", with the same paging and delete scheme as the first
 * tab. getdata() raises page and clears loadpd before calling getCollect2List, and the one
 * getData() observer handles both list and delete replies by ApiResult.type. Deletes are requested
 * through the adapter's ItemActionListener, and the tapped items wait in delitems until their
 * replies arrive, oldest first. Any successful reply with data stops both the refresh and the
 * load-more spinners before its type is examined.
 */
package com.zd.app.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zd.app.mall.ShopList;
import com.zd.app.mvvm.base.BaseFragment;
import com.zd.app.my.abstracts.LazyFragmentPagerAdapter;
import com.zd.app.my.beans.Collection2Bean_data;
import com.zd.app.my.beans.Collection2Bean_list;
import com.zd.app.my.fragment.viewmodel.CollectionViewModel;
import com.zd.app.my.view.NoDataView;
import com.zd.app.shop.R;
import com.zd.app.ui.view.PullToRefreshLayout;

import app.core.base.shop.adapter.CollectionAdapter2;
import app.shop.ui.ToastUtils;
import app.ui.callback.IntHolder;
import app.shared.core.widget.callback.ItemActionListener;
import app.core.base.EventBus;
import app.core.base.ui.dialog.InfoDialog2;
import core.shared.app.mall.entity.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment2 extends BaseFragment<CollectionViewModel> implements LazyFragmentPagerAdapter.LazyLoadable{

    public PullToRefreshLayout ptrl;
    public ListView listview;
    public View yes;
    public NoDataView no;
    public CollectionAdapter2 adapter;
    public List<Collection2Bean_data> allitem = new ArrayList<>();
    /**
     * Last requested page number. getdata() raises it before sending, and failures lower it again.
     */
    public int page = 0;
    /**
     * Cleared while a list request is outstanding; only the observer sets it back to true.
     */
    public boolean loadpd = true;
    public int listposition;
    private final List<Collection2Bean_data> delitems = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen starts again from page 1, unless a list request is still in flight.
        if (loadpd) {
            page = 0;
            getdata();
        }
    }

    /**
     * From page 0, the first call sends "1". While loadpd is false, every call is ignored, whether
     * it comes from a refresh or a load-more.
     */
    private void getdata() {
        if (loadpd) {
            page++;
            getViewModel().getCollect2List(page + "", "1");
            loadpd = false;
        }
    }

    /**
     * Switches between the list container and the empty view according to whether there are items.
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
    public void initView(View rootView) {
        ptrl = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
        listview = (ListView) rootView.findViewById(R.id.list_view);
        yes = (View) rootView.findViewById(R.id.yes);
        no = (NoDataView) rootView.findViewById(R.id.no);
    }

    @Override
    public void initData() {
        initEvent();
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A refresh during an outstanding request stops the spinner at once with code 1
                // and leaves that request in place.
                if (!loadpd) {
                    ptrl.refreshFinish(1);
                    return;
                }
                page = 0;
                getdata();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Sends the next page number unless a request is outstanding.
                getdata();
            }
        });
        no.setOnNodataViewClickListener(new NoDataView.OnNodataViewClickListener() {
            @Override
            public void onRefreshClick() {

            }

            @Override
            public void onGoClick() {
                // The empty view's go button opens ShopList.
                Intent intent = new Intent(getActivity(), ShopList.class);
                startActivity(intent);
            }
        });
        // Created with allitem; the observer later edits that list and then calls
        // notifyDataSetChanged.
        adapter = new CollectionAdapter2(getActivity(), allitem);
        adapter.setOnItemActionListener(new ItemActionListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onItemDelete(int position) {
                listposition = position;
                delitems.add(allitem.get(position));
                // The id sent for deletion is the item's getUser_id value, read at tap time.
                // The tapped item is queued and removed once the server confirms.
                getViewModel().delCollectById(allitem.get(position).getUser_id(), "1");
            }

            @Override
            public void onItemEdit(int position) {

            }
        });
        listview.setAdapter(adapter);
    }

    public void initEvent() {

        getViewModel().getData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(@Nullable ApiResult apiResult) {
                if (apiResult.code == 1) {
                    // A success code with null data, whatever its type, rolls page back by one and
                    // reopens requests. For example, an empty reply to page 3 leaves page at 2.
                    if (apiResult.data == null) {
                        // allow the next refresh or load-more request
                        loadpd = true;
                        page--;
                        ptrl.refreshFinish(1);
                        ptrl.loadMoreFinish(1);
                        return;
                    }
                    // Both spinners stop here for list and delete replies alike, and the calls
                    // inside the list branch repeat them.
                    ptrl.refreshFinish(0);
                    ptrl.loadMoreFinish(0);
                    if (apiResult.type.equals("collect_list")){
                        loadpd = true;
                        List<Collection2Bean_data> data = ((Collection2Bean_list) apiResult.data).getData();
                        // page equals the number just requested, so 1 means a fresh load that
                        // replaces the list; other pages are appended.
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
                        // An empty page is not appended, and the adapter is not notified.
                        if (data.size() > 0) {
                            allitem.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (apiResult.type.equals("del_collect")){
                        // A confirmed delete shows a centered dialog and posts IntHolder(10) on
                        // the app EventBus.
                        final InfoDialog2 infoDialog = new InfoDialog2(getActivity(), "移除成功！");
                        infoDialog.init();
                        infoDialog.setGravity(Gravity.CENTER, 0, 0);
                        infoDialog.show();
                        EventBus.getInstance().post(new IntHolder(10));
                        // Removes the oldest queued item; replies are taken in request order.
                        if (!delitems.isEmpty()) {
                            allitem.remove(delitems.remove(0));
                        }
                        adapter.notifyDataSetChanged();
                        // Once the last item is gone, the empty view is shown.
                        if (allitem.size() > 0) {
                            setmyVisibilitys(true);
                        } else {
                            setmyVisibilitys(false);
                        }
                    }
                } else {
                    // The server message is shown first. After that, a delete failure discards its
                    // queued item and leaves the row in place, while a list failure rolls page
                    // back.
                    ToastUtils.show(apiResult.message);
                    if ("del_collect".equals(apiResult.type)) {
                        if (!delitems.isEmpty()) {
                            delitems.remove(0);
                        }
                    } else {
                        loadpd = true;
                        page--;
                        ptrl.refreshFinish(1);
                        ptrl.loadMoreFinish(1);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.collectionfragment2,container,false);
    }
}
