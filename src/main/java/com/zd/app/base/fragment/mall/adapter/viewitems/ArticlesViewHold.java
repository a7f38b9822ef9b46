/*
 * Shows a list of articles in a non-scrolling list view inside one mall page item, optionally
 * topped by a closable advert header. createInstance inflates the item layout and builds the
 * holder, which looks up the list view once. bind copies the articles into mDatas, which the
 * adapter reads. It also adds the header on the first bind whose bean carries an advert. A tap on
 * the header image sends that advert to AdvertClickHandler.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.adapter.article.ArticleListAdapter;
import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.adapter.bean.FdArticleBean;
import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.shop.R;
import com.zd.app.ui.view.NoScrollListView;

import app.util.AdvertClickHandler;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ArticlesViewHold extends BaseViewHolder<FdArticleBean> {

    public static final String TAG = "LikeProductsViewHold";
    public NoScrollListView articlsList;
    public List<FdArticleBean.ArticleBean> mDatas = new ArrayList<>();
    public ArticleListAdapter mAdapter;
    /**
     * Stays set once the header has been built, even after the close button removes it from the
     * list, so later binds never add a second header.
     */
    public View headView;
    /**
     * Taken from the advert URL only while still empty, so the first value assigned is kept across
     * binds.
     */
    public String link;

    public ArticlesViewHold(@NonNull View itemView) {
        super(itemView);
        articlsList = (NoScrollListView) itemView.findViewById(R.id.article_lists);
    }

    /**
     * Loads the advert image into the given view and makes a tap open the advert; a null advert
     * returns at once, leaving any earlier image and listener on the view.
     */
    private void adverJumpType(Context context, ImageView mAdvts, AdvertEntity advert) {
        if (advert == null) return;
        ImageLoader.loadDefaultImage(context, advert.getImage(), mAdvts);
        mAdvts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdvertClickHandler.handleAdvertClick(context, advert);
            }
        });
    }

    public static ArticlesViewHold createInstance(Context context,
                                                  @NonNull ViewGroup viewGroup,
                                                  int viewType) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.articles_view_item, viewGroup, false);
        return new ArticlesViewHold(rootView);
    }

    @Override
    public void bind(Context context, FdArticleBean data) {
        Log.d(TAG, "bind()" + data);
        // A null bean or an empty article list returns early, so the list keeps whatever a
        // previous bind showed.
        if (data == null || data.getArticleBeanList().size() == 0) {
            return;
        }
        Log.d(TAG, "to bind()" + data.getArticleBeanList().size());

        mDatas.clear();
        // mDatas keeps its own list; the bean's articles are copied into it.
        mDatas.addAll(data.getArticleBeanList());

        // The adapter is created once over mDatas itself, so later binds only refill that list;
        // the notify below runs on every bind, including right after creation.
        if (mAdapter == null) {
            mAdapter = new ArticleListAdapter(context, mDatas);
            articlsList.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();

        AdvertEntity advBean = data.getAdvBean();
        if (headView == null && advBean != null) {

            headView = LayoutInflater.from(context).inflate(R.layout.fd_article_head, null);
            ImageView mAdvt = (ImageView) headView.findViewById(R.id.article_adv);
            TextView advTitle = headView.findViewById(R.id.adv_title);
            ImageView close = headView.findViewById(R.id.close_adv);
            String title = advBean.getName();
            if (TextUtils.isEmpty(link)) {
                link = advBean.getUrl();
            }
            adverJumpType(context, mAdvt, advBean);
            advTitle.setText(title);
            // Closing only detaches the header view; headView is not reset.
            close.setOnClickListener(view -> articlsList.removeHeaderView(headView));
            articlsList.addHeaderView(headView);
        }
    }
}
