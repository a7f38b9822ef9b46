/*
 * Shows a plain list of share targets and posts the user's choice on the event bus instead of
 * returning it. getFragment stores the platform code and the row labels as arguments.
 * onCreateDialog turns the labels into list items, and a tap posts a ShareResult made of the
 * tapped row's index and the platform.
 */
package com.zd.app.im.ui.dialog.share;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.zd.app.base.base.BaseDialogFragment;
import com.zd.app.base.base.BaseFragment;

import java.util.ArrayList;

import app.core.base.EventBus;
import lib.shared.app.im.event.ShareResult;

/**
 * Asks where to share the invitation: one row per tip (friend, then moments / zone); the choice is
 * posted as a ShareResult of this dialog's platform (0 WeChat, 1 QQ).
 */
public class ShareDialogFragment extends BaseDialogFragment {

    public static final String PARAM_PLATFORM = "PARAM_PLATFORM";

    /**
     * The tip order sets the meaning of each index; for example, tips ["friend", "moments"] on
     * platform 0 make a tap on the second row post ShareResult(1, 0).
     */
    public static ShareDialogFragment getFragment(int platform, ArrayList<String> tips) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_PLATFORM, platform);
        args.putStringArrayList(BaseFragment.PARAM_DATA, tips);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int platform = args.getInt(PARAM_PLATFORM);
        ArrayList<String> tips = args.getStringArrayList(BaseFragment.PARAM_DATA);
        // Null tips give an empty list rather than a crash, so the dialog opens with no rows.
        String[] items = tips == null ? new String[0] : tips.toArray(new String[0]);
        return new AlertDialog.Builder(requireContext())
                .setItems(items, (dialog, which) -> EventBus.getDefault().post(new ShareResult(which, platform)))
                .create();
    }
}
