/*
 * Fills three fixed image slots of a top advert block from a TopAdvsBean: leftTop goes to
 * gridviewdata, rightTop to chanpin and rightDown to chanpin1. Each slot loads its image through
 * ImageLoader and opens its advert through AdvertClickHandler when tapped.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.adapter.bean.TopAdvsBean;
import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.shop.R;

import app.util.AdvertClickHandler;
import app.util.ImageLoader;

public class FDTopAdvsViewHold extends BaseViewHolder<TopAdvsBean> {
    public ImageView gridviewdata ;
    public ImageView chanpin ;
    public ImageView chanpin1 ;



    public FDTopAdvsViewHold(@NonNull View itemView) {
        super(itemView);
        gridviewdata = itemView.findViewById(R.id.gridviewdata);
        chanpin = itemView.findViewById(R.id.chanpin);
        chanpin1 = itemView.findViewById(R.id.chanpin1);
    }



    /**
     * Null adverts return before loading, so an empty slot keeps the image and click target from
     * an earlier bind of this holder.
     */
    private void adverJumpType(Context context, ImageView topBannerView, AdvertEntity advert) {
        if (advert == null) return;
        ImageLoader.loadDefaultImage(context,advert.getImage(),topBannerView);
        topBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdvertClickHandler.handleAdvertClick(context,advert);
            }
        });
    }

    public static FDTopAdvsViewHold createInstance(Context context,
                                                   @NonNull ViewGroup viewGroup,
                                                   int viewType) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.fd_topadv_view_item, viewGroup,false);
        return new FDTopAdvsViewHold(rootView);
    }


    @Override
    public void bind(Context context, TopAdvsBean data) {
        // A null bean changes no slot; otherwise each of the three fields is handled on its own,
        // so one missing advert does not stop the others.
        if(data == null) return;

        adverJumpType(context,gridviewdata,data.leftTop);
        adverJumpType(context,chanpin,data.rightTop);
        adverJumpType(context,chanpin1,data.rightDown);
    }

}
