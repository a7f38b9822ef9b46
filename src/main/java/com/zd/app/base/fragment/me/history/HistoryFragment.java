/*
 * Shows a history list under a top bar, plus a delete bar that the top bar's right text adds to
 * and removes from the window. initViews builds HistoryPresenterImpl with this view and calls
 * start on mPresenter at the end, and only setPresenter assigns mPresenter. The delete bar goes
 * straight to the WindowManager, outside the fragment's layout, so mListState records whether it
 * is attached. onDestroyView uses that state to remove the bar.
 */
package com.zd.app.base.fragment.me.history;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zongdashangcheng.app.R;

import core.common.app.module.feature.me.history.HistoryPresenter;
import core.common.app.module.feature.me.history.HistoryPresenterImpl;
import core.common.app.module.feature.me.history.HistoryView;

/**
 * @description 历史
 */

public class HistoryFragment extends BaseFragment implements HistoryView {

  /** 底部删除栏已显示 */
  public static final int LIST_ABNORMAL = -2;
  /** 底部删除栏未显示 */
  public static final int LIST_NORMAL = 1;

  @BindView(R.id.history_topbar)
  public TopBackBar mHistoryTopbar;
  @BindView(R.id.history_ls)
  public ListView mHistoryLs;

  public View mButtomDeleteView;
  public WindowManager.LayoutParams mLayoutParams;
  public WindowManager mWindowManager;
  public HistoryPresenter mPresenter;
  /**
   * Starts as normal because the bar is only added on the first toggle.
   */
  public int mListState = LIST_NORMAL;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_history, container, false);
    mUnbinder = ButterKnife.bind(this, rootView);
    super.onCreateView(inflater, container, savedInstanceState);
    return rootView;
  }

  @Override
  public void setPresenter(HistoryPresenter presenter) {
    this.mPresenter = presenter;
  }

  /**
   * 切换底部删除栏的显示状态
   */
  private void setListState() {
    // Bitwise NOT swaps the two constants: ~1 is -2 and ~(-2) is 1, so the state only ever holds
    // these values.
    mListState = ~getListState();
    // Tests the new state, so reaching removeView means the bar was shown before this call.
    if (getListState() == LIST_NORMAL) {
      mWindowManager.removeView(mButtomDeleteView);
    } else {
      mWindowManager.addView(mButtomDeleteView, mLayoutParams);
    }
  }

  /**
   * 得到ListView的状态
   */
  public int getListState() {
    return mListState;
  }

  /**
   * Returns the base getActivity(), which is null while the fragment is detached.
   */
  @Nullable
  public Activity getHostActivity() {
    return super.getActivity();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The bar isn't removed along with the fragment's view, so it is taken off here if it is still
    // shown.
    if (getListState() == LIST_ABNORMAL) {
      setListState();
    }
  }

  @Override
  public void initViews() {
    // mPresenter is read at the end of this method, and only setPresenter assigns it.
    new HistoryPresenterImpl(this);

    WindowManager.LayoutParams lp;
    LayoutInflater inflater;
    View buttomView;

    inflater = LayoutInflater.from(mActivity);
    // Inflated with no parent because it is added to the WindowManager, not to this fragment's
    // layout.
    buttomView = inflater.inflate(R.layout.history_buttom_item, null);
    mButtomDeleteView = buttomView;
    // FLAG_NOT_FOCUSABLE keeps key input with the activity, and FLAG_LAYOUT_NO_LIMITS lets the
    // window extend past the screen bounds.
    lp = new WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        PixelFormat.RGBA_8888);
    // With MATCH_PARENT width, bottom gravity stretches the bar across the bottom edge.
    lp.gravity = Gravity.BOTTOM;
    mLayoutParams = lp;
    mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

    mHistoryTopbar.setTitle(R.string.me_history,R.color.white);
    mHistoryTopbar.setBackListener(v -> mActivity.finish());
    // Each tap flips the state and adds or removes the bar.
    mHistoryTopbar.setRightText(R.string.history_delete, v -> setListState());
    mPresenter.start();
  }

  @Override
  public void initEvents() {

  }
}
