/*
 * Shows merchants of one industry as markers on a Baidu map around the user. onCreate checks the
 * industry id from the intent and sets up the map and marker taps. initView then builds the shared
 * info window and the map-move listener before initLocation asks for permissions and locates the
 * user. Each location fix or qualifying map move calls loadData, which queries the shop repository
 * and, on success, replaces the markers with the returned merchants. Tapping a marker stores its
 * merchant and shows the info window, whose button opens that merchant's web detail page.
 */
package com.zd.app.zenmelix.markmap;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import io.reactivex.disposables.CompositeDisposable;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.mall.BaseActivity;
import com.zd.app.mall.PaymentOptions;
import com.zd.app.my.Web;
import com.zd.app.zenmelix.bean.BaseZenmeLixBean;
import com.zd.app.zenmelix.bean.FilterBean;
import com.zd.app.zenmelix.bean.ZenmeLixBean;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;

import app.mall.network.ShopRepository;
import app.mvp.base.PermissionListener;
import app.core.net.ApiConfig;
import app.net.error.BaseObserver;
import app.shop.ui.ToastUtils;
import app.util.BaiduMapUtil;
import app.util.DensityUtils;
import app.util.LocationStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 百度地图显示商家位置
 */
public class MarkMapActivity extends BaseActivity {

    @BindView(R2.id.main_bdmap)
    public MapView mMapView;
    @BindView(R2.id.img_back)
    public ImageView imgBack;
    @BindView(R2.id.title_bar)
    public TextView titleBar;

    /**
     * Read from the launching intent; the id filters the merchant query and the name becomes the
     * title.
     */
    public String mIndustryId;
    public String mIndustryName;

    public BaiduMap mBaiduMap;
    public Gson gson = new Gson();
    public ShopRepository mApi = new ShopRepository();
    public CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * The info-window view is inflated once and reused for every marker; shopName is its name
     * label, refreshed on each tap.
     */
    public View popView;
    public TextView shopName;
    /**
     * Merchant of the most recently tapped marker, read by the info window's button.
     */
    public ZenmeLixBean mBean;

    /**
     * 初始化定位
     */
    private void initLocation() {
        // When permission is granted, one location fix centers the map at zoom 16 and loads
        // merchants around it. When it is denied, a message is shown and the screen closes.
        requestRuntimePermisssions(new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        BaiduMapUtil.requestLocation(new BaiduMapUtil.LocationCallback() {
                            @Override
                            public void onLocation(BDLocation bdLocation) {
                                LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                                BaiduMapUtil.moveMapTo(mBaiduMap, latLng, 16);
                                loadData(latLng);
                            }
                        }, MarkMapActivity.this, true);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        ToastUtils.showToast(getString(R.string.mall_525));
                        finish();
                    }
                });
    }

    /**
     * 读取商家数据
     *
     * @param latLng 查询位置
     */
    private void loadData(LatLng latLng) {
        Map<String, Object> params = new TreeMap<>();//参数map
        params.put("keyword", "");//关键词
        params.put("industry", "" + mIndustryId);//根据某个行业查询
        params.put("city", LocationStore.getCity(this));//根据某个城市查询
        // The position is sent as the Gson JSON form of the LatLng.
        params.put("user_position", "" + gson.toJson(latLng));
        // The filter is fixed: no category, an area built from two nulls and "5", and sorter "1".
        // Only page 1 is requested.
        params.put("filter", "" + gson.toJson(new FilterBean(new FilterBean.Category(null),
                new FilterBean.Area(null, null, "5"), new FilterBean.Sorter("1"))));
        params.put("page", "" + 1);
        myProgressDialog.showDialog();

        // Results arrive on the main thread because the handler touches the map and the dialog.
        // The observer joins mDisposable, so onDestroy can cancel a pending request.
        mApi.getSupplyLists(params).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
            @Override
            public void handleResult(BaseEntity response) {
                myProgressDialog.dismissDialog();
                if (response.getStatus() == 1) {
                    // The untyped data is converted by writing it back to JSON and parsing that as
                    // BaseZenmeLixBean.
                    String jsonStr = gson.toJson(response.getData());
                    BaseZenmeLixBean base = gson.fromJson(jsonStr, BaseZenmeLixBean.class);
                    List<ZenmeLixBean> localData = base.getList().getData();
                    // Clearing first drops the earlier markers, so repeated loads do not stack
                    // duplicates; an empty list leaves the map blank.
                    mBaiduMap.clear();
                    for (int i = 0; i < localData.size(); i++) {
                        ZenmeLixBean data = localData.get(i);
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.businessmark);
                        // The bean attached here is what onMarkerClick reads back when this marker
                        // is tapped.
                        BaiduMapUtil.addMarker(mBaiduMap, new
                                LatLng(data.getLatitude(), data.getLongitude()), bitmap, data);
                    }
                } else {
                    // Any status other than 1 shows the server's info text and keeps the existing
                    // markers.
                    ToastUtils.showToast(response.getInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The dialog is dismissed on failure too, or it would stay on screen.
                myProgressDialog.dismissDialog();
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        if (null != mMapView) {
            mMapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mMapView) {
            mMapView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mBaiduMap) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        // mMapView and mBaiduMap are still null when onCreate returned early on a missing id,
        // since binding never ran.
        if (null != mMapView) {
            mMapView.onDestroy();
        }
        // Nulling the static BaiduMapUtil instance and clearing mDisposable releases what this
        // screen held. Clearing the disposable also cancels requests, so no result reaches a
        // destroyed map.
        if (BaiduMapUtil.instance != null)
            BaiduMapUtil.instance = null;
        mMapView = null;
        //释放请求
        if (mDisposable != null)
            mDisposable.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before setContentView because the layout contains the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_markmap);
        mIndustryId = getIntent().getStringExtra("mIndustryId");
        mIndustryName = getIntent().getStringExtra("mIndustryName");
        // Rejects a null, empty or literal "null" id. Returning right after finish skips all map
        // setup.
        if (mIndustryId == null || "null".equals(mIndustryId) || "".equals(mIndustryId)) {
            ToastUtils.showToast(getString(R.string.mall_524));
            finish();
            return;
        }
        ButterKnife.bind(this);
        titleBar.setText(mIndustryName);
        mMapView = (MapView) findViewById(R.id.main_bdmap);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.showMapPoi(true);
        mMapView.showZoomControls(false);
        mBaiduMap.setMyLocationEnabled(true);
        // NORMAL mode shows the user's position without making the map follow it.
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mBaiduMap.setMyLocationConfigeration(config);

        // A tap stores the marker's merchant in mBean and puts its name in the shared popView. It
        // then shows that view as the info window at the merchant's position, with a y offset of
        // minus 30 dp converted to pixels.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle bundle = marker.getExtraInfo();
                // Expects the marker's extra info to hold an ZenmeLixBean under "mark".
                mBean = (ZenmeLixBean) bundle.getSerializable("mark");
                shopName.setText(mBean.getName());
                BaiduMapUtil.showInfoWindow(mBaiduMap, new LatLng(mBean.getLatitude(), mBean.getLongitude()),
                        popView, -DensityUtils.dpToPx(MarkMapActivity.this, 30.0F));
                return false;
            }
        });

        // initView must run after mBaiduMap is set, since it registers the status listener on the
        // map and ends by starting location.
        initView();

    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        // Inflated without a parent because it is handed to the map as an info window rather than
        // added to the layout.
        popView = LayoutInflater.from(this).inflate(R.layout.map_detail_view, null);
        TextView go_shop = popView.findViewById(R.id.go_shop);
        shopName = popView.findViewById(R.id.business_name);
        go_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web detail page of the last tapped merchant, with its name as the
                // title and the offline-page value as "from". The button appears only after a tap
                // has set mBean.
                Map<String, String> map = new HashMap<>();
                map.put("from", PaymentOptions.FROM_PAGE_OFFLINE);
                Web.startWebActivity(MarkMapActivity.this,
                        ApiConfig.baseUrl + "/wap/#/offline/supplydetail/" + mBean.getUser_id(),
                        mBean.getName(), map);
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //地图状态变化原因为3时按新的中心点重新加载商家
        BaiduMapUtil.setMapStatusListener(new BaiduMapUtil.MapStatusCallback() {
            @Override
            public void onMapStatusChange(MapStatus status, int reason) {
                if (reason == 3) {
                    LatLng latLng = status.target;
                    loadData(latLng);
                }
            }
        }, mBaiduMap);
        // Location starts last, so the listeners and popView exist before the first load.
        initLocation();

    }

}
