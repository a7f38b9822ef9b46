/*
 * Binds the dialog's seven views, ImageViews, a RoundImageView and TextViews, by looking each one
 * up in the inflated layout and assigning it to the matching public field. unbind nulls every one
 * of those fields and the fragment reference, so the views can no longer be reached through the
 * fragment. Each lookup fails fast with the field name if an id is missing or has the wrong type.
 */
package com.zd.app.im.ui.dialog.readpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.xsyimlibray.R;

public class DrawRedPacketDialog_ViewBinding implements Unbinder {
  public DrawRedPacketDialog target;

  @UiThread
  public DrawRedPacketDialog_ViewBinding(DrawRedPacketDialog target, View source) {
    this.target = target;

    target.mOpenRedPacketClosed = Utils.findRequiredViewAsType(source, R.id.open_red_packet_closed, "field 'mOpenRedPacketClosed'", ImageView.class);
    // Requires the layout's open_red_packet_ico view to be a RoundImageView, not just an
    // ImageView.
    target.mOpenRedPacketIco = Utils.findRequiredViewAsType(source, R.id.open_red_packet_ico, "field 'mOpenRedPacketIco'", RoundImageView.class);
    target.mOpenRedPacketName = Utils.findRequiredViewAsType(source, R.id.open_red_packet_name, "field 'mOpenRedPacketName'", TextView.class);
    target.mOpenRedPacketType = Utils.findRequiredViewAsType(source, R.id.open_red_packet_type, "field 'mOpenRedPacketType'", TextView.class);
    target.mOpenRedPacketGreet = Utils.findRequiredViewAsType(source, R.id.open_red_packet_greet, "field 'mOpenRedPacketGreet'", TextView.class);
    // iv_avatar is also the tap target that opens the packet, so a missing view here stops the
    // dialog from being bound at all.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mOpenRedPacketSee = Utils.findRequiredViewAsType(source, R.id.open_red_packet_see, "field 'mOpenRedPacketSee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawRedPacketDialog target = this.target;
    // Binding can be cleared only once; a repeat call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view so the fragment stops holding references to the destroyed layout; a
    // field touched after this point is null.
    target.mOpenRedPacketClosed = null;
    target.mOpenRedPacketIco = null;
    target.mOpenRedPacketName = null;
    target.mOpenRedPacketType = null;
    target.mOpenRedPacketGreet = null;
    target.mIvAvatar = null;
    target.mOpenRedPacketSee = null;
  }
}
