/*
 * Lets the user pick a place on a map and returns it to the caller as a result intent. Once
 * permissions are granted, the device is located, the map moves there, and a reverse geocode fills
 * the list with a pinned current-position entry, an optional searched entry and nearby points of
 * interest. Map status changes with reason code 3 geocode the new target, tapping a row moves the
 * map to it, and the search screen opened for request 1000 can supply a point that is geocoded on
 * resume. The send button returns the row at index choose.
 */
package com.zd.app.mall;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.zd.app.base.base.BaseActivity;
import com.zd.app.common.R;
import com.zd.app.common.R2;

import app.util.BaiduMapUtil;
import app.util.Logger;
import app.mvp.base.PermissionListener;
import app.shop.ui.ToastUtils;
import app.shop.ui.PoiListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  地图获取地址
 */
public class ChatMapActivity extends BaseActivity {
    @BindView(R2.id.main_rl_top)
    public RelativeLayout mainTopRL;
    @BindView(R2.id.main_map_view)
    public MapView mMapView;
    @BindView(R2.id.main_pois)
    public ListView poisLL;
    @BindView(2840)
    public LinearLayout groupSearchParent;
    public BaiduMap mBaiduMap;
    public List<PoiInfo> poiInfos = new ArrayList<>();
    public PoiListAdapter poiAdapter;
    /**
     * Index into poiInfos of the selected row; reset to 0 whenever the list is rebuilt or a search
     * result arrives.
     */
    public int choose = 0;
    /**
     * When false, the next status change with reason 3 is skipped and sets it back to true; the
     * code sets it false after its own map moves.
     */
    public boolean move = true;
    /**
     * The pinned first row. getCeoCode builds it only while it is null, so a search result stored
     * here survives the next geocode, and setting it to null makes the next geocode build a fresh
     * one.
     */
    public PoiInfo poiInfo;
    public PoiInfo poiSearch;
    /**
     * Set when the search screen returns a point; onResume then geocodes it, and the geocode
     * answer clears the flag and moves the map there.
     */
    public boolean isSeachback = false;
    @BindView(R2.id.img_back)
    public ImageView imgBack;
    @BindView(R2.id.img_locate)
    public ImageView imgMap;
    @BindView(R2.id.send)
    public TextView tvSend;
    @BindView(2751)
    public ImageView dingwei;
    @BindView(3210)
    public ImageView search;
    public String address;
    public double longitude;
    public double latitude;
    public String cityString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised before setContentView inflates the map view.
        SDKInitializer.initialize(getApplicationContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chart_map);
        ButterKnife.bind(this);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.showMapPoi(true);
        //隐藏放大按钮
        mMapView.showZoomControls(false);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        // Caller extras may preset city, address and coordinates, which default to 0. If reading
        // them or setting up the views throws, the error is logged and location is still
        // requested.
        try {
            cityString = getIntent().getStringExtra("cityName");
            address = getIntent().getStringExtra("address");
            latitude = getIntent().getDoubleExtra("latitude", 0);
            longitude = getIntent().getDoubleExtra("longitude", 0);
            initView();
            initLocation();
        } catch (Exception e) {
            Logger.log("log",getString(R.string.common_3_7_string_39)+e.toString());
            initLocation();
        }
    }


    private void initLocation() {
        Logger.log("log",getString(R.string.common_3_7_string_41));

        // All three permissions are requested together; a denial shows a message and closes the
        // screen.
        requestRuntimePermisssions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionListener() {
            @Override
            public void onGranted() {
                BaiduMapUtil.requestLocation(new BaiduMapUtil.LocationCallback() {
                    @Override
                    public void onLocation(BDLocation bdLocation) {
                        // A null fix leaves the map where it is and only sets a fallback city
                        // text, so the search button, which needs a non-empty city, still works.
                        if (bdLocation == null) {
                            ToastUtils.show("定位失败，请打开GPS定位功能");
                            Logger.log("log",getString(R.string.common_3_7_string_42));

                            cityString=getString(R.string.common_3_7_string_43);
                            return;
                        }
                        // A city from the caller or from a search result is kept over the located
                        // one.
                        if (cityString == null) {
                            cityString = bdLocation.getCity();
                        }
                        longitude = bdLocation.getLongitude();
                        latitude = bdLocation.getLatitude();
                        BaiduMapUtil.moveTo(mBaiduMap, new LatLng(latitude, longitude));
                        getCeoCode(new LatLng(latitude, longitude));
                    }
                }, ChatMapActivity.this, true);
            }

            @Override
            public void onDenied(List<String> deniedList) {
                ToastUtils.show(getString(R.string.common_3_7_string_44));
                ChatMapActivity.this.finish();
            }
        });
    }

    private void initView() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        poisLL = (ListView) findViewById(R.id.main_pois);
        poiAdapter = new PoiListAdapter(this, poiInfos);
        poisLL.setAdapter(poiAdapter);
        tvSend.setOnClickListener(v -> {
            // Does nothing when the list is empty or choose is past its end. In the result, "city"
            // carries the place name and "uid" carries the row's city, or cityString when the row
            // has none.
            if (poiInfos == null || poiInfos.size() == 0 || choose >= poiInfos.size()) ;
            else {
                PoiInfo po = poiInfos.get(choose);
                Intent intent = new Intent();
                intent.putExtra("city", po.name);
                if (po.city != null && !"".equals(po.city)) {
                    intent.putExtra("uid", po.city);
                } else {
                    intent.putExtra("uid", cityString);
                }
                intent.putExtra("latitude", po.location.latitude);
                intent.putExtra("longitude", po.location.longitude);
                intent.putExtra("address", po.name + "");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        poisLL.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Selects the row and moves the map to it; move is cleared so the next reason-3
                // status change is skipped rather than re-geocoding and rebuilding the list.
                choose = position;
                poiAdapter.setSelectedPosition(choose);
                poiAdapter.notifyDataSetChanged();
                move = false;
                BaiduMapUtil.moveTo(mBaiduMap, poiInfos.get(choose).location);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen opens only once a city is known, since it is passed as
                // cityName; its answer returns in onActivityResult under request 1000.
                if (cityString != null && !TextUtils.isEmpty(cityString)) {
                    Intent intent = new Intent(ChatMapActivity.this, ChatMapSeachActivity.class);
                    intent.putExtra("cityName", cityString);
                    startActivityForResult(intent, 1000);

                }

            }
        });
        // Relocate: clearing poiInfo makes the next geocode build a fresh current-position row.
        dingwei.setOnClickListener(v -> {
            choose = 0;
            poiInfo = null;
            poiAdapter.setSelectedPosition(0);
            initLocation();
        });
        BaiduMapUtil.setOnMapStatusListener(new BaiduMapUtil.MapStatusCallback() {
            @Override
            public void onStatusChange(MapStatus mapStatus, int reason) {
                // Only reason code 3 is handled, and a pending skip is used up first. Otherwise
                // poiInfo is cleared so the new target gets its own current-position row.
                if (reason == 3) {
                    if (!move) {
                        move = true;
                        return;
                    }
                    LatLng target = mapStatus.target;
                    poiInfo = null;

                    Logger.log("shop",getString(R.string.common_3_7_string_40) + target.toString());
                    getCeoCode(target);
                }
            }
        }, mBaiduMap);

    }

    /**
     * Resets the selection to row 0, then reverse-geocodes latLng and rebuilds poiInfos in place
     * rather than replacing it, before notifying the adapter built on that list.
     */
    public void getCeoCode(LatLng latLng) {
        choose = 0;
        poiAdapter.setSelectedPosition(0);
        BaiduMapUtil.reverseGeoCode(new BaiduMapUtil.GeoCodeCallback() {
            @Override
            public void onResult(ReverseGeoCodeResult result) {
                try {
                    poiInfos.clear();
                    // On a missing or failed result the list keeps only the pinned row, if there
                    // is one.
                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        if (poiInfo != null) {
                            poiInfos.add(poiInfo);
                        }
                        poiAdapter.notifyDataSetChanged();
                        return;
                    }
                    List<PoiInfo> poiList = result.getPoiList();
                    // The pinned row is built only when absent: from the first nearby point's name
                    // plus a suffix when there is one, otherwise from the plain address. In both
                    // cases its location is the geocoded point.
                    if (poiInfo == null) {
                        poiInfo = new PoiInfo();
                        if (poiList != null && poiList.size() >= 1) {
                            poiInfo.name = poiList.get(0).name+getString(R.string.common_3_7_string_45);
                            poiInfo.address = "(当前位置)";
                            poiInfo.city = poiList.get(0).city;
                            poiInfo.location = result.getLocation();
                        } else {
                            poiInfo.name = result.getAddress();
                            poiInfo.address = result.getAddress();
                            poiInfo.city = result.getAddressDetail().city;
                            poiInfo.location = result.getLocation();
                        }

                    }
                    // Row order is the pinned row, then poiSearch if set, then the nearby points,
                    // so row 0, where choose resets, is always the pinned row.
                    poiInfos.add(poiInfo);
                    if (poiSearch != null) {
                        poiInfos.add(poiSearch);
                    }
                    if (poiList != null) {
                        poiInfos.addAll(poiList);
                    }
                    poiAdapter.notifyDataSetChanged();
                    // After a search return the map moves once to the searched point, and move is
                    // cleared so the next reason-3 change is skipped.
                    if (isSeachback) {
                        isSeachback = false;
                        Logger.log("shop",latitude + "||" + longitude);
                        BaiduMapUtil.moveTo(mBaiduMap, new LatLng(latitude, longitude));
                        move = false;
                    }
                } catch (Exception e) {
                    // Any exception while rebuilding is logged and dropped, leaving the list as
                    // far as it got.
                    Logger.log("log",e.toString());
                }
            }
        }, latLng);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result overwrites coordinates, address and city and is written into poiInfo, so
        // the next geocode keeps it as row 0. Example: a result at latitude 30.5, longitude 114.3
        // becomes poiInfo with that location, and onResume geocodes that point.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                longitude = data.getDoubleExtra("longitude", 0);
                latitude = data.getDoubleExtra("latitude", 0);
                address = data.getStringExtra("address");
                cityString = data.getStringExtra("city");
                if (poiInfo == null) {
                    poiInfo = new PoiInfo();
                }
                poiInfo.name = address;
                poiInfo.address = address;
                poiInfo.city = cityString;
                poiInfo.location = new LatLng(latitude, longitude);
                Logger.log("shop",getString(R.string.common_3_7_string_46) + new Gson().toJson(poiInfo));
                choose = 0;
                isSeachback = true;
            }

        }
    }

    @Override
    public void onBackPressed() {//返回事件监听按钮
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        closeKeyboard();
        // The map view is destroyed and then nulled; onResume and onPause check it before use. The
        // shared geocoder is destroyed and the shared location client reference cleared.
        mMapView.onDestroy();
        if (BaiduMapUtil.geoCoder != null) {
            BaiduMapUtil.geoCoder.destroy();
        }

        if (BaiduMapUtil.locationClient != null) {
            BaiduMapUtil.locationClient = null;
        }
        mMapView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        if (mMapView != null) {
            // The map view's lifecycle calls follow the activity's. A pending search result is
            // geocoded here, since onActivityResult runs before onResume.
            mMapView.onResume();
            Logger.log("shop","1111");
            if (isSeachback) {
                getCeoCode(new LatLng(latitude, longitude));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    private void closeKeyboard() {
        // 得到InputMethodManager的实例
        View view = getWindow().peekDecorView();
        // peekDecorView returns null while the window has no decor view, in which case nothing is
        // hidden.
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
