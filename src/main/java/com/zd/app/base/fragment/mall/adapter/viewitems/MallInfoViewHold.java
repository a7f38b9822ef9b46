/*
 * Shows two product counters, the overall total and today's additions, in one row. bind copies
 * them from a ProductCountBean into the two text views. A null bean does nothing, leaving whatever
 * text the row held before.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.model.ProductCountBean;
import com.zd.app.shop.R;

public class MallInfoViewHold extends BaseViewHolder<ProductCountBean> {

    public TextView product_sum;
    public TextView today_add;

    public MallInfoViewHold(@NonNull View itemView) {
        super(itemView);
        product_sum = itemView.findViewById(R.id.product_sum);
        today_add = itemView.findViewById(R.id.today_add);
    }

    public static MallInfoViewHold createInstance(Context context, @NonNull ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.mallinfo_view_item, parent, false);
        return new MallInfoViewHold(view);
    }

    @Override
    public void bind(final Context mContext, final ProductCountBean mbean) {

        if (mbean == null)  return;
        // Joining with an empty string turns the value into text. Should the getter return an int,
        // this also keeps setText from treating it as a string resource id.
        product_sum.setText(""+mbean.getProduct_total());
        today_add.setText(""+mbean.getProduct_new_total());
    }
}
