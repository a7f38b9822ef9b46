/*
 * Shows the user's favorites (favType "1") as a paged pull-to-refresh list backed by
 * CollectionOfflineViewModel. initData wires the refresh and load-more gestures, the empty-view
 * button and the adapter's delete callback, and initEvent observes the list and delete LiveData.
 * The loadpd flag lets only one list request be in flight at a time: getdata sends only while it
 * is true and then clears it, and the list observer sets it back on every answer. page holds the
 * number of the last page requested and is rolled back when the answer is null.
 */
package com.zd.app.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.lifecycle.Observer;

import com.zd.app.mvvm.base.BaseFragment;
import com.zd.app.my.abstracts.LazyFragmentPagerAdapter;
import com.zd.app.my.beans.Collection2Bean_data;
import com.zd.app.my.beans.Collection2Bean_list;
import com.zd.app.my.fragment.viewmodel.CollectionOfflineViewModel;
import com.zd.app.my.view.NoDataView;
import com.zd.app.merchants.ui.home.BusinessActivity;
import com.zd.app.shop.R;
import com.zd.app.ui.view.PullToRefreshLayout;

import app.EventDispatcher;
import app.ui.callback.IntHolder;
import app.core.base.shop.adapter.CollectionAdapter;
import app.shared.core.widget.callback.ItemActionListener;
import app.core.base.ui.dialog.InfoDialog2;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment4 extends BaseFragment<CollectionOfflineViewModel> implements LazyFragmentPagerAdapter.LazyLoadable {
	public PullToRefreshLayout ptrl;
	public ListView listview;
	public List<Collection2Bean_data> allitem = new ArrayList<Collection2Bean_data>();
	public CollectionAdapter adapter;
	/**
	 * Starts at 0 so the first getdata asks for page 1; a refresh resets it to 0 for the same
	 * reason.
	 */
	public int page = 0;
	public View yes;
	public NoDataView no;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.collectionfragment2, container, false);
	}
	
	@Override
	public void initView(View v) {
		ptrl = (PullToRefreshLayout) v.findViewById(R.id.refresh_view);
		listview = (ListView) v.findViewById(R.id.list_view);
		yes = v.findViewById(R.id.yes);
		no = (NoDataView) v.findViewById(R.id.no);
	}
	
	
	/**
	 * true shows the list container and hides the empty view; false does the reverse.
	 */
	private void setmyVisibilitys(boolean b) {
		if(b){
			yes.setVisibility(View.VISIBLE);
			no.setVisibility(View.GONE);
		}else{
			yes.setVisibility(View.GONE);
			no.setVisibility(View.VISIBLE);
		}
	}
	
	
	@Override
	public void initData() {
		initEvent();
		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout ptrl) {
				// A refresh while a request is pending is ignored, so the gesture waits for that
				// pending answer to finish it.
				if(loadpd){
					page = 0;
					getdata();
				}
            }

            @Override
            public void onLoadMore(PullToRefreshLayout ptrl) {
				getdata();
            }
        });
		
		//无数据点击事件
		no.setOnNodataViewClickListener(new NoDataView.OnNodataViewClickListener() {
			@Override
			public void onButtonClick() {
				// The empty view's button opens BusinessActivity.
				Intent intent = new Intent(getActivity(), BusinessActivity.class);
				startActivity(intent);
				
			}
			
			@Override
			public void onBackClick() {
			}
		});	
		
		adapter = new CollectionAdapter(getActivity(), allitem);
		adapter.setViewType(1);
		adapter.setItemActionListener(new ItemActionListener(){

			@Override
			public void onItemClick(int position) {
				
			}

			@Override
			public void onItemLongClick(int position) {
				
			}

			@Override
			public void onDelete(int position) {
				// Keeps the entry so the delete observer can remove that same object once the
				// server answers; the entry's getUser_id value is what gets sent as the favorite
				// id.
				listposition = position;
				delitem = allitem.get(position);
				getViewModel().delCollectById(allitem.get(position).getUser_id(), "1");
			}});
		listview.setAdapter(adapter);

	}


	private void getdata() {
		if(loadpd){
			// Example: page 0 becomes 1 and the request carries "1"; a later load-more sends "2".
			page++;
			getViewModel().getCollect4List(page+"", "1");
			loadpd = false;
		}
	}
	
	public boolean loadpd = true;

	
	public void initEvent() {
		getViewModel().observe(getViewModel().collect2LiveData, new Observer<Collection2Bean_list>() {
			@Override
			public void onChanged(Collection2Bean_list bean_list) {
				loadpd = true;
				// A null value marks a failed request: page goes back to the number that last
				// loaded, and both gestures are finished with status 1.
				if (bean_list==null){
					page--;
					ptrl.finishRefresh(1);
					ptrl.finishLoadMore(1);
					return;
				}else{
					ptrl.finishRefresh(0);
					ptrl.finishLoadMore(0);
				}
			
				List<Collection2Bean_data> data = bean_list.getData();
				//判断是否有数据
				if(page == 1){ //如果等于1是刷新
					ptrl.finishRefresh(0);
					allitem.clear();
					
					if(data.size()>0){
						setmyVisibilitys(true);
					}else{
						setmyVisibilitys(false);
						
					}
					
				}else{
					ptrl.finishLoadMore(0);
				}
				
				// An empty later page adds nothing, so the adapter is not notified.
				if(data.size()>0){
					allitem.addAll(data);
					adapter.notifyDataSetChanged();
					
				}
				
			}
		});
		
		//移除
		getViewModel().observe(getViewModel().delCollectLiveData, new Observer<Object>() {
			@Override
			public void onChanged(Object data) {
				// Any non-null value counts as a confirmed delete; a null value shows no dialog
				// and leaves the list as it is.
				if(data!=null){
					InfoDialog2 dialog = new InfoDialog2(getActivity(), "移除成功！");
					dialog.show();
		            dialog.setGravity(Gravity.CENTER,0,0);
					
					//通知
					EventDispatcher.getDefault().post(new IntHolder(10));
					
					// Removes the item stored in onDelete (nothing after a reload), then checks again
					// whether the list is now empty.
					allitem.remove(delitem);
					adapter.notifyDataSetChanged();
					if(allitem.size()>0){
						setmyVisibilitys(true);
					}else{
						setmyVisibilitys(false);					
					}
					
				}
				
			}
		});
	}


	public int listposition;
	/**
	 * Set in onDelete and read when the delete answer arrives; a second delete before the first
	 * answer replaces it.
	 */
	private Collection2Bean_data delitem;
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume discards the loaded pages and reloads from page 1, unless a request is still pending.
		if(loadpd){
			page = 0;
			getdata();
		}
	}
	
}
