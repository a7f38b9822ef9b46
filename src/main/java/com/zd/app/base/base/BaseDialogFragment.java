package com.zd.app.base.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import app.core.base.EventBus;
import app.shop.ui.ToastUtils;
import butterknife.Unbinder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * DialogFragment counterpart of BaseFragment (also hosted by ContentActivity, then shown in
 * place). Once the subclass has made its view: getArgument(), getBundleData(false) (argument
 * "PARAM_DATA" into mParamData), initViews(), initEvents(). Events posted on the app's EventBus
 * reach succeed(Object). P is the presenter's type (mPresenter).
 */
public class BaseDialogFragment<P> extends DialogFragment {

    public BaseActivity mActivity;
    public P mPresenter;
    public Object mParamData;
    public boolean mIsArrayString;
    public Unbinder mUnbinder;
    public Disposable mEventDisposable;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEventDisposable = EventBus.getDefault().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::succeed, Throwable::printStackTrace);
        getArgument();
        getBundleData(false);
        initViews();
        initEvents();
    }

    /** Reads the subclass's own arguments. */
    public void getArgument() {
    }

    /** Reads the "PARAM_DATA" argument into mParamData and sets mIsArrayString. */
    public void getBundleData(boolean isArrayString) {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        Object data = args.get(BaseFragment.PARAM_DATA);
        if (data != null) {
            mParamData = data;
            mIsArrayString = data instanceof ArrayList;
        }
    }

    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    public void initViews() {
    }

    public void initEvents() {
    }

    /** Event posted on the app's EventBus. */
    public void succeed(Object object) {
    }

    public void showMsg(String msg) {
        ToastUtils.show(msg);
    }

    public void showMsg(int resId) {
        ToastUtils.show(resId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mEventDisposable != null) {
            mEventDisposable.dispose();
            mEventDisposable = null;
        }
        if (mUnbinder != null) {
            try {
                mUnbinder.unbind();
            } catch (IllegalStateException ignored) {
            }
            mUnbinder = null;
        }
    }
}
