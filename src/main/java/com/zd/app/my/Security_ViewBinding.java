/*
 * Wires Security's views for ButterKnife: the constructor finds each required view in source,
 * assigns the two bound fields and attaches a DebouncingOnClickListener to seven views, each
 * forwarding the click to target.onClick. The seven views are kept in fields only so unbind can
 * detach their listeners later. unbind must run once, after the constructor; it clears target
 * first, so a second call throws IllegalStateException.
 */
package com.zd.app.my;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.app.ui.view.SettingItem;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

public class Security_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind, which marks the binding as cleared.
   */
  public Security target;

  public View viewBangdingyinhangka;

  public View viewBangdingzhanghao;

  public View viewXiugaimima;

  public View viewSecurity;

  public View viewAuthent;

  public View viewGoogleVerify;

  public View viewSecurityVerify;

  @UiThread
  public Security_ViewBinding(final Security target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the view is missing or of
    // another type.
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
    // This view serves both as the bound field and as a click source, so one lookup is cast into
    // the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.bangdingyinhangka, "field 'bangdingyinhangka' and method 'onClick'");
    target.bangdingyinhangka = Utils.castView(view, R.id.bangdingyinhangka, "field 'bangdingyinhangka'", SettingItem.class);
    viewBangdingyinhangka = view;
    // The debouncing listener drops rapid repeated clicks before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onClick(p0);
      }
    });
    // The remaining ids are click sources only; they are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.bangdingzhanghao, "method 'onClick'");
    viewBangdingzhanghao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiugaimima, "method 'onClick'");
    viewXiugaimima = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.security, "method 'onClick'");
    viewSecurity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.authent, "method 'onClick'");
    viewAuthent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.google_verify, "method 'onClick'");
    viewGoogleVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_verify, "method 'onClick'");
    viewSecurityVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the activity and detaches all seven click listeners so the views no longer hold
   * references back to it.
   */
  @Override
  @CallSuper
  public void unbind() {
    Security target = this.target;
    // Guards against a second unbind; target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so a repeated call hits the guard above.
    this.target = null;

    target.titleBarView = null;
    target.bangdingyinhangka = null;

    // Each listener is removed before its reference is dropped.
    viewBangdingyinhangka.setOnClickListener(null);
    viewBangdingyinhangka = null;
    viewBangdingzhanghao.setOnClickListener(null);
    viewBangdingzhanghao = null;
    viewXiugaimima.setOnClickListener(null);
    viewXiugaimima = null;
    viewSecurity.setOnClickListener(null);
    viewSecurity = null;
    viewAuthent.setOnClickListener(null);
    viewAuthent = null;
    viewGoogleVerify.setOnClickListener(null);
    viewGoogleVerify = null;
    viewSecurityVerify.setOnClickListener(null);
    viewSecurityVerify = null;
  }
}
