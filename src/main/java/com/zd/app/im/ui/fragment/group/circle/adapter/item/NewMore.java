/*
 * Article list item with up to three pictures. Exactly two images fill the first two slots and
 * hide the third, and any other image list fills all three slots.
 */
package com.zd.app.im.ui.fragment.group.circle.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zd.app.xsyimlibray.R;

import app.util.Logger;
import app.core.common.module.helper.PlaceholderImageLoader;

public class NewMore extends BaseNewsView{

    public static String TAG = "NewMore";

    public ImageView firstPic;
    public ImageView secondPic;
    public ImageView thirdPic;

    public NewMore(Context context) {
        super(context);
    }

    @Override
    public void bindChildViews() {
        firstPic = findView(R.id.new_item_more_iv1);
        secondPic = findView(R.id.new_item_more_iv2);
        thirdPic = findView(R.id.new_item_more_iv3);

    }

    @Override
    public void inflateLayout() {
        inflater.inflate(R.layout.news_item_more,this);

    }

    @Override
    public void bindContent() {
        Logger.info(TAG, article+ "");

        // The else branch reads indexes 0 to 2, so it needs a non-null list of at least three
        // images. It also makes the third slot visible again in case this view hid it for a
        // two-image article.
        if(article.getImgs() != null && article.getImgs().size() == 2){
            PlaceholderImageLoader.load(context, R.mipmap.plugin_camera_no_pictures, article.getImgs().get(0), firstPic);
            PlaceholderImageLoader.load(context, R.mipmap.plugin_camera_no_pictures, article.getImgs().get(1), secondPic);
            thirdPic.setVisibility(View.GONE);
        }else{
            thirdPic.setVisibility(View.VISIBLE);
            PlaceholderImageLoader.load(context, R.mipmap.plugin_camera_no_pictures, article.getImgs().get(0), firstPic);
            PlaceholderImageLoader.load(context, R.mipmap.plugin_camera_no_pictures, article.getImgs().get(1), secondPic);
            PlaceholderImageLoader.load(context, R.mipmap.plugin_camera_no_pictures, article.getImgs().get(2), thirdPic);

        }
    }
}
