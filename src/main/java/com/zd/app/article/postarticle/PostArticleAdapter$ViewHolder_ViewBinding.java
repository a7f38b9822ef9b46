/*
 * Fills the seven TextView fields of a PostArticleAdapter row holder from the row's view, and
 * clears them again on unbind. A second unbind throws because target is already null.
 */
package com.zd.app.article.postarticle;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.common.R;

public class PostArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PostArticleAdapter.ViewHolder target;

  @UiThread
  public PostArticleAdapter$ViewHolder_ViewBinding(PostArticleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the row layout or is not a TextView.
    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitle'", TextView.class);
    target.articleContent = Utils.findRequiredViewAsType(source, R.id.article_content, "field 'articleContent'", TextView.class);
    target.creatTime = Utils.findRequiredViewAsType(source, R.id.creat_time, "field 'creatTime'", TextView.class);
    target.editTime = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'editTime'", TextView.class);
    target.changeArticle = Utils.findRequiredViewAsType(source, R.id.change_article, "field 'changeArticle'", TextView.class);
    target.delArticle = Utils.findRequiredViewAsType(source, R.id.del_article, "field 'delArticle'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostArticleAdapter.ViewHolder target = this.target;
    // target doubles as the "still bound" flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleTitle = null;
    target.articleContent = null;
    target.creatTime = null;
    target.editTime = null;
    target.changeArticle = null;
    target.delArticle = null;
    target.status = null;
  }
}
