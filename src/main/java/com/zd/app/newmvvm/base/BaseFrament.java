/*
 * Gives fragments the same pattern as BaseActivity, split over two callbacks: onCreateView
 * inflates the layout from initLayout, and onViewCreated binds views, makes the view model,
 * attaches the event observers to the view's lifecycle owner and then calls initData.
 * onDestroyView undoes the binding and drops mView, so a recreated view is bound and observed
 * again on the next onViewCreated.
 */
package com.zd.app.newmvvm.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zd.app.lg4e.entity.Account;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.shop.event.BusDataEvent;
import app.shop.event.BusTextEvent;
import app.shop.ui.ToastUtils;
import lib.core.app.AccountManager;
import lib.core.app.widget.dialog.LoadingDialog;

/**
 * Fragment counterpart of BaseActivity: view initLayout(state) (kept in mView), then
 * initData(state); the view model's data events reach onDataChange(key, data), its text events
 * onInterceptDataError(key, text) (a toast unless it returns true). Its views are bound by ButterKnife.
 */
public abstract class BaseFrament<VM extends BaseViewModel> extends Fragment {

    public VM viewModel;
    public View mView;
    public Unbinder mUnbinder;
    public LoadingDialog mLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = initLayout(savedInstanceState);
        // With id 0 no view is made; the framework then skips onViewCreated, so no binding, view
        // model or initData happens.
        mView = layoutId != 0 ? inflater.inflate(layoutId, container, false) : null;
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the view kept in onCreateView with the one the framework actually passes.
        mView = view;
        mUnbinder = ButterKnife.bind(this, view);
        // Fetched again for each new view, but the provider keyed on this fragment returns the
        // same instance, so recreating the view does not reset the model.
        viewModel = createViewModel();
        if (viewModel != null && viewModel.getmRespository() != null) {
            viewModel.getmRespository().getDataEvents().observe(getViewLifecycleOwner(), event -> {
                hideLoading();
                // Same rule as the activity: an event that is not a BusDataEvent throws here.
                BusDataEvent dataEvent = (BusDataEvent) event;
                onDataChange(dataEvent.key, dataEvent.data);
            });
            viewModel.getmRespository().getStringEvents().observe(getViewLifecycleOwner(), event -> {
                hideLoading();
                BusTextEvent textEvent = (BusTextEvent) event;
                if (!onInterceptDataError(textEvent.key, textEvent.value)) {
                    ToastUtils.show(textEvent.value);
                }
            });
        }
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Clears the ButterKnife fields before the view goes; the null check keeps a second call
        // harmless.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        mView = null;
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    private VM createViewModel() {
        for (Type type = getClass().getGenericSuperclass(); type != null; ) {
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) {
                    // Same walk as BaseActivity.createViewModel, but the factory takes the
                    // application from requireActivity, which throws if the fragment is not
                    // attached.
                    return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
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

    public abstract int initLayout(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    public abstract void onDataChange(String key, Object data);

    public abstract boolean onInterceptDataError(String key, String error);

    public VM getViewModel() {
        return viewModel;
    }

    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity(), "");
        }
        mLoadingDialog.showLoading();
    }

    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.hideLoading();
        }
    }

    /** The logged-in account; an empty one when nobody is logged in. */
    public Account getAccount() {
        Account account = AccountManager.getInstance().getAccount();
        // Callers never get null; the empty Account carries its constructor's defaults.
        return account == null ? new Account() : account;
    }
}
