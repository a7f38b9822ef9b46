/*
 * Binds SDCardActivity's list, text views and title back button from a layout root. Clicks on the
 * send and back views go through debouncing listeners to the activity's onClick and iv_title_back.
 * Both clicked views are kept in fields so unbind can detach their listeners after clearing the
 * activity's fields. unbind may run only once.
 */
package com.zd.app.qq_file.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.app.common.R;

public class SDCardActivity_ViewBinding implements Unbinder {
  public SDCardActivity target;

  public View sendView;

  public View backView;

  @UiThread
  public SDCardActivity_ViewBinding(SDCardActivity target, View source) {
    this.target = target;

    View view;
    target.rlv_sd_card = Utils.findRequiredViewAsType(source, R.id.rlv_sd_card, "field 'rlv_sd_card'", RecyclerView.class);
    target.tv_path = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tv_path'", TextView.class);
    target.tv_all_size = Utils.findRequiredViewAsType(source, R.id.tv_all_size, "field 'tv_all_size'", TextView.class);
    // tv_send is fetched once as a plain View so the same instance serves as the cast field and as
    // the click host. The message names both uses for the missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    sendView = view;
    // The listener captures target, so clicks keep reaching the activity until unbind removes it.
    sendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tv_title_middle = Utils.findRequiredViewAsType(source, R.id.tv_title_middle, "field 'tv_title_middle'", TextView.class);
    // The back button has no field on the activity; backView is the only reference unbind can use
    // to detach it.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'iv_title_back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_title_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SDCardActivity target = this.target;
    // Nulling target right after this check makes a repeated unbind throw instead of clearing
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_sd_card = null;
    target.tv_path = null;
    target.tv_all_size = null;
    target.tv_send = null;
    target.tv_title_middle = null;

    // Detaching is needed because both anonymous listeners hold the activity and would still call
    // it after unbind.
    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
