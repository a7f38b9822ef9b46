/*
 * Keeps one EventBus subscription per activity instance, made in onCreate and disposed in
 * onDestroy, and hands each event to succeed on the main thread. It runs a permission round trip:
 * requestRuntimePermisssions stores the listener and asks only for what is missing.
 * onRequestPermissionsResult then reports to that stored listener, but only for this class's
 * request code. Subclasses set the Unbinder themselves; onDestroy releases it.
 */
package com.zd.app.base.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.core.base.EventBus;
import app.lib.core.LoginStateHolder;
import app.mvp.base.PermissionListener;
import app.shop.ui.ToastUtils;
import butterknife.Unbinder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's own activities. onCreate runs initData() then initEvent() and subscribes
 * to the app's EventBus: every posted event reaches succeed(Object) on the main thread.
 * The content view is whatever the subclass sets (setView or setContentView); nothing is
 * replaced here. setFragment(name) hosts a BaseFragment over the content.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Request code that marks this class's permission requests, so results of other requests are
     * passed over in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST = 0x7a01;

    /**
     * Never assigned here; once a subclass assigns it, onDestroy unbinds it a single time and
     * clears it.
     */
    public Unbinder unbinder;
    public Disposable mEventDisposable;
    /**
     * Only the latest listener is kept, so a second request made before the first result arrives
     * replaces the first listener, which then hears nothing.
     */
    public PermissionListener mPermissionListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception thrown by succeed ends this subscription and is printed, after which no
        // later event reaches this activity.
        mEventDisposable = EventBus.getDefault().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::succeed, Throwable::printStackTrace);
        // initData runs before initEvent, and both run after the subscription exists.
        initData();
        initEvent();
    }

    public void initData() {
    }

    public void initEvent() {
    }

    /** Event posted on the app's EventBus. */
    public void succeed(Object object) {
    }

    public void setView(int layoutId) {
        setContentView(layoutId);
    }

    public Activity getActivity() {
        return this;
    }

    public boolean isLogined() {
        return LoginStateHolder.getInstance().isLoggedIn();
    }

    public void showMsg(String msg) {
        ToastUtils.show(msg);
    }

    public void showMsg(int resId) {
        ToastUtils.show(resId);
    }

    /**
     * Adds the named BaseFragment on top of the content view and returns it (null when the
     * class can't be made).
     */
    public BaseFragment setFragment(String fragmentName) {
        return setFragment(fragmentName, null);
    }

    public BaseFragment setFragment(String fragmentName, Bundle args) {
        Fragment fragment;
        try {
            // The cast sits inside the try, so an unknown class, one without a public no-argument
            // constructor, or a class that is not a Fragment each ends in null, with nothing
            // added.
            fragment = (Fragment) Class.forName(fragmentName).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (args != null) {
            fragment.setArguments(args);
        }
        // android.R.id.content is the root content frame, so the fragment is drawn over the
        // existing view; the class name doubles as its tag, and allowing state loss avoids an
        // exception after state is saved.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, fragmentName)
                .commitAllowingStateLoss();
        // A Fragment that is not a BaseFragment is still added, so null here does not mean nothing
        // was shown.
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    /** Asks for the permissions not yet granted; the listener hears the outcome. */
    public void requestRuntimePermisssions(String[] permissions, PermissionListener listener) {
        mPermissionListener = listener;
        // For example, asking for camera and location with camera already granted requests only
        // location.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // When everything is already granted, no dialog appears and onGranted runs at once; a
            // null listener means nobody is told.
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
            // A permission with no matching grant result counts as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty result, as when the request is interrupted, goes to onDenied, possibly with an
        // empty list.
        if (denied.isEmpty() && grantResults.length > 0) {
            mPermissionListener.onGranted();
        } else {
            mPermissionListener.onDenied(denied);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEventDisposable != null) {
            mEventDisposable.dispose();
        }
        if (unbinder != null) {
            try {
                // Unbinding twice throws IllegalStateException, which is ignored here.
                unbinder.unbind();
            } catch (IllegalStateException ignored) {
            }
            unbinder = null;
        }
    }
}
