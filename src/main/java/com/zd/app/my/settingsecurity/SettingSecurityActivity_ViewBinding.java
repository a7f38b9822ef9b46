/*
 * Connects the settings activity's views to its fields and its single click handler. The
 * constructor looks up each required view by ID, assigns the back image and the six text fields to
 * the target, and attaches a DebouncingOnClickListener to the back, three choose and submit views.
 * Each listener forwards to onViewClicked. The clickable views are kept so unbind can detach their
 * listeners, clear the target's fields and drop its own references; a second unbind throws.
 */
package com.zd.app.my.settingsecurity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zongdashangcheng.app.R;

public class SettingSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null to detect that bindings were
   * already cleared.
   */
  public SettingSecurityActivity target;

  /**
   * These view fields exist only so unbind can remove the listeners set here.
   */
  public View imgBackView;

  public View chooseAskView;

  public View chooseAsk2View;

  public View chooseAsk3View;

  public View registerNextView;

  @UiThread
  public SettingSecurityActivity_ViewBinding(final SettingSecurityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the ID, and the description string becomes part
    // of that error message.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    // imgBack is both a field and a click source, so the same found view is cast and also given a
    // listener.
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap cannot run
    // onViewClicked twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ask1 = Utils.findRequiredViewAsType(source, R.id.ask1, "field 'ask1'", EditText.class);
    target.daan1 = Utils.findRequiredViewAsType(source, R.id.daan1, "field 'daan1'", EditText.class);
    target.ask2 = Utils.findRequiredViewAsType(source, R.id.ask2, "field 'ask2'", EditText.class);
    target.daan2 = Utils.findRequiredViewAsType(source, R.id.daan2, "field 'daan2'", EditText.class);
    target.ask3 = Utils.findRequiredViewAsType(source, R.id.ask3, "field 'ask3'", EditText.class);
    target.daan3 = Utils.findRequiredViewAsType(source, R.id.daan3, "field 'daan3'", EditText.class);
    // The choose and submit views have no field on the activity and are kept only here.
    view = Utils.findRequiredView(source, R.id.choose_ask, "method 'onViewClicked'");
    chooseAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_ask2, "method 'onViewClicked'");
    chooseAsk2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_ask3, "method 'onViewClicked'");
    chooseAsk3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_next, "method 'onViewClicked'");
    registerNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingSecurityActivity target = this.target;
    // Reading target into a local first lets the fields be cleared after this.target is nulled, so
    // a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.ask1 = null;
    target.daan1 = null;
    target.ask2 = null;
    target.daan2 = null;
    target.ask3 = null;
    target.daan3 = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // activity reachable after unbind.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    chooseAskView.setOnClickListener(null);
    chooseAskView = null;
    chooseAsk2View.setOnClickListener(null);
    chooseAsk2View = null;
    chooseAsk3View.setOnClickListener(null);
    chooseAsk3View = null;
    registerNextView.setOnClickListener(null);
    registerNextView = null;
  }
}
