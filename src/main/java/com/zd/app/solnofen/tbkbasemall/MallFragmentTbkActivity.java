/*
 * Builds the mall home screen: a pull-to-refresh list whose header holds an advert banner, a menu
 * pager and a category grid, followed by rows of recommended products shown two per row. refresh()
 * starts four repository loads, and each result comes back into onDataChange, sorted by key.
 * Failures go to onInterceptDataError, which closes whichever indicator reflash names. More pages
 * are requested both by pull-up and by scrolling near the end; isPreload lets only one such
 * request run at a time, and isAll stops further paging once an empty page arrives. page, likeList
 * and youLikeList are shared by the load, result and error paths.
 */
package com.zd.app.solnofen.tbkbasemall;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.base.fragment.mall.model.NavBean;
import com.zd.app.base.view.bannervew.ImageCycleView;
import com.zd.app.base.view.bannervew.MenuPageView;
import com.zd.app.my.Web;
import com.zd.app.solnofen.R;
import com.zd.app.solnofen.R2;
import com.zd.app.newmvvm.base.BaseActivity;
import com.zd.app.solnofen.malltab.MySearch;
import com.zd.app.solnofen.malltab.adapter.MallGridViewAdapter;
import com.zd.app.solnofen.malltab.adapter.ShoppingGridViewAdapter;
import com.zd.app.solnofen.malltab.bean.HomeListBean;
import com.zd.app.solnofen.malltab.bean.MallDataListBean;
import com.zd.app.solnofen.viewmodel.MainViewModle;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;

import lib.core.app.AccountManager;
import app.core.net.ApiConfig;
import lib.core.common.base.util.StatusBarUtils;
import app.util.AdvertClickHandler;
import app.util.ImageLoader;
import app.shop.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城
 */
public class MallFragmentTbkActivity extends BaseActivity<MainViewModle> implements View.OnClickListener{
    /**
     * These view fields are assigned by MallFragmentTbkActivity_ViewBinding from the inflated
     * layout.
     */
    @BindView(R2.id.refresh_viewsss)
    public PullToRefreshLayout ptrl;
    @BindView(R2.id.content_view)
    public PullableListView listView;

    @BindView(R2.id.shoping_car)
    public ImageView mShopingCarImg;
    @BindView(R2.id.allview)
    public RelativeLayout topLin;


    @BindView(R2.id.gotop)
    public ImageView gotop;

    @BindView(R2.id.back)
    public ImageView back;
    @BindView(R2.id.search)
    public LinearLayout search;

    public MallGridViewAdapter gridviewadapter;
    /**
     * Rows for ShoppingGridViewAdapter, each pairing two products. The list is rebuilt from
     * likeList after every product result.
     */
    public List<MallDataListBean> youLikeList = new ArrayList<>();
    public List<NavBean> gridviewList = new ArrayList<>();
    public ImageCycleView studyImageCycleView;
    public MenuPageView mMenuPager;
    public View haned_lstv;
    public NoScrollGridView gridview;
    public ShoppingGridViewAdapter adapter;

    /**
     * Flat list of every product loaded so far, across all pages.
     */
    public List<HomeListBean.HomeListDataBean> likeList = new ArrayList<>();
    /**
     * Set to 1 by pull-down and to 2 by Preload. The result and error handlers read it to decide
     * which indicator to finish.
     */
    public int reflash;//0无刷新1下拉刷新2上拉刷新

    /**
     * Acts as a gate: the first call sends a load-more request and closes the gate, and it reopens
     * only when that request succeeds or fails. For example, a scroll stop and a pull-up arriving
     * together send one request.
     */
    private void Preload() {
        if (isPreload) {
            reflash = 2;
            loadMoreLike();
            isPreload = false;
        }
    }

    public Intent intent;
    public boolean isPreload = true;
    @Override
    public void onDataChange(String key, Object result) {
        // A null or empty banner list returns early and leaves the current banner unchanged.
        if (key.equals("GET_TBK_HOME_BANNER")) {
            List<AdvertEntity> list = (List<AdvertEntity>) result;
            if (list == null || list.size() < 1) {
                return;
            }
            studyImageCycleView.setImageList(list, new ImageCycleView.ImageCycleListener() {
                @Override
                public void onImageClick(AdvertEntity advert, int postion, View view) {
                    AdvertClickHandler.handleAdvertClick(getActivity(), advert);
                }

                @Override
                public void loadImage(String url, ImageView view) {
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.loadDefaultImage(getActivity(), url, view);
                }
            });
        } else if (key.equals("GET_TBK_HOME_MENU")) {
            List<NavBean> list = (List<NavBean>) result;
            // A null menu result leaves the menu unchanged.
            if (list == null) return;
            mMenuPager.setImageResources(list);
        } else if (key.equals("GET_TBK_HOME_CATEGORY")) {
            List<NavBean> list = (List<NavBean>) result;
            if (list == null) return;
            // The list is replaced in place because MallGridViewAdapter holds this same instance.
            gridviewList.clear();
            gridviewList.addAll(list);
            gridviewadapter.notifyDataSetChanged();
        } else if (key.equals("GET_TBK_HOME_YOULIKE")) {
            List<HomeListBean.HomeListDataBean> list = (List<HomeListBean.HomeListDataBean>) result;
            if (list == null) return;
            // Page 1 replaces the products. On a later page, an empty result clears isAll, so
            // pull-up then shows the no-more toast and the scroll trigger stops. An empty page 1
            // does not clear isAll.
            if(page==1)
            {
                likeList.clear();
            }else
            {
                if(list.size()==0)
                {
                    isAll=false;
                }
            }
            Log.v("fsefsfsfsefsef",""+likeList.size());
            likeList.addAll(list);
            // The row list is rebuilt from the whole likeList every time, with two items per row
            // and a single trailing item when the count is odd. For example, 5 items give rows
            // (0,1), (2,3) and (4,null).
            youLikeList.clear();
            if (likeList.size() > 0) {
                if (likeList.size() == 1) {
                    MallDataListBean lists = new MallDataListBean();
                    lists.setYouLikeList(likeList.get(0));
                    lists.setYouLikeList1(null);
                    youLikeList.add(lists);
                } else {
                    boolean even = likeList.size() % 2 == 0;//判断奇偶
                    int sizeeven = even ? likeList.size() / 2 : (likeList.size() / 2);
                    for (int i = 0; i < sizeeven; i++) {
                        int sizes = i * 2;
                        MallDataListBean listse = new MallDataListBean();
                        listse.setYouLikeList(likeList.get(sizes));
                        listse.setYouLikeList1(likeList.get(sizes + 1));
                        youLikeList.add(listse);
                    }
                    if (!even) {
                        MallDataListBean listse = new MallDataListBean();
                        listse.setYouLikeList(likeList.get(likeList.size() - 1));
                        listse.setYouLikeList1(null);
                        youLikeList.add(listse);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // Success finishes the indicator with 0, while the error handler passes 1. A load-more
            // success also reopens the Preload gate.
            if (reflash == 1) {
                ptrl.finishRefresh(0);
            } else if (reflash == 2) {
                isPreload = true;
                ptrl.finishLoadMore(0);
            }
        }
    }

    /**
     * Finishes whichever indicator reflash names, whatever the key. A failed load-more of products
     * steps page back, so the next attempt asks for the same page; for example, if page 3 fails,
     * page returns to 2 and the next loadMoreLike requests 3 again.
     */
    @Override
    public boolean onInterceptDataError(String key, String error) {
        if (reflash == 1) {
            ptrl.finishRefresh(1);
        } else if (reflash == 2) {
            if (key.equals("GET_TBK_HOME_YOULIKE") && page > 1) {
                page--;
            }
            isPreload = true;
            ptrl.finishLoadMore(1);
        }
        return false;
    }

    /**
     * Reloads the banner, the menu, the categories and the first page of products. page is set to
     * 1 before the product request, so its result replaces likeList.
     */
    public void refresh() {
        getViewModel().getmRespository().loadHomeBanner();
        getViewModel().getmRespository().loadHomeMenu();
        getViewModel().getmRespository().loadHomeCategory();
        page=1;
        getViewModel().getmRespository().loadHomeYouLike(page);
    }


    public int page = 1;
    public void loadMoreLike()
    {
        // The page is incremented before the request, so page holds the last page requested
        // until that request fails.
        page++;
        getViewModel().getmRespository().loadHomeYouLike(page);
    }
    @Override
    public void initData(Bundle bundle) {

        StatusBarUtils.setTranslucent(this);
        // The status bar is translucent, so the top bar is padded by its height to keep it below
        // the bar.
        topLin.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        findViewById(R.id.search).setOnClickListener(this);
        // The list header is inflated with no parent. The menu pager, banner and grid are looked
        // up inside it, not in the activity layout.
        haned_lstv = LayoutInflater.from(this).inflate(
                R.layout.haned_lstv_tbk, null);
        haned_lstv.findViewById(R.id.like_goodslin).setOnClickListener(this);

        mShopingCarImg = (ImageView) findViewById(R.id.shoping_car);
        mShopingCarImg.setOnClickListener(this);

        mMenuPager = (MenuPageView) haned_lstv.findViewById(R.id.mall_menu_viewpage);
        studyImageCycleView = (ImageCycleView) haned_lstv.findViewById(R.id.view_pager);
        gridview = (NoScrollGridView) haned_lstv.findViewById(R.id.gridview);
        gotop = (ImageView) findViewById(R.id.gotop);
        // The private initData() runs last, once the header views and the go-top button are
        // assigned.
        initData();
    }

    @Override
    public int initLayout(Bundle bundle) {
        return R.layout.fragment_mall_tbk;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.shoping_car) {
            // Users who are not logged in are sent to login instead of the web page.
            if (!isLogined()) {
                goLogin();
                return;
            }
            intent = new Intent(getActivity(), Web.class);
            // The page URL is built from ApiConfig.baseUrl, and the user's access token is passed
            // as the device query parameter.
            intent.putExtra("url", ApiConfig.baseUrl + "wap/#chat/detail/robot?device="+AccountManager.getInstance().getUserInfo().getAccessToken());
            intent.putExtra("title",getString(R.string.tbkmal_string_95));
            startActivity(intent);

        } else if (id == R.id.gotop) {
            // setSelection jumps to the top; smoothScrollToPosition(0) then scrolls there.
            listView.setSelection(0);
            listView.smoothScrollToPosition(0);
        }else if (id == R.id.like_goodslin) {
            // Reloads page 1 of the products, which replaces likeList, and sets isAll back to true
            // so paging works again.
            page=1;
            getViewModel().getmRespository().loadHomeYouLike(page);
            isAll=true;
        }else if (id == R.id.search ) {
            intent = new Intent(getActivity(), MySearch.class);
            getActivity().startActivity(intent);
        }
    }
    public boolean isAll = true;
    private void initData() {

        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDown(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down sets isAll back to true, so paging is allowed again after a full
                // reload.
                isAll = true;
                reflash = 1;
                refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (isAll) {
                    Preload();
                } else {
                    // Once no pages remain, the pull-up finishes with 1 and shows a toast instead
                    // of sending a request.
                    ptrl.finishLoadMore(1);
                    ToastUtils.show("没有更多数据了！");
                }
            }
        });

        back.setOnClickListener(view -> finish());
        search.setOnClickListener(view -> {
            intent = new Intent(getActivity(), MySearch.class);
            getActivity().startActivity(intent);
        });

        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(haned_lstv);
        gridviewadapter = new MallGridViewAdapter(getActivity(), gridviewList);
        gridview.setAdapter(gridviewadapter);
        adapter =new ShoppingGridViewAdapter(getActivity(),youLikeList);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The item count includes the header, so this fires when the last row is visible.
                // For example, with 11 items (the header plus 10 rows) it fires at last visible
                // position 10. It runs only on scroll state changes, and only while isAll is true.
                if (listView.getLastVisiblePosition() > listView.getCount() - 2 && isAll) {
                    Preload();
                }
                // The go-to-top button is updated only when scrolling stops.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (listView.getFirstVisiblePosition() > 0) {
                        gotop.setVisibility(View.VISIBLE);
                    } else {
                        gotop.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        gotop.setOnClickListener(this);

        // On the first load reflash is still 0, so neither pull indicator is finished when the
        // results arrive.
        showLoading();
        refresh();
    }

}
