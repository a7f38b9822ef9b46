/*
 * Connects CommantDetailActivity to its layout. The constructor looks up each view in source by
 * id, casts it into the matching activity field, and gives the six clickable views a
 * DebouncingOnClickListener that forwards to onViewClicked. The clickable views are also held in
 * this object's fields so that unbind can detach their listeners. unbind clears the activity's
 * view fields and these references, and a second call throws IllegalStateException.
 */
package com.zd.app.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.app.common.R;
import com.zd.app.my.view.CircularImage;
import com.zd.app.ui.view.NoScrollListView;
import com.zd.app.ui.view.PullToRefreshLayout;

public class CommantDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; unbind uses this to detect a repeated call.
   */
  public CommantDetailActivity target;

  /**
   * These View references exist only so unbind can remove the click listeners later.
   */
  public View dianzanView;

  public View zanNumView;

  public View commandReplyView;

  public View commandDelView;

  public View imgBackView;

  public View fabiaohuifuView;

  @UiThread
  public CommantDetailActivity_ViewBinding(final CommantDetailActivity target, View source) {
    this.target = target;

    View view;
    // Non-clickable views are looked up and cast in one step. The description string names the
    // field for the error message raised when the view is missing or has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircularImage.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    // For clickable views the lookup and the cast are separate steps, so the same View both fills
    // the field and receives the listener. The description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.dianzan, "field 'dianzan' and method 'onViewClicked'");
    target.dianzan = Utils.castView(view, R.id.dianzan, "field 'dianzan'", ImageView.class);
    dianzanView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zan_num, "field 'zanNum' and method 'onViewClicked'");
    target.zanNum = Utils.castView(view, R.id.zan_num, "field 'zanNum'", TextView.class);
    zanNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.wTime = Utils.findRequiredViewAsType(source, R.id.w_time, "field 'wTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.command_reply, "field 'commandReply' and method 'onViewClicked'");
    target.commandReply = Utils.castView(view, R.id.command_reply, "field 'commandReply'", TextView.class);
    commandReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.command_del, "field 'commandDel' and method 'onViewClicked'");
    target.commandDel = Utils.castView(view, R.id.command_del, "field 'commandDel'", TextView.class);
    commandDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.findCommandList = Utils.findRequiredViewAsType(source, R.id.find_command_list, "field 'findCommandList'", NoScrollListView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodatatxt, "field 'nodata'", TextView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    // img_back and fabiaohuifu have no field in the activity, so only their listeners are
    // attached.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabiaohuifu, "method 'onViewClicked'");
    fabiaohuifuView = view;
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
    CommantDetailActivity target = this.target;
    // Bindings can be cleared once; after that target is null and any further call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.avatar = null;
    target.nickname = null;
    target.dianzan = null;
    target.zanNum = null;
    target.content = null;
    target.wTime = null;
    target.commandReply = null;
    target.commandDel = null;
    target.findCommandList = null;
    target.nodata = null;
    target.refreshView = null;

    // Clearing each listener removes the view's link to the activity through the forwarding
    // listener.
    dianzanView.setOnClickListener(null);
    dianzanView = null;
    zanNumView.setOnClickListener(null);
    zanNumView = null;
    commandReplyView.setOnClickListener(null);
    commandReplyView = null;
    commandDelView.setOnClickListener(null);
    commandDelView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    fabiaohuifuView.setOnClickListener(null);
    fabiaohuifuView = null;
  }
}
