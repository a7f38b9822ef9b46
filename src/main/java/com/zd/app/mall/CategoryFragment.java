/*
 * Shows a two-pane category browser: a list of top-level categories on the left and, on the right,
 * one child fragment per category, held by the child fragment manager and swapped by hide and
 * show. On start it fills both panes from the disk cache, then asks the view model for the
 * top-level list; that answer is cached under "category" and picks the category to select.
 * Selecting a category asks for its sub-categories, which are cached under "categorylistss" plus
 * the id and handed to that category's pane. The field cid carries the selected id between the
 * click handler, both observers and the cache readers, and categotyFragmentMap lets a revisited
 * category reuse its pane.
 */
package com.zd.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.zd.app.api.ShopViewModel;
import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.mall.bean.CategoryBean;
import com.zd.app.mall.bean.NewCategoryBean;
import com.zd.app.mall.fragment.NewCategotyFragment;
import com.zd.app.mall.shoppingcart.ShoppingCartFragment;
import com.zd.app.mvvm.base.BaseFragment;
import com.zd.app.shop.R;

import app.util.ACache;
import app.shop.ui.adapter.CategoryTitleAdapter;
import lib.core.common.base.util.StatusBarUtils;
import lib.core.app.widget.dialog.LoadingDialog;
import lib.json.core.reflect.ListTypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CategoryFragment extends BaseFragment<ShopViewModel> implements View.OnClickListener {


    public ListView titlelistview;
    public CategoryTitleAdapter titleAdapter;

    /**
     * Top-level categories behind the left list; the entry whose ischoose is 1 is the highlighted
     * one. Replaced by the cached list, then by each non-empty network answer.
     */
    public List<CategoryBean> mCategoryBean = new ArrayList<>();

    public FragmentManager fm;
    /**
     * Category id to its right-hand pane. An entry is added when a click builds a new pane, or by
     * showDatas when the visible pane accepts data for an unregistered id.
     */
    public Map<String, NewCategotyFragment> categotyFragmentMap = new HashMap<>();
    /**
     * The visible right-hand pane. It starts as an id-less pane added in initView and afterwards
     * points at whichever pane was last shown.
     */
    public NewCategotyFragment mCategotyFragment = new NewCategotyFragment();

    public boolean canClick = true;
    public int page = 1;
    /**
     * Id of the selected category. It comes from the activity intent's "cid" extra, and is later
     * set to the first category's id when nothing matches.
     */
    public String cid;
    public ACache mAcache;
    public Gson gson = new Gson();
    public List<ProductEntity> mList = new ArrayList();
    public List<NewCategoryBean> mCategoryBeanList = new ArrayList();
    public LoadingDialog myProgressDialog;//加载中动画弹窗


    /**
     * Asks for the top-level list; the answer arrives through the getCategoryList observer.
     * TreeMap keeps the parameters sorted by key.
     */
    private void getData() {
        Map<String, Object> params = new TreeMap<>();
        params.put("category_id", "0");
        params.put("is_nav", "1");//是否显示在导航中
        params.put("is_tree", "no");
        viewModel.getCategoryList(params);
    }

    /**
     * 加载中取消
     */
    private void disLoading() {
        if (myProgressDialog != null) {
            myProgressDialog.dismissLoading();
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.activity_category;
    }

    @Override
    public void initView(@Nullable View views) {
        super.initView(views);
        // A "0" id is stored as empty, so the network answer later falls into the branch that
        // selects the first category.
        cid = getActivity().getIntent().getStringExtra("cid");
        if (cid != null) {
            if ("0".equals(cid)) {
                cid = "";
            }
        }
        myProgressDialog = new LoadingDialog(getActivity(), "数据加载中...");
        views.findViewById(R.id.back).setVisibility(View.GONE);
        views.findViewById(R.id.shoppingcar).setOnClickListener(this);
        views.findViewById(R.id.seach_text).setOnClickListener(this);
        views.findViewById(R.id.lTop).setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        titlelistview = (ListView) views.findViewById(R.id.titlelistview);

        // The first pane is added before any category is known; showDatas gives it an id when data
        // first arrives for the selected category.
        fm = getChildFragmentManager();
        fm.beginTransaction().add(R.id.product_data, mCategotyFragment).commit();
        fm.beginTransaction().show(mCategotyFragment).commit();
        titlelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click on the already highlighted entry does nothing. Otherwise every flag is
                // cleared, the clicked one is set, and the old pane is hidden before the new one
                // is looked up.
                if (mCategoryBean.get(position).getIschoose() == 0) {
                    for (int m = 0; m < mCategoryBean.size(); m++) {
                        mCategoryBean.get(m).setIschoose(0);
                    }
                    mCategoryBean.get(position).setIschoose(1);
                    titleAdapter.notifyDataSetChanged();
                    fm.beginTransaction().hide(mCategotyFragment).commit();
                    // Panes are looked up by category id. A miss builds, adds and registers a new
                    // pane; a hit is only shown, with no new request.
                    mCategotyFragment = categotyFragmentMap.get(mCategoryBean.get(position).getCategory_id());
                    if (mCategotyFragment == null) {
                        mCategotyFragment = new NewCategotyFragment();
                        mCategotyFragment.setId(mCategoryBean.get(position).getCategory_id());
                        fm.beginTransaction().add(R.id.product_data, mCategotyFragment).commit();
                        fm.beginTransaction().show(mCategotyFragment).commit();
                        categotyFragmentMap.put(mCategoryBean.get(position).getCategory_id(), mCategotyFragment);
                        // A new pane has no data yet: ask for its sub-categories.
                        cid = mCategoryBean.get(position).getCategory_id() + "";
                        loadData(cid);
                    } else {
                        fm.beginTransaction().show(mCategotyFragment).commit();
                    }

                }

            }
        });
        // A null or empty answer changes nothing, so the cached list stays on screen. Otherwise
        // the new list replaces it and is written back to the cache before a category is chosen.
        getViewModel().observe(getViewModel().getCategoryList, new Observer<List<CategoryBean>>() {
            @Override
            public void onChanged(@Nullable List<CategoryBean> mCategoryBeans) {//getData 分类列表
                disLoading();
                if (mCategoryBeans != null && mCategoryBeans.size() > 0) {
                    mCategoryBean = mCategoryBeans;
                    mAcache.put("category", gson.toJson(mCategoryBean));
                    if (mCategoryBean == null || mCategoryBean.size() < 1) ;
                    else {
                        // Example: launched with cid "12", getid looks for "12"; if found, that
                        // entry is highlighted and its sub-categories loaded, if not, the first
                        // entry is highlighted and cid becomes its id. With no cid the first entry
                        // is chosen directly.
                        if (cid != null && cid.length() > 0) {//对应tab跳转
                            String id = getid();
                            if (TextUtils.isEmpty(id)) {
                                mCategoryBean.get(0).setIschoose(1);
                                cid = mCategoryBean.get(0).getCategory_id() + "";
                                loadData(cid);
                            } else {
                                loadData(cid);
                            }
                        } else {
                            mCategoryBean.get(0).setIschoose(1);
                            cid = mCategoryBean.get(0).getCategory_id() + "";
                            loadData(cid);
                        }

                        // The adapter is rebuilt only after the ischoose flags are set, so the new
                        // list shows the highlight.
                        showLeftCategoryList(mCategoryBean);
                    }
                }
            }
        });
        // A null answer is ignored; any other answer, even an empty one, replaces
        // mCategoryBeanList.
        getViewModel().observe(getViewModel().getCategoryLists, new Observer<List<NewCategoryBean>>() {
            @Override
            public void onChanged(@Nullable List<NewCategoryBean> newCategoryBeans) {
                disLoading();
                if (newCategoryBeans != null) {
                    mCategoryBeanList = newCategoryBeans;
                    // Cached and shown under the id the answer is for. A late answer for another
                    // category goes only to that category's own pane, if it has one.
                    String id = viewModel.getCategoryListsId;
                    mAcache.put("categorylistss" + id, gson.toJson(mCategoryBeanList));
                    if (id.equals(cid) || categotyFragmentMap.get(id) != null) showDatas(id, mCategoryBeanList);
                }


            }
        });
        // loadCache also creates mAcache, which both observers write to, so it must run before
        // getData; the cache gives the screen content before the network answers.
        loadCache();
        getData();
    }

    /**
     * 加载本地缓存分类列表
     */
    private void loadCache() {
        mAcache = ACache.get(getActivity());
        String cacheJson = mAcache.getAsString("category");
        // A stored string of four characters or fewer counts as no cache.
        if (cacheJson != null && cacheJson.length() > 4) {
            List<CategoryBean> cachedList = gson.fromJson(cacheJson, new ListTypeToken<List<CategoryBean>>() {
            }.getType());//单分类列表
            mCategoryBean = cachedList;
            if (mCategoryBean == null || mCategoryBean.size() < 1) ;
            else {
                // With a preset id, that category's cached sub-categories are shown and its entry
                // highlighted if found; if nothing matches, no entry is highlighted here. Without
                // one, the first category is chosen and cid set to it.
                if (cid != null) {//传入了分类的ID
                    getright(cid);
                    for (int m = 0; m < mCategoryBean.size(); m++) {
                        String categoryId = mCategoryBean.get(m).getCategory_id() + "";
                        if (categoryId.equals(cid)) {//找到自己点击的内容，并选中
                            mCategoryBean.get(m).setIschoose(1);
                            break;
                        }
                    }
                } else {
                    mCategoryBean.get(0).setIschoose(1);
                    cid = mCategoryBean.get(0).getCategory_id() + "";
                    getright(cid);
                }
                showLeftCategoryList(mCategoryBean);
            }

        }
    }

    /**
     * @param categoryId 缓存分类
     */
    public void getright(String categoryId) {
        // Fills the right pane from the cache only, with no network call: sub-categories under
        // "categorylistss" plus the id and products under "categoryproduct" plus the id.
        String listJson = mAcache.getAsString("categorylistss" + categoryId);
        String productJson = mAcache.getAsString("categoryproduct" + categoryId);
        mList = new ArrayList<>();
        mCategoryBeanList = new ArrayList<>();
        if (productJson != null && productJson.length() > 4) {
            mList = gson.fromJson(productJson, new ListTypeToken<List<ProductEntity>>() {
            }.getType());
        }
        if (listJson != null && listJson.length() > 4) {
            mCategoryBeanList = gson.fromJson(listJson, new ListTypeToken<List<NewCategoryBean>>() {
            }.getType());
        }
        // Returns without touching any pane only when both cached lists are empty or absent;
        // otherwise the sub-category list, possibly empty, goes to showDatas.
        if (mList == null || mList.size() == 0) {
            if (mCategoryBeanList == null || mCategoryBeanList.size() == 0) return;
        }
        showDatas(categoryId, mCategoryBeanList);

    }


    /**
     * Title
     */
    public void showLeftCategoryList(List<CategoryBean> addBannerBeens) {
        // A null or empty list leaves the current adapter and list in place; otherwise the given
        // list becomes mCategoryBean and gets a fresh adapter.
        if (addBannerBeens != null && addBannerBeens.size() > 0) {
            mCategoryBean = addBannerBeens;
            titleAdapter = new CategoryTitleAdapter(getActivity(), addBannerBeens);
            titlelistview.setAdapter(titleAdapter);
        }
    }

    public void loadData(String categoryId) {//分类ID

        // Resets page to 1, shows cached sub-categories at once through getright, then asks the
        // view model for fresh ones.
        page = 1;
        getright(categoryId);
        Map<String, Object> params = new TreeMap<>();
        params.put("category_id", "" + categoryId);
        viewModel.getCategoryLists(params);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back) {
            getActivity().finish();
        } else if (viewId == R.id.shoppingcar) {
            startActivity(ShoppingCartFragment.getIntent(getActivity()));
        } else if (viewId == R.id.seach_text) {
            Intent intent = new Intent(getActivity(), Search.class);
            startActivity(intent);
        }
    }

    /**
     * 当前选项卡数据展示
     */
    public void showDatas(String cid, List<NewCategoryBean> addBannerBeens) {
        // For an id with no pane yet, the visible pane takes this id and the data, and is
        // registered under the id only if its showDate returns true. A known id sends the data to
        // its own pane, whether shown or hidden.
        if (categotyFragmentMap.get(cid) == null) {
            mCategotyFragment.setId(cid);
            if (mCategotyFragment.showDate(addBannerBeens)) {
                categotyFragmentMap.put(cid, mCategotyFragment);
            }
        } else {
            categotyFragmentMap.get(cid).showDate(addBannerBeens);
        }
        canClick = true;
    }



    /**
     * 返回当前分类id
     */
    private String getid() {
        // Compares each entry's id as text with cid; the match is highlighted and its id returned.
        // An empty string means no match, which the caller turns into selecting the first
        // category.
        String s = "";
        for (int m = 0; m < mCategoryBean.size(); m++) {
            s = "" + mCategoryBean.get(m).getCategory_id();
            if (s.equals(cid)) {
                mCategoryBean.get(m).setIschoose(1);
                return s;
            }
        }
        return "";
    }


    /**
     * Sets canClick back to true, as showDatas does after data is shown.
     */
    public void showError() {
        canClick = true;
    }
}
