/*
 * Shows a third collection tab backed by CollectionOfflineViewModel, which delivers list pages and
 * delete confirmations on two separate LiveData fields instead of one tagged result. Paging
 * follows the same rule as the other tabs: getdata() raises page and clears loadpd before calling
 * getCollect3List. The list observer restores loadpd and, for a null result, steps page back. A
 * delete stores the tapped item in delitem, and the delete observer removes it from allitem when
 * any value arrives.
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

import com.zd.app.mvvm.base.BaseFragment;
import com.zd.app.my.abstracts.LazyFragmentPagerAdapter;
import com.zd.app.my.beans.Collection1Bean_data;
import com.zd.app.my.beans.Collection1Bean_list;
import com.zd.app.my.fragment.viewmodel.CollectionOfflineViewModel;
import com.zd.app.my.view.NoDataView;
import com.zd.app.merchants.ui.home.BusinessActivity;
import com.zd.app.shop.R;
import com.zd.app.ui.view.PullToRefreshLayout;

import app.core.base.shop.adapter.CollectionAdapter;
import app.ui.callback.IntHolder;
import app.core.base.EventBus;
import app.core.base.ui.dialog.InfoDialog2;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment3 extends BaseFragment<CollectionOfflineViewModel> implements LazyFragmentPagerAdapter.LazyLoadable {
    public PullToRefreshLayout ptrl;
    public ListView listview;
    public View yes;
    public NoDataView no;
    public CollectionAdapter adapter;
    public List<Collection1Bean_data> allitem = new ArrayList<>();
    public int page = 0;
    public boolean loadpd = true;
    public int listposition;
    /**
     * Holds only the item from the most recent delete tap; a second tap before the first reply
     * replaces it.
     */
    private Collection1Bean_data delitem;

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts paging at page 1, unless a list request is still in flight.
        if (loadpd) {
            page = 0;
            getdata();
        }
    }

    /**
     * Example: after a reset, page goes from 0 to 1 and "1" is sent along with the fixed "0".
     * While loadpd is false, nothing is sent.
     */
    private void getdata() {
        if (loadpd) {
            page++;
            getViewModel().getCollect3List(page + "", "0");
            loadpd = false;
        }
    }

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
        initEvent();
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Ends a refresh made during an outstanding request with code 1, without sending
                // another request.
                if (!loadpd) {
                    pullToRefreshLayout.refreshFinish(1);
                    return;
                }
                page = 0;
                getdata();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getdata();
            }
        });
        no.setOnNodataViewClickListener(new NoDataView.OnNodataViewClickListener() {
            @Override
            public void onRefreshClick() {

            }

            @Override
            public void onGoClick() {
                // The empty view's go button opens BusinessActivity.
                Intent intent = new Intent(getActivity(), BusinessActivity.class);
                startActivity(intent);
            }
        });
        // The adapter gets allitem; the observers below edit that list and then call
        // notifyDataSetChanged.
        adapter = new CollectionAdapter(getActivity(), allitem);
        adapter.setType(1);
        listview.setAdapter(adapter);
        adapter.setOnDeleteListener(new CollectionAdapter.OnDeleteListener() {
            @Override
            public void delete(int position, String collect_id) {
                listposition = position;
                delitem = allitem.get(position);
                getViewModel().delCollectById(collect_id, "0");
            }
        });
    }

    public void initEvent() {
        getViewModel().observe(getViewModel().collectLiveData, new Observer<Collection1Bean_list>() {
            @Override
            public void onChanged(@Nullable Collection1Bean_list list) {
                // loadpd is restored for every emission, null included, so the next refresh or
                // load-more can go out.
                loadpd = true;
                if (list == null) {
                    // A null list means the page was not received. page steps back, e.g. from 2 to
                    // 1, so the next load-more asks for page 2 again.
                    page--;
                    ptrl.refreshFinish(1);
                    ptrl.loadMoreFinish(1);
                } else {
                    List<Collection1Bean_data> data = list.getData();
                    // page still holds the number just requested. Page 1 replaces the whole list
                    // and sets the empty view, while later pages only append.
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
                    // An empty page adds nothing and skips the adapter update.
                    if (data.size() > 0) {
                        allitem.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Any emitted value, null included, is taken as a confirmed removal of the row tapped last.
        getViewModel().observe(getViewModel().delCollectLiveData, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object bean) {
                // Shows a centered dialog and posts IntHolder(10) on the app EventBus before
                // updating the list.
                final InfoDialog2 infoDialog = new InfoDialog2(getActivity(), "移除成功！");
                infoDialog.init();
                infoDialog.setGravity(Gravity.CENTER, 0, 0);
                infoDialog.show();
                EventBus.getInstance().post(new IntHolder(10));
                // Removes the item stored at the tap; after a reload it is gone and nothing is removed.
                allitem.remove(delitem);
                adapter.notifyDataSetChanged();
                // Shows the empty view once the last item is removed.
                if (allitem.size() > 0) {
                    setmyVisibilitys(true);
                } else {
                    setmyVisibilitys(false);
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.collectionfragment1,container,false);
    }
}
