/*
 * Wires the nineteen @BindView fields of DetailFragment to views in an inflated layout and
 * releases them in unbind. The constructor looks each view up by id. unbind clears the target
 * reference before nulling the same fields, so both lists must change together when a bound view
 * is added or removed.
 */
package com.zd.app.im.ui.fragment.detial.single;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.base.view.SlideSwitchButton;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;

public class DetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a non-null value marks the bindings as live.
   */
  public DetailFragment target;

  /**
   * Marked for the UI thread because it reads the view tree.
   */
  @UiThread
  public DetailFragment_ViewBinding(DetailFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the requested class; the
    // quoted field name goes into that error message.
    target.mDetialTopbar = Utils.findRequiredViewAsType(source, R.id.detial_topbar, "field 'mDetialTopbar'", TopBackBar.class);
    target.mDetialIco = Utils.findRequiredViewAsType(source, R.id.detial_ico, "field 'mDetialIco'", RoundImageView.class);
    target.mDetialId = Utils.findRequiredViewAsType(source, R.id.detial_id, "field 'mDetialId'", TextView.class);
    target.mDetialNickName = Utils.findRequiredViewAsType(source, R.id.detial_nickName, "field 'mDetialNickName'", TextView.class);
    target.mDetialMe = Utils.findRequiredViewAsType(source, R.id.detial_me, "field 'mDetialMe'", RelativeLayout.class);
    target.mDetialLcoal = Utils.findRequiredViewAsType(source, R.id.detial_lcoal, "field 'mDetialLcoal'", TextView.class);
    target.mDetialContent = Utils.findRequiredViewAsType(source, R.id.detial_content, "field 'mDetialContent'", TextView.class);
    target.mDetialClearCache = Utils.findRequiredViewAsType(source, R.id.detial_clear_cache, "field 'mDetialClearCache'", TextView.class);
    target.mDetialDisturbing = Utils.findRequiredViewAsType(source, R.id.detial_disturbing, "field 'mDetialDisturbing'", TextView.class);
    // This field is declared as a plain View, so only the view's presence is checked, not its
    // class; the two divider lookups below work the same way.
    target.mDetialLine = Utils.findRequiredView(source, R.id.detial_line, "field 'mDetialLine'");
    target.mDetialShield = Utils.findRequiredViewAsType(source, R.id.detial_shield, "field 'mDetialShield'", TextView.class);
    target.mDetialChat = Utils.findRequiredViewAsType(source, R.id.detial_chat, "field 'mDetialChat'", Button.class);
    target.mDetialFocus = Utils.findRequiredViewAsType(source, R.id.detial_focus, "field 'mDetialFocus'", Button.class);
    target.mDetialDisturbingSlide = Utils.findRequiredViewAsType(source, R.id.detial_disturbing_slide, "field 'mDetialDisturbingSlide'", SlideSwitchButton.class);
    target.mDetialShieldSlide = Utils.findRequiredViewAsType(source, R.id.detial_shield_slide, "field 'mDetialShieldSlide'", SlideSwitchButton.class);
    target.mDetialCkNickName = Utils.findRequiredViewAsType(source, R.id.detial_ck_nick_name, "field 'mDetialCkNickName'", TextView.class);
    target.mDetialAlbum = Utils.findRequiredViewAsType(source, R.id.detial_album, "field 'mDetialAlbum'", TextView.class);
    target.mPhoneTopDivider = Utils.findRequiredView(source, R.id.phone_top_divider, "field 'mPhoneTopDivider'");
    target.mPhoneBottomDivider = Utils.findRequiredView(source, R.id.phone_bottom_divider, "field 'mPhoneBottomDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFragment target = this.target;
    // Guards against a second unbind: the target is cleared first, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment's views be released while the fragment object lives
    // on.
    target.mDetialTopbar = null;
    target.mDetialIco = null;
    target.mDetialId = null;
    target.mDetialNickName = null;
    target.mDetialMe = null;
    target.mDetialLcoal = null;
    target.mDetialContent = null;
    target.mDetialClearCache = null;
    target.mDetialDisturbing = null;
    target.mDetialLine = null;
    target.mDetialShield = null;
    target.mDetialChat = null;
    target.mDetialFocus = null;
    target.mDetialDisturbingSlide = null;
    target.mDetialShieldSlide = null;
    target.mDetialCkNickName = null;
    target.mDetialAlbum = null;
    target.mPhoneTopDivider = null;
    target.mPhoneBottomDivider = null;
  }
}
