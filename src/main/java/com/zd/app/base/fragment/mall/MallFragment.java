/*
 * Builds the shop home screen: a pull-to-refresh list whose header view holds a banner, a menu
 * pager, a notice flipper, a new-products strip, a category list, product counts and four advert
 * images, while the list rows show recommended products two per row. onCreateView binds views with
 * ButterKnife, then initView finds the header children and creates the presenter, and initData
 * wires the refresh, load-more and scroll listeners before the first loadData. The presenter
 * answers through the MallView callbacks, which fill the views. The fields reflash, isPreload and
 * isAll record which request is pending, whether another recommendation request may start, and
 * whether more pages exist.
 */
package com.zd.app.base.fragment.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.base.fragment.mall.model.MallBean;
import com.zd.app.base.fragment.mall.model.NavBean;
import com.zd.app.base.fragment.mall.model.NoticeBean;
import com.zd.app.base.fragment.mall.model.ProductCountBean;
import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.base.view.bannervew.ImageCycleView;
import com.zd.app.base.view.bannervew.MenuPageView;
import com.zd.app.mall.CommodityList;
import com.zd.app.mall.GongGaoListActivity;
import com.zd.app.mall.Search;
import com.zd.app.mall.adapter.MallFragmentAdapter;
import com.zd.app.mall.adapter.ShoppingGridViewAdapter;
import com.zd.app.mall.bean.MallDataListBean;
import com.zd.app.mall.shoppingcart.ShoppingCartFragment;
import com.zd.app.shop.R;
import com.zd.app.ui.view.NoScrollListView;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;

import app.util.AdvertClickHandler;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.Logger;
import app.mall.home.MallHomePresenter;
import app.mall.home.MallPresenter;
import app.mall.home.MallView;

import java.util.ArrayList;
import java.util.List;

public class MallFragment extends BaseFragment<MallPresenter> implements View.OnClickListener, MallView {

    public Unbinder unbinder;
    @BindView(R.id.refresh_view)
    public PullToRefreshLayout ptrl;
    @BindView(R.id.content_view)
    public PullableListView listView;
    @BindView(R.id.shoping_car)
    public ImageView mShopingCarImg;
    @BindView(R.id.top)
    public LinearLayout topLin;
    @BindView(R.id.gotop)
    public ImageView gotop;
    @BindView(R.id.topview)
    public View topview;
    @BindView(R.id.saoyisao)
    public ImageView saoyisao;
    public List<MallDataListBean> youLikeList = new ArrayList<>();
    public ShoppingGridViewAdapter adapter;
    public MallFragmentAdapter adapters;
    public List<NoticeBean.DataBean> mNotifyList = new ArrayList<>();
    public MenuPageView mMenuPager;
    public ImageCycleView studyImageCycleView;
    public TextView productSum;
    public TextView todayAdd;
    public NoScrollListView fenleiListview;
    public MallPresenter mPresenter;
    public RecyclerView newsGoodslist;
    public LinearLayout newsGoodslin;
    public ViewFlipper marqueeView;
    public NewGoodsAdapter mAdapter;
    public ImageView gridviewdata;
    public ImageView gridviewdata1;
    public ImageView chanpin;
    public ImageView chanpin1;
    /**
     * 0 until the first refresh or load-more, 1 after a pull-to-refresh, 2 after a load-more;
     * showYouLike and showError read it to decide whether to close the refresh or the load-more
     * indicator, and nothing resets it to 0.
     */
    public int reflash = 0;
    /**
     * Gate that lets one recommendation request run at a time: Preload clears it, and only a
     * showYouLike or showError that arrives while reflash is 2 sets it back.
     */
    public boolean isPreload = true;
    /**
     * Cleared by showNoMore and set again on every pull-to-refresh; while false, load-more only
     * shows a toast and scrolling never calls Preload.
     */
    public boolean isAll = true;
    public Intent intent;
    public View view;
    /**
     * Header inflated in initView and added to listView in initData, so initView must run before
     * initData.
     */
    public View haned_lstv;

    @BindView(R.id.logoMobile)
    public ImageView logoMobile;

    /**
     * Sets reflash to 2 before the request so the answer closes the load-more indicator; a second
     * call before that answer does nothing because isPreload is already false.
     */
    private void Preload() {
        if (isPreload) {
            reflash = 2;
            mPresenter.loadRecommendProducts();
            isPreload = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mall, container, false);
        unbinder = ButterKnife.bind(MallFragment.this, view);

        int currentapiVersion = Build.VERSION.SDK_INT;
        // topview is shown on API 19 and above except API 22, and otherwise keeps whatever
        // visibility the layout gives it.
        if (currentapiVersion != Build.VERSION_CODES.LOLLIPOP_MR1 && currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            topview.setVisibility(View.VISIBLE);
        }
        // Runs after ButterKnife.bind because initData uses the bound ptrl and listView.
        initView(view, inflater);
        return view;
    }

    private void initData() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // A refresh re-enables paging in case an earlier showNoMore turned it off.
                isAll = true;
                reflash = 1;
                mPresenter.loadData();
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                if (isAll) {
                    Preload();
                } else {
                    // Closes the load-more indicator with status 1 and tells the user there is no
                    // more data.
                    ptrl.finishLoadMore(1);
                    Toast.makeText(getActivity(), "没有更多数据了！", Toast.LENGTH_SHORT).show();
                }
            }

        });
        // The header goes in before setAdapter, as ListView on older platform versions requires.
        listView.addHeaderView(haned_lstv);
        adapter = new ShoppingGridViewAdapter(getActivity(), youLikeList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked on each scroll-state change, not on every scroll frame; getCount
                // includes the header, so with a header and 10 rows (count 11) loading starts once
                // position 10, the last row, is visible.
                if (listView.getLastVisiblePosition() > listView.getCount() - 2 && isAll) {
                    Preload();
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Any visible position beyond 0 (the header) shows the back-to-top button, but
                    // only once scrolling has stopped.
                    if (listView.getLastVisiblePosition() > 0) {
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
        // First data request; the presenter must already exist, which initView ensures.
        mPresenter.loadData();
    }

    /**
     * Estimates scroll offset by assuming every row has the height of the first visible child:
     * first visible position 3, child height 200 and top -50 give 50 + 600 = 650; returns 0 when
     * the list has no children.
     */
    public int getScrollY() {
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    private void initView(View view, LayoutInflater inflater) {
        view.findViewById(R.id.search).setOnClickListener(this);
        view.findViewById(R.id.saoyisao).setOnClickListener(this);
        // Inflated with a null parent because the list supplies the layout parameters when the
        // view becomes its header.
        haned_lstv = inflater.inflate(R.layout.haned_lstv, null);
        // Reassigns a view ButterKnife already bound, so both references point to the same view.
        mShopingCarImg = view.findViewById(R.id.shoping_car);
        mShopingCarImg.setOnClickListener(this);

        mMenuPager = haned_lstv.findViewById(R.id.mall_menu_viewpage);
        studyImageCycleView = haned_lstv.findViewById(R.id.view_pager);
        fenleiListview = haned_lstv.findViewById(R.id.fenleiListview);
        marqueeView = haned_lstv.findViewById(R.id.marquee_view);
        newsGoodslin = haned_lstv.findViewById(R.id.news_goodslin);
        newsGoodslist = haned_lstv.findViewById(R.id.news_goodslist);
        productSum = haned_lstv.findViewById(R.id.product_sum);
        todayAdd = haned_lstv.findViewById(R.id.today_add);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        newsGoodslist.setLayoutManager(layoutManager);
        mAdapter = new NewGoodsAdapter(getActivity());
        newsGoodslist.setAdapter(mAdapter);

        gotop = view.findViewById(R.id.gotop);
        gridviewdata = haned_lstv.findViewById(R.id.gridviewdata);
        gridviewdata1 = haned_lstv.findViewById(R.id.gridviewdata1);
        chanpin = haned_lstv.findViewById(R.id.chanpin);
        chanpin1 = haned_lstv.findViewById(R.id.chanpin1);

        marqueeView.setOnClickListener(this);

        // Created after every header view is looked up, since its callbacks write to those views,
        // and before initData, which calls loadData on it.
        mPresenter = new MallHomePresenter(getActivity(), this);
        haned_lstv.findViewById(R.id.news_goods_more).setOnClickListener(this);

        //初始化
        initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.shoping_car) {//购物车
            startActivity(ShoppingCartFragment.getIntent(getActivity()));

        } else if (id == R.id.gotop) {// 回到顶部
            // setSelection jumps at once; the smooth scroll that follows targets the same
            // position.
            listView.setSelection(0);// 跳到顶部
            listView.smoothScrollToPosition(0);
            gotop.setVisibility(View.GONE);

        } else if (id == R.id.saoyisao) {
            ActivityRouter.startEmptyContentActivity(mActivity, "QRCodeFragment");
        } else if (id == R.id.news_goods_more) {//新品更多
            intent = new Intent(getActivity(), CommodityList.class);
            intent.putExtra("fromActivity", "productlists");
            // Filter passed to the product list screen as a JSON string.
            intent.putExtra("params", "{\"recommend\":\"4\"}");
            getActivity().startActivity(intent);

        } else if (id == R.id.marquee_view) {
            intent = new Intent(getActivity(), GongGaoListActivity.class);
            getActivity().startActivity(intent);
        } else if (id == R.id.search) {
            intent = new Intent(getActivity(), Search.class);
            getActivity().startActivity(intent);
        }
    }

    @Nullable
    public Activity getActivityOrNull() {
        // Same result as getActivity, which is null while the fragment is not attached.
        return super.getActivity();
    }

    /**
     * Fades the top bar in over the first 180dp of scroll: at density 3 the span is 540px, so y =
     * 270 gives alpha 255 * 0.5 = 127, and any y past 540 gives 255.
     */
    public void changeTitle(int y) {
        int alphaheight = DensityUtils.dpToPx(getActivity(), 180.0F);
        if (y <= alphaheight) {//设置不透明度
            float percent = 1.0F / alphaheight;
            int alpha = (int) (255 * (y * percent));
            // mutate gives the bar its own drawable state, so the alpha change does not reach
            // other views sharing that background.
            topLin.getBackground().mutate().setAlpha(alpha);
        } else {
            topLin.getBackground().mutate().setAlpha(255);
        }
    }

    @Override
    public void showBanner(List<AdvertEntity> bannerList) {
        // A null or empty list leaves the banner as it was.
        if (bannerList == null || bannerList.size() < 1) {
            return;
        }
        studyImageCycleView.setImageCycleData(bannerList, new ImageCycleView.ImageCycleListener() {
            @Override
            public void onItemClick(AdvertEntity entity, int position, View imageView) {
                AdvertClickHandler.handleAdvertClick(getActivity(), entity);
            }

            @Override
            public void loadImage(String url, ImageView imageView) {
                ImageLoader.loadDefaultImage(getActivity(), url, imageView);
            }
        });
    }

    @Override
    public void showYouLike(List<ProductEntity> recommendProduct) {
        // Skipped when view has been cleared by onDestroy; otherwise rebuilds the rows from
        // scratch, so an empty list clears them.
        if (recommendProduct != null && view != null) {
            youLikeList.clear();
            if (recommendProduct.size() > 0) {
                if (recommendProduct.size() == 1) {
                    MallDataListBean mMallDataListBean = new MallDataListBean();
                    mMallDataListBean.setYouLikeList(recommendProduct.get(0));
                    mMallDataListBean.setYouLikeList1(null);
                    youLikeList.add(mMallDataListBean);
                } else {
                    boolean isevent = false;
                    if (recommendProduct.size() % 2 == 0) {//是偶数，
                        isevent = true;
                    }
                    // Pairs products into rows: 5 products give 2 full rows (0,1) and (2,3), then
                    // the odd check adds (4, null); a single product takes the branch above and
                    // yields one half-filled row.
                    int youlikelisttotal = recommendProduct.size() / 2;
                    for (int i = 0; i < youlikelisttotal; i++) {
                        int datai = i * 2;
                        MallDataListBean mMallDataListBean = new MallDataListBean();
                        mMallDataListBean.setYouLikeList(recommendProduct.get(datai));
                        mMallDataListBean.setYouLikeList1(recommendProduct.get(datai + 1));
                        youLikeList.add(mMallDataListBean);
                    }
                    if (!isevent) {//是奇数
                        MallDataListBean mMallDataListBean = new MallDataListBean();
                        mMallDataListBean.setYouLikeList(recommendProduct.get(recommendProduct.size() - 1));
                        mMallDataListBean.setYouLikeList1(null);
                        youLikeList.add(mMallDataListBean);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }

        // Runs even when the data was skipped above, so the pull indicator still closes.
        if (ptrl != null) {
            if (reflash == 1) {//刷新
                ptrl.finishRefresh(0);
            } else if (reflash == 2) {//加载
                // Re-opens the Preload gate only after a load-more has finished.
                isPreload = true;
                ptrl.finishLoadMore(0);
            }
        }
    }

    @Override
    public void showError() {
        // Status 1 is passed on failure, as opposed to 0 in showYouLike; clearing the gate after a
        // failed load-more lets the next scroll retry.
        if (reflash == 1 && ptrl != null) {
            ptrl.finishRefresh(1);
        } else if (reflash == 2) {
            isPreload = true;
            if (ptrl != null) {
                ptrl.finishLoadMore(1);
            }
        }
    }

    @Override
    public void showNewProduct(final List<ProductEntity> productList) {
        // Visibility is updated even after onDestroy; only the data binding checks view.
        if (productList == null || productList.size() < 1) {
            newsGoodslist.setVisibility(View.GONE);
            newsGoodslin.setVisibility(View.GONE);
        } else {
            newsGoodslist.setVisibility(View.VISIBLE);
            newsGoodslin.setVisibility(View.VISIBLE);
            if (view == null) {
                return;
            }
            // The adapter is fed the new list before the RecyclerView is told to redraw.
            mAdapter.bind(productList);
            newsGoodslist.getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    public void showNoMore() {
        // Stays false until the next pull-to-refresh.
        isAll = false;
    }

    @Override
    public void showMenu(List<NavBean> mMMallMenuMenu) {
        if (mMMallMenuMenu == null || view == null) {
            return;
        }
        mMenuPager.setImageResources(mMMallMenuMenu);
    }

    @Override
    public void showNotify(List<NoticeBean.DataBean> notifyList) {
        // A null or empty list is replaced by an empty one so later reads of mNotifyList never hit
        // null.
        this.mNotifyList = notifyList;
        if (mNotifyList == null || mNotifyList.size() < 1 || view == null) {
            mNotifyList = new ArrayList<>();
            return;
        }
        Logger.debug("log", mNotifyList.size() + "");
        marqueeView.removeAllViews();
        // Each flipper page holds two notices, so the loop advances i twice per pass: 5 notices
        // give pages (0,1), (2,3) and (4) with the second line hidden.
        for (int i = 0; i < this.mNotifyList.size(); i++) {
            View view = View.inflate(getActivity(), R.layout.item_notify, null);
            TextView mNotyfy = (TextView) view.findViewById(R.id.notify);
            mNotyfy.setText(mNotifyList.get(i).getTitle());
            TextView mNotyfy1 = (TextView) view.findViewById(R.id.notify2);
            i++;
            if (i < mNotifyList.size()) {
                mNotyfy1.setVisibility(View.VISIBLE);
                mNotyfy1.setText(mNotifyList.get(i).getTitle());
            } else {
                mNotyfy1.setVisibility(View.GONE);
            }
            marqueeView.addView(view);
        }

        // More than 2 notices means more than one page, so flipping only runs when there is
        // something to flip to.
        if (mNotifyList.size() > 2) {
            marqueeView.setAutoStart(true);
            marqueeView.startFlipping();
        } else {
            marqueeView.setAutoStart(false);
            marqueeView.stopFlipping();
        }

    }

    @Override
    public void showProduct(List<MallBean> mallList, ProductCountBean countBean) {
        if (mallList != null && view != null) {
            // A new adapter is built on each call, not updated in place.
            adapters = new MallFragmentAdapter(getActivity(), mallList);
            fenleiListview.setAdapter(adapters);
        }
        // Counts are written even when the list was skipped, and are shown as plain numbers.
        productSum.setText(countBean.getProduct_total() + "");
        todayAdd.setText(countBean.getProduct_new_total() + "");
    }

    @Override
    public void setPresenter(MallPresenter presenter) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the same binding cannot be unbound twice.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here so presenter callbacks arriving after destruction see null and skip their
        // view updates.
        view = null;
    }

    /*点击做对应的跳转*/
    private void adverJumpType(ImageView gridviewdata, final AdvertEntity item) {
        // Loads the advert image into the slot and makes a tap hand that advert to the shared
        // advert click handler.
        ImageLoader.loadDefaultImage(getActivity(), item.getImage(), gridviewdata);
        gridviewdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertClickHandler.handleAdvertClick(getActivity(), item);
            }
        });
    }

    @Override
    public void showAdver(List<AdvertEntity> adver, int i) {
        if (adver == null || adver.size() == 0 || view == null) {
            return;
        }
        // Slot codes 6 to 9 map to the four header images; any other code is ignored, and only the
        // first advert of the list is used.
        if (i == 6) {
            adverJumpType(gridviewdata, adver.get(0));
        } else if (i == 7) {
            adverJumpType(gridviewdata1, adver.get(0));
        } else if (i == 8) {
            adverJumpType(chanpin, adver.get(0));
        } else if (i == 9) {
            adverJumpType(chanpin1, adver.get(0));
        }
    }

    public void setLogo(String logo) {
        // Loads the logo URL into the bound logo view with the default image settings.
        ImageLoader.loadDefaultImage(getActivity(), logo, logoMobile);
    }

}
