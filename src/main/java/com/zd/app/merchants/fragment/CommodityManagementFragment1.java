/*
 * Shows a merchant's product list as a paged pull-to-refresh list with per-item edit, delete and
 * selection, plus public batch delete, off-shelf and category actions. Every request goes through
 * one JsonHttpClient with this fragment as its listener. OnMessageResponse switches on a type
 * code: 1 loads a page, while 2, 3 and 4 reload from page one after a delete, off-shelf or
 * category request returns. The page counter and datalist are shared by the loaders and the batch
 * actions, and the batch actions read the selection flags held in datalist.
 */
package com.zd.app.merchants.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zd.app.ActivityRouter;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.CommodityManagementFragmentBean;
import com.zd.app.merchants.beans.CommodityManagementFragmentDataBean;
import com.zd.app.merchants.ui.releases.Releases;
import com.zd.app.my.abstracts.LazyFragmentPagerAdapter;
import com.zd.app.my.view.NoDataView;
import com.zd.app.ui.view.PullToRefreshLayout;

import com.google.gson.reflect.TypeToken;
import app.core.base.EventBus;
import base.shared.app.api.ApiUrls;
import app.ui.adapter.PendingCommodityAdapter;
import app.net.core.MessageListener;
import app.net.core.JsonHttpClient;
import app.shared.core.widget.callback.ItemActionListener;
import app.common.core.ui.dialog.ConfirmDialog;
import app.ui.callback.IntHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommodityManagementFragment1 extends Fragment implements LazyFragmentPagerAdapter.LazyLoadable, MessageListener{
	public PullToRefreshLayout ptrl;
	public ListView listview;
	public PendingCommodityAdapter adapter;
	/**
	 * The adapter is built on this same list object, so the fragment changes it in place (clear,
	 * addAll) and then notifies the adapter instead of replacing it.
	 */
	public List<CommodityManagementFragmentDataBean> datalist = new ArrayList<>();
	
	public JsonHttpClient httpclient;
	/**
	 * Number of the last page requested; 0 means nothing has been requested yet, and getData
	 * raises it before sending, so the first request asks for page 1.
	 */
	public int page = 0;
	public NoDataView no;
	public View yes;
	/**
	 * Type code for page loads; it matches case 1 in OnMessageResponse.
	 */
	public final int TYEP_SHUAXIN = 1;
	public CheckBox allselectCheckBox;
	public TextView viewTextView1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mommoditymanagementfragment1,
				container, false);
		// initView must run first because initData sets listeners on the views it looks up.
		initView(view);
		initData();
		return view;
	}
	private void initView(View view){
		ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		listview = (ListView) view.findViewById(R.id.list_view);
		yes = view.findViewById(R.id.yes);
		no = (NoDataView) view.findViewById(R.id.no);
	}
	private void initData(){
		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				RefreshShangpin();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				getData();
			}
		});
		no.setOnNodataViewClickListener(new NoDataView.OnNodataViewClickListener(){

			@Override
			public void onPrimaryClick() {
				// The empty-state primary button opens the route named com.zd.app.mall.Category
				// through ActivityRouter.
				Intent intent = ActivityRouter.getIntent(getActivity(), "com.zd.app.mall.Category");
				startActivity(intent);;
			}

			@Override
			public void onSecondaryClick() {
				
			}});
		adapter = new PendingCommodityAdapter(getActivity(), datalist);
		adapter.setItemActionListener(new ItemActionListener(){

			@Override
			public void onEdit(int position) {
				// Passes the clicked item as a Serializable extra under data and uses request code
				// 1, which onActivityResult checks before it reloads the list.
				Intent intent = new Intent(getActivity(), Releases.class);
				intent.putExtra("data",
						(Serializable) datalist.get(position));
				startActivityForResult(intent, 1);
			}

			@Override
			public void onSelectChanged(int position) {
	    		// Starts true, so an empty list leaves the header checkbox checked; the first
	    		// unselected item clears it and stops the scan.
	    		boolean isAllSelect = true;
	    		int size = datalist.size();
    			for (int i = 0; i < size; i++) {
    				if (!datalist.get(i).isSelect()) {
    					isAllSelect = false;
    					break;
    				}
				}
    			allselectCheckBox.setChecked(isAllSelect);
			}

			@Override
			public void onDelete(int position) {
				DeleteDialog(datalist.get(position).getProduct_id());
			}});
		listview.setAdapter(adapter);
		httpclient = new JsonHttpClient(getActivity());
		httpclient.addListener(this);
		// Shows the list area before the first load; the page-one response switches to the empty
		// view if it brings no items.
		setmyVisibilitys(true);
		// First load: page goes from 0 to 1.
		getData();
	}
	
	private void setmyVisibilitys(boolean visibility){
		if(visibility){
			yes.setVisibility(View.VISIBLE);
			no.setVisibility(View.GONE);
		}else{
			yes.setVisibility(View.GONE);
			no.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 删除商品
	 */
	private void DeleteDialog(final String product_id){
		final ConfirmDialog dialog = new ConfirmDialog(getActivity(), getString(R.string.sure_deleteproduct));
		dialog.show();
		dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
			
			@Override
			public void onConfirm() {
				DeleteShangpin(product_id);
				dialog.dismiss();
			}
			
			@Override
			public void onCancel() {
				dialog.dismiss();
			}
		});
	}
	/**
	 * 删除商品
	 */
	private void DeleteShangpin(String product_id){
		// The trailing 2 matches case 2 in OnMessageResponse, which reloads from page one on a
		// non-null reply. The id argument holds either one id or the comma-joined ids from
		// DeleteAllShangpin.
		httpclient.postJson(ApiUrls.PRODUCT_DELETE,
				httpclient.buildArgs(new String[]{"id"},
				new String[]{product_id}), true, 2);
	}
	/**
	 * 删除选中的商品
	 */
	public void DeleteAllShangpin(){
		int alllen = datalist.size();
		String product_id = "";
		// Builds a comma-joined list of the selected ids; for selected ids 5 and 9 the loop gives
		// "5,9," and the substring below trims it to "5,9".
		for (int i = 0; i < alllen; i++) {
			if (datalist.get(i).isSelect()) {
				product_id += datalist.get(i).getProduct_id() + ",";
			}
		}
		// An empty string means nothing was selected, so no request is sent and a toast asks the
		// user to choose.
		if (product_id.length() > 0) {
			DeleteShangpin(product_id.substring(0, product_id.length() -1));
		}else {
			Toast.makeText(getActivity(), getString(R.string.choose_delete), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 下架选中的商品
	 */
	public void XiaJiaAllShangpin(){
		int alllen = datalist.size();
		String product_id = "";
		for (int i = 0; i < alllen; i++) {
			if (datalist.get(i).isSelect()) {
				product_id += datalist.get(i).getProduct_id() + ",";
			}
		}
		if (product_id.length() > 0) {
			// Sends the joined ids as id_str with is_show set to 0; the trailing 3 matches case 3
			// in OnMessageResponse.
			httpclient.postJson(ApiUrls.PRODUCT_OFF_SHELF, httpclient.buildArgs(
					new String[] {"id_str", "is_show"}, 
					new String[] {product_id.substring(0, product_id.length() - 1), "0"}), true, 3);
		}else {
			Toast.makeText(getActivity(), getString(R.string.choose_xia), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 将选中的商品分类
	 * @param categoryid
	 */
	public void FenLeiAllShangpin(String categoryid){
		int alllen = datalist.size();
		String product_id = "";
		for (int i = 0; i < alllen; i++) {
			if (datalist.get(i).isSelect()) {
				product_id += datalist.get(i).getProduct_id() + ",";
			}
		}
		if (product_id.length() > 0) {
			// Sends the joined ids with the target category id; the trailing 4 matches case 4,
			// which reloads the list.
			httpclient.postJson(ApiUrls.PRODUCT_CATEGORY, httpclient.buildArgs(
					new String[] {"id_str", "scategory_id"}, 
					new String[] {product_id.substring(0, product_id.length() - 1),categoryid}), true, 4);
		}else {
			Toast.makeText(getActivity(), getString(R.string.choose_fenlei), Toast.LENGTH_SHORT).show();
		}
	}
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
        	RefreshShangpin();
        }
    }
	/**
	 * 加载下一页商品
	 */
	private void getData(){
		// Advancing before the request lets OnMessageResponse compare page with 1 to tell a fresh
		// load from a load-more; a null reply steps it back.
		page = page + 1;
		// Sends is_show and status as fixed values of 1 with every page request.
		httpclient.postJson(ApiUrls.PRODUCT_LIST, httpclient.buildArgs(
				new String[] {"page", "is_show", "status"}, new String[] { page + "", "1", "1"}),
				true, TYEP_SHUAXIN);
	}
	public void RefreshShangpin(){
		// Resetting to 0 makes getData request page 1, and that response clears datalist before
		// adding rows.
		page = 0;
		getData();
	}
	@Override
	public void OnMessageResponse(int type, String json) {
		switch (type) {
		case 1:
			// A null reply undoes the page advance, so the next load-more asks for the same page
			// again, and it ends both refresh and load-more with 1 rather than the 0 used on
			// success.
			if (json == null) {
				page--;
				ptrl.refreshFinish(1);
				ptrl.loadmoreFinish(1);
				return;
			}
			CommodityManagementFragmentBean bean = httpclient.getGson().fromJson(
					json, new TypeToken<CommodityManagementFragmentBean>() {
			}.getType());
			// Page 1 replaces the list and updates the header count and the empty view; later
			// pages only append. After a refresh page is 1, so old rows are cleared before the new
			// ones are added.
			if (page == 1) {
				viewTextView1.setText(getString(R.string.app_string_1148) + 
						"(" + bean.getTotal() + ")");
				datalist.clear();
				if (bean.getData().size() > 0) {
					setmyVisibilitys(true);
				}else {
					setmyVisibilitys(false);
				}
				ptrl.refreshFinish(0);
			}else {
				ptrl.loadmoreFinish(0);
			}
			datalist.addAll(bean.getData());
			adapter.notifyDataSetChanged();
			break;
		case 2:
			 if (json == null) {
				 return;
			 }
			 RefreshShangpin();
			break;
		case 3:
			 if (json == null) {
				 return;
			 }
			 // After an off-shelf request returns, posts IntHolder(14) on the default EventBus
			 // before reloading.
			 EventBus.getDefault().post(new IntHolder(14));
			 RefreshShangpin();
			break;
		case 4:
			 if (json == null) {
				 return;
			 }
			 RefreshShangpin();
			break;
		default:
			break;
		}
	}
	
	/**
	 * @param allCheckbox 全选框
	 * @param searchTextView 显示商品总数的标题
	 */
	public void setAllSecletCheckBox(CheckBox allCheckbox, TextView searchTextView){
		// onSelectChanged and the page-one response both use these views without null checks, so
		// this must be called before either runs.
		this.allselectCheckBox = allCheckbox;
		this.viewTextView1 = searchTextView;
	}
	
	/**
	 * 全选
	 */
	public void setSelect(boolean isselect){
		// Sets every loaded item's flag and redraws the list, but does not change the header
		// checkbox.
		int size = datalist.size();
		for (int i = 0; i < size; i++) {
			datalist.get(i).setSelect(isselect);
		}
		adapter.notifyDataSetChanged();
	}
	/**
	 * 设置是否可编辑
	 */
	public void setEdit(boolean isEdits){
		// The adapter gets the negation of isEdits, so setEdit(true) calls setEditMode(false).
		adapter.setEditMode(!isEdits);
	}
}
