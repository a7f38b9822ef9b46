package com.zd.app.im.ui.fragment.voice_chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zd.app.base.base.BaseFragment;

import java.util.ArrayList;

/**
 * The in-app voice call screen of the earlier call route (parameters: the account called and
 * whether the call is incoming). Calls now go to TRTCMainActivity; this screen only names the
 * account.
 */
public class VoiceOnlineFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new TextView(inflater.getContext());
    }

    @Override
    public void initViews() {
        if (mIsArrayString) {
            ((TextView) getView()).setText(((ArrayList<?>) mParamData).get(0) + "");
        }
    }
}
