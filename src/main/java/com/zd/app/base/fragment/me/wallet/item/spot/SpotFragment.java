/*
 * Inflates the spot layout without attaching it to the container, which attaches it later; no
 * arguments or state are used.
 */
package com.zd.app.base.fragment.me.wallet.item.spot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zd.app.base.base.BaseFragment;
import com.zongdashangcheng.app.R;

public class SpotFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_spot, container, false);
    }
}
