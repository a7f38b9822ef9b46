/*
 * Shows one category's subcategory grid, as a list header, above its product list. Data comes
 * first from a disk cache and then from two chained network calls. loadProductByCid resets paging,
 * draws the cached JSON stored under the category id, then requests the subcategory list. Whether
 * that request succeeds or fails, it goes on to request a page of products, which is appended to
 * mList, cached again and drawn through showDate. The uid, page and refresh fields are shared by
 * the pull-to-refresh callbacks and these requests, and pending requests sit in one
 * CompositeDisposable that is cleared when the view is destroyed.
 */
package com.zd.app.mall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.base.fragment.mall.model.BaseProductEntity;
import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.mall.adapter.Category_GridAdapter;
import com.zd.app.mall.adapter.Category_ListAdapter;
import com.zd.app.mall.bean.CategoryBean;
import com.zd.app.shop.R;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;

import app.mall.api.BasicDataRepository;
import app.net.error.BaseObserver;
import app.core.base.module.model.response.ApiResponse;

import app.util.ACache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CategotyFragment extends Fragment {
   public View view;
   public PullToRefreshLayout refreshView;
   public PullableListView listview;
   public NoScrollGridView gridview;
   public LinearLayout noData;
   public Activity mActivity;
   public BasicDataRepository mApi=new BasicDataRepository();
   /**
    * page is the next product page to request; it starts at 1 and is raised only after a
    * successful product response.
    */
   public int page=1;
   public Gson gson;
   public String uid;
   public ACache mAcache;
   public View haned_category;
   public List<ProductEntity> mList;
   public List<CategoryBean> mCategoryBeanList;
   /**
    * refresh is 1 for a full reload and 2 for load-more, and it decides which indicator the
    * product response finishes.
    */
   public int refresh=1;
    public Category_GridAdapter category_gridadapter;
    public Category_ListAdapter category_listadapter;
    public CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * The constructor prepares Gson and empty lists, so the lists exist before any load or cache
     * read.
     */
    public CategotyFragment() {
       gson=new Gson();
       mList=new ArrayList<ProductEntity>();
       mCategoryBeanList=new ArrayList<CategoryBean>();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_category,container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {
         mActivity = getActivity();
        mAcache=ACache.get(mActivity);
        refreshView=(PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listview=(PullableListView) view.findViewById(R.id.content_view);
        // The grid is inflated on its own and added as a list header so subcategories scroll with
        // the products; it is added before the adapter is set, which older ListView versions
        // require.
        haned_category = LayoutInflater.from(getActivity()).inflate(R.layout.haned_category, null);
        gridview=(NoScrollGridView) haned_category.findViewById(R.id.gridview);
        listview.addHeaderView(haned_category);
        noData=(LinearLayout) view.findViewById(R.id.nodata);
        category_gridadapter = new Category_GridAdapter(getActivity());
        gridview.setAdapter(category_gridadapter);
        category_listadapter = new Category_ListAdapter(getActivity());
        listview.setAdapter(category_listadapter);

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down reloads from page 1, but only once a category id has been set.
                if (uid!=null && uid.length()>0)
                    loadProductByCid(uid);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (uid!=null && uid.length()>0) {
                    // Load-more keeps the current page and sets refresh to 2 so the response
                    // finishes the load-more indicator.
                    refresh = 2;
                    loadMoreProductByCid();
                }
            }
        });
        // If setId ran before the view was built, the first load starts here; otherwise nothing
        // loads until loadProductByCid is called.
        if (uid!=null && uid.length()>0)
            loadProductByCid(uid);
    }

    /**
     * Only stores the id, with no request; initView uses it if it was set before the view was
     * built.
     */
    public void setId(String cid)
    {
        this.uid=cid;
    }

    /**
     * A full reload sets refresh and page to 1 so the next product response replaces mList instead
     * of appending to it. It needs initView to have run, since loadCache uses mAcache.
     */
    public void loadProductByCid(String cid)
    {
        this.uid=cid;
        refresh=1;
        page=1;
        loadCache();
        loadCategoryList();
    }

    private void loadCache()
    {
        // Cache keys join a prefix with the category id, e.g. id 12 reads "categorylist12" and
        // "categoryproduct12".
        String categorylist=mAcache.getAsString("categorylist"+uid);
        String categoryproduct=mAcache.getAsString("categoryproduct"+uid);
        // The length check above 4 skips tiny stored values such as "[]" or "null".
        if (categoryproduct!=null && categoryproduct.length()>4)
            mList=gson.fromJson(categoryproduct, new TypeToken<List<ProductEntity>>(){}.getType());
        if (categorylist!=null && categorylist.length()>4) {
            mCategoryBeanList = gson.fromJson(categorylist, new TypeToken<List<CategoryBean>>() {
            }.getType());

        }
        // Drawing is skipped only when both lists are empty; if either is present, cached data
        // shows before the network answers.
        if (mList==null || mList.size()==0){
            if (mCategoryBeanList==null || mCategoryBeanList.size()==0) {
                return;
            }
        }
        showDate(mList,mCategoryBeanList);
    }
    public void loadMoreProductByCid() {
        Map<String, Object> param = new TreeMap<>();
        // The TreeMap keeps the parameters sorted by key; the id is joined into a string, so a
        // null id would be sent as "null".
        param.put("cid", "" + uid);
        param.put("ext", "supply");
        param.put("page", "" + page);

        mApi.getProductList(param).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<ApiResponse<BaseProductEntity>>(mActivity,mDisposable) {
                    @Override
                    public void handleResult(ApiResponse<BaseProductEntity> bodyApi) {
                        // finish state: 0 = succeeded, 1 = failed
                        if (bodyApi.isSuccess() ) {
                            // On page 1 the old list, which may hold cached items, is cleared
                            // before the new page is added, so a reload replaces items rather than
                            // duplicating them.
                            if (page==1)
                                mList.clear();
                            BaseProductEntity baseProductEntity=bodyApi.getData();
                            mList.addAll(baseProductEntity.getData());
                            // The whole accumulated list is cached again after each page, so the
                            // cache grows with every load-more.
                            mAcache.put("categoryproduct"+uid,gson.toJson(mList));
                            showDate(mList,mCategoryBeanList);
                            // page advances only on success, so a failed load-more asks for the
                            // same page next time.
                            page++;
                            if (refresh == 1)
                                refreshView.refreshFinish(0);
                            else
                                refreshView.loadMoreFinish(0);
                        } else {
                            // A non-success response finishes with state 1 whichever indicator
                            // started the request.
                            if (refresh == 1)
                                refreshView.refreshFinish(1);
                            else
                                refreshView.loadMoreFinish(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (refresh == 1)
                            refreshView.refreshFinish(1);
                        else
                            refreshView.loadMoreFinish(1);
                    }
                });

    }


    public void loadCategoryList(){
        Map<String, Object> param = new TreeMap<>();
        param.put("category_id", "" + uid);
        mApi.getCategoryList(param).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseEntity>(mActivity,mDisposable) {
                    @Override
                    public void handleResult(BaseEntity baseEntity) {
                        // Status 1 marks success; the data is passed through Gson twice to turn
                        // the generic payload into CategoryBean objects, then cached under the
                        // category key.
                        if(baseEntity.getStatus()==1)
                        {
                            List<CategoryBean> categoryBeanList = gson.fromJson(gson.toJson(baseEntity.getData()), new TypeToken<List<CategoryBean>>(){}.getType());
                            mCategoryBeanList=categoryBeanList;
                            mAcache.put("categorylist"+uid,gson.toJson(mCategoryBeanList));
                        }
                        // The product request is chained from both the success and the error path,
                        // so products load even when subcategories cannot.
                        loadMoreProductByCid();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadMoreProductByCid();
                    }
                });

    }


   public boolean showDate(List<ProductEntity> products, List<CategoryBean> categories)
    {
       // Returns false when called before initView has found the views.
       if ((refreshView == null) || (noData == null))
           return false;
       // The no-data panel replaces the list only when both products and subcategories are empty;
       // one non-empty list is enough to show content.
       if ((products == null || products.size() == 0) && (categories == null || categories.size() == 0))
       {
           refreshView.setVisibility(View.GONE);
           noData.setVisibility(View.VISIBLE);
       }
       else {
           noData.setVisibility(View.GONE);
           refreshView.setVisibility(View.VISIBLE);

           // An empty product list leaves the adapter's previous products in place, while both
           // adapters are still notified.
           if (products != null && products.size() > 0)
           {
               category_listadapter.setProducts(products);
           }
           category_listadapter.notifyDataSetChanged();
           if (categories != null)
           {
               category_gridadapter.setCategories(categories);
           }
           category_gridadapter.notifyDataSetChanged();

       }
       return true;
   }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDisposable != null) {
            // clear disposes pending requests so their callbacks no longer touch this fragment's
            // views, and the container stays usable for a later onCreateView.
            mDisposable.clear();
        }
    }
}
