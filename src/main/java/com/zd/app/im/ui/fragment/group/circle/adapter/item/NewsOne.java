/*
 * Article list item with one picture, showing the article's first image. With no images nothing is
 * loaded, so the picture view keeps whatever it last displayed.
 */
package com.zd.app.im.ui.fragment.group.circle.adapter.item;

import android.content.Context;
import android.widget.ImageView;

import com.zd.app.xsyimlibray.R;

import app.core.common.module.helper.PlaceholderImageLoader;

public class NewsOne extends BaseNewsView {

    public  ImageView picView;


    public NewsOne(Context context) {
        super(context);
    }

    @Override
    public void bindChildViews() {
        picView = findView(R.id.news_item_one_pic);
    }

    @Override
    public void inflateLayout() {
        inflater.inflate(R.layout.news_item_one,this);
    }

    @Override
    public void bindContent() {
        if(article.getImgs() != null && article.getImgs().size() > 0){

            PlaceholderImageLoader.load(context,  R.mipmap.plugin_camera_no_pictures,article.getImgs().get(0), picView);
        }

    }
}
