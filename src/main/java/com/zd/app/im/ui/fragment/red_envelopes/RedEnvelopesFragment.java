/*
 * Inflates the red-envelope layout without attaching it to the container; it declares
 * RedPacketPresenter as its presenter and view type but calls nothing on it.
 */
package com.zd.app.im.ui.fragment.red_envelopes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.xsyimlibray.R;

import app.mvp.base.MvpView;
import app.redpacket.RedPacketPresenter;

public class RedEnvelopesFragment extends BaseFragment<RedPacketPresenter> implements MvpView<RedPacketPresenter> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_red_envelopes, container, false);
    }
}
