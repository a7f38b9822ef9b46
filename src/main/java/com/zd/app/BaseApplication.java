/*
 * Base Application extending MultiDexApplication. onCreate publishes the instance to
 * AppContext.application before AccountManager and the skin loader are initialised. isMainProcess
 * tells the main process apart from the app's other processes.
 */
package com.zd.app;

import android.app.ActivityManager;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.zd.app.base.skinloader.base.SkinBaseApplication;

import lib.core.app.AccountManager;
import core.shared.app.im.AppContext;

public class BaseApplication extends MultiDexApplication {
    public static final String TAG = "BaseApplication";


    @Override
    public void attachBaseContext(Context base) {
        // Calling super keeps MultiDexApplication's secondary dex setup in place.
        super.attachBaseContext(base);
    }

    /**
     * Finds this process by pid among the running processes and compares its name with the package
     * name, which is the name of the default main process. Returns false if the pid is not listed.
     */
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();

        //  activity manager
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.application = this;
        AccountManager.init(this);
        SkinBaseApplication.init(this);
    }


}
