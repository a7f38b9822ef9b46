/*
 * Shows a confirmation dialog before handing group ownership to another member. getInstance stores
 * the candidate's display text in the arguments, and initViews builds the prompt from it and wires
 * the two buttons. onStart sizes the window to 80% of the screen width. Confirm calls the
 * registered OkListener, if one is set, and then dismisses, while cancel only dismisses. A caller
 * who never calls setIOk gets a dialog whose confirm button simply closes it.
 */
package com.zd.app.im.ui.dialog.group_owner;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseDialogFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

public class GroupOwnerFragment extends BaseDialogFragment {
    public static final String PARAM_TITLE = "param_title";
    @BindView(R2.id.group_owner_dialog_tips)
    public TextView mGroupOwnerDialogTips;
    @BindView(R2.id.group_owner_dialog_ok)
    public TextView mGroupOwnerDialogOk;
    @BindView(R2.id.group_owner_dialog_cancel)
    public TextView mGroupOwnerDialogCancel;

    /**
     * Stays null until setIOk is called; the confirm handler reads it at click time, so the
     * listener may be attached after the dialog is shown.
     */
    public OkListener mIOk;

    public static GroupOwnerFragment getInstance(String title) {
        GroupOwnerFragment fragment = new GroupOwnerFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, title);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void initViews() {
        Bundle args = getArguments();
        // Without arguments there is no name to show, so the dialog closes before any click
        // listener is attached.
        if (null == args) {
            dismiss();
            return;
        }

        String title = args.getString(PARAM_TITLE);
        // A null title is concatenated as the literal text null.
        mGroupOwnerDialogTips.setText("选择" + title + "为新群主，您将自动放弃群主身份");
        mGroupOwnerDialogOk.setOnClickListener(view -> {
            if (null != mIOk) {
                mIOk.onConfirm();
            }
            dismiss();
        });
        mGroupOwnerDialogCancel.setOnClickListener(view -> dismiss());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_owner, container, false);
        // Keeps the Unbinder in the inherited mUnbinder field so the bound views can be released
        // later.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            // Width is cut to 80% of the display and height wraps the content; for example, a 1080
            // px wide screen gives a 864 px wide dialog.
            dialog.getWindow().setLayout((int) (width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void initEvents() {

    }

    public void setIOk(OkListener IOk) {
        mIOk = IOk;
    }

    public interface OkListener {
        void onConfirm();
    }
}
