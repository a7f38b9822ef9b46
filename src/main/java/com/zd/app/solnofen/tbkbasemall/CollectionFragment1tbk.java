/*
 * Shows the user's collected products as a paged, pull-to-refresh list and lets them open or
 * remove an entry. Pull-down, pull-up, long-press confirmation and item taps all start from
 * listeners set in initData(). Requests go through the view model's repository, and their results
 * come back into onDataChange, sorted by key. The page counter, the allitem list shared with
 * ProductAdapter, and listposition carry state from each request to its result. initView must run
 * before initData(), because the listeners and the adapter are attached to views that initView
 * looks up.
 */
package com.zd.app.solnofen.tbkbasemall;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zd.app.ActivityRouter;
import com.zd.app.my.abstracts.LazyFragmentPagerAdapter;
import com.zd.app.my.view.NoDataView;
import com.zd.app.solnofen.R;
import com.zd.app.newmvvm.base.BaseFrament;
import com.zd.app.solnofen.malltab.TBKProductDetails;
import com.zd.app.solnofen.viewmodel.MainViewModle;
import com.zd.app.ui.view.PullToRefreshLayout;

import app.ui.ProductAdapter;
import app.ui.model.ProductItem;
import app.ui.model.ProductList;
import app.common.core.ui.dialog.ConfirmDialog;
import app.core.base.ui.dialog.InfoDialog2;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment1tbk extends BaseFrament<MainViewModle> implements LazyFragmentPagerAdapter.LazyLoadable{

    public PullToRefreshLayout ptrl;
    public ListView listview;
    /**
     * Backing list handed to ProductAdapter. It is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same instance.
     */
    public List<ProductItem> allitem= new ArrayList<>();
    /**
     * Last page requested. getdata increments it before sending, so after a pull-down resets it to
     * 0 the request carries page 1.
     */
    public int page = 0;
    public ProductAdapter adapter;
    public View yes;
    public NoDataView no;
    /**
     * Row index recorded when a removal is confirmed. The removal result uses it to take that row
     * out of allitem.
     */
    public int listposition;

    @Override
    public boolean onInterceptDataError(String key, String error) {
        return false;
    }

    @Override
    public void onDataChange(final String key, Object result) {


        if(key.equals("TBK_GET_TBK_COLECT_LIST"))
        {
            ProductList t = (ProductList)result;
            List<ProductItem> list = t.getItems();

            // Page 1 marks a refresh result: the refresh indicator is stopped, old rows are
            // dropped, and the empty view is chosen by whether this first page has items. Any
            // other page only ends the load-more indicator.
            if (page == 1) {
                ptrl.finishRefresh(0);
                allitem.clear();
                if (list.size() > 0) {
                    setmyVisibilitys(true);
                } else {
                    setmyVisibilitys(false);
                }
            } else {
                ptrl.finishLoadMore(0);
            }
            // Only a non-empty page is appended. For example, an empty page 3 leaves allitem and
            // the adapter unchanged.
            if (list.size() > 0 ) {
                allitem.addAll(list);
                adapter.notifyDataSetChanged();

            }
        }else if(key.equals("TBK_DEL_TBK_COLECT"))
        {
            final InfoDialog2 toast = new InfoDialog2(getActivity(), "移除成功！");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // Removes the row recorded at confirm time by its index, not by matching the returned
            // data.
            allitem.remove(listposition);
            adapter.notifyDataSetChanged();
            // Once the last collected item is removed, the list is hidden and NoDataView is shown.
            if(allitem.size()>0)
            {
                setmyVisibilitys(true);
            }else
            {
                setmyVisibilitys(false);
            }
        }

    }

    /**
     * Shows either the list container (yes) or NoDataView (no), never both.
     */
    private void setmyVisibilitys(boolean status)
    {
        if(status)
        {
            yes.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        }else
        {
            yes.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void initData(Bundle bundle) {
        // Views must be found first, because initData() attaches listeners and the adapter to
        // them.
        initView(mView);
        initData();
    }



    @Override
    public int initLayout(Bundle bundle) {
        return R.layout.collectionfragment1_tbk;
    }

    /**
     * Increments page, then requests that page with the single parameter "page" sent as a string,
     * e.g. page 2 sends "2".
     */
    private void getdata()
    {
        page++;
        String[] key = {"page"};
        String[] values = {page + ""};
        getViewModel().getmRespository().loadCollectList(key, values);
    }

    private void initData() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDown(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting to 0 makes getdata request page 1, which onDataChange treats as a
                // refresh.
                page = 0;
                getdata();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getdata();
            }
        });
        no.setOnNodataViewClickListener(new NoDataView.NoDataClickListener() {
            @Override
            public void onBackClick() {}

            @Override
            public void onActionClick() {
                // The empty view's action opens the category screen through ActivityRouter, using
                // a class-name string.
                Intent intent = ActivityRouter.getIntent(getActivity(), "com.zd.app.mall.Category");
                startActivity(intent);
            }
        });

        adapter =new ProductAdapter(getActivity(),allitem);
        listview.setAdapter(adapter);
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final ConfirmDialog dialog = new ConfirmDialog(getActivity(), "确定移除此收藏？");
                dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        // Stored so the asynchronous removal result knows which row to drop.
                        listposition = position;
                        String[] key = {"id"};
                        // The item's id is sent as the "id" parameter of the delete request.
                        String[] values = {allitem.get(position).getId()};
                        showLoading();
                        getViewModel().getmRespository().deleteCollect(key, values);
                    }
                });
                dialog.show();

                // Returning true consumes the long press, so ListView does not also fire the item
                // click.
                return true;
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Passes the item's fields as extras. Values joined with "" become strings, so a
                // null field arrives as "null". volume, category and text4 are always empty
                // strings.
                Intent intent = new Intent(getActivity(), TBKProductDetails.class);
                intent.putExtra("num_iid", allitem.get(position).getNumIid());
                intent.putExtra("coupon_click_url", allitem.get(position).getCouponClickUrl());
                intent.putExtra("coupon_final_price", allitem.get(position).getCouponFinalPrice());
                intent.putExtra("coupon", allitem.get(position).getCoupon());
                intent.putExtra("profit", allitem.get(position).getProfit());
                intent.putExtra("volume", "");
                intent.putExtra("category", "");
                intent.putExtra("text1", allitem.get(position).getText1()+"");
                intent.putExtra("text2", allitem.get(position).getCouponFinalPrice()+"");
                intent.putExtra("text3", allitem.get(position).getText3()+"");
                intent.putExtra("text4", "");
                intent.putExtra("text5", allitem.get(position).getCoupon()+"");
                intent.putExtra("text6", allitem.get(position).getProfit()+"");
                intent.putExtra("text7", allitem.get(position).getCoupon()+"");
                intent.putExtra("pict_url", allitem.get(position).getPictUrl());
                startActivity(intent);

            }
        });

        // Called last, so the refresh listener is already in place when the layout starts its
        // refresh.
        ptrl.autoRefresh();

    }

    /**
     * Looks up the views inside the fragment's root view, not the activity's.
     */
    private void initView(View view) {
        ptrl = view.findViewById(R.id.refresh_view);
        listview = view.findViewById(R.id.list_view);
        yes= view.findViewById(R.id.yes);
        no= view.findViewById(R.id.no);
    }

}
