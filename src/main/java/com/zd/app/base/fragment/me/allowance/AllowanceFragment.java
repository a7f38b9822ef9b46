/*
 * Inflates a fixed layout and returns it as the fragment's view, with no view binding, data
 * loading or event handling of its own.
 */
package com.zd.app.base.fragment.me.allowance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zd.app.base.base.BaseFragment;
import com.zongdashangcheng.app.R;

/**
 * @description 会员补助
 */
public class AllowanceFragment extends BaseFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Passing false for attach leaves adding the view to the container to the fragment manager.
    return inflater.inflate(R.layout.fragment_allowance, container, false);
  }
}
