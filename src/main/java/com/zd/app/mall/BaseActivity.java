/*
 * Fixes the lifecycle order for its subclasses. onCreate builds the loading dialog, sends
 * logged-out users of login-only screens to the login fragment, and subscribes to the EventBus.
 * The subclass then calls setView, which runs initView and initData unless the activity is already
 * finishing. Permission requests remember one listener, which gets onGranted or the denied list
 * when the result arrives. onDestroy disposes the subscription and hides the loading dialog.
 */
package com.zd.app.mall;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zd.app.ActivityRouter;
import com.zd.app.base.model.http.bean.Result;

import java.util.ArrayList;
import java.util.List;

import app.core.base.EventBus;
import app.lib.core.LoginStateHolder;
import app.mvp.base.PermissionListener;
import app.shop.ui.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import lib.core.app.widget.dialog.LoadingDialog;

/**
 * Base of the mall/me screens: setView(layout) sets the content, then runs initView() and
 * initData(). myProgressDialog is the screen's loading dialog. Events posted on the app's
 * EventBus reach succeed(Object). A screen whose isNeedLogin() is true opens the login screen
 * instead when nobody is logged in.
 */
public class BaseActivity extends AppCompatActivity {

    public static final String LOGIN_FRAGMENT = "com.zd.app.lg4e.ui.fragment.login.LoginFragment";
    /**
     * Results with any other request code are passed to super and not given to the listener.
     */
    private static final int PERMISSION_REQUEST = 0x7a02;

    public Disposable mEventDisposable;
    public LoadingDialog myProgressDialog;
    public PermissionListener mPermissionListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the login check, so showLoading and hideLoading have a dialog even on a
        // screen that finishes right away.
        myProgressDialog = new LoadingDialog(this, "");
        // onCreate goes on after finish(), so the EventBus subscription below is made anyway, and
        // setView later sees isFinishing and skips init.
        if (isNeedLogin() && !isLogined()) {
            ActivityRouter.startEmptyContentActivity(this, LOGIN_FRAGMENT);
            finish();
        }
        // Events are delivered on the main thread so succeed can touch views. Errors are only
        // printed, and the subscription lasts until onDestroy.
        mEventDisposable = EventBus.getDefault().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::succeed, Throwable::printStackTrace);
    }

    public void setView(int layoutId) {
        setContentView(layoutId);
        if (isFinishing()) {
            // sent to the login screen by onCreate
            return;
        }
        // initView runs before initData, so data loading can fill views that were already looked
        // up.
        initView();
        initData();
    }

    /** setView for a screen whose layout draws its own background: the window's is dropped. */
    public void setViewNoBg(int layoutId) {
        getWindow().setBackgroundDrawable(null);
        setView(layoutId);
    }

    public void initView() {
    }

    public void initData() {
    }

    /** Event posted on the app's EventBus. */
    public void succeed(Object object) {
    }

    /**
     * Subclasses return true to require a logged-in user. The check runs once, in onCreate.
     */
    public boolean isNeedLogin() {
        return false;
    }

    public boolean isLogined() {
        return LoginStateHolder.getInstance().isLoggedIn();
    }

    public void showResult(String message) {
        ToastUtils.show(message);
    }

    /** A failed request: its message. */
    public void showErrorResult(Result result) {
        // A null result shows nothing.
        if (result != null) {
            showResult(result.getInfo());
        }
    }

    public void showToast(String message) {
        ToastUtils.show(message);
    }

    public void toast(String message) {
        ToastUtils.show(message);
    }

    public void showLoading() {
        // Nothing is shown on a finishing activity.
        if (!isFinishing()) {
            myProgressDialog.showLoading();
        }
    }

    public void hideLoading() {
        // The null check lets this run before onCreate has built the dialog.
        if (myProgressDialog != null) {
            myProgressDialog.hideLoading();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    /** Asks for the permissions not yet granted; the listener hears the outcome. */
    public void requestRuntimePermisssions(String[] permissions, PermissionListener listener) {
        // Each call replaces the listener, so only the latest request's listener hears the result.
        mPermissionListener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // If everything is already granted, onGranted is called at once and no system dialog
        // appears. The same happens for an empty permissions array.
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onGranted();
            }
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST || mPermissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant entry counts as denied. Example: 2 permissions
            // with 0 results puts both in denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // Results that are all granted but empty go to onDenied. Example: no permissions and no
        // results gives onDenied with an empty list.
        if (denied.isEmpty() && grantResults.length > 0) {
            mPermissionListener.onGranted();
        } else {
            mPermissionListener.onDenied(denied);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops EventBus events from reaching succeed on a destroyed screen.
        if (mEventDisposable != null) {
            mEventDisposable.dispose();
        }
        // Hides the loading dialog so it is not left open after its activity is gone.
        hideLoading();
    }
}
