/*
 * Builds a mall home screen as one vertical RecyclerView whose rows are ValueHolder slots, one per
 * view type in VIEW_INDEX, each filled with data by type. initData first replays JSON saved in
 * ACache under the same keys the view model publishes. It then observes the view model's ApiResult
 * stream, caching each successful payload before routing it through showData. showData dispatches
 * on the result key to small show methods that all funnel into notifyDataSetChanged, which stores
 * the payload in the matching slot and redraws the adapter. Scroll callbacks pin the row at
 * position defXuanting to the top by locking scrolling and pull-to-refresh; the gotop click or an
 * IntHolder status releases them.
 */
package com.zd.app.base.fragment.mall;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zd.app.ActivityRouter;
import com.zd.app.base.fragment.mall.adapter.HomeRecycleViewAdapter;
import com.zd.app.base.fragment.mall.adapter.bean.BaseCategoryBean;
import com.zd.app.base.fragment.mall.adapter.bean.BaseMallNewProductBean;
import com.zd.app.base.fragment.mall.adapter.bean.ZhuanQuItemBean;
import com.zd.app.base.fragment.mall.adapter.manager.CustomLinearLayoutManager;
import com.zd.app.base.fragment.mall.adapter.manager.ViewItemDivider;
import com.zd.app.base.fragment.mall.adapter.viewitems.MallTabCategoryViewHold;
import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.base.fragment.mall.model.HomeMallNum;
import com.zd.app.base.fragment.mall.model.NavBean;
import com.zd.app.base.fragment.mall.model.NoticeBean;
import com.zd.app.base.fragment.mall.viewmodel.MallHomeViewModel;
import com.zd.app.mall.Search;
import com.zd.app.mall.bean.BaseAdverEntity;
import com.zd.app.mall.bean.CategoryBean;
import com.zd.app.mall.shoppingcart.ShoppingCartFragment;
import com.zd.app.mvvm.base.BaseFragment;
import com.zd.app.my.abstracts.LazyFragmentPagerAdapter;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableRecyclerView;

import app.util.ACache;
import app.util.ImageLoader;
import app.mall.util.ValueHolder;
import core.shared.app.mall.entity.ApiResult;
import app.core.net.ApiConfig;
import app.shop.ui.ToastUtils;
import app.ui.callback.IntHolder;
import lib.json.core.reflect.ListTypeToken;
import lib.core.common.base.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MallHomeFragment extends BaseFragment<MallHomeViewModel> implements LazyFragmentPagerAdapter.LazyLoadable {
    @BindView(R2.id.topview)
    public View topview;
    @BindView(R2.id.top)
    public View top;
    @BindView(R2.id.body)
    public PullableRecyclerView mRvContent;
    @BindView(R2.id.gotop)
    public ImageView gotop;
    @BindView(R2.id.refresh_view)
    public PullToRefreshLayout refreshView;
    @BindView(R2.id.logoMobile)
    public ImageView logoMobile;
    @BindView(R2.id.xuanfu)
    public LinearLayout xuanfuLin;

    /**
     * Adapter position of the row that xuanting pins once its top reaches the upper edge of the
     * list.
     */
    public int defXuanting = 6;
    /**
     * One slot per row, in VIEW_INDEX order. Each slot starts with value 0 and has its value
     * replaced as data arrives. The same list object is handed to the adapter and to the divider,
     * so both see every update.
     */
    public List<ValueHolder> mViewItems = new ArrayList<>();
    /**
     * Rebuilt on each malloneclass result with a leading entry whose picture is youlikeAd, and
     * null until that first result arrives.
     */
    public List<CategoryBean> catelist;//分类列表
    // find the correct position by ID which items to display ;
    public Integer[] VIEW_INDEX = new Integer[]{13, 2, 14, 30};
    /**
     * Fixed-size list view over VIEW_INDEX, set in initView. indexOf on it maps a view type to its
     * slot index. It is read without a null check, so it must be set before notifyDataSetChanged
     * runs.
     */
    public List<Integer> VIEW_INDEX_LIST;
    public Unbinder unbinder;
    public HomeRecycleViewAdapter mAdapter;
    public String shopLogo;
    /**
     * Shared by the mallnew and mallnum results: one sets the product list and the other the
     * new-product total. Each result redraws with whatever the other has set so far.
     */
    public BaseMallNewProductBean mallNewProductBean = new BaseMallNewProductBean();

    /**
     * Image of the first mobile_index_like entry of the banner result. It becomes the picture of
     * the leading category entry and is cleared on pull-to-refresh.
     */
    public String youlikeAd = "";
    public Gson gson = ApiConfig.getInstance().getGson();

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_mall_home;
    }

    /**
     * Shows cached content first, then subscribes to live results and starts the load. A
     * successful result is stored under its key as JSON, so that loadCache can show it the next
     * time the fragment starts.
     */
    @Override
    public void initData() {
        super.initData();
        loadCache();
        getViewModel().getData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(@Nullable ApiResult result) {
                // Status 1 is success. A success with no data is dropped without ending the
                // refresh animation.
                if (result.status == 1) {
                    if (result.data == null)
                        return;

                    ACache.get(mContext).put(result.key, gson.toJson(result.data));
                    showData(result);
                } else {
                    // Any other status ends the refresh with 1 rather than the 0 used after
                    // success, and shows the server message.
                    refreshView.refreshFinish(1);
                    ToastUtils.show(result.msg);
                }
            }
        });
        viewModel.initData();
    }

    /**
     * Rebuilds ApiResult objects from cached JSON and pushes them through showData as if they had
     * just loaded, so the list has content before the network answers. Only banner, mallmenu,
     * mallnotice and event_zhuanqu_product are replayed; the mallnum, mallnew and malloneclass
     * reads discard their values.
     */
    private void loadCache() {
        String banner = ACache.get(mContext).getAsString("banner");
        String menu = ACache.get(mContext).getAsString("mallmenu");
        String notice = ACache.get(mContext).getAsString("mallnotice");
        ACache.get(mContext).getAsString("mallnum");
        ACache.get(mContext).getAsString("mallnew");
        ACache.get(mContext).getAsString("malloneclass");
        String zhuanqu = ACache.get(mContext).getAsString("event_zhuanqu_product");
        if (!TextUtils.isEmpty(banner)) {
            BaseAdverEntity adverEntity = gson.fromJson(banner, BaseAdverEntity.class);
            ApiResult apiResult = new ApiResult("banner", 1, adverEntity);
            showData(apiResult);
        }
        if (!TextUtils.isEmpty(menu)) {
            // The ListTypeToken carries the generic element type so Gson builds NavBean objects
            // rather than untyped maps.
            List<NavBean> menus = gson.fromJson(menu, new ListTypeToken<List<NavBean>>() {
            }.getType());
            ApiResult apiResult = new ApiResult("mallmenu", 1, menus);
            showData(apiResult);
        }
        if (!TextUtils.isEmpty(notice)) {
            List<NoticeBean.DataBean> notices = gson.fromJson(notice, new ListTypeToken<List<NoticeBean.DataBean>>() {
            }.getType());
            ApiResult apiResult = new ApiResult("mallnotice", 1, notices);
            showData(apiResult);
        }
        if (!TextUtils.isEmpty(zhuanqu)) {
            List<ZhuanQuItemBean> zhuanQuItemBeans = gson.fromJson(zhuanqu, new ListTypeToken<List<ZhuanQuItemBean>>() {
            }.getType());
            ApiResult apiResult = new ApiResult("event_zhuanqu_product", 1, zhuanQuItemBeans);
            showData(apiResult);
        }
    }


    /**
     * Routes by key. Each branch casts data to the type that key carries, so a key paired with
     * another type throws ClassCastException; unknown keys are ignored.
     */
    private void showData(ApiResult result) {
        if (result.key.equals("banner")) {
            BaseAdverEntity adverEntity = (BaseAdverEntity) result.data;
            showBanner(adverEntity.getMobile_index_slide());
            // The like-image is patched into an existing first category here, and malloneclass
            // reads youlikeAd when it builds the list. Whichever of the two results arrives later
            // therefore fills in the picture.
            if (adverEntity.getMobile_index_like() != null && adverEntity.getMobile_index_like().size() > 0) {
                youlikeAd = adverEntity.getMobile_index_like().get(0).getImage();
                if (catelist != null && catelist.size() > 0) {
                    catelist.get(0).setPic(youlikeAd);
                    showCategorys(catelist, false);
                }
            }
            showTopAdv(adverEntity);
            refreshView.refreshFinish(0);
        } else if (result.key.equals("mallmenu")) {
            showMenus((List<NavBean>) result.data);
        } else if (result.key.equals("mallnotice")) {
            showNoticeList((List<NoticeBean.DataBean>) result.data);
        } else if (result.key.equals("mallnew")) {
            List productList = (List) result.data;
            mallNewProductBean.setList(productList);
            showNewProducts(mallNewProductBean);
        } else if (result.key.equals("mallnum")) {
            HomeMallNum productNum = (HomeMallNum) result.data;
            // Example: a product_new_total of 5 sets the count on the shared bean while keeping
            // any list set by an earlier mallnew result.
            mallNewProductBean.setNum(productNum.getProduct_count().getProduct_new_total());
            showNewProducts(mallNewProductBean);
            showProductsNum(productNum);
        } else if (result.key.equals("malloneclass")) {
            // Always a fresh list: the localized entry comes first (constructor argument 1,
            // picture youlikeAd), ahead of the server categories. It is sent with mustChange true,
            // while the banner patch above passes false.
            catelist = new ArrayList<>();
            catelist.add(new CategoryBean(getString(R.string.shop_string_37), 1, youlikeAd));
            catelist.addAll((List<CategoryBean>) result.data);
            showCategorys(catelist, true);
            refreshView.refreshFinish(0);
        } else if (result.key.equals("event_zhuanqu_product")) {
            notifyDataSetChanged(30, (List<ZhuanQuItemBean>) result.data);
            refreshView.refreshFinish(0);
        }
    }

    /**
     * Binds views and sets up the list and its listeners. mViewItems is cleared and refilled from
     * VIEW_INDEX, so a recreated view starts with empty slots. With {13, 2, 14, 30} the slots are
     * types 13, 2, 14 and 30 at indices 0 to 3.
     */
    @Override
    public void initView(@Nullable View view) {
        unbinder = ButterKnife.bind(this, view);
        mRvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the height is recorded only after the first layout. The value
                // is written to a field on the MallTabCategoryViewHold class rather than to one
                // instance.
                mRvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                MallTabCategoryViewHold.height = mRvContent.getHeight();
            }
        });
        // Top padding equal to the status bar height is applied on every API level except 22.
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            topview.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        refreshView.enablePull();
        mViewItems.clear();
        VIEW_INDEX_LIST = Arrays.asList(VIEW_INDEX);
        if (null != VIEW_INDEX_LIST && VIEW_INDEX_LIST.size() > 0) {
            for (int i = 0; i < VIEW_INDEX_LIST.size(); i++) {
                int viewType = VIEW_INDEX_LIST.get(i);
                mViewItems.add(i, new ValueHolder(viewType, 0));
            }
        }
        mAdapter = new HomeRecycleViewAdapter(getActivity(), mViewItems);
        LinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 预缓存4个view
        linearLayoutManager.setInitialPrefetchItemCount(4);
        mRvContent.setLayoutManager(linearLayoutManager);
        mRvContent.setNestedScrollingEnabled(true);
        mRvContent.setAdapter(mAdapter);
        mRvContent.addItemDecoration(new ViewItemDivider(mViewItems));
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Cleared so that a fresh banner without a like-image leaves the rebuilt first
                // category with an empty picture instead of the old one.
                youlikeAd = "";
                viewModel.initData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Checked on every scroll step so the pinned row is caught as soon as it reaches
                // the top.
                xuanting();
            }
        });
        // shopLogo is read only here, so setLogo affects the logo only when it is called before
        // initView.
        ImageLoader.loadCircleImage(mContext, shopLogo, logoMobile);
    }

    /**
     * After unbind, the bound view fields are null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R2.id.gotop, R2.id.search, R2.id.saoyisao, R2.id.shoping_car})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Unlocks the scrolling that xuanting may have turned off, jumps to the first row, and
        // turns pull-to-refresh back on.
        if (id == R.id.gotop) {
            ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setScrollEnabled(true);
            mRvContent.scrollToPosition(0);
            refreshView.enablePull();
        } else if (id == R.id.search) {
            Intent intent = new Intent(getActivity(), Search.class);
            getActivity().startActivity(intent);
        } else if (id == R.id.saoyisao) {
            ActivityRouter.startEmptyContentActivity(getActivity(), "QRCodeFragment");
        } else if (id == R.id.shoping_car) {
            startActivity(ShoppingCartFragment.getIntent(getActivity()));
        }
    }

    /**
     * Stores data in the slot whose view type matches and redraws the whole list. A type not
     * listed in VIEW_INDEX, for example 20 from showCategorys or 15 from showTopAdv, has no slot:
     * indexOf gives -1 and the call returns without change. Example: type 14 is at index 2, so the
     * notice list goes into mViewItems.get(2).
     */
    private void notifyDataSetChanged(int viewType, Object data) {
        int index = VIEW_INDEX_LIST.indexOf(viewType);
        if (index == -1) {
            return;
        }
        if (index >= mViewItems.size()) {
            return;
        }
        ValueHolder valueHolder = mViewItems.get(index);
        if (valueHolder == null) {
            return;
        }
        valueHolder.value = data;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showMenus(List<NavBean> menus) {
        notifyDataSetChanged(2, menus);
    }

    private void showBanner(List<AdvertEntity> advertEntities) {
        notifyDataSetChanged(13, advertEntities);
    }

    private void showNoticeList(List<NoticeBean.DataBean> noticeList) {
        notifyDataSetChanged(14, noticeList);
    }

    private void showCategorys(List<CategoryBean> categoryList, Boolean mustChange) {
        BaseCategoryBean categoryBean = new BaseCategoryBean();
        categoryBean.setMustChange(mustChange);
        categoryBean.setList(categoryList);
        notifyDataSetChanged(20, categoryBean);
    }

    private void showNewProducts(BaseMallNewProductBean entity) {
        notifyDataSetChanged(16, entity);
    }

    private void showTopAdv(BaseAdverEntity adverEntity) {
        notifyDataSetChanged(15, adverEntity);
    }

    private void showProductsNum(HomeMallNum num) {
        notifyDataSetChanged(17, num);
    }

    /**
     * Pins the row at adapter position defXuanting. Once that row is laid out and its top is at or
     * above 0, the list scrolls back by the overshoot so the row sits exactly at the top, and
     * scrolling and pull-to-refresh are switched off. Example: a top of -12 calls scrollBy(0,
     * -12). If the row is not laid out, nothing changes.
     */
    private void xuanting() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvContent.getLayoutManager();
        LinearLayout three = (LinearLayout) layoutManager.findViewByPosition(defXuanting);
        if (three == null) {
            return;
        }
        int Top = three.getTop();

        if (Top <= 0) {
            if (Top < 0) {
                mRvContent.scrollBy(0, Top);
            }
            ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setScrollEnabled(false);
            refreshView.disablePull();
        } else {
            ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setScrollEnabled(true);
            mRvContent.setNestedScrollingEnabled(true);
        }
    }

    public void setLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    /**
     * Only IntHolder values are handled. Status 15 unlocks list scrolling, nested scrolling and
     * pull-to-refresh, and 16 locks scrolling and pull; any other value or object type is ignored.
     */
    @Override
    public void succeed(Object object) {
        if (object instanceof IntHolder) {
            int status = ((IntHolder) object).value;
            if (status == 15) {
                ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setScrollEnabled(true);
                mRvContent.setNestedScrollingEnabled(true);
                refreshView.enablePull();
            } else if (status == 16) {
                ((CustomLinearLayoutManager) mRvContent.getLayoutManager()).setScrollEnabled(false);
                refreshView.disablePull();
            }
        }
    }

}
