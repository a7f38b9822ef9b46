/*
 * Lays out up to four advert images from a BaseAdverEntity: one top image and three in a lower
 * row. bind hides everything first. For each non-empty slot list it then shows that image and its
 * containers and passes the first entry to adverJumpType. adverJumpType loads the picture and
 * routes taps to AdvertClickHandler.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.model.AdvertEntity;
import com.zd.app.mall.bean.BaseAdverEntity;
import com.zd.app.shop.R;

import app.util.AdvertClickHandler;
import app.util.ImageLoader;

public class MallTopAdvsViewHold extends BaseViewHolder<BaseAdverEntity> {

    /**
     * Slot mapping: gridviewdata takes left_up, chanpin left_down, chanpin1 right_up and chanpin2
     * right_down.
     */
    public ImageView gridviewdata;
    public ImageView chanpin;
    public ImageView chanpin1;
    public ImageView chanpin2;

    /**
     * linBody wraps all four slots and becomes visible if any list has an entry; linadv wraps only
     * the three lower slots.
     */
    public LinearLayout linBody;
    public LinearLayout linadv;


    public MallTopAdvsViewHold(@NonNull View itemView) {
        super(itemView);
        gridviewdata = itemView.findViewById(R.id.advtop);
        chanpin = itemView.findViewById(R.id.chanpin);
        chanpin1 = itemView.findViewById(R.id.chanpin1);
        chanpin2 = itemView.findViewById(R.id.chanpin2);
        linBody = itemView.findViewById(R.id.adv_body);
        linadv = itemView.findViewById(R.id.advbto);
    }

    public static MallTopAdvsViewHold createInstance(Context context, @NonNull ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.mall_topadv_view_item, parent, false);
        return new MallTopAdvsViewHold(view);
    }

    @Override
    public void bind(final Context mContext, final BaseAdverEntity mbean) {

        // A null bean returns before the reset below, so the row keeps its previous images and
        // visibility.
        if (mbean == null) return;

        // All slots are hidden first. A slot whose list is null or empty stays hidden.
        linBody.setVisibility(View.GONE);
        linadv.setVisibility(View.GONE);
        gridviewdata.setVisibility(View.GONE);
        chanpin.setVisibility(View.GONE);
        chanpin1.setVisibility(View.GONE);
        chanpin2.setVisibility(View.GONE);
        // Only the first entry of each list is used; any further entries are ignored.
        if (mbean.getMobile_index_left_up() !=null && mbean.getMobile_index_left_up().size() > 0) {
            linBody.setVisibility(View.VISIBLE);
            gridviewdata.setVisibility(View.VISIBLE);
            adverJumpType(mContext,gridviewdata, mbean.getMobile_index_left_up().get(0));
        }
        // Any of the three lower slots also opens linadv. With only right_down filled, the body
        // and the lower row show with chanpin2 alone inside it.
        if (mbean.getMobile_index_left_down() !=null && mbean.getMobile_index_left_down().size() > 0) {
            linBody.setVisibility(View.VISIBLE);
            linadv.setVisibility(View.VISIBLE);
            chanpin.setVisibility(View.VISIBLE);
            adverJumpType(mContext,chanpin, mbean.getMobile_index_left_down().get(0));
        }

        if (mbean.getMobile_index_right_up() !=null && mbean.getMobile_index_right_up().size() > 0) {
            linBody.setVisibility(View.VISIBLE);
            linadv.setVisibility(View.VISIBLE);
            chanpin1.setVisibility(View.VISIBLE);
            adverJumpType(mContext,chanpin1, mbean.getMobile_index_right_up().get(0));
        }

        if (mbean.getMobile_index_right_down() !=null && mbean.getMobile_index_right_down().size() > 0) {
            linBody.setVisibility(View.VISIBLE);
            linadv.setVisibility(View.VISIBLE);
            chanpin2.setVisibility(View.VISIBLE);
            adverJumpType(mContext,chanpin2, mbean.getMobile_index_right_down().get(0));
        }


    }

    /****
     * Loads the advert image and opens the advert when it is clicked.
     * @param context
     * @param imageView
     */
    private void adverJumpType(Context context, ImageView imageView, final AdvertEntity entity) {

        // A null entry returns before the image or listener is touched, so the view keeps whatever
        // image and click listener it had.
        if (entity == null) return;
        ImageLoader.loadDefaultImage(context,entity.getImage(), imageView);
        // Set anew on each call. The listener captures this entity, so a rebound row opens the
        // advert of its latest bind.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdvertClickHandler.handleAdvertClick(context, entity);
            }
        });
    }

}
