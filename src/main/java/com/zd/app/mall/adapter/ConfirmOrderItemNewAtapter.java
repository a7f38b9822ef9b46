/*
 * Lists the products of an order being confirmed, one row per product. Each row shows the image,
 * the name, a spec and stock line, the quantity, and a price split into whole and fractional
 * parts. The constructor takes the product list once, and getCount, getItem and getView read it.
 * Rows are recycled through a holder stored as the view's tag.
 */
package com.zd.app.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.mall.bean.ConfirmOrderBean_list_products_product_list;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;

import app.util.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderItemNewAtapter extends BaseAdapter
{

    public List<ConfirmOrderBean_list_products_product_list> products = new ArrayList<ConfirmOrderBean_list_products_product_list>();
    public Context context;

    public ConfirmOrderItemNewAtapter(Context context, List<ConfirmOrderBean_list_products_product_list> products)
    {
        this.products = products;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return products.size();
    }

    @Override
    public Object getItem(int position)
    {
        return products.get(position);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        // New rows get a holder saved with setTag, and recycled rows read it back, so ButterKnife
        // lookups run once per row.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.confirmorder_item_item_new, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ConfirmOrderBean_list_products_product_list product = products.get(position);
        ImageLoader.loadDefaultImage(context, product.getImage(), viewHolder.img);
        viewHolder.title.setText(product.getProduct_name());
        // Builds the attribute line in order. It starts with the spec name, adds a tab only when
        // the spec is not empty, then, when stock is set, the mall_kucun string, a full-width
        // colon and the stock. For example, spec Red and stock 10 give Red, a tab, that string,
        // the colon and 10.
        StringBuilder shuxingjie=new StringBuilder(product.getSpec_name());
        if(!TextUtils.isEmpty(shuxingjie)){
            shuxingjie.append("\t");
        }
        if(!TextUtils.isEmpty(product.getStock())){
            shuxingjie.append(context.getString(R.string.mall_kucun));
            shuxingjie.append("：");
            shuxingjie.append(product.getStock());
        }
        viewHolder.shuxing.setText(shuxingjie.toString());
        // Quantity is shown with an x prefix, so 3 becomes x3.
        viewHolder.sum.setText("x"+product.getTotal_num());
        // The price is rounded half up to two places, so the string always contains a decimal
        // point. For example, 12.345 becomes 12.35, shown as 12 in money and .35 in xiaoshu, and 5
        // becomes 5.00, shown as 5 and .00.
        BigDecimal sell_price_data = new BigDecimal(product.getSell_price());
        String sell_price = sell_price_data.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        int dian = sell_price.indexOf(".");
        String YuanPrice = sell_price.substring(0, dian);
        String XiaoShuPrice = sell_price.substring(dian, sell_price.length());
        viewHolder.money.setText(YuanPrice);
        viewHolder.xiaoshu.setText(XiaoShuPrice);
        viewHolder.biaozhi.setText(product.getSymbol_price());
        return convertView;
    }

    public class ViewHolder
    {

        @BindView(R2.id.img)
        public ImageView img;
        @BindView(R2.id.title)
        public TextView title;
        @BindView(R2.id.shuxing)
        public TextView shuxing;
        @BindView(R2.id.biaozhi)
        public TextView biaozhi;
        @BindView(R2.id.money)
        public TextView money;
        @BindView(R2.id.xiaoshu)
        public TextView xiaoshu;
        @BindView(R2.id.pricelin)
        public LinearLayout pricelin;
        @BindView(R2.id.sum)
        public TextView sum;

        public ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
