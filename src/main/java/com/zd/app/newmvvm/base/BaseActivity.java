/*
 * Finds the screen's view model from the subclass's generic argument, hooks the repository's two
 * event streams before the layout is set, then sets and binds the layout and calls initData.
 * Besides this it keeps a lazily made loading dialog that every event hides, account and login
 * helpers, and a runtime-permission request whose outcome comes back through
 * onRequestPermissionsResult to the listener saved by requestRuntimePermisssions.
 */
package com.zd.app.newmvvm.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.zd.app.ActivityRouter;
import com.zd.app.lg4e.entity.Account;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.lib.core.LoginStateHolder;
import butterknife.ButterKnife;
import app.mvp.base.PermissionListener;
import app.shop.event.BusDataEvent;
import app.shop.event.BusTextEvent;
import app.shop.ui.ToastUtils;
import lib.core.app.AccountManager;
import lib.core.app.widget.dialog.LoadingDialog;

/**
 * Base of the screens whose view model publishes keyed events (tbk, short video): content
 * view initLayout(state) (its views bound by ButterKnife), then initData(state). Each data event of the view model's repository
 * ends the loading dialog and reaches onDataChange(key, data); each text event (an error)
 * reaches onInterceptDataError(key, text), which shows it as a toast unless it returns true.
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends AppCompatActivity {

    /**
     * Fragment class name that goLogin hands to ActivityRouter.startEmptyContentActivity.
     */
    public static final String LOGIN_FRAGMENT = "com.zd.app.lg4e.ui.fragment.login.LoginFragment";
    private static final int PERMISSION_REQUEST = 0x7a04;

    public VM viewModel;
    public LoadingDialog mLoadingDialog;
    public PermissionListener mPermissionListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = createViewModel();
        // With no view model or no repository nothing is observed, and onDataChange and
        // onInterceptDataError are never called.
        if (viewModel != null && viewModel.getmRespository() != null) {
            viewModel.getmRespository().getDataEvents().observe(this, event -> {
                hideLoading();
                // The cast expects every data event to be a BusDataEvent; any other type throws
                // ClassCastException here.
                BusDataEvent dataEvent = (BusDataEvent) event;
                onDataChange(dataEvent.key, dataEvent.data);
            });
            viewModel.getmRespository().getStringEvents().observe(this, event -> {
                hideLoading();
                BusTextEvent textEvent = (BusTextEvent) event;
                if (!onInterceptDataError(textEvent.key, textEvent.value)) {
                    ToastUtils.show(textEvent.value);
                }
            });
        }
        int layoutId = initLayout(savedInstanceState);
        // An id of 0 skips both setContentView and ButterKnife binding, so such a subclass has no
        // bound views.
        if (layoutId != 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
        initData(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    private VM createViewModel() {
        // Walks up the generic superclasses until one has a BaseViewModel class as its first type
        // argument: for Foo extends BaseActivity<FooVM> that is FooVM at once, and for Bar extends
        // Foo the plain class Bar leads up to Foo's parameterized superclass.
        for (Type type = getClass().getGenericSuperclass(); type != null; ) {
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) {
                    // The provider hands back the instance already in this activity's store, so an
                    // activity recreated after a configuration change gets the same view model.
                    return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                            .get((Class<VM>) arg);
                }
                // A parameterized superclass whose first argument is not a view model class is
                // passed by stepping to its raw class's superclass; reaching Object returns null.
                type = ((Class<?>) ((ParameterizedType) type).getRawType()).getGenericSuperclass();
            } else if (type instanceof Class) {
                type = ((Class<?>) type).getGenericSuperclass();
            } else {
                break;
            }
        }
        return null;
    }

    public abstract int initLayout(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    public abstract void onDataChange(String key, Object data);

    public abstract boolean onInterceptDataError(String key, String error);

    public VM getViewModel() {
        return viewModel;
    }

    /** The logged-in account; an empty one when nobody is logged in. */
    public Account getAccount() {
        Account account = AccountManager.getInstance().getAccount();
        // Callers never get null; the empty Account carries whatever defaults its constructor
        // sets.
        return account == null ? new Account() : account;
    }

    public Activity getActivity() {
        return this;
    }

    /** Opens the login screen. */
    public void goLogin() {
        ActivityRouter.startEmptyContentActivity(this, LOGIN_FRAGMENT);
    }

    public boolean isLogined() {
        return LoginStateHolder.getInstance().isLoggedIn();
    }

    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, "");
        }
        // While the activity is finishing the dialog is still created but not shown.
        if (!isFinishing()) {
            mLoadingDialog.showLoading();
        }
    }

    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.hideLoading();
        }
    }

    public void disLoading() {
        hideLoading();
    }

    /** Asks for the permissions not yet granted; the listener hears the outcome. */
    public void requestRuntimePermisssions(String[] permissions, PermissionListener listener) {
        mPermissionListener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // With everything already granted the listener hears onGranted at once and no request
            // is made.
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
            // A result array shorter than the permissions counts the extra permissions as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty grantResults goes to onDenied, listing every permission asked, or none if none
        // were asked.
        if (denied.isEmpty() && grantResults.length > 0) {
            mPermissionListener.onGranted();
        } else {
            mPermissionListener.onDenied(denied);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing so it does not outlive the activity.
        hideLoading();
    }
}
