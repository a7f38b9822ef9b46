/*
 * Renders one activity section: an advert image, a horizontal RecyclerView of items and a "more"
 * button. bind shows the first advert and refills mDatas for ActiveScoreRecyleViewAdapter. It also
 * wires the button, which picks a device string and calls getLocation with a
 * CrowdfundLinkListener. getLocation answers from coordinates cached in static fields shared by
 * every holder. Otherwise it needs a BaseActivity context to request permissions, asks
 * BaiduMapUtil for a fix, caches it and reports it. Each failing path calls onFail when a callback
 * is given.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.zd.app.base.base.BaseActivity;
import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.adapter.bean.HotActiveVideoBean;
import com.zd.app.base.fragment.mall.adapter.crowd.ActiveScoreRecyleViewAdapter;
import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.shop.R;

import app.util.AdvertClickHandler;
import app.util.BaiduMapUtil;
import app.util.ImageLoader;
import app.mvp.base.PermissionListener;
import app.mall.adapter.listener.CrowdfundLinkListener;
import app.shop.ui.ToastUtils;
import lib.core.app.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class CrowdProductsViewHold extends BaseViewHolder<HotActiveVideoBean.ActivesBean> {


    public static final String TAG = "CrowdProductsViewHold";
    public ImageView mCrowdAdvt;
    public RecyclerView mCrowdRecycle;
    public ActiveScoreRecyleViewAdapter mAdapter;
    public TextView mMore;
    /**
     * Latitude and longitude as strings, static so a fix obtained through one holder serves all;
     * the cache is used only when both are non-empty.
     */
    public static String mLat;
    public static String mLng;
    /**
     * Starts as "app" and becomes the account's access token when the more button is tapped while
     * an account with a non-empty token exists; otherwise it keeps whatever value it last held.
     */
    public String device = "app";

    public CrowdProductsViewHold(@NonNull View itemView) {
        super(itemView);
        mCrowdRecycle = itemView.findViewById(R.id.active_products_rv);
        mCrowdAdvt = itemView.findViewById(R.id.crowd_advt);
        mMore = itemView.findViewById(R.id.more_active_score);
    }

    /**
     * Loads the advert image and makes taps open the advert; a null advert returns at once,
     * leaving any earlier image and click listener on the view.
     */
    private void adverJumpType(Context context,ImageView mAdvts,AdvertEntity advert) {
        if (advert == null) return;
        ImageLoader.loadDefaultImage(context,advert.getImage(),mAdvts);
        mAdvts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdvertClickHandler.handleAdvertClick(context,advert);
            }
        });
    }

    public static CrowdProductsViewHold createInstance(Context context,
                                                       @NonNull ViewGroup viewGroup,
                                                       int viewType) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.crowd_products_view_item, viewGroup,false);
        return new CrowdProductsViewHold(rootView);
    }

    /**
     * Item list owned by the holder and read by the adapter, which is created over it only once.
     */
    public List<HotActiveVideoBean.ActivesBean.ListBeanX> mDatas = new ArrayList<>();
    @Override
    public void bind(Context context, HotActiveVideoBean.ActivesBean data) {
        if (data == null) return;
        mDatas.clear();

        List<AdvertEntity> advert = data.getAdvert();
        // Only the first advert is shown; a null or empty advert list shows none.
        adverJumpType(context,mCrowdAdvt,advert == null || advert.isEmpty() ? null : advert.get(0));

        List<HotActiveVideoBean.ActivesBean.ListBeanX> list = data.getList();
        mDatas.addAll(list);
        // First bind creates the adapter and a horizontal LinearLayoutManager; later binds just
        // notify, since the adapter reads mDatas directly.
        if (mAdapter == null){
            mAdapter = new ActiveScoreRecyleViewAdapter(context,mDatas);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mCrowdRecycle.setLayoutManager(layoutManager);
            mCrowdRecycle.setAdapter(mAdapter);
        }else {
            mAdapter.notifyDataSetChanged();
        }

        // Set on every bind, replacing the earlier listener; getLocation gets mContext here, not
        // the context passed to bind.
        mMore.setOnClickListener(view -> {
            Account account = AccountManager.getInstance().getAccount();
            if (account != null && !TextUtils.isEmpty(account.getAccessToken())) {
                device = account.getAccessToken();
            }
            // this is the holder, because a lambda has no this of its own.
            getLocation(mContext, new CrowdfundLinkListener(this,device));
        });
    }



    /**
     * Example: once a call has cached "30.5" and "114.3", every later call on any holder gets
     * those strings at once, with no permission request or new fix.
     */
    public static  void getLocation(Context context, final LocationCallback callback){
        if(!TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLng)){

            if(callback != null){
                callback.onLocation(mLat , mLng);
            }
            return;
        }


        BaseActivity activity = null;
        // Permissions can only be requested through a BaseActivity, so any other context,
        // including null, ends in onFail without asking.
        if(context instanceof BaseActivity){
            activity = (BaseActivity) context;
        }
        if(activity == null){
            if(callback != null){
                callback.onFail();
            }
            return;
        }
        final BaseActivity locationActivity = activity;

        activity.requestRuntimePermisssions(new String[]{ Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        BaiduMapUtil.requestLocation(new BaiduMapUtil.LocationCallback() {
                            @Override
                            public void onLocationReceived(BDLocation location) {
                                // A latitude or longitude of exactly 0 counts as no fix: a toast
                                // is shown, onFail runs and nothing is cached, so the next call
                                // tries again.
                                if(location != null && location.getLatitude() != 0 && location.getLongitude() != 0){
                                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                                    Log.d("AdClickUtil", "location= " + latLng.latitude + "," + latLng.longitude);
                                    // Cached before the callback runs, so a getLocation call made
                                    // from inside onLocation already hits the cache.
                                    mLat = String.valueOf(latLng.latitude);
                                    mLng = String.valueOf(latLng.longitude);
                                    if (callback != null) {
                                        callback.onLocation(mLat, mLng);
                                    }

                                    Log.d(TAG, "location2= " + mLat + "," + mLng);
                                }else{
                                    ToastUtils.showToast(context.getString(R.string.shop_string_28));

                                    if(callback != null){
                                        callback.onFail();
                                    }
                                }
                            }
                        }, locationActivity, true);
                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        // A denial of any requested permission shows a toast and reports failure;
                        // nothing is cached.
                        ToastUtils.showToast(context.getString(R.string.shop_string_29));

                        if(callback != null){
                            callback.onFail();

                        }
                    }
                });
    }

    /**
     * Result of getLocation: onLocation receives both coordinates as String.valueOf of the fix's
     * doubles, and onFail carries no detail.
     */
    public interface LocationCallback{

        void onLocation(String latitude, String longitude);
        void onFail();
    }

}
