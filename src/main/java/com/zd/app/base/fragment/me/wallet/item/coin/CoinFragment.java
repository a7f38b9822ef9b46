/*
 * Supplies a view-only fragment whose whole UI is the fragment_coin layout; it adds no logic of
 * its own beyond inflating that layout.
 */
package com.zd.app.base.fragment.me.wallet.item.coin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zd.app.base.base.BaseFragment;
import com.zongdashangcheng.app.R;

/**
 * Description: 会员中心钱包
 */
public class CoinFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_coin, container, false);
    }
}
