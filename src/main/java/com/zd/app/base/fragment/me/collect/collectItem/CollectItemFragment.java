/*
 * Creates page fragments that carry their tab name in the arguments and show a fixed layout.
 */
package com.zd.app.base.fragment.me.collect.collectItem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.zd.app.base.base.BaseFragment;
import com.zongdashangcheng.app.R;

public class CollectItemFragment extends BaseFragment {

  public static final String PARAM_NAME = "tab_name";

  /**
   * Arguments set through setArguments survive the system recreating the fragment, so the tab name
   * is kept without extra state saving.
   */
  public static BaseFragment newInstance(String tabName) {
    BaseFragment fragment = new CollectItemFragment();
    Bundle bundle = new Bundle();
    bundle.putString(PARAM_NAME, tabName);
    fragment.setArguments(bundle);
    return fragment;
  }


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_clooect_item, container, false);
  }
}
