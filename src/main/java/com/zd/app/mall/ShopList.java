/*
 * Shows a searchable list of shops that can be filtered by industry, area and sort order, centred
 * on the user's location. After the permission request in initData, either a Baidu location fix or
 * a fallback city string reaches getcityID. getcityID looks up a city code in the local city
 * table, creates the presenter, loads the filter data and runs the first search. The presenter
 * answers through the ShopListView callbacks, which fill the filter lists, the advert image and
 * the shop list. The three filter headers share one PopupWindow and one PopAdapter, and clickLin
 * records which filter's list is showing; each selection, city change, map pick or keyword change
 * reruns searchShops with the current filter fields.
 */
package com.zd.app.mall;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.mall.adapter.ShopListNewAdapter;
import com.zd.app.mall.bean.BusinessBean;
import com.zd.app.mall.bean.POPBean;
import com.zd.app.mall.db.City;
import com.zd.app.mall.db.CityImpl;
import com.zd.app.shop.R;
import com.zd.app.ui.view.PullToRefreshLayout;

import app.util.AdvertClickHandler;
import app.util.ImageLoader;
import app.mvp.base.PermissionListener;
import app.shop.ui.ShopListPresenter;
import app.shop.ui.ShopListPresenterImpl;
import app.shop.ui.ShopListView;
import app.shop.ui.adapter.PopAdapter;
import app.shop.ui.ToastUtils;
import lib.core.app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopList extends BaseActivity implements View.OnClickListener, ShopListView {

    public TextView cityName;
    public TextView addressname;
    public TextView seachText;
    public Intent intent;
    public PullToRefreshLayout ptrl;
    public ListView mList;
    public ShopListNewAdapter adapter;
    public ImageView adverImg;
    public TextView refreshAddress;
    public LocationClient mLocClient;
    public View nodata;

    /**
     * Arrow icons beside the three filter headers: changePop sets the open filter's arrow to
     * sort_up and the other two to sort_down.
     */
    public ImageView textpopMark, textpop1Mark, textpop2Mark;

    //分类三个tab的数据&&头部三个标类

    public TextView textpop, textpop1, textpop2;
    public LinearLayout textpopLin, textpop1Lin, textpop2Lin;
    public PopupWindow pop;
    public PopAdapter mPOPAdapter;

    /**
     * Replaced wholesale by the presenter's initData callbacks, so the popup adapter only sees a
     * new list when changePop next passes it to setData.
     */
    public List<POPBean> mIndustryList = new ArrayList<POPBean>();
    public List<POPBean> mAddressList = new ArrayList<POPBean>();
    public List<POPBean> mSortList = new ArrayList<POPBean>();
    /**
     * Holds the reference last given to showBusinessList; changeCollection indexes into it by
     * adapter position.
     */
    public List<BusinessBean.ListBean.DataBean> list = new ArrayList<BusinessBean.ListBean.DataBean>();
    /**
     * 0 means the industry filter is open, 1 the area filter and 2 the sort filter; 10000 means
     * none is open, and changePop treats any value other than 0 to 2 as closed.
     */
    public int clickLin = 10000;//选中的分类下标
    /**
     * An empty string means no filter; mSortListId can also become null when the first sort entry
     * is picked.
     */
    public String mIndustryId = "";
    public String mAddressId = "";
    public String mSortListId = "";
    /**
     * getStringExtra yields null when the extra is absent, so this can be null as well as empty.
     */
    public String keyWord = "";
    public LoadingDialog myProgressDialog;
    public ShopListPresenter mPresenter;
    //定位后周围需要的数据
    public LatLng mLatLng;
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * Code of the first matching row in the city table, or empty when the lookup finds nothing; it
     * is passed to ChooseCityActivity.
     */
    public String cityId = "";
    /**
     * Located city name with its last character dropped, as computed in onReceiveLocation.
     */
    public String LocationCity = "";
    /**
     * Set only by the pull gestures and never reset, so every later search result or error also
     * finishes the last gesture type.
     */
    public int reflash = 0;  //1下拉刷新 2是加载更多

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu map SDK is initialised with the application context before the layout is set
        // or any LatLng is built.
        SDKInitializer.initialize(getApplicationContext());
        myProgressDialog = new LoadingDialog(this, "数据加载中...");
        if (getIntent() != null) {
            keyWord = getIntent().getStringExtra("keyword");
        }
        setView(R.layout.activity_shoplist);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.back).setOnClickListener(this);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mList = (ListView) findViewById(R.id.list_view);

        textpop = (TextView) findViewById(R.id.textpop);
        textpop1 = (TextView) findViewById(R.id.textpop1);
        textpop2 = (TextView) findViewById(R.id.textpop2);

        cityName = (TextView) findViewById(R.id.city_user);
        addressname = (TextView) findViewById(R.id.address_user);
        refreshAddress = (TextView) findViewById(R.id.refresh_address);
        seachText = (TextView) findViewById(R.id.seach_text);

        textpopLin = (LinearLayout) findViewById(R.id.textpop_lin);
        textpop1Lin = (LinearLayout) findViewById(R.id.textpop1_lin);
        textpop2Lin = (LinearLayout) findViewById(R.id.textpop2_lin);

        textpopMark = (ImageView) findViewById(R.id.textpop_mark);
        textpop1Mark = (ImageView) findViewById(R.id.textpop1_mark);
        textpop2Mark = (ImageView) findViewById(R.id.textpop2_mark);

        adverImg = (ImageView) findViewById(R.id.business_adver);

        nodata = findViewById(R.id.nodata);

        findViewById(R.id.search).setOnClickListener(this);
        cityName.setOnClickListener(this);
        refreshAddress.setOnClickListener(this);
        findViewById(R.id.change_address).setOnClickListener(this);

        // Building the popup here means it exists before any header click reaches changePop.
        initPpoupWindow();

    }


    @Override
    public void initData() {
        super.initData();

        // Pull-to-refresh reruns the full search with the current filters, while load-more asks
        // the presenter for the next page of the current query.
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                reflash = 1;
                mPresenter.searchShops(mIndustryId, mAddressId, mSortListId, mLatLng, keyWord);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                reflash = 2;
                mPresenter.loadShops();
            }
        });
        adapter = new ShopListNewAdapter(this);
        mList.setAdapter(adapter);


        textpopLin.setOnClickListener(this);
        textpop1Lin.setOnClickListener(this);
        textpop2Lin.setOnClickListener(this);

        // The permission result decides where the first search's city comes from: a grant starts
        // locating, while a denial uses a fixed fallback city and default labels.
        requestRuntimePermisssions(new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        }, new PermissionListener() {
            @Override
            public void onGranted() {
                getLocation();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                ToastUtils.show(getString(R.string.mall_192));
                // getcityID also creates the presenter, so the denied path still runs a first
                // search, with mLatLng left null.
                getcityID(getString(R.string.mall_193));
                cityName.setText(getString(R.string.mall_193));
                addressname.setText(getString(R.string.mall_195));
            }
        });

    }

    /**
     * 分类弹窗
     */
    private void initPpoupWindow() {

        View popView = LayoutInflater.from(this)
                .inflate(R.layout.shoplist_pop, null);
        mPOPAdapter = new PopAdapter(this);

        ListView popList = (ListView) popView.findViewById(R.id.listview);
        popList.setAdapter(mPOPAdapter);

        // Full screen width, with height wrapping the list of options.
        pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        pop.setAnimationStyle(R.style.POPAnimationPreview);

        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        // Because it is neither focusable nor outside-touchable, touches elsewhere do not dismiss
        // it; it closes through a header toggle or a selection.
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setTouchable(true);

        // arg2 is a position in whichever list changePop last gave the adapter, which is the list
        // matching clickLin.
        popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg2,
                                    long id) {

                if (clickLin == 0) {

                    // Clears every row's chosen flag and sets it only on the tapped row, so
                    // exactly one entry shows as selected.
                    for (int i = 0; i < mIndustryList.size(); i++) {
                        mIndustryList.get(i).setChose(0);
                        if (arg2 == i) {
                            mIndustryList.get(i).setChose(1);
                        }
                    }

                    // The industry filter is sent as the bean's id, converted to a string.
                    mIndustryId = "" + mIndustryList.get(arg2).getId();
                    textpop.setText(mIndustryList.get(arg2).getName());
                    mPOPAdapter.notifyDataSetChanged();

                } else if (clickLin == 1) {

                    for (int i = 0; i < mAddressList.size(); i++) {
                        mAddressList.get(i).setChose(0);
                        if (arg2 == i) {
                            mAddressList.get(i).setChose(1);
                        }
                    }

                    // The area filter uses the entry's name, not its id; picking the first entry
                    // clears the filter.
                    mAddressId = "" + mAddressList.get(arg2).getName();
                    if (arg2 == 0) {
                        mAddressId = "";
                    }
                    textpop1.setText(mAddressList.get(arg2).getName());
                    mPOPAdapter.notifyDataSetChanged();
                } else if (clickLin == 2) {

                    for (int i = 0; i < mSortList.size(); i++) {
                        mSortList.get(i).setChose(0);

                        if (arg2 == i) {
                            mSortList.get(i).setChose(1);
                        }
                    }
                    // Position 0 sends null, position 1 sends "eva", and any later position sends
                    // "distance"; for example, tapping the third row gives "distance".
                    if (arg2 == 0) {
                        mSortListId = null;
                    } else if (arg2 == 1) {
                        mSortListId = "eva";
                    } else {
                        mSortListId = "distance";
                    }
                    textpop2.setText(mSortList.get(arg2).getName());
                    mPOPAdapter.notifyDataSetChanged();

                }
                // The search always sends all three filters together; clickLin is then reset so
                // that changePop takes its closed branch, greys every header and dismisses the
                // popup.
                mPresenter.searchShops(mIndustryId, mAddressId, mSortListId, mLatLng, keyWord);
                clickLin = 10000;
                changePop();

            }
        });
    }

    @Override
    public void onClick(View arg0) {
        int viewId = arg0.getId();
        if (viewId == R.id.back) {
            finish();
        } else if (viewId == R.id.change_address) {

            // The client exists only if getLocation ran after permission was granted; restarting
            // it asks for a fresh fix through MyLocationListener.
            if (mLocClient != null) {
                mLocClient.start();
            }
        } else if (viewId == R.id.city_user) {
            intent = new Intent(ShopList.this, ChooseCityActivity.class);
            intent.putExtra("LocationCity", LocationCity);
            intent.putExtra("LocationCityId", cityId);
            startActivityForResult(intent, 1000);
        } else if (viewId == R.id.refresh_address) {

            intent = new Intent(ShopList.this, MapActivity.class);
            startActivityForResult(intent, 1001);

        } else if (viewId == R.id.textpop_lin) {

            // Tapping the open header closes it; tapping a different header only switches the
            // content, because changePop shows the popup only when it is hidden.
            if (clickLin == 0) {
                clickLin = 10000;
                pop.dismiss();
                textpop.setTextColor(getResources().getColor(
                        R.color.default_text_three_color));
                textpopMark.setImageResource(R.mipmap.sort_down);
            } else {
                clickLin = 0;
                changePop();
            }

        } else if (viewId == R.id.textpop1_lin) {

            if (clickLin == 1) {
                clickLin = 10000;
                pop.dismiss();
                textpop1.setTextColor(getResources().getColor(
                        R.color.default_text_three_color));
                textpop1Mark.setImageResource(R.mipmap.sort_down);
            } else {
                clickLin = 1;
                changePop();
            }

        } else if (viewId == R.id.textpop2_lin) {

            if (clickLin == 2) {
                clickLin = 10000;
                pop.dismiss();
                textpop2.setTextColor(getResources().getColor(
                        R.color.default_text_three_color));
                textpop2Mark.setImageResource(R.mipmap.sort_down);
            } else {
                clickLin = 2;
                changePop();
            }

        } else if (viewId == R.id.search) {
            intent = new Intent(ShopList.this, Search.class);
            intent.putExtra("type", "shop");
            // The current text is passed as the search key unless it still equals the mall_196
            // placeholder string.
            if (!getString(R.string.mall_196).equals(seachText.getText().toString())) {
                intent.putExtra("key", seachText.getText().toString());
            }
            startActivityForResult(intent, 1002);
        }

    }

    /**
     * Shows the shared popup if it is hidden, anchored under textpop for every filter, then styles
     * the headers and loads the list that matches clickLin. Before API 24 it uses showAsDropDown.
     * From API 24 on it computes the screen position below textpop and uses showAtLocation
     * instead.
     */
    private void changePop() {
        if (!pop.isShowing()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                pop.showAsDropDown(textpop);
            } else {
                int[] location = new int[2];
                textpop.getLocationOnScreen(location);
                // For example, if textpop's top is at screen y = 300 and its height is 40, the
                // popup's top-left corner is placed at (0, 340).
                pop.showAtLocation(textpop, Gravity.NO_GRAVITY, 0, location[1] + textpop.getHeight());
                pop.update();
            }
        }

        // The selected header gets the highlight colour and an up arrow, the other two are reset,
        // and the adapter receives that filter's list.
        if (clickLin == 0) {
            textpop.setTextColor(Color.parseColor("#63ccfa"));
            textpopMark.setImageResource(R.mipmap.sort_up);

            textpop1.setTextColor(getResources().getColor(
                    R.color.default_text_three_color));
            textpop1Mark.setImageResource(R.mipmap.sort_down);
            textpop2.setTextColor(getResources().getColor(
                    R.color.default_text_three_color));
            textpop2Mark.setImageResource(R.mipmap.sort_down);
            mPOPAdapter.setData(mIndustryList);

        } else if (clickLin == 1) {
            textpop1.setTextColor(Color.parseColor("#63ccfa"));
            textpop1Mark.setImageResource(R.mipmap.sort_up);

            textpop.setTextColor(getResources().getColor(
                    R.color.default_text_three_color));
            textpopMark.setImageResource(R.mipmap.sort_down);
            textpop2.setTextColor(getResources().getColor(
                    R.color.default_text_three_color));
            textpop2Mark.setImageResource(R.mipmap.sort_down);

            mPOPAdapter.setData(mAddressList);

        } else if (clickLin == 2) {
            textpop2.setTextColor(Color.parseColor("#63ccfa"));
            textpop2Mark.setImageResource(R.mipmap.sort_up);

            textpop1.setTextColor(getResources().getColor(
                    R.color.default_text_three_color));
            textpop1Mark.setImageResource(R.mipmap.sort_down);
            textpop.setTextColor(getResources().getColor(
                    R.color.default_text_three_color));
            textpopMark.setImageResource(R.mipmap.sort_down);

            mPOPAdapter.setData(mSortList);

        } else {
            textpop2.setTextColor(getResources().getColor(
                    R.color.default_text_three_color));
            textpop2Mark.setImageResource(R.mipmap.sort_down);
            textpop1.setTextColor(getResources().getColor(
                    R.color.default_text_three_color));
            textpop1Mark.setImageResource(R.mipmap.sort_down);
            textpop.setTextColor(getResources().getColor(
                    R.color.default_text_three_color));
            textpopMark.setImageResource(R.mipmap.sort_down);
            pop.dismiss();

        }

        // Needed in every branch, because both the data source and each row's chosen flag may have
        // changed.
        mPOPAdapter.notifyDataSetChanged();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results carrying data are handled. If no presenter exists yet, no city
        // has been resolved, and the activity finishes instead.
        if (data != null && resultCode == RESULT_OK) {
            if (mPresenter == null) {
                finish();
                return;
            }
            switch (requestCode) {
                case 1000:

                    cityName.setText(data.getExtras().getString("cityName"));
                    String chosenCityId = data.getExtras().getString("cityId");
                    // A city pick replaces the presenter with one bound to the new city code; the
                    // area filter is cleared and loadAddress refills mAddressList through
                    // initData(List).
                    mPresenter = new ShopListPresenterImpl(this, this, chosenCityId, data.getExtras().getString("cityName"), mLatLng);
                    textpop1.setText(getString(R.string.mall_197));
                    mAddressId = "";
                    mPresenter.loadAddress();
                    mPresenter.searchShops(mIndustryId, mAddressId, mSortListId, mLatLng, keyWord);
                    break;
                case 1001:

                    addressname.setText(data.getExtras().getString("city"));
                    // The map pick replaces only the coordinates used for searching; cityId and
                    // the presenter stay the same.
                    mLatLng = new LatLng(data.getExtras().getDouble("latitude"), data.getExtras().getDouble("longitude"));
                    mPresenter.searchShops(mIndustryId, mAddressId, mSortListId, mLatLng, keyWord);
                    break;
                case 1002:
                    // A null or empty keyword restores the mall_198 text and is still sent to
                    // searchShops as it is.
                    keyWord = data.getStringExtra("keyword");
                    if (keyWord != null && keyWord.length() > 0) {
                        seachText.setText(keyWord);
                    } else {
                        seachText.setText(getString(R.string.mall_198));
                    }
                    mPresenter.searchShops(mIndustryId, mAddressId, mSortListId, mLatLng, keyWord);
                    break;
            }
        }
    }

    @Override
    public void showBusinessList(List<BusinessBean.ListBean.DataBean> demands) {
        // A null or empty result hides the list and shows the empty view; setData runs only for a
        // non-empty list, so the adapter keeps its older rows while the list is hidden.
        list = demands;
        if (list != null && list.size() > 0) {
            adapter.setData(list);
            ptrl.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        } else {
            ptrl.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        if (reflash == 1) {
            // Results pass 0 to the finish methods here, whereas onError passes 1.
            ptrl.finishRefresh(0);
        } else if (reflash == 2) {
            ptrl.finishLoadMore(0);
        }

    }

    @Override
    public void showLoading() {
        myProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        myProgressDialog.dismiss();
    }

    @Override
    public void onError() {
        // Only the pull gesture is finished here; the list and the empty view keep their current
        // state.
        if (reflash == 1) {
            ptrl.finishRefresh(1);
        } else if (reflash == 2) {
            ptrl.finishLoadMore(1);
        }
    }

    @Override
    public void initData(List<POPBean> indus, List<POPBean> sorts) {
        // Industry and sort options arrive together, while area options arrive through the
        // single-list overload after loadAddress or loadData.
        mIndustryList = indus;
        mSortList = sorts;
    }

    @Override
    public void initData(List<POPBean> addresss) {
        mAddressList = addresss;
    }

    @Override
    public void showAdver(final AdvertEntity b) {
        // The click handler captures this advert, so a later showAdver call replaces both the
        // image and the target.
        ImageLoader.loadDefaultImage(this, b.getImage(), adverImg);
        adverImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertClickHandler.handleAdvertClick(ShopList.this, b);
            }
        });

    }

    // The presenter is created locally in getcityID and onActivityResult
    public void setPresenter(ShopListPresenter presenter) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * position must be a valid index into list, the same list the adapter was last given when it
     * was non-empty.
     */
    public void changeCollection(int collection, int position) {
        list.get(position).setIsFav(collection);
        adapter.notifyDataSetChanged();
    }

    public class MyLocationListener implements BDLocationListener {

        /**
         * Handles each fix from the location client, including the repeats every 30 seconds that
         * come until the client is stopped.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // This matches the showLoading in getLocation, so the dialog closes on any fix,
            // including an empty one.
            hideLoading();
            if (location != null) {
                if (location.getCity() != null && !"".equals(location.getCity())) {

                    // Coordinates are stored before getcityID, so the new presenter is built with
                    // the fresh location.
                    mLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                    cityName.setText(location.getCity());
                    addressname.setText("当前位置:" + location.getCity() + location.getDistrict() + location.getStreet());
                    String mLocationCity = location.getCity();
                    // Drops the last character before the table lookup; for example, a
                    // four-character name becomes its first three characters. The non-empty check
                    // above keeps the length at least 1.
                    mLocationCity = mLocationCity.substring(0, mLocationCity.length() - 1);
                    LocationCity = mLocationCity;
                    getcityID(mLocationCity);
                    // The client is stopped only after a fix with a city; otherwise it keeps
                    // reporting every 30 s, and an empty fix calls getcityID with the fallback
                    // city only while no presenter exists yet.
                    mLocClient.stop();

                } else if (mPresenter == null) {
                    getcityID(getString(R.string.mall_193));
                }
            } else if (mPresenter == null) {
                getcityID(getString(R.string.mall_193));
            }
        }

    }


    /**
     * Creates and registers the client only once, so a second call reuses it; the options request
     * address data, GPS, bd09ll coordinates and a 30-second scan interval.
     */
    private void getLocation() {
        showLoading();
        if (mLocClient == null) {
            mLocClient = new LocationClient(this);
            mLocClient.registerLocationListener(myListener);
            // 定位选项
            LocationClientOption option = new LocationClientOption();
            option.setAddrType("all");// 返回的定位结果包含地址信息
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll");// 设置坐标类型
            option.setScanSpan(30 * 1000);
            mLocClient.setLocOption(option);
        }
        mLocClient.start();
        // start begins the periodic updates, and requestLocation asks for an immediate fix on top
        // of them.
        mLocClient.requestLocation();
    }

    /**
     * Resolves city to a code and builds a new presenter on every call, replacing any earlier one,
     * then loads the filter data and runs a search with the current filters and coordinates.
     */
    private void getcityID(String city) {
        CityImpl cityProvider = new CityImpl();
        List<City> list = cityProvider.queryCityId(city);
        if (list != null && list.size() > 0) {
            // Only the first matching row's code is used, even if several rows match the name.
            cityId =  list.get(0).getCode()+"";
        } else {
            cityId = "";
        }
        mPresenter = new ShopListPresenterImpl(this, this, cityId, city, mLatLng);
        mPresenter.loadData();
        mPresenter.searchShops(mIndustryId, mAddressId, mSortListId, mLatLng, keyWord);
    }
}
