/*
 * Attaches the seachText TextView from a hot-search row to SeachHotListAdapter.ViewHolder through
 * ButterKnife, and nulls it again on unbind.
 */
package com.zd.app.solnofen.malltab.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.solnofen.R;

public class SeachHotListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SeachHotListAdapter.ViewHolder target;

  @UiThread
  public SeachHotListAdapter$ViewHolder_ViewBinding(SeachHotListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.seachText = Utils.findRequiredViewAsType(source, R.id.seach_text, "field 'seachText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SeachHotListAdapter.ViewHolder target = this.target;
    // Throwing on a null target makes a repeated unbind fail loudly instead of silently doing
    // nothing, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seachText = null;
  }
}
