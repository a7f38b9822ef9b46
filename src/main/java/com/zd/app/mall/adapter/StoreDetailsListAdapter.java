/*
 * Lists a store's ProductEntity items in item_mall_product rows showing thumbnail, name and
 * ¥-prefixed sell price. The constructor takes the initial products and the shop id, setData
 * replaces the products later, and a tap on a row starts CommodityDetails with the product's id as
 * productId.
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
import com.zd.app.shop.R;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;

/**
 * Products of a store page. A tap opens the product's detail page.
 */
public class StoreDetailsListAdapter extends BaseAdapter {
    public Context context;
    public List<ProductEntity> products = new ArrayList<>();
    public String shopId;

    public StoreDetailsListAdapter(Context context, List<ProductEntity> products, String shopId) {
        this.context = context;
        this.products = products;
        this.shopId = shopId;
    }

    public void setData(List<ProductEntity> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        // A null list from the constructor or from setData counts as zero rows.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only for a missing view; recycled rows are reused, and every field and
        // the click listener are rewritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mall_product, parent, false);
        }
        ProductEntity product = products.get(position);
        ImageLoader.loadDefaultImage(context, product.getImage_thumb(), (ImageView) convertView.findViewById(R.id.item_image));
        ((TextView) convertView.findViewById(R.id.item_name)).setText(product.getProduct_name());
        ((TextView) convertView.findViewById(R.id.item_price)).setText("¥" + product.getSell_price());
        // The lambda captures this call's product, so binding a recycled row again points its tap
        // at the product now shown, not the one it showed before.
        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(context, CommodityDetails.class);
            intent.putExtra("productId", product.getProduct_id());
            context.startActivity(intent);
        });
        return convertView;
    }
}
