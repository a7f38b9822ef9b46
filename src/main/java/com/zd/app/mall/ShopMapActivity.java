/*
 * Lets the user pick a map location and returns it to the calling screen. Once the map is set up,
 * a location client reports a fix every 1000 ms. Each fix, each map tap and the end of each map
 * drag places a single marker and asks the geocoder to turn that point into an address. The
 * geocoder's asynchronous result writes `address` and `locationLatLng`, which the title bar's
 * right button sends back with `RESULT_OK`. After the first drag the location client is stopped,
 * so later fixes no longer move the user's chosen marker.
 */
package com.zd.app.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

/**
 * The activity is its own listener for location fixes, geocoder results and map camera changes, so
 * all three callbacks read and write the same fields below.
 */
public class ShopMapActivity extends BaseActivity implements BDLocationListener,
        OnGetGeoCoderResultListener, BaiduMap.OnMapStatusChangeListener {

    public MapView mMapView;
    public BaiduMap mBaiduMap;
    public LocationClient mLocClient;
    public MyLocationConfiguration.LocationMode mCurrentMode;
    public BitmapDescriptor mBitmap;
    /**
     * The first fix sets this to false, so only that fix recentres the camera; later fixes only
     * move the marker.
     */
    public boolean isFirstLoc =true;
    /**
     * Null until the first location fix, and while it is null the confirm button does nothing.
     * Location fixes and successful reverse-geocode results both overwrite it.
     */
    public LatLng locationLatLng;
    public GeoCoder geoCoder;
    /**
     * `address` is written only by a successful reverse geocode, so the result intent can carry
     * null if none has succeeded yet.
     */
    public String city,address;
    public TitleBarView titleBarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_shop_map);
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
                // With no point known yet, nothing is returned and the screen stays open.
                if (locationLatLng == null) {
                    return;
                }
                Intent intent = new Intent();
                // Latitude and longitude go out as separate double extras "lat" and "lng" in
                // Baidu's bd09ll coordinates, matching the client option set below.
                intent.putExtra("lat", locationLatLng.latitude);
                intent.putExtra("lng", locationLatLng.longitude);
                intent.putExtra("address", address);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        titleBarView.setRightImgVisable(true);
        mBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_focuse_mark);
        mMapView = (MapView) findViewById(R.id.main_bdmap);//拿到mMapView
        mBaiduMap = mMapView.getMap();//mMapView来获取BaiduMap实例
        geoCoder = GeoCoder.newInstance();//初始化geoCoder实例
        // The listener is attached before any `reverseGeoCode` call, so the first result is not
        // lost.
        geoCoder.setOnGetGeoCodeResultListener(this);
        //设置地图默认缩放级别
        MapStatusUpdate u = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().zoom(14).build());
        // Zoom 14 applies before any fix arrives; the first fix keeps the same zoom and only
        // changes the centre.
        mBaiduMap.setMapStatus(u);
        //隐藏缩放控件
        mMapView.showZoomControls(false);
        //实现地图拖拽回调
        mBaiduMap.setOnMapStatusChangeListener(this);
        //使地图的能定位功能为true
        mBaiduMap.setMyLocationEnabled(true);
        //初始化定位模式
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // Location mode NORMAL shows the blue location dot without rotating or following the map.
        mBaiduMap
                .setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
        //定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        // bd09ll returns coordinates in Baidu's own system, so they can go on the map without
        // conversion.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);//用于逆地理编码获取地址
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        //设置定位间隔为1000毫秒
        option.setScanSpan(1000);
        //设置定位参数
        mLocClient.setLocOption(option);
        //开始定位
        mLocClient.start();
        // A tap moves the marker to the tapped point and geocodes it. Taps on map POIs are
        // ignored.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param point 点击的地理坐标
             */
            public void onMapClick(LatLng point) {
                addMarker(point);
            }

            /**
             * 地图内 Poi 单击事件回调函数
             *
             * @param poi 点击的 poi 信息
             */
            public void onMapPoiClick(MapPoi poi) {

            }
        });
    }


    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Fixes that arrive before the map exists, or arrive empty, are dropped.
        if (bdLocation == null || mBaiduMap == null) {
            return;
        }
        // Only the first fix sets the location dot and animates the camera to it. Later fixes keep
        // the camera where the user left it.
        if (isFirstLoc) {
            isFirstLoc = false;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(bdLocation.getDirection()).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 14);
            mBaiduMap.animateMapStatus(u);
        }
        // Every fix, not just the first, moves the marker and replaces `locationLatLng`. This
        // repeats about once a second until `onMapStatusChangeFinish` stops the client.
        locationLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        addMarker(locationLatLng);
        city = bdLocation.getCity();
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    /**
     * 添加Marker
     *
     * @param latLng
     */
    private void addMarker(LatLng latLng) {
        // `clear` removes every overlay, so at most one marker is ever shown.
        mBaiduMap.clear();
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .icon(mBitmap);
        mBaiduMap.addOverlay(options);
        // The geocoder answers asynchronously in `onGetReverseGeoCodeResult`, which then replaces
        // `address` and `locationLatLng`.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        try {
            // Only an error-free result changes the stored point and address. A failed lookup
            // leaves the previous values in place.
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error ==
                    SearchResult.ERRORNO.NO_ERROR) {
                reverseGeoCodeResult.getPoiList();
                address = reverseGeoCodeResult.getAddress();
                // The geocoder's location replaces the point that was sent, so the returned
                // coordinates come from the geocode result.
                locationLatLng = reverseGeoCodeResult.getLocation();
            } else {
                // On failure the user sees a toast, and the last good address stays the one that
                // will be returned.
                Toast.makeText(this, "未能找到结果，请重新输入", Toast.LENGTH_LONG).show();
                return;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Stopping the location client keeps later fixes from pulling the marker back to the
        // device's position after the user has dragged the map. The map's centre (`target`) then
        // becomes the chosen point.
        mLocClient.stop();
        addMarker(mapStatus.target);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The `MapView` needs the activity lifecycle forwarded to it, here and in `onPause` and
        // `onDestroy`.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is unregistered and the client stopped before the map view is destroyed, so
        // no late fix reaches a dead map.
        mLocClient.unRegisterLocationListener(this);
        mLocClient.stop();
        geoCoder.destroy();
        mMapView.onDestroy();
    }
}
