/*
 * Fills a pull-to-refresh list with placeholder strings: each getdata call appends "0" and "1" to
 * data, and a ShoppingVouchersAdapter shows that list. A refresh ends its gesture after a
 * two-second delay without touching the data, while a load-more waits the same delay, appends two
 * more entries, notifies the adapter and then ends the gesture. initData fills data before
 * creating the adapter, so the list opens with two rows.
 */
package com.zd.app.my.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zd.app.ui.view.PullToRefreshLayout;
import com.zongdashangcheng.app.R;

import lib.common.app.ui.adapter.ShoppingVouchersAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShoppingVouchersFragment1 extends Fragment{
	public PullToRefreshLayout ptrl;
	public ListView listview;
	public List<String> data = new ArrayList<String>();
	public ShoppingVouchersAdapter adapter;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.collectionfragment2, container, false);
		initView(v);
		initData();
		return v;
	}
	
	
	private void initView(View v) {
		ptrl = (PullToRefreshLayout) v.findViewById(R.id.refresh_view);
		listview = (ListView) v.findViewById(R.id.list_view);
	}


	private void initData() {
		
		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout ptrl) {
                // A no-argument Handler binds to the current thread's Looper, here the thread that
                // delivers the gesture, so handleMessage runs there after 2000 ms.
                Handler handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                    	ptrl.finishRefresh(0);
                    }                     	 
                };
                handler.sendEmptyMessageDelayed(0,2000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout ptrl) {
                Handler handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                    	// After one load-more the list holds four entries: "0", "1", "0", "1".
                    	getdata();
						adapter.notifyDataSetChanged();
                    	ptrl.finishLoadMore(0);
                    	
                    }                     	 
                };
                handler.sendEmptyMessageDelayed(0,2000);   
            }
        });
		
		getdata();
		adapter = new ShoppingVouchersAdapter(getActivity(), data);
		listview.setAdapter(adapter);

	}


	private void getdata() {
		for (int i = 0; i < 2; i++) {
			data.add(i+"");
		}
		
	}
	
	
}
