/*
 * Assigns the splash fragment's GIF image view and video view from the inflated layout, and nulls
 * both again on unbind; a missing view makes binding fail.
 */
package com.zd.app.lg4e.ui.fragment.splash;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.ui.view.CustomVideoView;
import com.zongdashangcheng.app.R;

import pl.droidsonroids.gif.GifImageView;

public class SplashFragment_ViewBinding implements Unbinder {
  public SplashFragment target;

  @UiThread
  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    this.target = target;

    target.mSplashIv = Utils.findRequiredViewAsType(source, R.id.splash_iv, "field 'mSplashIv'", GifImageView.class);
    target.videoview = Utils.findRequiredViewAsType(source, R.id.splash_video, "field 'videoview'", CustomVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashFragment target = this.target;
    // A second unbind throws, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashIv = null;
    target.videoview = null;
  }
}
