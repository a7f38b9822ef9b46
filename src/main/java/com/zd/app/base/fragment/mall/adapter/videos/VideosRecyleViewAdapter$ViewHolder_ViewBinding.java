/*
 * Connects a VideosRecyleViewAdapter.ViewHolder to the image, play button and name views of an
 * inflated video item, and releases them. Construction assigns the three fields by id lookup in
 * source. unbind clears them along with target, and throws IllegalStateException if target is
 * already null.
 */
package com.zd.app.base.fragment.mall.adapter.videos;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.shop.R;

public class VideosRecyleViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public VideosRecyleViewAdapter.ViewHolder target;

  @UiThread
  public VideosRecyleViewAdapter$ViewHolder_ViewBinding(VideosRecyleViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mVideoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'mVideoImg'", RoundImageView.class);
    target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'mPlayBtn'", RelativeLayout.class);
    target.mVideoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'mVideoName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosRecyleViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call fails the check above.
    this.target = null;

    target.mVideoImg = null;
    target.mPlayBtn = null;
    target.mVideoName = null;
  }
}
