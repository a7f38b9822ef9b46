/*
 * Empty BaseFragment subclass whose presenter type parameter must extend BasePresenter.
 */
package com.zd.app.im.base;

import com.zd.app.base.base.BaseFragment;

import app.mvp.base.BasePresenter;

public class CallFragment<T extends BasePresenter> extends BaseFragment<T> {
}
