/*
 * Supplies rows for a list of the user's articles: each row shows the title, the remark with HTML
 * stripped, relative creation and update times, and an audit status, and passes edit and delete
 * taps to ArticleActionListener together with the row position. Rows are reused through a
 * ViewHolder kept in the view's tag.
 */
package com.zd.app.article.postarticle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.common.R;
import com.zd.app.pojo.PostArticleListBean;

import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PostArticleAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount is 0 before setBeans is called.
     */
    public List<PostArticleListBean> beans = new ArrayList<>();
    public ArticleActionListener listener;
    public Context context;

    public PostArticleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the list reference; it does not refresh the list view.
     */
    public void setBeans(List<PostArticleListBean> beans) {
        this.beans = beans;
    }

    /**
     * Must be set before any row button is tapped, since the click lambdas call it directly.
     */
    public void setListener(ArticleActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when no view is offered for reuse; its holder is stored in
        // the tag and read back afterwards.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_post_artical, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PostArticleListBean bean = beans.get(position);
        holder.articleTitle.setText(bean.getTitle());
        holder.articleContent.setText(DensityUtils.stripHtml(bean.getRemark()));
        // Times are turned into strings with + "" and formatted as relative times, prefixed by the
        // release and update labels.
        holder.creatTime.setText(context.getString(R.string.release) + ": " + DensityUtils.formatRelativeTime(bean.getW_time() + ""));
        holder.editTime.setText(context.getString(R.string.pdate) + ": " + DensityUtils.formatRelativeTime(bean.getU_time() + ""));

        // Audit code 1 shows audited, 0 under review and 2 rejected.
        if (bean.getAudit() == 1) {
            holder.status.setText(context.getString(R.string.audited));
        } else if (bean.getAudit() == 0) {
            holder.status.setText(context.getString(R.string.under_review));
        } else if (bean.getAudit() == 2) {
            holder.status.setText(context.getString(R.string.rejected));
        }

        // Listeners are reattached on every bind so a reused row reports its current position;
        // action 0 is edit and 1 is delete.
        holder.changeArticle.setOnClickListener(v -> listener.onItemAction(position, 0));
        holder.delArticle.setOnClickListener(v -> listener.onItemAction(position, 1));

        return view;
    }

    /**
     * Receives the row position and an action code, 0 or 1, from the row buttons.
     */
    public static interface ArticleActionListener {
        void onItemAction(int pos, int action);
    }

    public class ViewHolder {
        @BindView(R.id.article_title)
        public TextView articleTitle;
        @BindView(R.id.article_content)
        public TextView articleContent;
        @BindView(R.id.creat_time)
        public TextView creatTime;
        @BindView(R.id.edit_time)
        public TextView editTime;
        @BindView(R.id.change_article)
        public TextView changeArticle;
        @BindView(R.id.del_article)
        public TextView delArticle;
        @BindView(R.id.status)
        public TextView status;

        /**
         * Binds the annotated fields from the inflated row view.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
