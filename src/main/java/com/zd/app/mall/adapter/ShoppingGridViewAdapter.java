/*
 * Renders MallDataListBean rows in item_mall_product_pair, each row holding a left and a right
 * product card. getView hands each half to bind, which fills the card with thumbnail, name and ¥
 * price and sets a tap that starts CommodityDetails with productId. The list given to the
 * constructor is kept by reference and must not be null.
 */
package com.zd.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.mall.CommodityDetails;
import com.zd.app.mall.bean.MallDataListBean;
import com.zd.app.shop.R;

import java.util.List;

import app.util.ImageLoader;

/**
 * "You may like" rows of the mall home: two products a row; a tap opens the product.
 */
public class ShoppingGridViewAdapter extends BaseAdapter {
    public Context context;
    public List<MallDataListBean> dataList;

    public ShoppingGridViewAdapter(Context context, List<MallDataListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mall_product_pair, parent, false);
        }
        MallDataListBean row = dataList.get(position);
        // youLikeList fills the left card and youLikeList1 the right, so a list of N rows shows up
        // to 2N products.
        bind(convertView.findViewById(R.id.product_left), row.getYouLikeList());
        bind(convertView.findViewById(R.id.product_right), row.getYouLikeList1());
        return convertView;
    }

    private void bind(View view, ProductEntity product) {
        // A null product hides its card with INVISIBLE rather than GONE, so the hidden card still
        // takes its space and the row keeps its shape.
        if (product == null) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        // Visibility is reset here because a recycled row may have hidden this card for an earlier
        // null product.
        view.setVisibility(View.VISIBLE);
        ImageLoader.loadDefaultImage(context, product.getImage_thumb(), (ImageView) view.findViewById(R.id.item_image));
        ((TextView) view.findViewById(R.id.item_name)).setText(product.getProduct_name());
        ((TextView) view.findViewById(R.id.item_price)).setText("¥" + product.getSell_price());
        view.setOnClickListener(v -> {
            Intent intent = new Intent(context, CommodityDetails.class);
            intent.putExtra("productId", product.getProduct_id());
            context.startActivity(intent);
        });
    }
}
