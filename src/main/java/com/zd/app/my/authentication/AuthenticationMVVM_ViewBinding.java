/*
 * Connects the verification activity to its layout. The constructor looks up each required view in
 * source by id, casts it, and assigns it to the activity's public field. Taps on the two photos
 * and the approve button are routed to AuthenticationMVVM.onClick through debouncing listeners.
 * The three clickable views are kept so unbind() can detach their listeners; unbind() clears every
 * field and may run only once.
 */
package com.zd.app.my.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.app.ui.view.LeanTextView;
import com.zd.app.ui.view.StepProgressView;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

public class AuthenticationMVVM_ViewBinding implements Unbinder {
  public AuthenticationMVVM target;

  /**
   * Held only so unbind() can remove their click listeners.
   */
  public View zimgClickView;
  public View bimgClickView;
  public View approveClickView;

  /**
   * A missing view, or one of the wrong type, fails here with the quoted field description. All
   * three click listeners call the same onClick, which tells them apart by view id.
   */
  @UiThread
  public AuthenticationMVVM_ViewBinding(AuthenticationMVVM target, View source) {
    this.target = target;

    target.mStepProgressView = Utils.findRequiredViewAsType(source, R.id.stepProgressView, "field 'mStepProgressView'", StepProgressView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.zimg, "field 'zimg' and method 'onClick'");
    target.zimg = Utils.castView(view, R.id.zimg, "field 'zimg'", ImageView.class);
    zimgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bimg, "field 'bimg' and method 'onClick'");
    target.bimg = Utils.castView(view, R.id.bimg, "field 'bimg'", ImageView.class);
    bimgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.zimgZhezhao = Utils.findRequiredViewAsType(source, R.id.zimgzhezhao, "field 'zimgZhezhao'", LeanTextView.class);
    target.bimgZhezhao = Utils.findRequiredViewAsType(source, R.id.bimgzhezhao, "field 'bimgZhezhao'", LeanTextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.cardno = Utils.findRequiredViewAsType(source, R.id.cardno, "field 'cardno'", EditText.class);
    view = Utils.findRequiredView(source, R.id.approve, "field 'approve' and method 'onClick'");
    target.approve = Utils.castView(view, R.id.approve, "field 'approve'", Button.class);
    approveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.town = Utils.findRequiredViewAsType(source, R.id.town, "field 'town'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationMVVM target = this.target;
    // The target reference doubles as the bound flag, so a second unbind is rejected with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepProgressView = null;
    target.zimg = null;
    target.bimg = null;
    target.zimgZhezhao = null;
    target.bimgZhezhao = null;
    target.name = null;
    target.cardno = null;
    target.approve = null;
    target.area = null;
    target.address = null;
    target.town = null;
    target.comments = null;
    target.titleBarView = null;

    // Listeners are removed so the views no longer reach the activity after unbinding.
    zimgClickView.setOnClickListener(null);
    zimgClickView = null;
    bimgClickView.setOnClickListener(null);
    bimgClickView = null;
    approveClickView.setOnClickListener(null);
    approveClickView = null;
  }
}
