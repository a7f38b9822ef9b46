/*
 * Fills the fragment's top bar and list fields from the inflated root view when constructed, and
 * nulls them again in unbind. The fragment creates it through ButterKnife.bind in onCreateView and
 * keeps it as its Unbinder.
 */
package com.zd.app.im.ui.fragment.red_envelopes.detial;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.TopBackBar;
import com.zd.app.xsyimlibray.R;

public class RedEnvelopesDetialFragment_ViewBinding implements Unbinder {
  public RedEnvelopesDetialFragment target;

  @UiThread
  public RedEnvelopesDetialFragment_ViewBinding(RedEnvelopesDetialFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change surfaces here.
    target.mRedPacketInfoTopbar = Utils.findRequiredViewAsType(source, R.id.red_packet_info_topbar, "field 'mRedPacketInfoTopbar'", TopBackBar.class);
    target.mRedPacketInfoList = Utils.findRequiredViewAsType(source, R.id.red_packet_info_list, "field 'mRedPacketInfoList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedEnvelopesDetialFragment target = this.target;
    // A second unbind fails, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRedPacketInfoTopbar = null;
    target.mRedPacketInfoList = null;
  }
}
