/*
 * Lets the user pick a city and returns its name and id. It shows the current city from the
 * "LocationCity" and "LocationCityId" extras, hot cities loaded through ShopViewModel.getHotCity,
 * and a grid of letter keys. Tapping a letter queries CityImpl for cities under that key and shows
 * them in the city grid. Tapping the current city, a hot city or a listed city sets RESULT_OK with
 * "cityName" and "cityId" and finishes. The result intent names ShopList, but setResult only
 * delivers its extras to the caller and starts nothing.
 */
package com.zd.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zd.app.api.ShopViewModel;
import com.zd.app.mall.adapter.CityListAdapter;
import com.zd.app.mall.adapter.LetterAdapter;
import com.zd.app.mall.db.City;
import com.zd.app.mall.db.CityImpl;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.shop.R;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

//选择城市

public class ChooseCityActivity extends BaseActivity<ShopViewModel> {
    public TitleBarView titleBar;// 标题栏
    public NoScrollGridView hotCityListView;
    public NoScrollGridView letterListView;
    public NoScrollGridView cityListView;
    /**
     * Replaced wholesale by the hot-city observer, which hands the same list to hotAdapter, so
     * click positions line up with the shown rows.
     */
    public List<City> hotcityList = new ArrayList<City>();
    /**
     * Copied entry by entry into letterList during initView. Each entry is both the query key for
     * CityImpl and the text shown in chooseLetter.
     */
    public String[] letterArray = {"", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", ""};
    /**
     * Reassigned on each letter tap and given to cityAdapter, so the city grid click handler
     * indexes the list that is currently shown.
     */
    public List<City> cityList = new ArrayList<City>();
    public CityListAdapter hotAdapter;
    public CityListAdapter cityAdapter;
    public LetterAdapter letterAdapter;
    public List<String> letterList = new ArrayList<String>();
    /**
     * The initial values are replaced in initView by getStringExtra, which returns null when the
     * extra is absent.
     */
    public String mLocationCity = "";
    public String mLocationCityId = "";
    public TextView currentCity;
    public TextView chooseLetter;
    public LinearLayout chooseLetterLin;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_choose_city;
    }

    @Override
    public void initView(@Nullable View parent) {
        super.initView(parent);
        mLocationCity = getIntent().getStringExtra("LocationCity");
        mLocationCityId = getIntent().getStringExtra("LocationCityId");
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        currentCity = (TextView) findViewById(R.id.current_city);
        chooseLetter = (TextView) findViewById(R.id.choose_letter);
        chooseLetterLin = (LinearLayout) findViewById(R.id.choose_letter_lin);
        hotCityListView = (NoScrollGridView) findViewById(R.id.hot_city_list);
        letterListView = (NoScrollGridView) findViewById(R.id.letter_list);
        cityListView = (NoScrollGridView) findViewById(R.id.city_list);
        hotAdapter = new CityListAdapter(this);
        cityAdapter = new CityListAdapter(this);
        letterAdapter = new LetterAdapter(this);
        hotCityListView.setAdapter(hotAdapter);
        cityListView.setAdapter(cityAdapter);
        letterListView.setAdapter(letterAdapter);
        currentCity.setText(mLocationCity);
        currentCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the incoming location city unchanged, using the same two extras as the
                // list picks.
                Intent intent = new Intent(ChooseCityActivity.this, ShopList.class);
                intent.putExtra("cityName", mLocationCity);
                intent.putExtra("cityId", mLocationCityId);
                ChooseCityActivity.this.setResult(RESULT_OK, intent);
                ChooseCityActivity.this.finish();
            }
        });
        hotCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChooseCityActivity.this, ShopList.class);
                intent.putExtra("cityName", hotcityList.get(position).getName());
                // The code is concatenated with an empty string so that "cityId" is always sent as
                // a String, matching the current-city path.
                intent.putExtra("cityId", hotcityList.get(position).getCode() + "");
                ChooseCityActivity.this.setResult(RESULT_OK, intent);
                ChooseCityActivity.this.finish();
            }
        });

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChooseCityActivity.this, ShopList.class);
                intent.putExtra("cityName", cityList.get(position).getName());
                intent.putExtra("cityId", cityList.get(position).getCode() + "");
                ChooseCityActivity.this.setResult(RESULT_OK, intent);
                ChooseCityActivity.this.finish();
            }
        });

        letterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new CityImpl is made for each tap. The returned list becomes cityList and the
                // adapter's data, so earlier results are dropped.
                CityImpl cityLetter = new CityImpl();
                cityList = cityLetter.queryCityKey(letterList.get(position));
                cityAdapter.setCities(cityList);
                cityAdapter.notifyDataSetChanged();
                chooseLetter.setText(letterList.get(position));
                // The letter header stays hidden until the first letter is tapped.
                chooseLetterLin.setVisibility(View.VISIBLE);
            }
        });
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        // Copies in array order, so a grid position maps to the same index in letterArray and
        // letterList.
        for (int i = 0; i < letterArray.length; i++) {
            letterList.add(letterArray[i]);
        }
        letterAdapter.setLetters(letterList);
        letterAdapter.notifyDataSetChanged();

        // A null list is ignored and keeps the previous hot cities. A non-null list replaces
        // hotcityList and refreshes the grid.
        getViewModel().observe(getViewModel().getHotCity, new Observer<List<City>>() {
            @Override
            public void onChanged(@Nullable List<City> lists) {
                disLoading();
                if (lists != null) {
                    hotcityList = lists;
                    hotAdapter.setCities(hotcityList);
                    hotAdapter.notifyDataSetChanged();
                }
            }
        });
        // Sends an empty parameter map; the reply comes back through the observer registered just
        // above, which has to be in place first.
        viewModel.getHotCity(new TreeMap<>());

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
