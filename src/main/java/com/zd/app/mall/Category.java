/*
 * Two-pane category browser: top-level categories on the left and, on the right, one
 * NewCategotyFragment per category showing its sub-categories. On start it fills both panes from
 * ACache, using "category" for the left list and "categorylistss" plus an id for a pane, then asks
 * the view model for fresh data. The getCategoryList observer stores the new top-level list, picks
 * the selected category and calls loadData. loadData shows that category's cached pane and
 * requests its sub-categories, and the getCategoryLists observer caches that answer and hands it
 * to showDatas. Panes are kept in categotyFragmentMap by id and switched with hide and show.
 */
package com.zd.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.zd.app.shop.R;

import lib.json.core.reflect.ListTypeToken;
import lib.core.app.widget.dialog.LoadingDialog;
import app.util.ACache;
import app.shop.ui.adapter.CategoryTitleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Category extends com.zd.app.mvvm.base.BaseActivity<ShopViewModel> implements View.OnClickListener {
	public ListView titlelistview;
	public CategoryTitleAdapter titleAdapter;
	public List<CategoryBean> mCategoryBean = new ArrayList<CategoryBean>();
	public String cid;
	public NewCategotyFragment mCategotyFragment;
	/**
	 * Panes by category id; a pane is reused, not rebuilt, when its category is chosen again.
	 */
	public Map<String, NewCategotyFragment> categotyFragmentMap;
	public boolean canClick = true;
	public LoadingDialog myProgressDialog;
	public FragmentManager fm;
	public int page = 1;
	public Gson gson  = new Gson();
	public List<ProductEntity> mList = new ArrayList<>();
	public List<NewCategoryBean> mCategoryBeanList = new ArrayList<>();
	public ACache mAcache;

	/**
	 * A first pane exists before any category is known; initView adds it to the container, and
	 * showDatas later files it under the first id whose data it accepts.
	 */
	public Category() {
		categotyFragmentMap = new HashMap<String, NewCategotyFragment>();
		mCategotyFragment = new NewCategotyFragment();
	}
	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}
	@Override
	public int initContentView(Bundle savedInstanceState) {
		return R.layout.activity_category;
	}
	@Override
	public void initView(@Nullable View view) {
		super.initView(view);
		cid = getIntent().getStringExtra("cid");
		// An id of "0" becomes an empty string, so the server-list observer treats it as no
		// preselection and chooses the first category.
		if (cid != null && "0".equals(cid)){
			cid = "";
		}
		myProgressDialog = new LoadingDialog(this, "数据加载中...");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.shoppingcar).setOnClickListener(this);
		findViewById(R.id.seach_text).setOnClickListener(this);
		titlelistview = (ListView) findViewById(R.id.titlelistview);
		fm = getSupportFragmentManager();
		// The first pane is added and shown before any data arrives, so cached and network results
		// have a view to fill.
		fm.beginTransaction()
				.add(R.id.product_data, mCategotyFragment).commit();
		fm.beginTransaction().show(mCategotyFragment).commit();
		titlelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				// Clicks on the row already chosen do nothing. Otherwise exactly one row is marked
				// chosen, the current pane is hidden, and the clicked id's pane is either shown
				// again or created, added, stored and loaded.
				if (mCategoryBean.get(position).getIschoose() == 0) {
					for (int i = 0; i < mCategoryBean.size(); i++) {
						mCategoryBean.get(i).setIschoose(0);
					}

					mCategoryBean.get(position).setIschoose(1);
					titleAdapter.notifyDataSetChanged();

					fm.beginTransaction().hide(mCategotyFragment).commit();
					mCategotyFragment  = categotyFragmentMap.get(mCategoryBean.get(position).getCategory_id());

					if (null == mCategotyFragment) {

						mCategotyFragment = new NewCategotyFragment();
						mCategotyFragment.setId( mCategoryBean.get(position)
								.getCategory_id());
						fm.beginTransaction()
								.add(R.id.product_data, mCategotyFragment)
								.commit();
						fm.beginTransaction().show(mCategotyFragment)
								.commit();
						categotyFragmentMap.put( mCategoryBean.get(position).getCategory_id(), mCategotyFragment);
						// A new pane has no data yet: ask for its sub-categories.
						cid = "" + mCategoryBean.get(position).getCategory_id();
						loadData(cid);
					} else {
						fm.beginTransaction().show(mCategotyFragment).commit();

					}

				}
			}

		});
		getViewModel().observe(getViewModel().getCategoryList,new Observer<List<CategoryBean>>() {
			@Override
			public void onChanged(@Nullable List<CategoryBean> categoryBeans) {
				disLoading();
				// A null or empty answer leaves whatever the cache put on screen.
				if (categoryBeans != null && categoryBeans.size() > 0){
					mCategoryBean = categoryBeans;
					//保存数据到本地
					mAcache.put("category",gson.toJson(mCategoryBean));
					if (null != mCategoryBean && mCategoryBean.size() >= 1) {
						// A preselected cid is kept only if getid finds it in the fresh list;
						// otherwise the first category is chosen. Example with ids 3, 7, 9: cid
						// "7" marks row 7 and loads 7, while cid "5" marks row 3 and loads 3.
						if (cid != null && cid.length() > 0) {
							String selectid = getid();
							if (TextUtils.isEmpty(selectid)) {
								mCategoryBean.get(0).setIschoose(1);
								cid = "" + mCategoryBean.get(0).getCategory_id();
								loadData(cid);// 加载右边Fragment的数据
							} else {
								loadData(cid);// 加载右边Fragment的数据
							}

						} else {
							mCategoryBean.get(0).setIschoose(1);
							cid = "" + mCategoryBean.get(0).getCategory_id();
							loadData(cid);// 加载右边Fragment的数据
						}
						showLeftCategoryList(mCategoryBean);

					}
				}
			}
		});
		getViewModel().observe(getViewModel().getCategoryLists,new Observer<List<NewCategoryBean>>() {
			@Override
			public void onChanged(@Nullable List<NewCategoryBean> newCategoryBeans) {
				disLoading();
				if (newCategoryBeans != null){
					mCategoryBeanList = newCategoryBeans;
					//保存数据到本地
					// Under the id the answer is for; a late answer for another category goes
					// only to that category's own pane, if it has one.
					String id = viewModel.getCategoryListsId;
					mAcache.put("categorylistss"+id,gson.toJson(mCategoryBeanList));
					if (id.equals(cid) || categotyFragmentMap.get(id) != null) showDatas(id,mCategoryBeanList);
				}
			}
		});
		loadCache();//先显示本地缓存,再请求最新数据
		getData();
	}
	/**
	 * mAcache is assigned here, before getData, and the observers use it when they save answers.
	 */
	private void loadCache(){

		mAcache = ACache.get(this);
		String jsons = mAcache.getAsString("category");
		if (jsons != null && jsons.length() > 4){
			mCategoryBean = gson.fromJson(jsons,new ListTypeToken<List<CategoryBean>>() {
			}.getType());
			if (null != mCategoryBean && mCategoryBean.size() >= 1) {
				// With a preselected id, its pane is filled from cache and its row is marked if
				// present; without one, the first category becomes chosen.
				if (cid != null) {
					getright(cid);
					for (int i = 0; i < mCategoryBean.size(); i++) {
						String canshu = "" + mCategoryBean.get(i).getCategory_id();
						if (canshu.equals(cid)) {
							mCategoryBean.get(i).setIschoose(1);
							break;
						}
					}

				} else {
					mCategoryBean.get(0).setIschoose(1);
					cid = "" + mCategoryBean.get(0).getCategory_id();
					getright(cid);
				}
				showLeftCategoryList(mCategoryBean);
			}
		}

	}
	/**
	 * Asks for the top-level list; the answer reaches the getCategoryList observer.
	 */
	private void getData(){
		Map<String,Object> maps = new TreeMap<>();
		maps.put("category_id","0");
		maps.put("is_nav","1");
		maps.put("is_tree","no");
		viewModel.getCategoryList(maps);
	}

	/**
	 * Fills the pane for mcid from cache only. mList is replaced only when cached product JSON is
	 * present, while mCategoryBeanList is reset each call. If both lists end up empty nothing is
	 * shown, and the pane keeps its content until the server answers.
	 */
	public void getright(String mcid){
		String catelistjson = mAcache.getAsString("categorylistss"+mcid);
		String mProductjson = mAcache.getAsString("categoryproduct"+mcid);
		if (mProductjson != null && mProductjson.length() > 4){
			mList = gson.fromJson(mProductjson, new ListTypeToken<List<ProductEntity>>() {
			}.getType());
		}
		mCategoryBeanList = new ArrayList<>();
		if (catelistjson != null && catelistjson.length() > 4){
			mCategoryBeanList = gson.fromJson(catelistjson,new ListTypeToken<List<NewCategoryBean>>() {
			}.getType());
		}
		if (mList == null || mList.size() == 0){
			if (mCategoryBeanList == null || mCategoryBeanList.size() == 0){
				return;
			}
		}
		showDatas(mcid,mCategoryBeanList);
	}

	// 根据返回的cid获取对应的id,并设置选中
	private String getid() {
		String mid = "";
		for (int i = 0; i < mCategoryBean.size(); i++) {
			String canshu = "" + mCategoryBean.get(i).getCategory_id();
			if (canshu.equals(cid)) {
				mid = canshu;
				mCategoryBean.get(i).setIschoose(1);
				break;
			}
		}

		return mid;

	}

	// 根据选择的id加载右边Fragment的具体数据
	public void loadData(String cid) {
		page = 1;
		getright(cid);

		Map<String,Object> map = new TreeMap<>();
		map.put("category_id",""+cid);
		viewModel.getCategoryLists(map);
	}

	// 显示右边数据
	public void showDatas(String cid, List<NewCategoryBean> mCategoryBeanList) {
		if (null == categotyFragmentMap.get(cid)) {

			mCategotyFragment.setId(cid);
			boolean isShow = mCategotyFragment.showDate(mCategoryBeanList);
			if (isShow) {
				categotyFragmentMap.put(cid, mCategotyFragment);
			}
		} else {
			categotyFragmentMap.get(cid).showDate(mCategoryBeanList);

		}
		canClick = true;
	}

	public void showError() {
		canClick = true;

	}

	// 显示左边一级数据
	public void showLeftCategoryList(List<CategoryBean> mCategoryBeanList) {
		if (null != mCategoryBeanList && mCategoryBeanList.size() > 0) {
			this.mCategoryBean = mCategoryBeanList;
			titleAdapter = new CategoryTitleAdapter(this, mCategoryBeanList);
			titlelistview.setAdapter(titleAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			Category.this.finish();
		} else if (id == R.id.shoppingcar) {
			startActivity(ShoppingCartFragment.getIntent(this));
		} else if (id == R.id.seach_text) {
			Intent intent = new Intent(Category.this,Search.class);
			startActivity(intent);
		}

	}
}
