/*
 * Shows a list of adverts in a RoundImageCycleView as one row of the mall page. bind passes the
 * adverts to the view together with a callback object. The callback loads each image into its
 * ImageView and hands taps to AdvertClickHandler with the bind's context. createInstance inflates
 * the row and the constructor finds the cycle view.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.base.view.bannervew.RoundImageCycleView;
import com.zd.app.shop.R;

import app.util.AdvertClickHandler;
import app.util.DensityUtils;
import app.util.ImageLoader;

import java.util.List;

public class RoundBannerViewHold extends BaseViewHolder<List<AdvertEntity>> {
    public RoundImageCycleView mImageCycleView;
    public RoundBannerViewHold(Context context, @NonNull View itemView) {
        super(itemView);
        mImageCycleView = itemView.findViewById(R.id.view_pager);
    }

    public static RoundBannerViewHold createInstance(Context context, @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.round_banner_view_item, parent, false);
        return new RoundBannerViewHold(context, view);
    }

    @Override
    public void bind(Context context, List<AdvertEntity> bean) {
        // A null or empty list leaves the banner with whatever data and callback an earlier bind
        // set.
        if (bean != null && bean.size() >= 1) {
            mContext = context;
            mImageCycleView.setData(bean, new RoundImageCycleView.BannerItemClickListener() {
                @Override
                public void onItemClick(AdvertEntity advert, int postion, View view) {
                    // The tapped advert is logged at error level under the tag dev, then handled.
                    Log.e("dev", advert.toString());
                    AdvertClickHandler.handleAdvertClick(context, advert);
                }

                @Override
                public void loadImage(String url, ImageView imageView) {
                    // The image is stretched to fill the view on both paths below.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // On Lollipop and later the image is loaded with the default loader. Earlier
                    // versions use loadRoundedImage with a 10 dp radius, converted to pixels for
                    // this screen.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        ImageLoader.loadDefaultImage(context, url, imageView);
                    else
                        ImageLoader.loadRoundedImage(context, url, imageView, DensityUtils.dpToPx(context, 10.0F));
                }
            });
        }
    }
}
