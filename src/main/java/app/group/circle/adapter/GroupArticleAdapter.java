/*
 * Feeds a list view with group articles, picking one of three row layouts by how many images each
 * article has. getItemViewType classifies an article, createItemView builds the matching
 * BaseNewsView row, and getView either reuses a recycled row or builds one before binding the
 * shared group, the article, its position and the click listener to it.
 */
package app.group.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.GroupArticleBean;
import com.zd.app.im.ui.fragment.group.circle.adapter.item.BaseNewsView;
import com.zd.app.im.ui.fragment.group.circle.adapter.item.NewMore;
import com.zd.app.im.ui.fragment.group.circle.adapter.item.NewTops;
import com.zd.app.im.ui.fragment.group.circle.adapter.item.NewsOne;

import java.util.List;

public class GroupArticleAdapter extends BaseAdapter {

    public Context context;
    public ItemClickListener itemClickListener;
    public List<GroupArticleBean> articles;
    public ImGroup group;

    public GroupArticleAdapter(Context context, List<GroupArticleBean> articles, ImGroup group) {
        this.context = context;
        LayoutInflater.from(context);
        this.articles = articles;
        this.group = group;
    }

    /**
     * Maps a code from getItemViewType to its row class; any code other than 0, 1 or 2 falls back
     * to the single-image row, the same as code 1.
     */
    public final BaseNewsView createItemView(int type) {
        switch (type) {
            case 0:
                return new NewTops(context);
            case 1:
                return new NewsOne(context);
            case 2:
                return new NewMore(context);
        }
        return new NewsOne(context);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // A null article list shows as an empty list instead of failing.
        return articles == null ? 0 : articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 0: no images, 1: a single image, 2: several images
    @Override
    public int getItemViewType(int position) {

        GroupArticleBean item = (GroupArticleBean) getItem(position);
        // A null article defaults to type 1. Example: an article with 3 images gets 2, and one
        // with an empty image list gets 0.
        int type = 1;
        if (item != null) {
            if (item.getImgs() == null || item.getImgs().size() == 0) {
                type = 0;
            } else if (item.getImgs().size() > 1) {
                type = 2;
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter reports 1 type, so this returns 3, which covers codes 0 to 2 from
        // getItemViewType.
        return super.getViewTypeCount() + 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupArticleBean item = (GroupArticleBean) getItem(position);
        // A recycled row comes from the same view type and so is already the right BaseNewsView
        // subclass; only new rows are built.
        if (convertView == null) {
            convertView = createItemView(getItemViewType(position));
        }
        ((BaseNewsView) convertView).setData(group, item, position, itemClickListener);
        return convertView;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
