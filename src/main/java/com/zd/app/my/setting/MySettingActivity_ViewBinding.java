/*
 * Binds the settings screen's views into MySettingActivity's fields and sends the clicks of twelve
 * views to onClickView. It does this through ButterKnife's DebouncingOnClickListener, which
 * ignores rapid repeat clicks. Each clickable view is also kept in its own field here, so unbind
 * can detach the listeners after the activity's fields are cleared. titleBarView and nightStype
 * are bound without click handling. address_setting and sZhuXiao get click handling only. unbind
 * clears the activity fields, then removes every listener and drops the held views; a second
 * unbind throws.
 */
package com.zd.app.my.setting;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.app.base.view.SlideSwitchButton;
import com.zd.app.ui.view.SettingItem;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

public class MySettingActivity_ViewBinding implements Unbinder {

    /**
     * Cleared first in unbind and used as the marker that bindings are already gone.
     */
    public MySettingActivity activity;
    /**
     * These hold the clickable views themselves, so unbind can reach them even though the matching
     * activity fields have been set to null.
     */
    public View personalInfoView;
    public View accountSafeView;
    public View newInformationView;
    public View wuRaoMoShiView;
    public View chatSettingView;
    public View blackTipsView;
    public View kindsLanguageView;
    public View cleanCacheView;
    public View aboutView;
    public View logoutView;
    public View addressSettingView;
    public View sZhuXiaoView;


    @UiThread
    public MySettingActivity_ViewBinding(MySettingActivity activity, View view) {
        this.activity = activity;

        // findRequiredView fails if the id is absent and castView fails if the type differs; the
        // description string names the field and method in that error.
        View viewSource = Utils.findRequiredView(view, R.id.person_info, "field 'personalInfo' and method 'onClickView'");
        activity.personalInfo = Utils.castView(viewSource, R.id.person_info, "field 'personalInfo'", SettingItem.class);
        this.personalInfoView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener calls the constructor's activity parameter, not the field, so it
                // keeps the activity reachable until unbind removes the listener.
                activity.onClickView(v);
            }
        });

        viewSource = Utils.findRequiredView(view, R.id.account_safe, "field 'accountSafe' and method 'onClickView'");
        activity.accountSafe = Utils.castView(viewSource, R.id.account_safe, "field 'accountSafe'", SettingItem.class);
        this.accountSafeView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickView(v);
            }
        });

        viewSource = Utils.findRequiredView(view, R.id.new_information, "field 'newInformation' and method 'onClickView'");
        activity.newInformation = Utils.castView(viewSource, R.id.new_information, "field 'newInformation'", SettingItem.class);
        this.newInformationView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickView(v);
            }
        });
        viewSource = Utils.findRequiredView(view, R.id.wuraomoshi, "field 'wuRaoMoShi' and method 'onClickView'");
        activity.wuRaoMoShi = Utils.castView(viewSource, R.id.wuraomoshi, "field 'wuRaoMoShi'", SettingItem.class);
        this.wuRaoMoShiView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickView(v);
            }
        });
        viewSource = Utils.findRequiredView(view, R.id.chat_setting, "field 'chatSetting' and method 'onClickView'");
        activity.chatSetting = Utils.castView(viewSource, R.id.chat_setting, "field 'chatSetting'", SettingItem.class);
        this.chatSettingView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickView(v);
            }
        });
        viewSource = Utils.findRequiredView(view, R.id.black_tips, "field 'blackTips' and method 'onClickView'");
        activity.blackTips = Utils.castView(viewSource, R.id.black_tips, "field 'blackTips'", SettingItem.class);
        this.blackTipsView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickView(v);
            }
        });
        viewSource = Utils.findRequiredView(view, R.id.kinds_language, "field 'kindsLanguage' and method 'onClickView'");
        activity.kindsLanguage = Utils.castView(viewSource, R.id.kinds_language, "field 'kindsLanguage'", SettingItem.class);
        this.kindsLanguageView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickView(v);
            }
        });
        viewSource = Utils.findRequiredView(view, R.id.clean_cache, "field 'cleanCache' and method 'onClickView'");
        activity.cleanCache = Utils.castView(viewSource, R.id.clean_cache, "field 'cleanCache'", SettingItem.class);
        this.cleanCacheView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickView(v);
            }
        });

        // The title bar and night switch get no click binding; the activity attaches its own
        // listeners to them in initData.
        activity.titleBarView = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
        viewSource = Utils.findRequiredView(view, R.id.about, "field 'about' and method 'onClickView'");
        activity.about = Utils.castView(viewSource, R.id.about, "field 'about'", SettingItem.class);
        this.aboutView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickView(v);
            }
        });
        viewSource = Utils.findRequiredView(view, R.id.app_logout, "field 'logout' and method 'onClickView'");
        activity.logout = Utils.castView(viewSource, R.id.app_logout, "field 'logout'", Button.class);
        this.logoutView = viewSource;
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickView(v);
            }
        });
        activity.nightStype = Utils.findRequiredViewAsType(view, R.id.night_stype, "field 'nightStype'", SlideSwitchButton.class);


        // There is no activity field for this view; only this class holds it, so that unbind can
        // detach its listener.
        addressSettingView = Utils.findRequiredView(view, R.id.address_setting, "method 'onClickView'");
        addressSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickView(v);
            }
        });
        sZhuXiaoView = Utils.findRequiredView(view, R.id.sZhuXiao, "method 'onClickView'");
        sZhuXiaoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickView(v);
            }
        });
    }


    @CallSuper
    @Override
    public void unbind() {
        MySettingActivity target = activity;
        // unbind works once; the null check stops a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.personalInfo = null;
        target.accountSafe = null;
        target.newInformation = null;
        target.wuRaoMoShi = null;
        target.chatSetting = null;
        target.blackTips = null;
        target.kindsLanguage = null;
        target.cleanCache = null;
        target.titleBarView = null;
        target.about = null;
        target.logout = null;
        target.nightStype = null;

        // Removing each listener releases the activity reference the anonymous listeners captured;
        // clearing the fields alone would not.
        personalInfoView.setOnClickListener(null);
        personalInfoView = null;
        accountSafeView.setOnClickListener(null);
        accountSafeView = null;
        newInformationView.setOnClickListener(null);
        newInformationView = null;
        wuRaoMoShiView.setOnClickListener(null);
        wuRaoMoShiView = null;
        chatSettingView.setOnClickListener(null);
        chatSettingView = null;
        blackTipsView.setOnClickListener(null);
        blackTipsView = null;
        kindsLanguageView.setOnClickListener(null);
        kindsLanguageView = null;
        cleanCacheView.setOnClickListener(null);
        cleanCacheView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        addressSettingView.setOnClickListener(null);
        addressSettingView = null;
        sZhuXiaoView.setOnClickListener(null);
        sZhuXiaoView = null;
    }
}
