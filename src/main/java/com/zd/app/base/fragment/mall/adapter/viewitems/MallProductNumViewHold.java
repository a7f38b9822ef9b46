/*
 * Shows the total product count with up to three preview images, and opens CommodityList when the
 * body is tapped. bind keeps the bean in mBean and builds the count text from two string resources
 * around product_count's total. It then sets image visibility from the size of product_images.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.model.HomeMallNum;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.mall.CommodityList;
import com.zd.app.shop.R;

import app.util.ImageLoader;

import java.util.List;

public class MallProductNumViewHold extends BaseViewHolder<HomeMallNum> {

    public TextView num;
    public RoundImageView smallImg;
    public RoundImageView centerImg;
    public RoundImageView bigImg;
    public RelativeLayout body;
    /**
     * Holds the last non-null bean given to bind; a null bean leaves both it and the views
     * unchanged.
     */
    public HomeMallNum mBean;

    public MallProductNumViewHold(@NonNull View itemView) {
        super(itemView);
        smallImg = itemView.findViewById(R.id.small_img);
        centerImg = itemView.findViewById(R.id.center_img);
        bigImg = itemView.findViewById(R.id.big_img);
        body = itemView.findViewById(R.id.body);
        num = itemView.findViewById(R.id.mall_all_num);
    }

    public static MallProductNumViewHold createInstance(Context context, @NonNull ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.mall_product_num_item, parent, false);
        return new MallProductNumViewHold(view);
    }

    @Override
    public void bind(final Context mContext, final HomeMallNum mbean) {

        if (mbean == null) return;
        mBean = mbean;
        // With a total of 120, the text is shop_string_32, then 120, then shop_string_33.
        num.setText(mContext.getString(R.string.shop_string_32)+mBean.getProduct_count().getProduct_total() +mContext.getString(R.string.shop_string_33));

        List<String> data = mBean.getProduct_images();

        // INVISIBLE, not GONE, so the three image slots keep their space in the layout when there
        // are fewer than three images.
        if (data == null || data.size() < 3){
            smallImg.setVisibility(View.INVISIBLE);
            centerImg.setVisibility(View.INVISIBLE);
            bigImg.setVisibility(View.INVISIBLE);
        }
        // Each case falls through so that all images up to the count are shown
        switch (data == null ? 0 : data.size()){
            // Index order runs against the slot names: entry 0 goes to bigImg, 1 to centerImg and
            // 2 to smallImg. With two images, case 2 runs and falls into case 1, so centerImg and
            // bigImg show while smallImg stays INVISIBLE from the check above.
            case 3:
                smallImg.setVisibility(View.VISIBLE);
                ImageLoader.loadDefaultImage(mContext,data.get(2),smallImg);
            case 2:
                centerImg.setVisibility(View.VISIBLE);
                ImageLoader.loadDefaultImage(mContext,data.get(1),centerImg);
            case 1:
                bigImg.setVisibility(View.VISIBLE);
                ImageLoader.loadDefaultImage(mContext,data.get(0),bigImg);
        }


        // Replaced on each bind; it starts the list with no extras, unlike the new-products row.
        body.setOnClickListener(view -> {
            Intent i = new Intent(mContext, CommodityList.class);
            mContext.startActivity(i);
        });

    }
}
