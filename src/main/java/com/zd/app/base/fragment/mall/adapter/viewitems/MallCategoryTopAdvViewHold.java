/*
 * Shows a single top advert image for the mall category screen as one RecyclerView row, or
 * collapses the row when no image address is given. createInstance inflates the row layout and
 * wraps it in a holder. bind, called by the adapter for each position, decides the row's
 * visibility and starts the image load.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.shop.R;

import app.util.ImageLoader;

public class MallCategoryTopAdvViewHold extends BaseViewHolder<String> {

    public RoundImageView categoryImg;
    public RelativeLayout category_lin;

    public MallCategoryTopAdvViewHold(@NonNull View itemView) {
        super(itemView);
        categoryImg = itemView.findViewById(R.id.category_img);
        category_lin = itemView.findViewById(R.id.category_lin);
    }

    public static MallCategoryTopAdvViewHold createInstance(Context context, @NonNull ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.mall_category_top_adv, parent, false);
        return new MallCategoryTopAdvViewHold(view);
    }

    @Override
    public void bind(final Context mContext, final String imgurl) {
        if (imgurl != null && !TextUtils.isEmpty(imgurl)) {
            category_lin.setVisibility(View.VISIBLE);
            ImageLoader.loadDefaultImage(mContext,imgurl,categoryImg);
        }else {
            // GONE rather than INVISIBLE, so a recycled row bound with a null or empty address
            // takes no space and keeps no earlier image in view.
            category_lin.setVisibility(View.GONE);
        }

    }
}
