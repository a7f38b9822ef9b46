/*
 * Uses ButterKnife to fill SeachTypeAdapter.ViewHolder.nameTextView from a row view, and clears it
 * when the binding is unbound.
 */
package com.zd.app.solnofen.malltab.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.solnofen.R;

public class SeachTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SeachTypeAdapter.ViewHolder target;

  @UiThread
  public SeachTypeAdapter$ViewHolder_ViewBinding(SeachTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails at construction, with an exception naming nameTextView, if the row lacks that id or
    // the view found is not a TextView.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SeachTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
  }
}
