/*
 * Asks for a transfer note in an edit dialog and returns it through the ShowContent callback.
 * onCreateView inflates the layout, sets the title and hint, limits the input to ten characters
 * and wires the two buttons. Confirming passes the trimmed text when a listener is set and always
 * closes; cancelling closes without a callback.
 */
package com.zd.app.im.ui.dialog.transfer;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zd.app.base.base.BaseDialogFragment;
import com.zd.app.xsyimlibray.R;

/**
 * Asks for a transfer's note (at most 10 characters) and hands the trimmed text to the
 * ShowContent listener when confirmed.
 */
public class TranferDialogFragment extends BaseDialogFragment {

    public interface ShowContent {
        void showContent(String text);
    }

    public ShowContent mShowContent;
    /**
     * Set in onCreateView, so it is null before the view exists.
     */
    public EditText mContent;

    public void setShowContent(ShowContent showContent) {
        mShowContent = showContent;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit, container, false);
        mContent = view.findViewById(R.id.dialog_edit_content);
        ((TextView) view.findViewById(R.id.edit_title)).setText(R.string.transfer_remark_title);
        mContent.setHint(R.string.transfer_remark_hint);
        // The limit counts characters before trimming, so spaces typed at the ends use up part of
        // the ten.
        mContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        Button ok = view.findViewById(R.id.dialog_edit_ok);
        ok.setOnClickListener(v -> {
            if (mShowContent != null) {
                // Trimming means "  hi  " arrives as "hi", and input of only spaces arrives as an
                // empty string, which the listener must handle.
                mShowContent.showContent(mContent.getText().toString().trim());
            }
            // The dialog closes even when no listener is set, and the typed text is then lost.
            dismiss();
        });
        view.findViewById(R.id.dialog_edit_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
