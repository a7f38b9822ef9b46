/*
 * Fills and clears the one name field of LetterAdapter$ViewHolder.
 */
package com.zd.app.solnofen.malltab.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.solnofen.R;

public class LetterAdapter$ViewHolder_ViewBinding implements Unbinder {
  public LetterAdapter$ViewHolder target;

  @UiThread
  public LetterAdapter$ViewHolder_ViewBinding(LetterAdapter$ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if the row has no R.id.name view or that view is not a
    // TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LetterAdapter$ViewHolder target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
