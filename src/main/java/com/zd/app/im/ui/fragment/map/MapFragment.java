/*
 * Shows a Baidu map in one of two modes: it either picks the device's current position and returns
 * it, or marks a given position and offers route guidance in an installed map app. getBundleData
 * chooses the mode: a MapInfo with a LatLng means guide mode, and anything else gives an empty
 * MapInfo and pick mode. In pick mode the location listener fills mMapInfo from the first usable
 * fix, and the send button returns it as the activity result. The lifecycle overrides stop and
 * restart the location service and forward resume, pause and destroy to the MapView.
 */
package com.zd.app.im.ui.fragment.map;

import com.zd.app.xsyimlibray.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.pojo.MapInfo;
import com.zd.app.xsyimlibray.R2;

import sheet.ActionSheet;
import app.util.Logger;
import app.util.LocationService;
import app.map.MapPresenter;
import app.map.MapView2;
import app.map.MapPresenterImpl;
import app.map.util.MapNavigator;

import java.net.URISyntaxException;

public class MapFragment extends BaseFragment<MapPresenter> implements MapView2 {
	public static final String TAG = "MapFragment";
	public static final String PARAM_MAP_INFO = "PARAM_MAP_INFO";
	/**
	 * These are the chooser item ids. initListener's switch tests the same literal values 0, 2 and
	 * 5, so the two must change together.
	 */
	public static final int CODE_BAIDU_MAP = 0x00;
	public static final int CODE_GD_MAP = 0x02;
	public static final int CODE_GOOGLE_MAP = 0x05;
	@BindView(R2.id.map_topbar)
	public TopBackBar mMapTopbar;
	@BindView(R2.id.baidu_map)
	public MapView mMapView;
	public BaiduMap mBaiduMap;
	public MapInfo mMapInfo;
	/**
	 * Read once when the fragment is created, so the button count and chooser miss apps installed
	 * or removed later; getGuideIntent queries MapNavigator afresh instead.
	 */
	public boolean isInstallBaidu = MapNavigator.hasBaiduMap();
	public boolean isInstallGoogle = MapNavigator.hasGoogleMaps();
	public boolean isInstallGD = MapNavigator.hasAmap();
	public LocationService locationService;
	public BDLocation mLastLocation = null;
	/**
	 * Set only by onStop, so onStart restarts the service after a real stop but not on the first
	 * start, when initViews has already started it.
	 */
	private boolean mLocationStopped = false;
	public BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {// 设置定位数据
			/***** 使用地址信息 *****/
			if (location != null) {
				// A fix reported as a server error is ignored.
				if (location.getLocType() != BDLocation.TypeServerError) {
					// Acts only in pick mode, while there is no position. The first accepted fix
					// fills mLatLng, so later fixes leave the marker and address unchanged.
					if (mMapInfo.mLatLng == null) {
						if (mLastLocation != null && mLastLocation.getLatitude() == location.getLatitude() && mLastLocation.getLongitude() == location.getLongitude()) {
							Logger.log("map", "same location, skip refresh");
							return;
						}
						mLastLocation = location;
						mBaiduMap.clear();
						mMapInfo.mLatLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
						mMapInfo.address = location.getAddrStr();
						// The marker and camera change is posted to the UI thread, using the
						// stored mLastLocation coordinates.
						mActivity.runOnUiThread(() -> showMap(mLastLocation.getLatitude(), mLastLocation.getLongitude()));
					}
				}
			}
		}

	};

	public static Intent getIntent(Context activity, MapInfo mMapInfo) {
		return getParIntent(activity, mMapInfo, MapFragment.class.getName());
	}

	public static Intent getEmptyIntent(Context activity) {
		return getEmptyIntent(activity, MapFragment.class.getName());
	}

	@Override
	public void getBundleData(boolean isArrayString) {
		// Always passes false to the base class, whatever isArrayString is.
		super.getBundleData(false);
		// A parameter that is not a MapInfo, including none at all, yields an empty MapInfo whose
		// null mLatLng selects pick mode.
		if (mParamData instanceof MapInfo) {
			mMapInfo = (MapInfo) mParamData;
		} else {
			mMapInfo = new MapInfo();
		}
	}

	@Override
	public void initViews() {
		this.mBaiduMap = mMapView.getMap();
		this.mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);// 设置地图类型: 普通地图，真是图，空白地图
		// The starting zoom is 15 until showMap animates to 17 around the marker.
		this.mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.0f));

		locationService = new LocationService(getActivity().getApplicationContext());
		new LocationClientOption().setOpenGps(true);
		locationService.registerListener(mListener);// 注册监听
		locationService.start();

		new MapPresenterImpl(this);
		this.mMapTopbar.setOnBackClickListener(v -> mActivity.finish());
		this.mMapTopbar.setTitle(R.string.map_title, R.color.default_titlebar_title_color);
		Logger.log(TAG, mMapInfo.mLatLng + "\t" + mMapInfo.mLatLng);
		LatLng mLatLng = mMapInfo.mLatLng;
		if (mLatLng == null) {
			// Sends back the current mMapInfo: it holds the first location fix and its address if
			// one arrived, otherwise it is still empty.
			this.mMapTopbar.setRightTextButton(R.string.map_send, R.color.default_titlebar_right_color, v -> {
				// The result reuses the activity's launching intent with the MapInfo added under
				// PARAM_MAP_INFO, which callers read with that key.
				Intent intent = mActivity.getIntent();
				Bundle bundle = new Bundle();
				bundle.putParcelable(PARAM_MAP_INFO, mMapInfo);
				intent.putExtras(bundle);
				mActivity.setResult(Activity.RESULT_OK, intent);
				mActivity.finish();
			});
		} else {
			showMap(mLatLng.latitude, mLatLng.longitude);
			this.mMapTopbar.setRightTextButton(R.string.map_guide, R.color.default_titlebar_right_color, v -> {
				// The number of cached install flags picks the flow. With Baidu and Amap
				// installed, count is 2 and the chooser lists both. With only Google Maps, count
				// is 1 and getGuideIntent opens it directly.
				boolean[] arrayData = new boolean[]{isInstallBaidu, isInstallGD, isInstallGoogle};
				int count = 0;
				for (int i = 0; i < 3; i++) {
					if (arrayData[i]) {
						++count;
					}
				}
				if (count > 1) {
					chooseOpenMap(mLatLng.latitude, mLatLng.longitude);
				} else {
					try {
						startActivity(getGuideIntent(mLatLng));
					} catch (Exception ex) {
						this.showMsg(R.string.open_map_error);
					}
				}

				// When no map app is installed, guide_tips is shown after the direct-launch
				// attempt.
				if (count == 0) {
					this.showMsg(R.string.guide_tips);
				}
			});
		}
	}

	@Override
	public void initEvents() {
	}

	/**
	 * Prefers Baidu, then Amap, then Google Maps, checking installs at call time; returns null
	 * when none is found.
	 */
	private Intent getGuideIntent(LatLng mLatLng) throws URISyntaxException {
		if (MapNavigator.hasBaiduMap()) {
			return MapNavigator.baiduRouteIntent(mLatLng.latitude, mLatLng.longitude);
		} else if (MapNavigator.hasAmap()) {
			return MapNavigator.amapNaviIntent(mLatLng.latitude, mLatLng.longitude);
		} else if (MapNavigator.hasGoogleMaps()) {
			return MapNavigator.googleNavIntentFromCoords(mLatLng.latitude, mLatLng.longitude);
		}
		return null;
	}

	/**
	 * Adds an item only for each app whose cached flag is set, using the CODE_ constants as ids.
	 * Any exception while building or starting the intent shows open_map_error.
	 */
	private void chooseOpenMap(double latitude, double longitude) {
		ActionSheet.Builder secondBuilder = new ActionSheet.Builder(mActivity, R.style.BottomSheet_Dialog);
		secondBuilder.setTitle(getString(R.string.map_choice));
		if (isInstallBaidu) {
			secondBuilder.addItem(CODE_BAIDU_MAP, getString(R.string.map_baidu));
		}
		if (isInstallGD) {
			secondBuilder.addItem(CODE_GD_MAP, getString(R.string.map_gaode));
		}
		if (isInstallGoogle) {
			secondBuilder.addItem(CODE_GOOGLE_MAP, getString(R.string.map_google));
		}
		secondBuilder.setListener((dialog, which) -> {
			try {
				startActivity(initListener(latitude, longitude, which));
			} catch (Exception e) {
				showMsg(R.string.open_map_error);
			}
		});
		secondBuilder.build().show();
	}

	/**
	 * An id other than 0, 2 or 5 leaves the intent null.
	 */
	private Intent initListener(double latitude, double longitude, int id) throws URISyntaxException {
		Intent intent = null;
		switch (id) {
			case 0:
				intent = MapNavigator.baiduRouteIntent(latitude, longitude);
				break;
			case 2:
				intent = MapNavigator.amapNaviIntent(latitude, longitude);
				break;
			case 5:
				intent = MapNavigator.googleNavIntentFromCoords(latitude, longitude);
				break;
		}
		return intent;
	}

	private void showMap(double latitude, double longitude) {
		LatLng latlng = new LatLng(latitude, longitude);
		// Adds a draggable marker without clearing earlier overlays, then animates the camera to
		// zoom 17 centred on the point.
		MarkerOptions mMakerOptions = new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_focuse_mark)).zIndex(4).draggable(true);
		mBaiduMap.addOverlay(mMakerOptions);
		MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(latlng, 17f);
		mBaiduMap.animateMapStatus(status);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View viewRoot = inflater.inflate(R.layout.fragment_map, container, false);
		this.mUnbinder = ButterKnife.bind(this, viewRoot);
		return viewRoot;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mLocationStopped) {
			locationService.registerListener(mListener);
			locationService.start();
			mLocationStopped = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The Baidu MapView needs the host's lifecycle calls: resume is forwarded after the
		// fragment resumes and pause before it pauses.
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		// The service started in initViews stops here and starts again in onStart.
		locationService.unregisterListener(mListener);
		locationService.stop();
		mLocationStopped = true;
	}

	@Override
	public void onDestroyView() {
		// The map view is destroyed before the base class tears down the fragment's view.
		mMapView.onDestroy();
		super.onDestroyView();
	}
}
