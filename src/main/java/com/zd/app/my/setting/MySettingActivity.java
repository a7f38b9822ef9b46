/*
 * Runs the settings screen: it opens sub-screens, switches language and night mode, cleans the
 * cache and logs out. initData shows the current language and cache size, wires the title bar and
 * night switch, and observes logoutResponse. onClickView sends each bound click to its target.
 * Cache cleaning goes from a confirm dialog to cleanCache, which runs doCleanCache on an io
 * thread. It then re-measures the cache and shows a toast on the main thread.
 */
package com.zd.app.my.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.app.ActivityRouter;
import com.zd.app.base.view.SlideSwitchButton;
import com.zd.app.lg4e.ui.fragment.login.LoginFragment;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.About;
import com.zd.app.my.Address;
import com.zd.app.my.Security;
import com.zd.app.my.Web;
import com.zd.app.my.personal_info.PersonalInfoActivity;
import com.zd.app.ui.view.SettingItem;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import lib.base.core.util.LanguageUtils;
import app.util.ACache;
import app.util.AppUtils;
import app.util.FileUtils;
import lib.base.core.MessageBus;
import app.shop.ui.ToastUtils;
import app.common.core.ui.dialog.ConfirmDialog;
import app.ui.callback.IntHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;

public class MySettingActivity extends BaseActivity<MySettingViewModel> {

    @BindView(R.id.person_info)
    public SettingItem personalInfo;  // XiuGaiZiLiao修改资料

    @BindView(R.id.account_safe)
    public SettingItem accountSafe;    //ZhangHaoAnQuan账号安全

    @BindView(R.id.new_information)
    public SettingItem newInformation;// XiaoXiSheZhi消息设置

    @BindView(R.id.wuraomoshi)
    public SettingItem wuRaoMoShi;   //WuRaoMoShi  勿扰模式

    @BindView(R.id.chat_setting)
    public SettingItem chatSetting;

    @BindView(R.id.black_tips)
    public SettingItem blackTips;

    @BindView(R.id.kinds_language)
    public SettingItem kindsLanguage;  //DuoYuYan多语言

    @BindView(R.id.clean_cache)
    public SettingItem cleanCache;     //QingLiHuanCun 清空缓存

    @BindView(R.id.title_bar)
    public TitleBarView titleBarView;

    @BindView(R.id.about)
    public SettingItem about;

    @BindView(R.id.app_logout)
    public Button logout;

    @BindView(R.id.night_stype)
    public SlideSwitchButton nightStype;

    /**
     * Shared by the click cases that start plain activities; each case overwrites it before
     * starting.
     */
    public Intent intent;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_my_setting;
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);


    }

    @Override
    public void initData() {
        super.initData();

        String kindLanguage = LanguageUtils.getLanguageName(this);
        kindsLanguage.setLanguage(kindLanguage);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                finish();
            }
        });

        // The switch starts from the saved night-mode flag. On a slide, the flag is saved,
        // AppCompat's default night mode is set to match, and recreate rebuilds this activity so
        // the new theme takes effect here at once.
        nightStype.setDefaultState(AppUtils.isNightMode());
        nightStype.setSlideListener((isNight, view) -> {
            AppUtils.setNightMode(isNight);
            if (isNight) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
            recreate();
        });

        // The cache size is measured on the main thread by walking the whole cache directory, so a
        // large cache delays startup of this screen.
        cleanCache.setLanguage(getTotalCacheSize());

        getViewModel().observe(getViewModel().logoutResponse, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean result) {
                // Only a true result logs out; any other value leaves the screen as it is.
                if (result) {
                    // broadcast the logout to other screens
                    MessageBus.getInstance().post(new IntHolder(3));
                    // Opens login and finishes settings so back navigation does not return here.
                    Intent intent = LoginFragment.getIntent(MySettingActivity.this);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * address_setting and sZhuXiao have no view fields here; the binding class still gives them
     * click listeners that call this method.
     */
    @OnClick({R.id.person_info, R.id.account_safe, R.id.new_information, R.id.wuraomoshi, R.id.chat_setting, R.id.black_tips,
            R.id.kinds_language, R.id.clean_cache, R.id.about, R.id.app_logout, R.id.address_setting,
            R.id.sZhuXiao
    })
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.sZhuXiao:
                // Opens a fixed web page titled with the zhuxiao_zhanghao string; the last
                // argument is passed as null.
                Web.startWebActivity(this, "http://account-form.example/cancel", getString(R.string.zhuxiao_zhanghao), null);
                break;
            case R.id.person_info:  //修改用户资料
                intent = new Intent(MySettingActivity.this, PersonalInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.account_safe:
                intent = new Intent(MySettingActivity.this, Security.class);
                startActivity(intent);
                break;
            case R.id.address_setting:
                intent = new Intent(MySettingActivity.this, Address.class);
                startActivity(intent);
                break;

            case R.id.new_information://消息设置
                // These four routes name their fragment classes as strings, so a renamed or moved
                // class is not caught at compile time.
                ActivityRouter.startEmptyContentActivity(this, "com.zd.app.im.ui.fragment.setting.item.notice.ImSettingNoticeFragment");
                break;
            case R.id.wuraomoshi://打扰设置
                ActivityRouter.startEmptyContentActivity(this, "com.zd.app.im.ui.fragment.setting.item.disturb.ImSettingDisturbFragment");
                break;
            case R.id.chat_setting://聊天设置
                ActivityRouter.startEmptyContentActivity(this, "com.zd.app.im.ui.fragment.setting.item.chat.ImSettingChatFragment");
                break;
            case R.id.black_tips://黑名单
                ActivityRouter.startEmptyContentActivity(this, "com.zd.app.im.ui.fragment.setting.item.blacklist.BlackListFragment");
                break;
            case R.id.kinds_language:
                // After a language is chosen, the main activity restarts with NEW_TASK and
                // CLEAR_TASK, which drops the whole back stack so every screen is rebuilt in the
                // new language.
                LanguageUtils.showLanguageDialog(this, ()->{
                    Intent intent = ActivityRouter.getMainActivityIntent(this);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                });
                break;
            case R.id.clean_cache:
                showCleanAlert();
                break;
            case R.id.app_logout: //退出APP
                logout();
                break;
            case R.id.about://关于公司
                intent = new Intent(MySettingActivity.this, About.class);
                startActivity(intent);
                break;
        }
    }

    private void logout() {
        // The outcome arrives through the logoutResponse observer set up in initData.
        getViewModel().logout();
    }

    private void showCleanAlert() {
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.clear_cache_confirm));
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                cleanCache();
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void cleanCache() {
        // The emitter always sends true after doCleanCache returns. onError is empty, so a failure
        // while deleting shows no toast and leaves the old size on screen.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                doCleanCache();
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean result) {
                        // Measures again after deleting, so the item shows what remains rather
                        // than zero.
                        cleanCache.setLanguage(getTotalCacheSize());
                        ToastUtils.show(getString(R.string.clean_cache_result));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Passes the app's internal cache directory to FileUtils.deleteDir and clears ACache. It also
     * deletes a file named app_<package name>.apk at the root of external storage if it exists.
     */
    private void doCleanCache() {
        FileUtils.deleteDir(getCacheDir());
        ACache.get(this).clear();

        //更新的apk
        String packageApkName = "app_"+getPackageName()+".apk";
        // For example, a package name of com.a.b gives "<external storage>/app_com.a.b.apk".
        String saveFileName = Environment.getExternalStorageDirectory() + "/" + packageApkName;
        File file = new File(saveFileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns an empty string if measuring or formatting throws, so the cache item then shows
     * nothing.
     */
    public String getTotalCacheSize() {
        String cahceSize = "";
        try {
            File fileDir = getCacheDir();
            long fileLegth = getFolderSize(fileDir);
            cahceSize = getFormatSize(fileLegth);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cahceSize;

    }

    // /取得文件夹大小
    public static long getFolderSize(File file) throws Exception {

        // Adds file lengths and recurses into subdirectories. If listFiles returns null, reading
        // its length throws; the catch prints it and returns the sum gathered so far.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    // /转换文件大小
    public static String getFormatSize(double fileS) {
        // Divides by 1024 at each step and stops at the first unit whose value reaches 1, rounding
        // half up to two decimals. For example, 1536 bytes gives 1.5 and "1.50KB", 5242880 bytes
        // gives "5.00MB", and anything under 1024 bytes gives "0K".
        double kiloByte = fileS / 1024.0;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024.0;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024.0;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024.0;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
