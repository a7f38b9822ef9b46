/*
 * Hosts the app's main screen: a TabLayout drives a non-swiping lazy ViewPager whose four pages
 * are the mall home, category, me and chat fragments, and tabs flagged as login-gated send
 * logged-out users to the login screen instead. initData must run before initEvent, because
 * initEvent reads mTabList, meFragment and mallFragment. Alongside the tabs it refreshes the local
 * city table when the config's area version is newer than the stored one, watches connectivity,
 * and polls the IM connection every 11 seconds while logged in. Events arriving in succeed can
 * become error dialogs, which are held in mError while paused and shown on resume. onDestroy tears
 * down the receivers, network callback, timer, handler messages and subscriptions.
 */
package com.zd.app.base.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseActivity;
import com.zd.app.base.fragment.EmptyFragment;
import com.zd.app.base.fragment.mall.MallHomeFragment;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.base.fragment.me.NewMeFragment;
import com.zd.app.im.event.Chat;
import com.zd.app.im.ui.dialog.error.ErrorDialog;
import com.zd.app.im.ui.dialog.error.ErrorUrlDialog;
import com.zd.app.im.ui.view.RoundNumber;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.zd.app.lg4e.ui.fragment.login.LoginFragment;
import com.zd.app.mall.CategoryFragment;
import com.zd.app.im.ui.fragment.new_chat.NewChatFragment;
import com.zd.app.mall.db.City;
import com.zd.app.mall.db.CityImpl;
import com.zd.app.mewproject.ui.fragment.ShortVideoFragment;
import com.zd.app.my.abstracts.LazyFragmentPagerAdapter;
import com.zd.app.my.abstracts.NoScrollLazyViewPager;
import com.zd.app.my.beans.ActiveBean;
import com.zd.app.pojo.MainTabBean;
import com.zd.app.pojo.XsyConfigBean;
import com.zongdashangcheng.app.R;

import app.lib.chat.ChatStateListener;
import imsdk.ImClient;
import lib.core.app.AccountManager;
import app.core.common.ErrorLogger;
import app.core.base.EventBus;
import app.lib.core.LoginStateHolder;
import app.mall.api.UserApiRepository;
import app.net.error.BaseObserver;
import qrcode.QrCodeHandler;
import lib.core.common.base.util.StatusBarUtils;
import app.lib.core.crash.CrashHandler;
import app.lib.core.im.ImLoginHelper;
import app.lib.core.im.model.ChatStateEvent;
import app.lib.core.im.model.ErrorEvent;
import app.lib.core.im.model.ErrorMessage;
import app.ui.callback.IntHolder;
import app.lib.core.ui.dialog.ActiveDialog;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.FileUtils;
import app.util.LocationStore;
import app.util.Logger;
import app.util.NetworkChecker;
import app.util.PinyinHelper;
import app.util.ThreadPool;
import app.util.crypto.PasswordEncoder;
import app.network.api.WalletApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity {
    public static final String TAG = "MainActivity";
    public UserApiRepository mApi = new UserApiRepository();
    public Gson gson = new Gson();
    public TabLayout mTlMain;
    public NoScrollLazyViewPager mVpMain;
    public DrawerLayout mDrawerLayout;
    /**
     * Index of the page currently shown. The tab listener re-selects this tab when a tap is
     * redirected to another screen, so the highlighted tab stays on the visible page.
     */
    public int mNowPager = 0;
    public BroadcastReceiver networkChangeReceiver;
    public List<MainTabBean> mTabList;
    public MallHomeFragment mallFragment;
    public ShortVideoFragment shortVideoFragment;
    public NewMeFragment meFragment;
    public CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Error waiting to be shown. showDialg clears it just before showing a dialog, so a later
     * onResume does not show the same error again.
     */
    public ErrorMessage mError;
    public final int MSG_SHOW_ERROR_DIALOG = 1;
    public CompositeDisposable mCompositeDisposable;
    /**
     * A Handler built without a Looper is bound to the thread creating the activity, which is the
     * main thread. It handles only MSG_SHOW_ERROR_DIALOG, which onResume posts.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_ERROR_DIALOG) {
                showDialg();
            }
        }
    };
    public final int HOME_SHOPPOSITION = 3;

    public boolean wsLink = false;

    @Override
    public void initData() {
        mallFragment = new MallHomeFragment();
        meFragment = new NewMeFragment();
        shortVideoFragment = ShortVideoFragment.newInstance();
        mTabList = new ArrayList<>();
        mTabList.add(new MainTabBean(getString(R.string.shouye), R.drawable.main_tab_selector_chat, mallFragment, false));
        mTabList.add(new MainTabBean("分类", R.drawable.main_tab_selector_live_video, new CategoryFragment(), false));
        mTabList.add(new MainTabBean(getString(R.string.wode), R.drawable.main_tab_selector_me,
                meFragment, true));
        mTabList.add(new MainTabBean(getString(R.string.chat_middle_tb), R.drawable.main_tab_selector_chat, new NewChatFragment(), true));
        if (LoginStateHolder.getInstance().isLoggedIn()) {
            registerReceiver(mChatConnecteStateBd, new IntentFilter("chat.connect.state.changed"));
            mChatStateRegistered = true;
        }
    }

    @Override
    public void initEvent() {
        // The adapter hands out the fragment instances already stored in mTabList, so every page
        // reuses the same instance that initData created.
        mVpMain.setAdapter(new LazyFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabList.get(position).getTabTitle();
            }

            @Override
            public Fragment getItem(ViewGroup container, int position) {
                return mTabList.get(position).getFragment();
            }
        });
        // Asks the parent views not to intercept touches, so the surrounding drawer does not take
        // the gesture. Returning false still lets the pager process the event itself.
        mVpMain.setOnTouchListener((v, arg1) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        mVpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mVpMain.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onPageSelected(int position) {
                // Only the me page, index 2, is told whether it is visible. The isAdded check
                // skips the call while that fragment is not yet attached to the pager.
                mNowPager = position;
                if (mNowPager == 2) {
                    if (meFragment != null && meFragment.isAdded()) {
                        meFragment.setUserVisibleHint(true);
                    }
                } else {
                    if (meFragment != null && meFragment.isAdded()) {
                        meFragment.setUserVisibleHint(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Builds one custom tab view per entry, using the same icon and title as the matching
        // page. The badge number starts hidden.
        for (int i = 0; i < mTabList.size(); i++) {
            View item = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null, false);
            ((ImageView) item.findViewById(R.id.tab_iv)).setImageResource(mTabList.get(i).getTabLogo());
            TextView tabTv = item.findViewById(R.id.tab_tv);
            tabTv.setText(mTabList.get(i).getTabTitle());
            tabTv.setTextColor(getResources().getColorStateList(R.color.main_tab_tv_color));
            RoundNumber number = item.findViewById(R.id.tab_number);
            number.setVisibility(View.GONE);
            tabTv.setText(mTabList.get(i).getTabTitle());
            mTlMain.addTab(mTlMain.newTab().setCustomView(item));
        }
        mTlMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first check sends a gated tab to login when logged out, e.g. tapping chat
                // (index 3) re-selects tab mNowPager and opens login. The second check opens the
                // live-video activity by class name through ActivityRouter for a placeholder
                // EmptyFragment page. Both return before paging, so the pager never shows those
                // pages.
                int nextPage = tab.getPosition();
                Fragment tabFragment = mTabList.get(nextPage).getFragment();
                if (mTabList.get(nextPage).isNeedLogin() && !isLogined()) {
                    mTlMain.getTabAt(mNowPager).select();
                    startActivity(LoginFragment.getIntent(MainActivity.this));
                    return;
                }
                if (tabFragment instanceof EmptyFragment) {
                    mTlMain.getTabAt(mNowPager).select();
                    startActivity(ActivityRouter.getIntent(MainActivity.this,
                            "com.zd.newlivevideo.main.LiveVideoMainActivity"));
                    return;
                }
                mVpMain.setCurrentItem(nextPage);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The limit equals the tab count, four here, so each page stays alive once created instead
        // of being destroyed when off screen.
        mVpMain.setOffscreenPageLimit(mTabList.size());
        mTlMain.getTabAt(mNowPager).select();
        // These calls need the fragments from initData: getSignSetting configures meFragment and
        // mallFragment directly.
        setNetWorkChangeListener();
        getActive();
        getSignSetting();
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity, so the
        // tab state survives.
        moveTaskToBack(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The crash callback is registered before anything else in onCreate, so failures during
        // the rest of setup are logged as well.
        install();
        if (AppUtils.isPingEnabled()) {
            ping();
        }
        mCompositeDisposable = new CompositeDisposable();
        Intent intent = this.getIntent();
        // A VIEW intent whose URI starts with the app's own prefix is handed to the QR-code
        // handler as if it had been scanned.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null && uri.toString().startsWith("exampleshop")) {
                QrCodeHandler.getInstance(this).handleScanResult(uri.toString());
            }
        }
        setContentView(R.layout.activity_main);
        // Status-bar styling is skipped on API 22 only. Every other version gets it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.applyStyle(this);
        }
        // The views are looked up before super.onCreate, so they are already set if the base class
        // setup reaches them.
        mDrawerLayout = findViewById(R.id.dl_main_tab);
        mTlMain = findViewById(R.id.tl_main);
        mVpMain = findViewById(R.id.vp_main);
        super.onCreate(savedInstanceState);
        // The target version defaults to 0 when the config is empty or unparseable. For example, a
        // stored version of 3 with a config value of 5 triggers loadCityList(5). Equal versions
        // only reset the current address.
        int areaVersion = 0;
        String xsyConfig = AppUtils.getConfigJson();
        if (!TextUtils.isEmpty(xsyConfig)) {
            XsyConfigBean bean = gson.fromJson(xsyConfig, XsyConfigBean.class);
            if (bean != null) {
                areaVersion = bean.getArea_version();
            }
        }
        if (AppUtils.getAreaVersion() < areaVersion) {
            loadCityList(areaVersion);
        } else {
            initNowAddress();
        }
        FileUtils.init();
        // Any non-empty weakPwd extra opens the change-login-password screen on top of this one.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("weakPwd"))) {
            startActivity(RetrievePwdFragment.getChangeLoginIntent(this));
        }
    }

    /**
     * Reads the same config JSON as onCreate. A parse failure is printed and ends the method,
     * leaving the fragments in their default state. A flag value of exactly 0 switches the sign-in
     * or offline-supply feature off in the me page. The mobile logo is applied only when longer
     * than 5 characters, so empty or very short values keep the current logo.
     */
    private void getSignSetting() {
        if (TextUtils.isEmpty(AppUtils.getConfigJson())) {
            return;
        }
        XsyConfigBean settingBean = null;
        try {
            settingBean = gson.fromJson(AppUtils.getConfigJson(), XsyConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (settingBean == null) {
            return;
        }
        if (settingBean.getIs_enable_sign() == 0) {
            meFragment.closeSign();
        }
        if (settingBean.getIs_enable_offlinesupply() == 0) {
            meFragment.closeOffline();
        }
        meFragment.setLiveSwitch(settingBean.getLivevideo());
        if (settingBean.getLogo_mobile().length() > 5)
            mallFragment.setLogo(settingBean.getLogo_mobile());
    }

    /**
     * Resets the stored city name to a default string and the location to (0, 0). This runs after
     * any city table refresh and whenever no refresh is needed.
     */
    private void initNowAddress() {
        LocationStore.setCityName(this, getString(R.string.common_string_0));
        LocationStore.setLocation(this, new LatLng(0, 0));
    }

    /**
     * Requests every area with no parameters. Only status 1 responses are used. The data is
     * re-serialized and parsed as a City list, and an empty list is ignored, so the existing table
     * is not wiped.
     */
    private void loadCityList(final int areaVersion) {
        Map<String, Object> map = new TreeMap<>();
        mApi.getAllAreas(map).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
                    @Override
                    public void handleResult(BaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            Gson gson = new Gson();
                            List<City> list = gson.fromJson(gson.toJson(entity.getData()), new TypeToken<List<City>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                insertCity(list, areaVersion);
                            }
                        }
                    }
                });
    }

    /**
     * Flattens the three-level area tree: top-level entries are typed province, their children
     * city, and the grandchildren are collected as the third level. For example, 2 provinces with
     * 3 cities each and 4 counties per city give 2, 6 and 24 rows. The table is cleared before
     * inserting, and the new area version is stored only after all three inserts, so an exception
     * part-way leaves the old version and the download repeats on the next launch.
     */
    private void insertCity(List<City> datas, int areaVersion) {
        List<City> sheng = new ArrayList<>();
        List<City> shi = new ArrayList<>();
        List<City> xian = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            sheng.add(datas.get(i));
            sheng.get(i).setType("province");
            shi.addAll(sheng.get(i).getChild());
        }
        for (int j = 0; j < shi.size(); j++) {
            shi.get(j).setType("city");
            xian.addAll(shi.get(j).getChild());
        }

        CityImpl cityImpl = new CityImpl();
        cityImpl.delAll();
        cityImpl.insertCityList(filledData(sheng));
        cityImpl.insertCityList(filledData(shi));
        cityImpl.insertCityList(filledData(xian));
        AppUtils.setAreaVersion(areaVersion);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("cityFrist24", false).apply();
        initNowAddress();
    }

    /**
     * Gives each city a sort letter from the first letter of its pinyin. Names whose pinyin is
     * empty are dropped. Names starting with 长 are forced to C. Anything outside A–Z, e.g. a
     * digit, becomes "#". The returned list holds the same City objects, changed in place.
     */
    private List<City> filledData(List<City> cities) {
        List<City> mSortList = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            City sortModel = cities.get(i);
            String pinyin = PinyinHelper.toPinyin(sortModel.getName().trim());
            if (pinyin == null || pinyin.length() < 1) {
                continue;
            }
            City contentSortModel = new City();
            String sortString = PinyinHelper.getFirstLetter(pinyin);
            //多音字“长”归入 C
            if (sortModel.getName().trim().startsWith("长")) {
                sortString = "C";
            }
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
                contentSortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
                contentSortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * The crash callback may run on any thread, so logging is posted to the main looper. Any
     * Throwable raised while logging is caught and written to Logger instead of propagating.
     */
    private void install() {
        CrashHandler.register(new CrashHandler.ExceptionCallback() {
            @Override
            public void onException(Thread t, final Throwable throwable) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (throwable != null) {
                                ErrorLogger.logError(MainActivity.this, 1, MainActivity.this.getString(R.string.app_string_2), "mainactivity", "100", "200", "", "", throwable.toString() + Log.getStackTraceString(throwable));
                            }
                        } catch (Throwable e) {
                            Logger.e("logN", e.toString());
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("现在销毁=====MainAc");
        // Setting this flag stops the IM polling loop from re-arming its timer.
        mDestroyed = true;
        // Deletes the FileUtils base directory recursively on every destroy.
        FileUtils.deleteRecursive(new File(FileUtils.basePath));
        if (networkChangeReceiver != null) {
            getActivity().unregisterReceiver(networkChangeReceiver);
        }
        if (mNetworkCallback != null) {
            ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(mNetworkCallback);
            mNetworkCallback = null;
        }
        CrashHandler.unregister();
        // The chat receiver is unregistered only if initData registered it, and any exception from
        // unregistering is ignored.
        if (mChatStateRegistered) {
            if (mChatConnecteStateBd != null) {
                try {
                    unregisterReceiver(mChatConnecteStateBd);
                } catch (Exception e) {
                }
            }
        }
        if (mDisposable2 != null) {
            mDisposable2.dispose();
        }
        if (mDisposable != null) {
            mDisposable.clear();
        }
        // Dropping queued messages prevents a delayed error dialog from being shown after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }


    private void getNotice() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // isPause gates dialog display in succeed and the connectivity checks.
        isPause = true;
    }

    public boolean isPause = false;
    public ErrorDialog mErrorDialog = null;
    public ErrorUrlDialog mErrorUrlDialog = null;
    public boolean mCancelable = true;

    @Override
    public void onResume() {
        super.onResume();
        // Each resume while logged in logs into IM again and restarts the poll.
        // postDelaycheckSynTime disposes any earlier timer, so repeated resumes leave only one
        // poll running.
        isPause = false;
        AppUtils.setInBackground(false);
        if (LoginStateHolder.getInstance().isLoggedIn()) {
            checkImServiceIsRunning();
            postDelaycheckSynTime();
        }
        if (mError != null) {
            // Removing any queued message first means repeated resumes queue just one dialog,
            // shown 500 ms later.
            mHandler.removeMessages(MSG_SHOW_ERROR_DIALOG);
            mHandler.sendEmptyMessageDelayed(MSG_SHOW_ERROR_DIALOG, 500);
        }
    }


    /**
     * Messages starting with "http" use the URL dialog, where codes 4692 and 4693 make it
     * non-cancelable. Other messages use the plain dialog, where 10002 and 4694 are also
     * non-cancelable. Any earlier dialog of the same kind is dismissed first. On a non-cancelable
     * click, 4694 opens the change-password screen. Other codes log out, and on success the method
     * posts IntHolder(3), which makes succeed finish this activity, then opens login and finishes.
     */
    private void showDialg() {
        if (mError == null) {
            return;
        }
        if (mError.message.startsWith("http")) {
            if (mErrorUrlDialog != null) {
                mErrorUrlDialog.dismissAllowingStateLoss();
            }
            mErrorUrlDialog = new ErrorUrlDialog();
            if (4692 == mError.code || 4693 == mError.code) {
                mCancelable = false;
            } else {
                mCancelable = true;
            }
            mErrorUrlDialog.setArguments(ErrorDialog.getBundle(mError.title, mError.message, mCancelable, mError.code));
            mErrorUrlDialog.setIErrorClick(errorCode -> {
                mErrorUrlDialog.dismiss();
                if (!mCancelable) {
                    WalletApi.getInstance().logout(result -> {
                        if (result != null) {
                            if (result.isSuccess()) {
                                EventBus.getDefault().post(new IntHolder(3));
                                startActivity(LoginFragment.getIntent(MainActivity.this));
                                finish();
                            } else {
                                showMsg(result.getInfo());
                            }
                        }
                    });
                }
            });
            // Cleared before showing, so the error is consumed even if show fails or the activity
            // resumes again.
            mError = null;
            mErrorUrlDialog.show(getSupportFragmentManager(), mErrorUrlDialog.getClass().getSimpleName());
        } else {
            Log.d(TAG, "showDialog()" + mError.toString());
            if (mErrorDialog != null) {
                mErrorDialog.dismissAllowingStateLoss();
            }
            mErrorDialog = new ErrorDialog();
            if (10002 == mError.code || 4692 == mError.code || 4693 == mError.code || 4694 == mError.code) {
                mCancelable = false;
            } else {
                mCancelable = true;
            }
            mErrorDialog.setArguments(ErrorDialog.getBundle(mError.title, mError.message, mCancelable, mError.code));
            mErrorDialog.setIErrorClick(errorCode -> {
                mErrorDialog.dismiss();
                if (!mCancelable) {
                    if (errorCode == 4694) {
                        startActivity(RetrievePwdFragment.getChangeLoginIntent(MainActivity.this));
                    } else {
                        WalletApi.getInstance().logout(result -> {
                            if (result != null) {
                                if (result.isSuccess()) {
                                    EventBus.getDefault().post(new IntHolder(3));
                                    startActivity(LoginFragment.getIntent(MainActivity.this));
                                    finish();
                                } else {
                                    showMsg(result.getInfo());
                                }
                            }
                        });
                    }
                }
            });
            mError = null;
            mErrorDialog.show(getSupportFragmentManager(), mErrorDialog.getClass().getSimpleName());
        }
    }

    /**
     * Below API 21 a connectivity broadcast receiver is used. Otherwise a NetworkCallback is
     * registered for networks with internet capability. Both run a mode-1 NetworkChecker with an
     * empty completion, and both skip the check while paused. The callback is kept so onDestroy
     * can unregister it.
     */
    @SuppressLint("MissingPermission")
    public void setNetWorkChangeListener()//设置网络考虑
    {
        if (Build.VERSION.SDK_INT < 21) {
            IntentFilter intent = new IntentFilter();
            intent.addAction("android.net.conn.CONNECTIVITY_CHANGE");

            networkChangeReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {


                    if (isPause) return;
                    new NetworkChecker(context, 1).
                            check(() -> {
                            });

                }
            };
            getActivity().registerReceiver(networkChangeReceiver, intent);
        } else {
            ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            // The instanceof test is also false for null, so no callback is registered when the
            // service is unavailable.
            if (manager instanceof ConnectivityManager) {
                ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        if (isPause) return;
                        new NetworkChecker(MainActivity.this, 1).
                                check(() -> {
                                });
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                    }
                };
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                manager.registerNetworkCallback(builder.build(), callback);
                mNetworkCallback = callback;
            }
        }

    }

    @Override
    public void succeed(Object bean) {

        if (bean instanceof IntHolder) {
            int type = ((IntHolder) bean).value;
            if (type == 3) {
                finish();
            } else if (type == 17) {
                mTlMain.getTabAt(3).select();
            } else if (type == 12) {
                //强制设置密码
                mError = new ErrorMessage(getString(R.string.main_set_pwd_title), getString(R.string.main_set_pwd_content),
                        4694);
                if (!isPause)
                    showDialg();
                Log.d(TAG, "rxnotice force set pwd");
            } else if (type == 13) {
                mError = null;
                if (mErrorDialog != null) {
                    mErrorDialog.dismissAllowingStateLoss();
                }
                Log.d(TAG, "rxnotice remove force set pwd");
                return;
            }
        }

        if (bean instanceof ErrorMessage) {
            //直接弹框
            mError = (ErrorMessage) bean;
            Logger.i(TAG, mError + "succeed");
            if (!isPause)
                showDialg();
        }
        if (bean instanceof ErrorEvent) {
        }

    }

    /**
     * Errors are ignored. A status 1 response whose data has a non-empty image shows the activity
     * dialog. The subscription goes into mCompositeDisposable, which onDestroy clears.
     */
    private void getActive() {
        Map<String, Object> map = new TreeMap<>();
        mApi.getActiveAdverts(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }


            @Override
            public void onNext(BaseEntity entity) {
                if (entity.getStatus() == 1) {
                    ActiveBean bean = gson.fromJson(gson.toJson(entity.getData()), ActiveBean.class);
                    if (bean != null && bean.getImage() != null && !TextUtils.isEmpty(bean.getImage())) {
                        new ActiveDialog(MainActivity.this, bean).show();
                    }
                }
            }

            @Override
            public void onSubscribe(final Disposable d) {
                mCompositeDisposable.add(d);
            }
        });
    }

    /**
     * On status 1 the response data is read as a string and passed to wsVerification.
     */
    private void getLivebiuauth() {
        Map<String, Object> map = new TreeMap<>();
        mApi.getLiveRoomAuth(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
            @Override
            public void handleResult(BaseEntity entity) {
                if (entity.getStatus() == 1) {
                    wsVerification(entity.getData().getAsString());
                }
            }
        });
    }

    public Disposable mDisposable2;
    private boolean mChatStateRegistered = false;
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    /**
     * Volatile because the polling loop reads it on the io scheduler while onDestroy writes it on
     * the main thread.
     */
    private volatile boolean mDestroyed = false;

    /**
     * 延时11秒后检测IM连接状态，并循环检测
     */
    private void postDelaycheckSynTime() {
        // The loop stops once destroyed or logged out. Each call disposes the previous timer, so
        // at most one is pending. After 11 seconds on the io scheduler it re-arms without checking
        // if the account or token is missing. Otherwise the next round is scheduled only after the
        // IM client answers or the check throws, so checks never overlap. CHECK_LOGIN_NEEDED
        // triggers an IM re-login before the state event is posted.
        if (mDestroyed) {
            return;
        }
        if (!LoginStateHolder.getInstance().isLoggedIn()) {
            Log.w(TAG, getString(R.string.app_3_7_string_1));
            return;
        }
        Log.d("xccLive", "postDelaycheckSynTime()--");
        if (mDisposable2 != null) {
            mDisposable2.dispose();
            mDisposable2 = null;
        }
        mDisposable2 = Observable.timer(11, TimeUnit.SECONDS).
                subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).
                subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        try {
                            Account account = AccountManager.getInstance().getAccount();
                            if (account == null || TextUtils.isEmpty(account.getAccessToken())) {
                                Log.d("xccLive", "account == null || account.getAccessToken = null");
                                postDelaycheckSynTime();
                                return;
                            }
                            ImClient.getInstance().checkConnection(account.innerAccount, new ChatStateListener() {
                                @Override
                                public void onStateChanged(int state) {
                                    Log.d("xccLive", "postDelaycheckSynTime()--" + state);
                                    try {
                                        if (ImClient.CHECK_LOGIN_NEEDED == state) {
                                            checkImServiceIsRunning();
                                            EventBus.getDefault().post(new ChatStateEvent(state));
                                        } else {
                                            EventBus.getDefault().post(new ChatStateEvent(state));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    postDelaycheckSynTime();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            postDelaycheckSynTime();
                        }
                    }
                });
    }


    /**
     * Only a state of 1 is forwarded as a ChatStateEvent. A missing extra reads as 0 and is
     * ignored.
     */
    public BroadcastReceiver mChatConnecteStateBd = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            if (intent.getAction().equals("chat.connect.state.changed")) {
                final int state = intent.getIntExtra("state", 0);
                if (1 == state) {
                    EventBus.getDefault().post(new ChatStateEvent(state));
                }
            }
        }
    };

    /**
     * Needs an account with a user name and access token, and otherwise does nothing. The IM
     * password is PasswordEncoder's encoding of a fixed prefix joined to innerAccount, so it is
     * derived from the account and not stored.
     */
    public void checkImServiceIsRunning() {
        String userId;
        Account account = AccountManager.getInstance().getAccount();
        if (account != null && !TextUtils.isEmpty(account.userName) && !TextUtils.isEmpty(account.getAccessToken())) {
            userId = account.innerAccount;
            String s = "YOUR_IM_PASSWORD_SALT" + account.innerAccount;
            String md5 = PasswordEncoder.encode(s);
            ImLoginHelper.getInstance().login(this, userId, md5);
        }
    }

    /**
     * Runs on the thread pool: it first initializes runtime info, then collects network stats for
     * a fixed host and reports them through ErrorLogger.
     */
    private void ping() {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                AppUtils.initRuntimeInfo();

                Map<String, Object> map = DensityUtils.getNetworkStats("imchat.example");
                ErrorLogger.report(MainActivity.this, map);
            }
        });

    }

    /**
     * Without an account the jid is sent as an empty string. BaseObserver is given mDisposable,
     * and onSubscribe also adds the subscription to mCompositeDisposable, so clearing either one
     * in onDestroy ends it.
     */
    private void sendRegisterId(String regisId, String mobile) {
        Map<String, Object> map = new TreeMap<>();
        if (AccountManager.getInstance().getAccount() != null) {
            map.put("jid", Chat.getChatBarejid(AccountManager.getInstance().getAccount().innerAccount));
        } else {
            map.put("jid", "");
        }
        map.put("domain", "<push-domain>");
        map.put("token", regisId);
        map.put("mobile", mobile);
        mApi.setPushToken(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>(this,
                mDisposable) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

                mCompositeDisposable.add(d);
            }
        });
    }
    public void wsVerification(String REQ) {
    }

}
