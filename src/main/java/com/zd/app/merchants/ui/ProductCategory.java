/*
 * Lets the user pick a product category and hands the chosen category's id and name back to the
 * calling screen. The screen offers a fixed set of recommended tags, a search history read from
 * ACache under "historyProductCategory", and a search box. Each of these fills the edit text and
 * posts the term to the category search endpoint. OnMessageResponse replaces the contents of the
 * shared listdata with the results. Tapping a result row calls setResult and finishes. initData
 * uses the view fields that initView assigns, so those fields must be set first.
 */
package com.zd.app.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.ProductCategoryBean;
import com.zd.app.merchants.ui.releases.Releases;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.TitleBarView;

import app.util.ACache;
import base.shared.app.api.ApiUrls;
import app.ui.adapter.TagGridAdapter;
import app.ui.adapter.ProductCategoryAdapter;
import app.net.core.MessageListener;
import app.net.core.JsonHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 分类选择
 */
public class ProductCategory extends BaseActivity implements View.OnClickListener, MessageListener {
    public TitleBarView titleBarView;
    public JsonHttpClient httpclient;
    public ProductCategoryAdapter adapter;
    /**
     * The adapter holds this same list object, so results are swapped in with clear and addAll,
     * never by assigning a new list.
     */
    public List<ProductCategoryBean> listdata = new ArrayList<>();
    public ListView listview;
    public NoScrollGridView tuijianNoScrollGridView;
    public NoScrollGridView historyNoScrollGridView;
    public LinearLayout historyLinearLayout;
    public EditText leimuEditText;
    /**
     * An in-memory copy of the cached history; each search-button query is appended here and the
     * whole array is written back to the cache.
     */
    public JSONArray historydata = new JSONArray();
    public ACache mAcache;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_productcategory);
    }

    @Override
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        httpclient = new JsonHttpClient(this);
        httpclient.addListener(this);
        // The adapter is bound once to listdata; later changes only need notifyDataSetChanged.
        adapter = new ProductCategoryAdapter(this, listdata);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProductCategory.this, Releases.class);
                // Only the "id" and "name" extras matter to the caller's onActivityResult; the
                // explicit Releases target plays no part in delivering the result.
                intent.putExtra("id", listdata.get(position).getCid());
                intent.putExtra("name", listdata.get(position).getCname());
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        mAcache = ACache.get(this);

        // When nothing is cached the history section is left as the layout defines it, and no
        // history adapter or click listener is set.
        JSONArray jsonarray = mAcache.getAsJSONArray("historyProductCategory");
        if (jsonarray != null) {
            historyLinearLayout.setVisibility(View.VISIBLE);
            historydata = jsonarray;
            List<String> historyList = new ArrayList<>();
            // Each entry is turned into its string form; an entry that throws JSONException is
            // logged and left out of the grid.
            for (int i = 0, j = historydata.length(); i < j; i++) {
                try {
                    historyList.add(historydata.get(i).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            TagGridAdapter historyadapter = new TagGridAdapter(this, historyList);
            historyNoScrollGridView.setAdapter(historyadapter);
            historyNoScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A history tap fills the box, hides the history section and searches, but it
                    // does not append the term to history again, because only the search button
                    // does that.
                    leimuEditText.setText(historyList.get(position));
                    historyLinearLayout.setVisibility(View.GONE);
                    SearchLeimuData(historyList.get(position));
                }
            });
        }

        // Eight fixed recommended terms come from string resources; tapping one searches without
        // touching history or hiding any section.
        final List<String> tuijianList = new ArrayList<>();
        tuijianList.add(getString(R.string.app_string_321));
        tuijianList.add(getString(R.string.app_string_322));
        tuijianList.add(getString(R.string.app_string_323));
        tuijianList.add(getString(R.string.app_string_324));
        tuijianList.add(getString(R.string.app_string_325));
        tuijianList.add(getString(R.string.app_string_326));
        tuijianList.add(getString(R.string.app_string_327));
        tuijianList.add(getString(R.string.app_string_328));
        TagGridAdapter tuijianadapter = new TagGridAdapter(this, tuijianList);
        tuijianNoScrollGridView.setAdapter(tuijianadapter);
        tuijianNoScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leimuEditText.setText(tuijianList.get(position));
                SearchLeimuData(tuijianList.get(position));
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        listview = (ListView) findViewById(R.id.listview);
        leimuEditText = (EditText) findViewById(R.id.leimuEditText);
        findViewById(R.id.searchButton).setOnClickListener(this);
        tuijianNoScrollGridView = (NoScrollGridView) findViewById(R.id.tuijianNoScrollGridView);
        historyNoScrollGridView = (NoScrollGridView) findViewById(R.id.historyNoScrollGridView);
        historyLinearLayout = (LinearLayout) findViewById(R.id.historyLinearLayout);
        findViewById(R.id.shanchuImageView).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A search runs only on non-blank trimmed text; the term is appended to history and cached
        // before the request, with no check for duplicates, so the same term searched twice is
        // stored twice.
        if (id == R.id.searchButton) {
            String search = leimuEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(search)) {
                historyLinearLayout.setVisibility(View.GONE);
                historydata.put(search);
                mAcache.putJSONArray("historyProductCategory", historydata);
                SearchLeimuData(search);
            } else {
                toast("请输入行业信息！");
            }
        } else if (id == R.id.shanchuImageView) {
            historyLinearLayout.setVisibility(View.GONE);
            historydata = new JSONArray();
            mAcache.putString("historyProductCategory","");
        }
    }

    /**
     * Posts {"cname": search} with request type 1; the results arrive asynchronously in
     * OnMessageResponse.
     */
    private void SearchLeimuData(String search) {
        String[] k = {"cname"};
        String[] v = {search};
        httpclient.postJson(ApiUrls.PRODUCT_CATEGORY_SEARCH, httpclient.buildArgs(k, v), true, 1);

    }

    @Override
    public void OnMessageResponse(int requestType, String jsonString) {
        // A null response leaves the previous results on screen; otherwise the JSON array is
        // parsed into beans and replaces the list, and an empty result still clears the list and
        // shows a toast.
        if (jsonString != null) {
            List<ProductCategoryBean> list = httpclient.getGson().fromJson(jsonString,
                    new TypeToken<List<ProductCategoryBean>>() {
                    }.getType());
            listdata.clear();
            listdata.addAll(list);
            if(listdata.size()==0){
                toast("暂无此类目！");
            }
            adapter.notifyDataSetChanged();
        }

    }
}
