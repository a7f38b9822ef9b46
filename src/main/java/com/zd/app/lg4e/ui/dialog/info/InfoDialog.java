/*
 * Shows a confirm dialog whose title and message come from fragment arguments built by getBundle.
 * onCreateView inflates the layout, copies the arguments into mTitle and mMesage, binds the views
 * with ButterKnife, and then calls the base class. initViews puts the text into the views and
 * initEvents wires the buttons. OK calls the listener given to setInfoClick and then dismisses;
 * cancel only dismisses. onStart sizes the window to three quarters of the screen width.
 */
package com.zd.app.lg4e.ui.dialog.info;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zd.app.base.base.BaseDialogFragment;
import com.zongdashangcheng.app.R;

public class InfoDialog extends BaseDialogFragment {
    public static final String PARAM_TITLE = "PARAM_TITLE";
    public static final String PARAM_MESSAGE = "PARAM_MESSAGE";

    @BindView(R.id.info_title)
    public TextView mInfoTitle;
    @BindView(R.id.info_message)
    public TextView mInfoMessage;
    @BindView(R.id.info_cancel)
    public TextView mInfoCancel;
    @BindView(R.id.info_ok)
    public TextView mInfoOk;
    @BindView(R.id.info_layout_bottom)
    public LinearLayout mInfoLayoutBottom;

    public Unbinder mUnbinder;
    public String mTitle;
    public String mMesage;
    public InfoClickListener mInfoClick;

    /**
     * Builds the arguments to pass to setArguments; either value may be null and then shows as
     * empty text.
     */
    public static Bundle getBundle(String title, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, title);
        bundle.putString(PARAM_MESSAGE, message);
        return bundle;
    }

    /**
     * Nulls become empty strings, so setText never gets null from a missing bundle or a missing
     * key.
     */
    private void iniData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(PARAM_TITLE);
            mMesage = bundle.getString(PARAM_MESSAGE);
        }
        mTitle = mTitle == null ? "" : mTitle;
        mMesage = mMesage == null ? "" : mMesage;
    }

    @Override
    public void initEvents() {
        mInfoCancel.setOnClickListener(v -> {
            dismiss();
        });
        // setInfoClick must be called before OK is tapped, because the listener is used without a
        // null check.
        mInfoOk.setOnClickListener(v -> {
            mInfoClick.onConfirm();
            dismiss();
        });
    }

    @Override
    public void initViews() {
        mInfoTitle.setText(mTitle);
        mInfoMessage.setText(mMesage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_info, container, false);
        // iniData and binding run before the base onCreateView, so the text fields and views are
        // already set when it runs.
        iniData();
        mUnbinder = ButterKnife.bind(this, root);
        super.onCreateView(inflater, container, savedInstanceState);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Example: a screen 1080 px wide gives a window 810 px wide, and the height follows
            // the content.
            dialog.getWindow().setLayout(
                    (int) (metrics.widthPixels * 0.75),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setInfoClick(InfoClickListener infoClick) {
        mInfoClick = infoClick;
    }

    public interface InfoClickListener {
        void onConfirm();
    }
}
