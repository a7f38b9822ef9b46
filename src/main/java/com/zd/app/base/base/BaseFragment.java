package com.zd.app.base.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.zd.app.base.activity.ContentActivity;

import java.util.ArrayList;

import app.core.base.EventBus;
import app.shop.ui.ToastUtils;
import butterknife.Unbinder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import lib.core.app.widget.dialog.LoadingDialog;

/**
 * Base of the fragments hosted by ContentActivity (or added by a BaseActivity).
 * Once the subclass has made its view: getBundleData(false) (reads the argument "PARAM_DATA"
 * into mParamData), initViews(), initEvents(). Events posted on the app's EventBus reach
 * succeed(Object) while the view exists. P is the presenter's type (mPresenter). The static
 * get*Intent and the targetFragment* methods open another fragment in a new ContentActivity.
 */
public class BaseFragment<P> extends Fragment {

    public static final String PARAM_DATA = "PARAM_DATA";

    public BaseActivity mActivity;
    /** The presenter, handed in by its constructor through setPresenter. */
    public P mPresenter;
    /** The argument the fragment was opened with: a Parcelable, a String or an ArrayList of Strings. */
    public Object mParamData;
    /** True when mParamData is a list of strings. */
    public boolean mIsArrayString;
    public Unbinder mUnbinder;
    public Disposable mEventDisposable;
    public LoadingDialog mLoadingDialog;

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
        getBundleData(false);
        initViews();
        initEvents();
    }

    /** Reads the "PARAM_DATA" argument into mParamData and sets mIsArrayString. */
    public void getBundleData(boolean isArrayString) {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        Object data = args.get(PARAM_DATA);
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

    /** Whether a touch outside the focused input closes the soft keyboard (ContentActivity). */
    public boolean needAutoHide() {
        return true;
    }

    /** A dimension resource in whole pixels. */
    public int getDimension(int dimenRes) {
        return getResources().getDimensionPixelSize(dimenRes);
    }

    public void setLeftDrawable(TextView view, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawableRes);
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /** The drawable at the left of the text, size x size pixels. */
    public void setLeftDrawable(TextView view, int drawableRes, int size) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawableRes);
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
        }
        view.setCompoundDrawables(drawable, null, null, null);
    }

    public void setRightDrawable(TextView view, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawableRes);
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /** Puts a fragment into the container of this fragment's view. */
    public void setChildFragement(int containerId, Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /** Copies text to the clipboard. */
    public void clipboardText(String text) {
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** Fragments that only work for a logged-in user say so. */
    public boolean isNeedLogin() {
        return false;
    }

    /** Back key of the hosting activity: closes it. */
    public void onBackPressed() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** Tabs of a TabLayout share its width. */
    public void setTabModel(TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    public void showResult(String msg) {
        ToastUtils.show(msg);
    }

    public void showLoading() {
        if (getActivity() == null) {
            return;
        }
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

    /** Hides the loading dialog (the name the MVP views of app.mvp.base use). */
    public void hindeLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.hideLoading();
        }
    }

    /** Lets the clickable spans of the text react to touches. */
    public void setTouchableSpan(android.widget.TextView textView) {
        textView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        textView.setHighlightColor(android.graphics.Color.TRANSPARENT);
    }

    /** The colour of a colour resource. */
    public int getColor(int colorRes) {
        return androidx.core.content.ContextCompat.getColor(requireContext(), colorRes);
    }

    /** Shows the title on the hosting activity. */
    public void setTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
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
        hideLoading();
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

    // ---- opening another fragment in a ContentActivity ----

    public void targetFragment(String fragmentName) {
        startActivity(getEmptyIntent(getActivity(), fragmentName));
    }

    public void targetFragment4P(String fragmentName, Parcelable data) {
        startActivity(getParIntent(getActivity(), data, fragmentName));
    }

    public void targetFragment4P(String fragmentName, Parcelable data, int requestCode) {
        startActivityForResult(getParIntent(getActivity(), data, fragmentName), requestCode);
    }

    public void targetFragment4PForResult(String fragmentName, Parcelable data) {
        startActivityForResult(getParIntent(getActivity(), data, fragmentName), 0);
    }

    public void targetFragment4S(String fragmentName, String data) {
        startActivity(getStrIntent(getActivity(), data, fragmentName));
    }

    public void targetFragment4SForResult(String fragmentName, String data) {
        startActivityForResult(getStrIntent(getActivity(), data, fragmentName), 0);
    }

    public void targetFragment4SList(String fragmentName, ArrayList<String> data) {
        startActivity(getArrayStrIntent(getActivity(), data, fragmentName));
    }

    public static Intent getEmptyIntent(Context context, String fragmentName) {
        Intent intent = new Intent(context, ContentActivity.class);
        intent.putExtra(ContentActivity.CLASS, fragmentName);
        intent.putExtra(ContentActivity.TYPE, ContentActivity.TYPE_EMPTY);
        return intent;
    }

    public static Intent getParIntent(Context context, Parcelable data, String fragmentName) {
        Intent intent = getEmptyIntent(context, fragmentName);
        intent.putExtra(ContentActivity.TYPE, ContentActivity.TYPE_PARCELABLE);
        intent.putExtra(ContentActivity.DATA, data);
        return intent;
    }

    public static Intent getStrIntent(Context context, String data, String fragmentName) {
        Intent intent = getEmptyIntent(context, fragmentName);
        intent.putExtra(ContentActivity.TYPE, ContentActivity.TYPE_STRING);
        intent.putExtra(ContentActivity.DATA, data);
        return intent;
    }

    public static Intent getArrayStrIntent(Context context, ArrayList<String> data, String fragmentName) {
        Intent intent = getEmptyIntent(context, fragmentName);
        intent.putExtra(ContentActivity.TYPE, ContentActivity.TYPE_ARRAY_STRING);
        intent.putStringArrayListExtra(ContentActivity.DATA, data);
        return intent;
    }
}
