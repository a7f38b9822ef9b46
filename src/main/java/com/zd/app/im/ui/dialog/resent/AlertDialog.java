/*
 * Runs as a dialog-styled activity that confirms an action on one chat message. getBundle packs
 * the text, the confirm label, whether a cancel button shows, and the message's list position
 * under the keys onCreate later reads from its intent extras. Confirming returns the position to
 * the caller so it knows which message to act on. Cancelling returns no data.
 */
package com.zd.app.im.ui.dialog.resent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zd.app.base.base.BaseActivity;
import com.zd.app.xsyimlibray.R;

/**
 * Asks the user to confirm an action on one chat message (resending a failed one). Confirming
 * answers RESULT_OK with the message position under "MSG_POSITION"; cancelling answers
 * RESULT_CANCELED.
 */
public class AlertDialog extends BaseActivity {
    public static final String PARAM_MESSAGE = "PARAM_MESSAGE";
    public static final String PARAM_CONFIRM = "PARAM_CONFIRM";
    public static final String PARAM_SHOW_CANCEL = "PARAM_SHOW_CANCEL";
    public static final String PARAM_POSITION = "PARAM_POSITION";
    /**
     * The result key differs from the PARAM_POSITION request key, so callers read the answer under
     * "MSG_POSITION".
     */
    public static final String POSITION = "MSG_POSITION";

    public static Bundle getBundle(String message, String confirmText, boolean showCancel, int position) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_MESSAGE, message);
        bundle.putString(PARAM_CONFIRM, confirmText);
        bundle.putBoolean(PARAM_SHOW_CANCEL, showCancel);
        bundle.putInt(PARAM_POSITION, position);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.dialog_resend_alert);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing position comes back as -1, and callers should treat that as no message.
        int position = intent.getIntExtra(PARAM_POSITION, -1);
        ((TextView) findViewById(R.id.alert_message)).setText(intent.getStringExtra(PARAM_MESSAGE));
        Button ok = findViewById(R.id.alert_ok);
        ok.setText(intent.getStringExtra(PARAM_CONFIRM));
        ok.setOnClickListener(v -> {
            // The position is captured when onCreate runs, so the answer always names the message
            // the dialog was opened for.
            setResult(RESULT_OK, new Intent().putExtra(POSITION, position));
            finish();
        });
        View cancel = findViewById(R.id.alert_cancel);
        // The cancel button shows unless the caller explicitly passed false; either way, the back
        // key still leaves the dialog with whatever result is set.
        cancel.setVisibility(intent.getBooleanExtra(PARAM_SHOW_CANCEL, true) ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }
}
