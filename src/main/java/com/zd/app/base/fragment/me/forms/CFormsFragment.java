/*
 * Returns a fixed inflated layout as the fragment's view, with no binding, data or events.
 */
package com.zd.app.base.fragment.me.forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zd.app.base.base.BaseFragment;
import com.zongdashangcheng.app.R;

/**
 * @description 我的表格
 */
public class CFormsFragment extends BaseFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Passing false for attach leaves placing the view in the container to the fragment manager.
    return inflater.inflate(R.layout.fragment_cforms, container, false);
  }
}
