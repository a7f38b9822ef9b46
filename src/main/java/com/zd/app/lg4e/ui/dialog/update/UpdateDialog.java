package com.zd.app.lg4e.ui.dialog.update;

import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

/**
 * The update dialog its ViewBinding fills: the list of changes and the update button.
 */
public class UpdateDialog extends DialogFragment {
    public ListView mUpdateInfo;
    public Button mBtUpdate;
}
