/*
 * Shows one server or IM error as a title, a message and a single button, with ErrorUrlDialog as
 * the variant that shows a web page instead of text. getBundle builds the arguments,
 * setIErrorClick optionally installs a handler, and onViewCreated reads the arguments back into
 * the views and the stored code. When a handler is set, pressing the button only reports mCode and
 * leaves the dialog open, so closing it is the handler's job; without a handler the button just
 * dismisses. onDestroyView releases the Unbinder created in onCreateView.
 */
package com.zd.app.im.ui.dialog.error;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zongdashangcheng.app.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * An error the server or the IM reported: title, message and one button. The button hands the
 * error's code to the IErrorClick; a dialog that is not cancelable can only be left that way.
 * Arguments come from getBundle(title, message, cancelable, code).
 */
public class ErrorDialog extends DialogFragment {

    /**
     * The argument keys; ErrorUrlDialog reads the same keys, so renaming one changes both dialogs.
     */
    public static final String PARAM_TITLE = "PARAM_TITLE";
    public static final String PARAM_MESSAGE = "PARAM_MESSAGE";
    public static final String PARAM_CANCELABLE = "PARAM_CANCELABLE";
    public static final String PARAM_CODE = "PARAM_CODE";

    /** Told the code of the error whose button was pressed. */
    public interface IErrorClick {
        void onClick(int errorCode);
    }

    public TextView mErrorTitle;
    public TextView mErrorMessage;
    public TextView mResentCancel;
    public Unbinder mUnbinder;
    public IErrorClick mIErrorClick;
    /**
     * Copied from the arguments in onViewCreated and passed back unchanged on click, so the
     * handler can tell which error it is answering.
     */
    public int mCode;

    public static Bundle getBundle(String title, String message, boolean cancelable, int code) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, title);
        bundle.putString(PARAM_MESSAGE, message);
        bundle.putBoolean(PARAM_CANCELABLE, cancelable);
        bundle.putInt(PARAM_CODE, code);
        return bundle;
    }

    public void setIErrorClick(IErrorClick click) {
        mIErrorClick = click;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_error, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments the defaults apply: code 0, cancelable, and null title and message.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        mCode = args.getInt(PARAM_CODE);
        setCancelable(args.getBoolean(PARAM_CANCELABLE, true));
        mErrorTitle.setText(args.getString(PARAM_TITLE));
        mErrorMessage.setText(args.getString(PARAM_MESSAGE));
        // A set handler takes over completely and nothing here dismisses; only the no-handler
        // branch closes the dialog.
        mResentCancel.setOnClickListener(v -> {
            if (mIErrorClick != null) {
                mIErrorClick.onClick(mCode);
            } else {
                // Dismissing with state loss lets the click close the dialog even after the host's
                // state has been saved.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after unbinding so a second onDestroyView on the same instance does nothing.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
