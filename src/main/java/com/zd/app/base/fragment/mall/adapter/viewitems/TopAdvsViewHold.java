/*
 * Fills four advert slots of a mall page row from a TopAdvsBean, two on the left and two on the
 * right. Each present advert puts its image in its slot. It also sets a click on that slot that
 * passes the advert to AdvertClickHandler.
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

public class TopAdvsViewHold extends BaseViewHolder<TopAdvsBean> {
    public ImageView gridviewdata;
    public ImageView gridviewdata1;
    public ImageView chanpin;
    public ImageView chanpin1;

    public TopAdvsViewHold(@NonNull View itemView) {
        super(itemView);

        gridviewdata = itemView.findViewById(R.id.gridviewdata);
        gridviewdata1 = itemView.findViewById(R.id.gridviewdata1);
        chanpin = itemView.findViewById(R.id.chanpin);
        chanpin1 = itemView.findViewById(R.id.chanpin1);
    }

    /**
     * A null advert leaves that slot's image and click listener as an earlier bind set them. A
     * slot is only updated when its advert is present.
     */
    private void adverJumpType(Context context, ImageView view, AdvertEntity advert) {
        if (advert == null) {
            return ;
        }
        ImageLoader.loadDefaultImage(context, advert.getImage(), view);
        // The listener captures this advert, so a rebind with a different advert replaces what a
        // tap opens.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdvertClickHandler.handleAdvertClick(context, advert);
            }
        });
    }

    public static TopAdvsViewHold createInstance(Context context, @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.topadv_view_item, parent, false);
        return new TopAdvsViewHold(view);
    }

    @Override
    public void bind(Context context, TopAdvsBean b) {
        // A null bean changes none of the four slots.
        if (b == null)
            return;
        // The left-top and left-down adverts go to the two gridviewdata images; the right-top and
        // right-down adverts go to the two chanpin images.
        adverJumpType(context, gridviewdata, b.leftTop);

        adverJumpType(context, gridviewdata1, b.leftDown);

        adverJumpType(context, chanpin, b.rightTop);

        adverJumpType(context, chanpin1, b.rightDown);
    }
}
