/*
 * Connects PostArticleListActivity's view fields and click handler to a layout. The constructor
 * looks up each required view by id in source, stores it in the activity's public fields, and
 * routes clicks on tv_action, tv_back and post_article to onViewClicked through debouncing
 * listeners. unbind reverses this by nulling the fields and removing the three listeners, and it
 * may run only once.
 */
package com.zd.app.article.postarticle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.app.common.R;
import com.zd.app.ui.view.PullToRefreshLayout;

public class PostArticleListActivity_ViewBinding implements Unbinder {
  public PostArticleListActivity target;

  public View actionView;

  public View backView;

  public View postArticleView;

  @UiThread
  public PostArticleListActivity_ViewBinding(final PostArticleListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from the
    // layout or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onViewClicked'");
    target.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", TextView.class);
    // Kept so unbind can detach this view's listener.
    actionView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession and passes the rest to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.assetsList = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'assetsList'", ListView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", LinearLayout.class);
    target.pullView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'pullView'", PullToRefreshLayout.class);
    // tv_back gets only a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_article, "method 'onViewClicked'");
    postArticleView = view;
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
    PostArticleListActivity target = this.target;
    // A second call throws because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAction = null;
    target.assetsList = null;
    target.nodata = null;
    target.pullView = null;

    // Removing the listeners stops the views from holding the activity through the click
    // callbacks.
    actionView.setOnClickListener(null);
    actionView = null;
    backView.setOnClickListener(null);
    backView = null;
    postArticleView.setOnClickListener(null);
    postArticleView = null;
  }
}
