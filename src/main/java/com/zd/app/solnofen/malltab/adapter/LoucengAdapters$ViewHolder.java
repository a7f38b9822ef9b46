/*
 * Holds the five views of a LoucengAdapters row. It has no constructor of its own, so its fields
 * stay null until LoucengAdapters$ViewHolder_ViewBinding assigns them.
 */
package com.zd.app.solnofen.malltab.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zd.app.solnofen.R2;

public class LoucengAdapters$ViewHolder {
    @BindView(R2.id.product_img)
    public ImageView productImg;
    @BindView(R2.id.product_name)
    public TextView  productName;
    @BindView(R2.id.product_price)
    public TextView  productPrice;
    @BindView(R2.id.huaxian)
    public TextView  huaxian;
    @BindView(R2.id.chanpin)
    public LinearLayout chanpin;
}
