/*
 * Connects PostArticleActivity to its layout: the constructor finds each required view in source,
 * stores it in the activity's fields, and routes clicks on six views to onViewClicked through
 * debouncing listeners. The clickable views are also kept in this object's own fields so that
 * unbind can detach their listeners and clear every reference. unbind works once; a second call
 * throws.
 */
package com.zd.app.article.postarticle;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.common.R;

public class PostArticleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public PostArticleActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  public View viewArticleLogo;

  public View viewDelImg;

  public View viewArticleContent;

  public View viewTvAction;

  public View viewTvBack;

  public View viewContentView;

  @UiThread
  public PostArticleActivity_ViewBinding(final PostArticleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, and puts
    // the quoted description into the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.article_logo, "field 'articleLogo' and method 'onViewClicked'");
    target.articleLogo = Utils.castView(view, R.id.article_logo, "field 'articleLogo'", RoundImageView.class);
    viewArticleLogo = view;
    // The tapped view is passed through, so onViewClicked can dispatch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_img, "field 'delImg' and method 'onViewClicked'");
    target.delImg = Utils.castView(view, R.id.del_img, "field 'delImg'", ImageView.class);
    viewDelImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.articleLogoRel = Utils.findRequiredViewAsType(source, R.id.article_logo_rel, "field 'articleLogoRel'", RelativeLayout.class);
    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.article_content, "field 'articleContent' and method 'onViewClicked'");
    target.articleContent = Utils.castView(view, R.id.article_content, "field 'articleContent'", TextView.class);
    viewArticleContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onViewClicked'");
    target.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", TextView.class);
    viewTvAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
    // tv_back and content_view get a click listener but no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_view, "method 'onViewClicked'");
    viewContentView = view;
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
    PostArticleActivity target = this.target;
    // A second unbind hits the cleared target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.articleLogo = null;
    target.delImg = null;
    target.articleLogoRel = null;
    target.articleTitle = null;
    target.articleContent = null;
    target.tvAction = null;
    target.content = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the activity.
    viewArticleLogo.setOnClickListener(null);
    viewArticleLogo = null;
    viewDelImg.setOnClickListener(null);
    viewDelImg = null;
    viewArticleContent.setOnClickListener(null);
    viewArticleContent = null;
    viewTvAction.setOnClickListener(null);
    viewTvAction = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewContentView.setOnClickListener(null);
    viewContentView = null;
  }
}
