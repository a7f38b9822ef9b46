/*
 * Fragment that inflates fragment_live and marks itself LazyFragmentPagerAdapter.LazyLoadable. Its
 * data and error callbacks do nothing, so it loads no data.
 */
package com.zd.app.mewproject.ui.fragment;

import android.os.Bundle;

import com.zd.app.mewproject.viewmodle.main.MainViewModle;
import com.zd.app.my.abstracts.LazyFragmentPagerAdapter;
import com.zd.app.newmvvm.base.BaseFrament;
import com.zongdashangcheng.app.R;


public class LiveHomeFragment extends BaseFrament<MainViewModle> implements LazyFragmentPagerAdapter.LazyLoadable {

    @Override
    public int initLayout(Bundle savedInstanceState) {
        return R.layout.fragment_live;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean onInterceptDataError(String key, String error) {
        return false;
    }

    @Override
    public void onDataChange(String key, Object data) {

    }
}
