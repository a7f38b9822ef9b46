/*
 * Inflates a fixed layout as the fragment's view; nothing is bound, loaded or handled here.
 */
package com.zd.app.base.fragment.me.fans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zd.app.base.base.BaseFragment;
import com.zongdashangcheng.app.R;

/**
 * @description 粉丝信息
 */
public class FansFragment extends BaseFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // With attach set to false, the fragment manager adds the view to the container.
    return inflater.inflate(R.layout.fragment_fans, container, false);
  }
}
