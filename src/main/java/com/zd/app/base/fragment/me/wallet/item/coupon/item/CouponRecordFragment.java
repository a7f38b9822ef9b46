/*
 * Supplies a fragment whose UI is the fragment_coupon_record layout; its static factory stores a
 * string under the "item" key in the fragment arguments.
 */
package com.zd.app.base.fragment.me.wallet.item.coupon.item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zd.app.base.base.BaseFragment;
import com.zongdashangcheng.app.R;

/**
 * Description: 会员中心钱包下抵用券记录
 */
public class CouponRecordFragment extends BaseFragment {

    public static final String PARAM = "item";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_record, container, false);
    }

    /**
     * Passing the value through setArguments rather than a constructor keeps it in the arguments
     * Bundle, which the framework restores when it recreates the fragment.
     */
    public static BaseFragment newInstance(String item) {
        BaseFragment fragment = new CouponRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM, item);
        fragment.setArguments(bundle);
        return fragment;
    }
}
