/*
 * Binds a list of adverts to an image carousel. The constructor finds and initialises the carousel
 * once per holder. Each bind hands the carousel the adverts together with a listener that loads
 * every image URL through ImageLoader and passes taps to AdvertClickHandler.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.base.view.bannervew.ImageCycleView;
import com.zd.app.shop.R;

import app.util.AdvertClickHandler;
import app.util.ImageLoader;

import java.util.List;

public class BannerViewHold extends BaseViewHolder<List<AdvertEntity>> {

    public ImageCycleView mImageCycleView;

    public BannerViewHold(@NonNull View itemView) {
        super(itemView);
        mImageCycleView = (ImageCycleView) itemView.findViewById(R.id.view_pager);
        // init runs once here rather than in bind, so rebinding a recycled holder only replaces
        // the data.
        mImageCycleView.init();
    }


    public static BannerViewHold createInstance(Context context,
                                                @NonNull ViewGroup viewGroup,
                                                int viewType) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.banner_view_item, viewGroup, false);
        return new BannerViewHold(rootView);
    }


    @Override
    public void bind(Context context, List<AdvertEntity> data) {
        // Null or empty lists return before setData, leaving the carousel with the adverts of the
        // previous bind.
        if (data == null || data.size() < 1) return;
        //设置banner
        mImageCycleView.setData(data, new ImageCycleView.ImageCycleListener() {
            @Override
            public void onLoadImage(String imgUrl, ImageView imageView) {
                ImageLoader.loadDefaultImage(context, imgUrl, imageView);
            }

            @Override
            public void onImageClick(AdvertEntity advertEntity, int position, View view) {
                Log.e("lcb", advertEntity.toString());
                // The tapped advert is logged first, then handled with the context given to this
                // bind.
                AdvertClickHandler.handleAdvertClick(context,advertEntity);
            }
        });
    }


}
