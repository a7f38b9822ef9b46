/*
 * Lets the user search for places by keyword and returns the one they pick to the caller. Each
 * edit of the text field triggers a BaiduMapUtil.searchPoi call scoped to the city from the
 * "cityName" extra. A non-empty result replaces the contents of seachpoiInfos, the list the
 * adapter shows. Tapping a row sends back latitude, longitude, address and city with RESULT_OK and
 * finishes. The soft keyboard is hidden when the activity is destroyed.
 */
package com.zd.app.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.zd.app.base.base.BaseActivity;
import com.zd.app.common.R;

import app.util.BaiduMapUtil;
import app.util.Logger;
import app.shop.ui.ToastUtils;
import app.shop.ui.PoiSearchAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatMapSeachActivity extends BaseActivity {

    @BindView(2886)
    public ImageView imgBack;
    @BindView(2981)
    public EditText mainSearchAddress;
    // listview
    @BindView(2982)
    public ListView mainSearchPois;
    @BindView(2840)
    public LinearLayout groupSearchParent;
    // 搜索栏
    @BindView(3210)
    public LinearLayout search;
    public String cityString;
    /**
     * The adapter is built on this exact list, so results must be changed in place with clear and
     * addAll; assigning a new list here would leave the adapter showing the old rows.
     */
    public List<PoiInfo> seachpoiInfos = new ArrayList<PoiInfo>();
    public PoiSearchAdapter seachAdapter;
    /**
     * Last place the user tapped; its fields are copied into the result intent.
     */
    public PoiInfo poiSearch;


    @Override
    public void onDestroy() {
        super.onDestroy();
        closeKeyboard();
    }

    private void closeKeyboard() {
        // peekDecorView returns null if the window has no decor yet, and in that case the hide
        // step is skipped.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized with the application context before the layout is inflated.
        SDKInitializer.initialize(getApplicationContext());
        // requestWindowFeature only works before setContentView, so this order must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chat_seach_map);
        ButterKnife.bind(this);
        // Any exception thrown while reading the extra or wiring the views is caught and dropped,
        // so the screen still opens.
        try {
            // May be null; poiSeach then falls back to a default city string.
            cityString = getIntent().getStringExtra("cityName");
            initView();
        } catch (Exception e) {

        }
    }


    private void initView() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        seachAdapter = new PoiSearchAdapter(ChatMapSeachActivity.this, seachpoiInfos);

        mainSearchPois.setAdapter(seachAdapter);
        mainSearchPois.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the shared seachpoiInfos list, which matches the adapter's
                // rows.
                poiSearch = seachpoiInfos.get(position);
                Intent intent = new Intent();
                Logger.log("shop", getString(R.string.common_3_7_string_47) + new Gson().toJson(poiSearch));
                intent.putExtra("latitude", poiSearch.location.latitude);
                intent.putExtra("longitude", poiSearch.location.longitude);
                // Adding an empty string makes the extra a String; a null name becomes the text
                // "null".
                intent.putExtra("address", poiSearch.name + "");
                intent.putExtra("city", poiSearch.city + "");
                setResult(RESULT_OK, intent);
                ChatMapSeachActivity.this.finish();
            }
        });
        mainSearchAddress.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the whole field rather than the changed slice, so every keystroke searches
                // for the full current text.
                String keyWord = mainSearchAddress.getText().toString();
                poiSeach(keyWord);
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
    }

    // 根据用户输入内容查询。 city为城市名称。
    private void poiSeach(String keyWord) {
        // Empty text returns early, so clearing the field leaves the previous results on screen.
        if (keyWord == null || TextUtils.isEmpty(keyWord)) {
            return;
        }
        // The fallback is written back into cityString, so later searches reuse it.
        if (cityString == null) {
            cityString = getString(R.string.common_3_7_string_48);
        }

        BaiduMapUtil.searchPoi(new BaiduMapUtil.PoiSearchCallback() {
            @Override public void onResult(List<PoiInfo> poiInfos) {
                // Only a non-empty result replaces the rows. A null or empty result keeps the old
                // rows and shows a toast built from the city, the keyword and two resource
                // strings.
                if (poiInfos != null && poiInfos.size() > 0) {
                    seachpoiInfos.clear();
                    seachpoiInfos.addAll(poiInfos);
                    seachAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(cityString + getString(R.string.common_3_7_string_49) + keyWord + getString(R.string.common_3_7_string_50));
                }
            }
        }, cityString, keyWord);
    }
}
