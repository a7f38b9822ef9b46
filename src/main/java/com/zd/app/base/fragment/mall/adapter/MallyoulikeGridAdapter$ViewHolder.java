/*
 * Holds the six views of a grid product item, matched by the ids in @BindView.
 * MallyoulikeGridAdapter$ViewHolder_ViewBinding fills these fields and clears them again on
 * unbind.
 */
package com.zd.app.base.fragment.mall.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zd.app.base.view.RoundImageView;
import com.zd.app.shop.R;

public class MallyoulikeGridAdapter$ViewHolder {
        @BindView(R.id.product_logo)
        public RoundImageView productLogo;
        @BindView(R.id.product_name)
        public TextView productName;
        @BindView(R.id.product_price)
        public TextView productPrice;
        @BindView(R.id.xiaoshu)
        public TextView xiaoshu;
        @BindView(R.id.huaxian)
        public TextView huaxian;
        @BindView(R.id.item_body)
        public LinearLayout itemBody;
    }
