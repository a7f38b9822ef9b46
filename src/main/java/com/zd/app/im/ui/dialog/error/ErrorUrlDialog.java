/*
 * Shows an error whose message argument is a web address, loading it into a WebView with a close
 * button. It takes the argument bundle from ErrorDialog.getBundle and reads the same keys. The
 * close button behaves like ErrorDialog's button: with a handler it only reports the code, and
 * without one it dismisses. The binding made in onCreateView is released in onDestroyView.
 */
package com.zd.app.im.ui.dialog.error;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zongdashangcheng.app.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * An error whose message is a web address: the page is shown, and closing hands the error's
 * code to the IErrorClick. Arguments as ErrorDialog.getBundle.
 */
public class ErrorUrlDialog extends DialogFragment {

    public WebView mWebView;
    public ImageView closeDialog;
    public Unbinder mUnbinder;
    public ErrorDialog.IErrorClick mIErrorClick;
    /**
     * Read from ErrorDialog.PARAM_CODE, 0 when absent, and handed back on close.
     */
    public int mCode;

    public void setIErrorClick(ErrorDialog.IErrorClick click) {
        mIErrorClick = click;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_error_url, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        mCode = args.getInt(ErrorDialog.PARAM_CODE);
        setCancelable(args.getBoolean(ErrorDialog.PARAM_CANCELABLE, true));
        // A plain WebViewClient makes links followed in the page load inside this WebView instead
        // of being passed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        String url = args.getString(ErrorDialog.PARAM_MESSAGE);
        // With no address nothing is loaded and the page stays blank, but the close button still
        // works.
        if (url != null) {
            mWebView.loadUrl(url);
        }
        // As in ErrorDialog, a set handler must dismiss the dialog itself.
        closeDialog.setOnClickListener(v -> {
            if (mIErrorClick != null) {
                mIErrorClick.onClick(mCode);
            } else {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
