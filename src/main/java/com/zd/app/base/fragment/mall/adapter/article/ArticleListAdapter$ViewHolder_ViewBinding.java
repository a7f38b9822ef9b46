/*
 * Binds an ArticleListAdapter.ViewHolder's image, title, publish time, read count and clickable
 * container to views in the article item, and releases them on unbind. The holder's constructor
 * reaches it through ButterKnife.bind.
 */
package com.zd.app.base.fragment.mall.adapter.article;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.shop.R;

public class ArticleListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ArticleListAdapter.ViewHolder target;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws, so the layout must
   * carry all five views.
   */
  @UiThread
  public ArticleListAdapter$ViewHolder_ViewBinding(ArticleListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", RoundImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mPublishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'mPublishTime'", TextView.class);
    target.mReadCount = Utils.findRequiredViewAsType(source, R.id.read_count, "field 'mReadCount'", TextView.class);
    target.rtlayout_article = Utils.findRequiredViewAsType(source, R.id.rtlayout_article, "field 'rtlayout_article'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first means a second unbind throws rather than repeating.
    ArticleListAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mPublishTime = null;
    target.mReadCount = null;
    target.rtlayout_article = null;
  }
}
