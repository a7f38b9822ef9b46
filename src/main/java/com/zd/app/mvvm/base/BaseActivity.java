/*
 * Gives each mvvm screen shared plumbing: a loading dialog driven by the view model's
 * loadingState, at most one confirm/cancel AlertDialog at a time, runtime permission requests
 * answered through a PermissionListener, and toast helpers. The Rx subscriptions in
 * mSubscriptions, the ButterKnife binding and both dialogs are released in onDestroy.
 */
package com.zd.app.mvvm.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.zd.app.ActivityRouter;
import com.zd.app.lg4e.entity.Account;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.core.base.EventBus;
import app.lib.core.LoginStateHolder;
import app.mvp.base.PermissionListener;
import app.shop.ui.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import lib.core.app.AccountManager;
import lib.core.app.widget.dialog.LoadingDialog;

/**
 * Base of the mvvm screens, VM being the screen's BaseViewModel (made from the type argument).
 * onCreate: initParam(), content view initContentView(state), initView(content), initData().
 * Events posted on the app's EventBus reach succeed(Object) (subscribeEvents). A screen whose
 * isNeedLogin() is true opens the login screen instead when nobody is logged in.
 */
public class BaseActivity<VM extends BaseViewModel> extends AppCompatActivity {

    /**
     * The class name that goLogin passes to ActivityRouter.startEmptyContentActivity.
     */
    public static final String LOGIN_FRAGMENT = "com.zd.app.lg4e.ui.fragment.login.LoginFragment";
    /**
     * The request code that onRequestPermissionsResult checks, so results for other requests made
     * by this screen are ignored there.
     */
    private static final int PERMISSION_REQUEST = 0x7a03;

    public VM viewModel;
    public Disposable mEventDisposable;
    public Unbinder unbinder;
    public CompositeDisposable mSubscriptions = new CompositeDisposable();
    public LoadingDialog mLoadingDialog;
    public AlertDialog mAlertDialog;
    public PermissionListener mPermissionListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before anything else, so without a login the screen builds neither its view
        // model nor its layout. Calling finish() and then returning skips the rest of onCreate.
        if (isNeedLogin() && !isLogined()) {
            goLogin();
            finish();
            return;
        }
        // Subscribing first means events posted during setup are not missed. observeOn queues them
        // for the main thread, so succeed may run only after onCreate returns.
        addSubscription(subscribeEvents());
        initParam();
        // Built after initParam, so values a subclass reads there are ready before the view model
        // exists. The result is null when no BaseViewModel type argument is found.
        viewModel = createViewModel();
        if (viewModel != null) {
            viewModel.setLifecycleOwner(this);
            // A true loadingState shows the dialog; any other value, including null, hides it.
            // Because the observer is tied to this activity, updates stop once it is destroyed.
            viewModel.loadingState.observe(this, show -> {
                if (Boolean.TRUE.equals(show)) {
                    showLoading();
                } else {
                    disLoading();
                }
            });
        }
        int layoutId = initContentView(savedInstanceState);
        // A layoutId of 0, which is the default, skips both setContentView and ButterKnife and
        // leaves unbinder null.
        if (layoutId != 0) {
            setContentView(layoutId);
            // The screens' @BindView fields and @OnClick methods (their *_ViewBinding classes).
            unbinder = ButterKnife.bind(this);
        }
        ViewGroup content = findViewById(android.R.id.content);
        // Passes the inflated root, which is the first child of android.R.id.content. If that
        // frame has no child, the frame itself is passed, and if the frame is missing, null is
        // passed.
        initView(content != null && content.getChildCount() > 0 ? content.getChildAt(0) : content);
        initData();
    }

    @SuppressWarnings("unchecked")
    private VM createViewModel() {
        // Walks up the generic superclass chain until a parameterized supertype's first argument
        // is a BaseViewModel class. For example, FooActivity extends BaseActivity<FooViewModel>
        // yields FooViewModel. A raw subclass, or an argument that is a type variable, climbs past
        // Object and returns null.
        for (Type type = getClass().getGenericSuperclass(); type != null; ) {
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) {
                    // The provider keeps the instance across configuration changes, so a recreated
                    // screen gets the same view model. The factory can build classes that have
                    // either an Application constructor or a no-argument one.
                    return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                            .get((Class<VM>) arg);
                }
                type = ((Class<?>) ((ParameterizedType) type).getRawType()).getGenericSuperclass();
            } else if (type instanceof Class) {
                type = ((Class<?>) type).getGenericSuperclass();
            } else {
                break;
            }
        }
        return null;
    }

    public int initContentView(Bundle savedInstanceState) {
        return 0;
    }

    public void initParam() {
    }

    public void initView(@Nullable View view) {
    }

    public void initData() {
    }

    public VM getViewModel() {
        return viewModel;
    }

    /**
     * The screen's subscription to the app's EventBus (made once): events reach succeed(Object),
     * errors failure(Throwable).
     */
    public Disposable subscribeEvents() {
        // Reuses a live subscription, so repeated calls do not register twice; a disposed
        // subscription is replaced.
        if (mEventDisposable == null || mEventDisposable.isDisposed()) {
            mEventDisposable = EventBus.getDefault().toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::succeed, this::failure);
        }
        return mEventDisposable;
    }

    /** Ended with the screen. */
    public void addSubscription(Disposable disposable) {
        // After onDestroy, the composite is disposed, so anything added later is disposed at once.
        mSubscriptions.add(disposable);
    }

    /** Event posted on the app's EventBus. */
    public void succeed(Object object) {
    }

    public void failure(Throwable throwable) {
        // The default handler only prints the stack trace. An error ends the subscription, so no
        // further events arrive until subscribeEvents is called again.
        throwable.printStackTrace();
    }

    public boolean isNeedLogin() {
        return false;
    }

    public boolean isLogined() {
        return LoginStateHolder.getInstance().isLoggedIn();
    }

    /** Opens the login screen. */
    public void goLogin() {
        ActivityRouter.startEmptyContentActivity(this, LOGIN_FRAGMENT);
    }

    public Account getAccount() {
        return AccountManager.getInstance().getAccount();
    }

    public void showResult(String message) {
        ToastUtils.show(message);
    }

    public void showToast(String message) {
        ToastUtils.show(message);
    }

    public void showToast(int resId) {
        ToastUtils.show(resId);
    }

    /**
     * The dialog is created once and reused. Showing is skipped once the activity is finishing, so
     * no dialog goes up on a closing window.
     */
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, "");
        }
        if (!isFinishing()) {
            mLoadingDialog.showLoading();
        }
    }

    public void disLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.hideLoading();
        }
    }

    public void dismissLoading() {
        disLoading();
    }

    /** A message with confirm and cancel buttons; the listeners get the button pressed. */
    public void showAlertDialog(String message, View.OnClickListener confirm, View.OnClickListener cancel) {
        // Only one alert is kept: a dialog that is showing is dismissed before mAlertDialog is
        // replaced.
        dismissDialog();
        mAlertDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The buttons exist only after show(), so their listeners are attached afterwards. Because
        // the listeners are set on the buttons rather than through the builder, the dialog no
        // longer closes by itself, and a given listener must dismiss it when needed.
        mAlertDialog.show();
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (confirm != null) {
                confirm.onClick(v);
            } else {
                dismissDialog();
            }
        });
        mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
            if (cancel != null) {
                cancel.onClick(v);
            } else {
                dismissDialog();
            }
        });
    }

    public void dismissDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    /** Asks for the permissions not yet granted; the listener hears the outcome. */
    public void requestRuntimePermisssions(String[] permissions, PermissionListener listener) {
        // Stored before the check so the result callback can reach it. A later request replaces
        // it, so only the latest listener hears results.
        mPermissionListener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When every permission is already granted, onGranted runs at once and no system prompt
        // appears. For example, with CAMERA granted and STORAGE missing, only STORAGE is
        // requested.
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
        // Results for other request codes, or results that arrive with no listener, are handled by
        // super only.
        if (requestCode != PERMISSION_REQUEST || mPermissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching entry in grantResults, for instance when the request
            // was interrupted, counts as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // onGranted runs only when at least one result came back and none failed. An empty result
        // set goes to onDenied, possibly with an empty list.
        if (denied.isEmpty() && grantResults.length > 0) {
            mPermissionListener.onGranted();
        } else {
            mPermissionListener.onDenied(denied);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind can throw IllegalStateException when the bindings were already cleared. The
        // exception is swallowed so that teardown continues.
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (IllegalStateException ignored) {
            }
            unbinder = null;
        }
        // Ends the EventBus subscription and every one added through addSubscription, then hides
        // the loading dialog and the alert so the destroyed window keeps no dialog showing.
        mSubscriptions.dispose();
        disLoading();
        dismissDialog();
    }
}
