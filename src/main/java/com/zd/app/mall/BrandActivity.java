/*
 * Shows a searchable, paged list of brands in a pull-to-refresh ListView, and opens CommodityList
 * filtered by the tapped brand. Every load goes through loadmore, which sends the current page and
 * keyword to ShopViewModel. The result arrives asynchronously in the observer set up in initView,
 * which merges it into mList, toggles the empty view, closes the pull gesture and advances page.
 * initData resets page to 1 so the next response replaces the list; pull-down and search both use
 * it, while pull-up keeps the page and appends.
 */
package com.zd.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zd.app.api.ShopViewModel;
import com.zd.app.base.model.http.bean.PageData;
import com.zd.app.mall.adapter.BrandAdapter;
import com.zd.app.mall.bean.BrandBean;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.shop.R;
import com.zd.app.ui.view.PullToRefreshLayout;

import app.mall.api.BasicDataRepository;
import app.shop.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BrandActivity extends BaseActivity<ShopViewModel> {
    @BindView(2708)
    public ImageView back;
    @BindView(3729)
    public ImageView seachImg;
    @BindView(3730)
    public EditText seachText;
    @BindView(3732)
    public LinearLayout search;
    @BindView(3769)
    public TextView shopingCar;
    /**
     * The one list handed to the adapter; it is cleared only when a response arrives while page is
     * 1.
     */
    public List<BrandBean> mList = new ArrayList<>();
    /**
     * The page the next request asks for. The observer increments it after each non-null response,
     * so the first load moves it from 1 to 2 and the next pull-up requests page 2.
     */
    public int page = 1;
    public BrandAdapter mAdapter;
    public PullToRefreshLayout ptrl;
    public ListView mListView;
    public View nodata;
    public BasicDataRepository mApi;
    public Gson gson = new Gson();
    // 0初始 1下拉 2上拉
    public int refresh = 0;
    /**
     * Sent with every request; it stays empty until a search click copies the text from seachText.
     */
    public String keyword = "";

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_brand;
    }

    @Override
    public void initData() {
        page = 1;
        loadmore();
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        ButterKnife.bind(this);

        mApi = new BasicDataRepository();
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mListView = (ListView) findViewById(R.id.list_view);
        mAdapter = new BrandAdapter(this);
        nodata = findViewById(R.id.nodata);
        mListView.setAdapter(mAdapter);
        // refresh records which gesture started the load, so the observer can close the matching
        // indicator.
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refresh = 1;
                initData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refresh = 2;
                loadmore();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BrandActivity.this, CommodityList.class);
                intent.putExtra("fromActivity", "brand");
                // position indexes mList, which lines up with the rows because the adapter is
                // given that same list; the id is passed as a string by concatenation.
                intent.putExtra("brand_id", "" + mList.get(position).getBrand_id());
                startActivity(intent);
            }
        });
        // Fires once per response and calls disLoading on both outcomes, which closes the
        // showLoading call made in loadmore.
        getViewModel().observe(getViewModel().getBrandList, new Observer<PageData<BrandBean>>() {
            @Override
            public void onChanged(@Nullable PageData<BrandBean> data) {
                disLoading();

                // A null response leaves mList, the adapter and page unchanged and only reports
                // failure to the pull layout.
                if(data!=null){
                    if (page == 1) {
                        mList.clear();
                    }
                    // The toast appears only for later pages; an empty first page shows the nodata
                    // view instead.
                    if (page > 1 && (data.getData() == null || data.getData().size() < 1)) {
                        ToastUtils.show(getString(R.string.mall_135));
                    }
                    if (data.getData() != null) {
                        mList.addAll(data.getData());
                    }
                    if (mList == null || mList.size() < 1) {
                        nodata.setVisibility(View.VISIBLE);
                        ptrl.setVisibility(View.GONE);
                    } else {
                        nodata.setVisibility(View.GONE);
                        ptrl.setVisibility(View.VISIBLE);
                    }
                    // 0 成功
                    if (refresh == 1) {
                        ptrl.refreshFinish(0);
                    } else if (refresh == 2) {
                        ptrl.loadmoreFinish(0);
                    }
                    mAdapter.setBrands(mList);
                    mAdapter.notifyDataSetChanged();
                    // page advances even when the response held no items.
                    page++;
                }else {
                    // 1 失败
                    if (refresh == 1) {
                        ptrl.refreshFinish(1);
                    } else if (refresh == 2) {
                        ptrl.loadmoreFinish(1);
                    }

                }

            }
        });


    }

    private void loadmore() {
        showLoading();

        // TreeMap iterates keys in sorted order, so the parameters go out as keyword, then page.
        Map<String,String> map = new TreeMap<>();
        map.put("page",page+"");
        map.put("keyword",keyword);
        viewModel.getBrandList(map);
    }

    /**
     * These are the same numeric ids as the back, seachImg and shopingCar bindings above.
     */
    @OnClick({2708, 3729, 3769})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.seach_img||id == R.id.shoping_car) {
            keyword = seachText.getText().toString();
            if (keyword == null) {
                keyword = "";
            }
            initData();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
