/*
 * Connects PersonalInfoActivity to its layout. The constructor looks up thirteen views into the
 * activity's fields and gives nine views a click listener that calls onClick1; unbind undoes both.
 * Views are searched under source, by default the window's decor view, so the activity's layout
 * must already be set when the binding is made. Each view given a listener is also kept in
 * clicked, so unbind can detach it.
 */
package com.zd.app.my.personal_info;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.zd.app.my.view.CircularImage;
import com.zongdashangcheng.app.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of PersonalInfoActivity and sends the row clicks to its onClick1.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * target is non-null while bound. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  public PersonalInfoActivity target;

  /**
   * Holds the views that got a listener, so unbind can clear each one.
   */
  public List<View> clicked = new ArrayList<>();

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Searching from the decor view finds views anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircularImage.class);
    target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
    target.gander = Utils.findRequiredViewAsType(source, R.id.tv_gander, "field 'gander'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    // btn_update is both this field and a click target below; head, nicheng, sex_layout, erweima
    // and shouhuodizhi are both as well.
    target.update = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'update'", Button.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvBrithday = Utils.findRequiredViewAsType(source, R.id.tv_brithday, "field 'tvBrithday'", TextView.class);
    target.userNo = Utils.findRequiredViewAsType(source, R.id.userno, "field 'userNo'", TextView.class);
    target.niCheng = Utils.findRequiredViewAsType(source, R.id.nicheng, "field 'niCheng'", LinearLayout.class);
    target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sex_layout, "field 'sexLayout'", LinearLayout.class);
    target.erWeiMa = Utils.findRequiredViewAsType(source, R.id.erweima, "field 'erWeiMa'", LinearLayout.class);
    target.shouHuoDiZhi = Utils.findRequiredViewAsType(source, R.id.shouhuodizhi, "field 'shouHuoDiZhi'", LinearLayout.class);
    // Views that are only clicked, such as address_layout, are found with findRequiredView and not
    // stored in any activity field.
    view = Utils.findRequiredView(source, R.id.address_layout, "method 'onClick1'");
    clicked.add(view);
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap calls onClick1 once. Every row passes its own view to the same onClick1.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.brithday_layout, "method 'onClick1'");
    clicked.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onClick1'");
    clicked.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.erweima, "method 'onClick1'");
    clicked.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick1(v);
      }
    });
    // gerenziliao is a click target with no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.gerenziliao, "method 'onClick1'");
    clicked.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.head, "method 'onClick1'");
    clicked.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nicheng, "method 'onClick1'");
    clicked.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_layout, "method 'onClick1'");
    clicked.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shouhuodizhi, "method 'onClick1'");
    clicked.add(view);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick1(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the binding keeps no reference to the activity once unbind
    // returns.
    this.target = null;

    // Nulling the fields lets the activity drop its views.
    target.head = null;
    target.nick = null;
    target.gander = null;
    target.mobile = null;
    target.address = null;
    target.update = null;
    target.tvAddress = null;
    target.tvBrithday = null;
    target.userNo = null;
    target.niCheng = null;
    target.sexLayout = null;
    target.erWeiMa = null;
    target.shouHuoDiZhi = null;

    // Removing the listeners stops the views from reaching the activity through onClick1 after
    // unbinding.
    for (View view : clicked) {
      view.setOnClickListener(null);
    }
    // Emptying the list drops the binding's last references to the views.
    clicked.clear();
  }
}
