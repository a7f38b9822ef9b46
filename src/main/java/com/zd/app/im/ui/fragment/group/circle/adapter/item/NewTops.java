/*
 * Article list item with a sub-title line, which bindContent fills with the article's title, the
 * same text the shared title view shows.
 */
package com.zd.app.im.ui.fragment.group.circle.adapter.item;

import android.content.Context;
import android.widget.TextView;

import com.zd.app.xsyimlibray.R;

/**
 * 带子标题的布局
 */
public class NewTops  extends BaseNewsView{

    public TextView subTitleTv;



    public NewTops(Context context) {
        super(context);
    }

    @Override
    public void bindChildViews() {
        subTitleTv = findView(R.id.news_item_top_sub_title);
    }

    @Override
    public void inflateLayout() {
        inflater.inflate(R.layout.news_item_top,this);
    }

    @Override
    public void bindContent() {
        subTitleTv.setText(article.getTitle());
    }


}
