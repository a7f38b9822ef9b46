/*
 * Lets the user pick a location on a Baidu map and returns it to the caller through setResult.
 * onCreate picks the starting point from the Intent: positive latitude and longitude; otherwise a
 * POI search for the given city and address; otherwise the device location through initLocation.
 * Each chosen point, and each map move reported with reason 3, is reverse geocoded by getCeoCode,
 * which rebuilds poiInfos for the main list. The keyword search fills seachpoiInfos for the
 * overlay list, and a tapped search result is kept in poiSearch and added to the main list on
 * later rebuilds.
 */
package com.zd.app.mall;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
import com.zd.app.common.R;

import app.mvp.base.PermissionListener;
import lib.core.app.shop.PoiAdapter;
import app.shop.ui.PoiSearchAdapter;
import app.shop.ui.ToastUtils;
import app.util.BaiduMapUtil;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图地址选择
 */
public class MapActivity extends com.zd.app.base.base.BaseActivity {
    public MapView mMapView;
    public BaiduMap mBaiduMap;
    public ListView poisLL;
    public ListView searchPois;
    public EditText searchAddress;
    /**
     * poiInfo is the current-location row, built on the first successful reverse geocode and
     * reused after that. cleanPoiInfo is the "不显示位置" row placed at index 0. poiSearch is the last
     * search result the user tapped.
     */
    public PoiInfo poiInfo, cleanPoiInfo, poiSearch;
    public List<PoiInfo> poiInfos = new ArrayList<>();
    public List<PoiInfo> seachpoiInfos = new ArrayList<>();
    public ImageView back;
    /**
     * Default to 0.0 when the Intent lacks them, and are then overwritten by whichever position is
     * applied.
     */
    public double latitude, longitude;
    public String address;
    /**
     * Scope for POI searches and the fallback "uid" in the result. It comes from the Intent, from
     * the device location, or from a string resource.
     */
    public String cityString;
    public PoiAdapter poiAdapter;
    public PoiSearchAdapter seachAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK must be initialized before setContentView inflates the MapView.
        SDKInitializer.initialize(getApplicationContext());
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_map);
        mMapView = (MapView) findViewById(R.id.main_bdmap);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.showMapPoi(true);//显示底图名称
        mMapView.showZoomControls(false);//隐藏放大缩小控件
        mBaiduMap.setMyLocationEnabled(true);
        // Normal location mode, with direction shown and the default marker (null).
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        BaiduMapUtil.setOnMapStatusChangeListener(new BaiduMapUtil.MapStatusCallback() {

            @Override
            public void onMapStatusChange(MapStatus mapStatus, int reason) {
                // Only reason 3 triggers a reverse geocode of the new map centre; other reasons
                // are ignored.
                if (reason == 3) {
                    LatLng latLng = mapStatus.target;//当前地图的中心点。
                    getCeoCode(latLng);
                }
            }
        }, mBaiduMap);

        // Covers the Intent reads and initView; any exception falls back to the device location.
        try {
            cityString = getIntent().getStringExtra("cityName");
            address = getIntent().getStringExtra("address");
            latitude = getIntent().getDoubleExtra("latitude", 0.0);
            longitude = getIntent().getDoubleExtra("longitude", 0.0);
            initView();
            // Both values must be positive. The 0.0 default from a missing extra, or any negative
            // coordinate, falls through to the next branch.
            if (latitude > 0 && longitude > 0) {
                Logger.log("log", latitude + "||" + longitude +getString(R.string.common_string_27));
                BaiduMapUtil.moveToLocation(mBaiduMap, new LatLng(latitude, longitude));
                getCeoCode(new LatLng(latitude, longitude));
            } else if (cityString != null && address != null && !TextUtils.isEmpty(cityString) && !TextUtils.isEmpty(address)) {
                Logger.log("log", latitude + "||" + longitude + getString(R.string.common_string_28));
                BaiduMapUtil.searchPoi(new BaiduMapUtil.PoiSearchCallback() {
                    @Override
                    public void onPoiResult(List<PoiInfo> poiInfolist) {
                        if (poiInfolist != null && poiInfolist.size() > 0) {
                            latitude = poiInfolist.get(0).location.latitude;
                            longitude = poiInfolist.get(0).location.longitude;
                            BaiduMapUtil.moveToLocation(mBaiduMap, new LatLng(latitude, longitude));
                            getCeoCode(new LatLng(latitude, longitude));
                        } else {
                            // No hits means falling back to the device location.
                            initLocation();
                        }
                    }
                }, cityString, address);
            } else {
                initLocation();
            }

        } catch (Exception e) {
            Logger.log("log",getString(R.string.common_string_29)+e.toString());
            initLocation();
        }
    }

    private void initView() {

        back = (ImageView) findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the search overlay and clears its text first, and finishes only when the
                // overlay is already hidden. Unlike onBackPressed, this leaves poiSearch set.
                if (searchPois.getVisibility() == View.GONE) {
                    finish();
                } else {
                    searchPois.setVisibility(View.GONE);
                    searchAddress.setText("");
                }
            }
        });

        poisLL = (ListView) findViewById(R.id.main_pois);
        searchPois = (ListView) findViewById(R.id.main_search_pois);
        searchAddress = (EditText) findViewById(R.id.main_search_address);


        // Both adapters wrap the field lists directly, so the lists are changed in place and then
        // the adapters are notified.
        poiAdapter = new PoiAdapter(this, poiInfos);
        seachAdapter = new PoiSearchAdapter(this, seachpoiInfos);
        poisLL.setAdapter(poiAdapter);
        searchPois.setAdapter(seachAdapter);

        poisLL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiInfo poiInfo = poiInfos.get(position);
                // Row 0 is cleanPoiInfo. Blanking its name and address (on the shared object
                // itself) makes the "city" and "address" extras empty, its empty city sends
                // cityString as "uid", and its coordinates are 0.0.
                if (position == 0) {
                    poiInfo.address = "";
                    poiInfo.name = "";
                }
                Intent intent = new Intent();
                // The "city" extra carries the POI name; the city itself goes into "uid" below.
                intent.putExtra("city", poiInfo.name);//地址

                String city = poiInfo.city;
                // Falls back to cityString when the POI has no city.
                if (city == null || "".equals(city)) {
                    intent.putExtra("uid", cityString);

                } else {
                    intent.putExtra("uid", poiInfo.city);
                }
                intent.putExtra("latitude", poiInfo.location.latitude);//纬度
                intent.putExtra("longitude", poiInfo.location.longitude);//经度
                // Appending "" turns a null name into the string "null".
                intent.putExtra("address", poiInfo.name + "");
                setResult(RESULT_OK, intent);
                finish();/*结束Activity*/
            }
        });


        searchPois.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so getCeoCode puts this result into later rebuilds of the main list.
                poiSearch = seachpoiInfos.get(position);
                BaiduMapUtil.moveToLocation(mBaiduMap, new LatLng(poiSearch.location.latitude, poiSearch.location.longitude));
                searchPois.setVisibility(View.GONE);
            }
        });
        searchAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH; returning true consumes the action.
                if (actionId == 3) {//点击搜索
                    poiSeach(searchAddress.getText().toString());
                    return true;

                }
                return false;
            }
        });

        searchAddress.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false lets every key event continue to the EditText.
                return false;
            }

        });

        searchAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text hides the overlay. Typing does not show it; only search
                // results do.
                if (TextUtils.isEmpty(searchAddress.getText().toString())) {
                    searchPois.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /***
     * POI 搜索
     * @param poiKey 搜索关键字
     */
    private void poiSeach(String poiKey) {
        // A null city is replaced by a resource default, which is kept for later searches. An
        // empty string is not replaced.
        if (cityString == null) {
            cityString = getString(R.string.common_string_35);
        }
        BaiduMapUtil.searchPoi(new BaiduMapUtil.PoiSearchCallback() {
            @Override
            public void onPoiResult(List<PoiInfo> poiInfolist) {
                // Hits replace the overlay contents, and the adapter refresh is posted to the UI
                // thread.
                if (poiInfolist != null && poiInfolist.size() > 0) {
                    searchPois.setVisibility(View.VISIBLE);
                    seachpoiInfos.clear();
                    seachpoiInfos.addAll(poiInfolist);
                    runOnUiThread(() -> seachAdapter.notifyDataSetChanged());
                } else {
                    // No hits hides the overlay and shows a toast naming the city and the keyword.
                    searchPois.setVisibility(View.GONE);
                    ToastUtils.showToast("很抱歉,在" + cityString + getString(R.string.common_string_36) + poiKey + getString(R.string.common_string_37));
                }
            }
        }, cityString, poiKey);
    }

    /***
     * Ceo Code检索POI
     */
    public void getCeoCode(final LatLng latLng) {
        // poiInfos is rebuilt only for an error-free result with a non-null POI list; otherwise
        // the list is left as it was. Order: placeholder, current-location row, poiSearch if set,
        // then every nearby POI. Example: 5 nearby POIs plus a search pick gives 8 rows.
        BaiduMapUtil.reverseGeoCode(new BaiduMapUtil.GeoCodeCallback() {
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                try {
                    if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR && reverseGeoCodeResult.getPoiList() != null) {
                        //获取POI信息列表
                        poiInfos.clear();
                        cleanPoiInfo = new PoiInfo();
                        cleanPoiInfo.name = "不显示位置";
                        cleanPoiInfo.address = "";
                        cleanPoiInfo.city = "";
                        cleanPoiInfo.location = new LatLng(0.0, 0.0);
                        poiInfos.add(cleanPoiInfo);
                        List<PoiInfo> poiInfosList = reverseGeoCodeResult.getPoiList();
                        // Built only while null, so later map moves keep the name and location
                        // from the first successful result.
                        if (poiInfo == null) {
                            poiInfo = new PoiInfo();
                            // poiInfosList is non-null here, so the branch depends only on size.
                            // With nearby POIs, the first one's name plus a resource suffix and
                            // its city are used; with none, the formatted address is used.
                            if (poiInfosList != null && poiInfosList.size() >= 1) {//周边有poi信息显示周边
                                poiInfo.name = poiInfosList.get(0).name + getString(R.string.common_string_34);
                                poiInfo.address = "(当前位置)";
                                poiInfo.city = poiInfosList.get(0).city;
                                poiInfo.location = reverseGeoCodeResult.getLocation();
                            } else {//周边无poi信息，显示当前位置
                                poiInfo.name = reverseGeoCodeResult.getAddress();
                                poiInfo.address = reverseGeoCodeResult.getAddress();
                                poiInfo.city = reverseGeoCodeResult.getAddressDetail().city;
                                poiInfo.location = reverseGeoCodeResult.getLocation();
                            }
                        }
                        poiInfos.add(poiInfo);
                        if (poiSearch != null) {
                            poiInfos.add(poiSearch);
                        }
                        poiInfos.addAll(poiInfosList);
                        runOnUiThread(() -> poiAdapter.notifyDataSetChanged());
                    }
                } catch (Exception e) {
                    // Exceptions are logged only, and the adapter is not notified.
                    Logger.log("log", e.toString());
                }

            }
        }, latLng);
    }

    private void initLocation() {
        Logger.log("log",getString(R.string.common_string_30));
        // The phone-state and both location permissions are requested in one call.
        requestRuntimePermisssions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest
                .permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionListener() {
            @Override
            public void onGranted() {
                BaiduMapUtil.startLocation(new BaiduMapUtil.LocationCallback() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {

                        // With no location, a toast is shown and cityString is set to a resource
                        // fallback; the map is not moved.
                        if (bdLocation == null) {//请求失败
                            ToastUtils.showToast("定位失败，请打开GPS定位功能");
                            Logger.log("log", getString(R.string.common_string_31));
                            cityString =getString(R.string.common_string_32);
                            return;
                        }

                        // A city already given by the Intent is kept.
                        if (cityString == null) {
                            cityString = bdLocation.getCity();
                        }
                        longitude = bdLocation.getLongitude();
                        latitude = bdLocation.getLatitude();
                        BaiduMapUtil.moveToLocation(mBaiduMap, new LatLng(latitude, longitude));
                        getCeoCode(new LatLng(latitude, longitude));
                    }
                }, MapActivity.this, true);


            }

            @Override
            public void onDenied(List<String> deniedList) {
                ToastUtils.showToast(getString(R.string.common_string_33));
                // Without permission the screen closes.
                finish();
            }
        });

    }

    private void closeKeyboard() {
        // peekDecorView returns null before the decor view exists, and in that case there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);//隐藏键盘
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the overlay first and forgets poiSearch, so later rebuilds drop that row.
        if (searchPois.getVisibility() == View.VISIBLE) {
            searchPois.setVisibility(View.GONE);
            poiSearch = null;
            searchAddress.setText("");
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeKeyboard();
        // The MapView is destroyed, the shared static geoCoder is destroyed, and the static
        // locationClient reference is dropped.
        mMapView.onDestroy();
        if (BaiduMapUtil.geoCoder != null) {
            BaiduMapUtil.geoCoder.destroy();
        }
        if (BaiduMapUtil.locationClient != null) {
            BaiduMapUtil.locationClient = null;
        }

        // After this, the null checks in onResume and onPause skip the destroyed map.
        mMapView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            // The MapView must receive the activity's resume and pause to manage its rendering.
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }
}
