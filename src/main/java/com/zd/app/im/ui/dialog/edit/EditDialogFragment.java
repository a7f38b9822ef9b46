/*
 * Shows a titled input dialog, 85 percent of the screen wide on a transparent background, that
 * hands the trimmed text to a listener when OK is pressed. getInstance stores the title, the hint
 * and an optional length-limit flag in the arguments. onCreateView reads them before inflating,
 * initViews applies the title, hint and filter, and initEvents wires the two buttons. The listener
 * must be set with setOkOnclick before OK is tapped.
 */
package com.zd.app.im.ui.dialog.edit;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseDialogFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

/**
 * @desc : 输入弹框
 */
public class EditDialogFragment extends BaseDialogFragment {

    public static final String PARAM_TITLE = "PARAM_TITLE";
    public static final String PARAM_HINT = "PARAM_HINT";

    public static final String PARAM_HAS_LIMIT = "PARAM_HAS_LIMIT";

    public boolean mHasLimit = false;

    @BindView(R2.id.dialog_edit_content)
    public EditText mDialogEditContent;
    @BindView(R2.id.dialog_edit_ok)
    public Button mDialogEditOk;
    @BindView(R2.id.dialog_edit_cancel)
    public Button mDialogEditCancel;
    @BindView(R2.id.edit_title)
    public TextView mEditTitle;


    public OkClickListener mOkOnclick;
    public String mTitle;
    public String mHint;

    /**
     * Missing arguments finish the host activity and leave the title, hint and limit at their
     * field defaults; a null title or hint becomes an empty string.
     */
    private void getBundleData(){
        Bundle bundle = getArguments();
        if(bundle == null){
            mActivity.finish();
            return;
        }
        mHasLimit = bundle.getBoolean(PARAM_HAS_LIMIT, false);
        mTitle = bundle.getString(PARAM_TITLE);
        mTitle = mTitle==null?"":mTitle;
        mHint = bundle.getString(PARAM_HINT);
        mHint = mHint==null?"":mHint;
    }

    public static EditDialogFragment getInstance(String title,String hint){
        EditDialogFragment editDialogFragment = new EditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, title);
        bundle.putString(PARAM_HINT, hint);

        editDialogFragment.setArguments(bundle);
        return editDialogFragment;
    }
    /**
     * The two-argument overload omits the flag, so it reads as false.
     */
    public static EditDialogFragment getInstance(String title,String hint,boolean hasLimit){
        EditDialogFragment editDialogFragment = new EditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, title);
        bundle.putString(PARAM_HINT, hint);
        bundle.putBoolean(PARAM_HAS_LIMIT, hasLimit);
        editDialogFragment.setArguments(bundle);
        return editDialogFragment;
    }

    @Override
    public void initEvents() {

        mDialogEditOk.setOnClickListener(v -> {
            // Trimming comes before the length check, so leading and trailing spaces do not count
            // toward the limit.
            String text = mDialogEditContent.getText().toString().trim();
            // With the limit on, the input filter allows up to 16 characters, but OK rejects more
            // than 10 after trimming: "abcdefghijkl" (12 characters) shows the too-long message
            // and keeps the dialog open.
            if (mHasLimit && text.length() > 10) {
                showMsg(R.string.input_content_too_long);
                return;
            }
            // mOkOnclick must already be set; if it is null, this call throws a
            // NullPointerException.
            mOkOnclick.onOk(v, text);
            dismiss();
        });

        mDialogEditCancel.setOnClickListener(v -> dismiss());
    }

    @Override
    public void initViews() {
        if (mHasLimit) {
            mDialogEditContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        }
        mEditTitle.setText(mTitle);
        mDialogEditContent.setHint(mHint);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here, before inflation, because initViews uses mTitle, mHint and
        // mHasLimit.
        getBundleData();
        View view = inflater.inflate(R.layout.dialog_edit, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            //宽度
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // On a 1080-pixel-wide display the dialog is 918 pixels wide, and the height wraps the
            // content.
            int width = (int) (dm.widthPixels * 0.85);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            //设置dialog背景透明
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }


    public interface OkClickListener {
        void onOk(View view, String content);
    }

    /**
     * Stores the OK listener and replaces any earlier one.
     */
    public void setOkOnclick(OkClickListener onOk) {
        this.mOkOnclick = onOk;
    }


}
