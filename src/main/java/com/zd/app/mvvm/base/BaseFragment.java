/*
 * Builds the view, then in onViewCreated stores it, gets the view model, ties the model to the
 * view's lifecycle and subscribes to EventBus, all before initView and initData run. The model
 * class is the first BaseViewModel type argument found while walking up the generic superclasses.
 * It comes from a ViewModelProvider scoped to this fragment, so repeated lookups return one
 * instance. The EventBus subscription lasts from onViewCreated to onDestroyView, so succeed only
 * hears events while the view exists.
 */
package com.zd.app.mvvm.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.core.base.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Fragment of the mvvm screens, VM being its BaseViewModel (made from the type argument).
 * The view is the layout initContentView(...) names (or what onCreateView returns); then
 * initView(view) and initData() run. Events posted on the app's EventBus reach succeed(Object).
 */
public class BaseFragment<VM extends BaseViewModel> extends Fragment {

    public VM viewModel;
    public Context mContext;
    public View rootView;
    public Disposable mEventDisposable;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Returning 0, the default, means no layout, and onCreateView falls back to Fragment's own
     * view creation.
     */
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = initContentView(inflater, container, savedInstanceState);
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // Null when no BaseViewModel type argument is found, for example with a raw BaseFragment
        // subclass; the lifecycle owner step is then skipped.
        viewModel = createViewModel();
        if (viewModel != null) {
            // The view's lifecycle owner, not the fragment, so the model's observe() calls stop
            // when the view is destroyed even if the fragment stays in the back stack.
            viewModel.setLifecycleOwner(getViewLifecycleOwner());
        }
        mEventDisposable = EventBus.getDefault().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::succeed, Throwable::printStackTrace);
        initView(view);
        initData();
    }

    @SuppressWarnings("unchecked")
    private VM createViewModel() {
        // Example: for A extends B and B extends BaseFragment<MyVm>, the first type is the plain
        // class B, which is stepped past, and then BaseFragment<MyVm> yields MyVm. Only the first
        // type argument of each level is checked, and reaching Object ends the loop with null.
        for (Type type = getClass().getGenericSuperclass(); type != null; ) {
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) {
                    // requireActivity throws when the fragment is not attached, which is why
                    // getViewModel checks isAdded first.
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

    public void initView(@Nullable View view) {
    }

    public void initData() {
    }

    public VM getViewModel() {
        // A fragment that builds its view itself (overriding onCreateView) asks for the model
        // before onViewCreated; it is the same instance onViewCreated gets from the provider.
        if (viewModel == null && isAdded()) {
            viewModel = createViewModel();
        }
        return viewModel;
    }

    /** Event posted on the app's EventBus. */
    public void succeed(Object object) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onViewCreated never ran; clearing it keeps the field from holding a finished
        // subscription.
        if (mEventDisposable != null) {
            mEventDisposable.dispose();
            mEventDisposable = null;
        }
    }
}
