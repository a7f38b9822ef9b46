/*
 * Assigns the single ImageView of a MallGridViewAdapter row to its holder and clears it on unbind.
 * A missing or wrongly typed view throws IllegalStateException, and so does a second unbind.
 */
package com.zd.app.solnofen.malltab.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.solnofen.R;

public class MallGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MallGridViewAdapter.ViewHolder target;

  @UiThread
  public MallGridViewAdapter$ViewHolder_ViewBinding(MallGridViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgImageView = Utils.findRequiredViewAsType(source, R.id.imgImageView, "field 'imgImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallGridViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes any later unbind hit the guard above.
    this.target = null;

    target.imgImageView = null;
  }
}
