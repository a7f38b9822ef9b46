/*
 * Feeds a GridView with product cells. setProducts replaces the list that getCount, getItem and
 * getView read. getView inflates new_products_gridview_item only when no recycled view is passed,
 * and keeps a ButterKnife-bound ViewHolder in the view's tag. It then fills in the image, price
 * and name, and sets a click handler that opens either a web page or the native CommodityDetails
 * screen for the product.
 */
package com.zd.app.base.fragment.mall.adapter.hot;

import android.content.Context;
import android.content.Intent;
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

import com.zd.app.base.fragment.mall.adapter.bean.HotActiveVideoBean;
import com.zd.app.mall.CommodityDetails;
import com.zd.app.my.Web;
import com.zd.app.shop.R;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewProductsGridViewAdapter extends BaseAdapter {

    public Context mContext;
    /**
     * Starts empty, so getCount returns 0 before setProducts is called. setProducts stores the
     * given list itself, so later changes to that list show on the next redraw.
     */
    public List<HotActiveVideoBean.HotsBean.ListBean> products = new ArrayList<>();

    public NewProductsGridViewAdapter(Context context) {
        mContext = context;
    }

    public  void setProducts(List<HotActiveVideoBean.HotsBean.ListBean> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays with its product only while the list
        // order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_products_gridview_item, parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view always carries the holder set in the branch above, because every
            // view this adapter inflates gets its tag there.
            holder = (ViewHolder) convertView.getTag();
        }

        final HotActiveVideoBean.HotsBean.ListBean product = products.get(position);
        ImageLoader.loadDefaultImage(mContext, product.getImage(),holder.mImg);
        holder.mPrice.setText(product.getSell_price());
        // The product name goes into the mOtherBuyCount text view.
        holder.mOtherBuyCount.setText(product.getProduct_name());

        // A new listener is set on every bind. It replaces the one from the view's previous
        // position, so a tap follows the product now shown.
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Products with an activity other than "second" open as a web page, the rest open the native details screen
                if (!TextUtils.isEmpty(product.getActive()) && !"second".equals(product.getActive())) {
                        Web.startWebActivity(mContext, "https://mall.example/wap/#/product/detail/"+ product.getProduct_id(), product.getProduct_name(), null);
                } else {
                    Intent intent = new Intent(mContext,CommodityDetails.class);
                    intent.putExtra("productId" , product.getProduct_id());
                    mContext.startActivity(intent);
                }

            }
        });
        return convertView;
    }

   public static class ViewHolder {

        @BindView(R.id.img)  public ImageView mImg;
        @BindView(R.id.price)  public TextView mPrice;
        @BindView(R.id.other_buy_count)  public TextView mOtherBuyCount;
       @BindView(R.id.product_layout)
       public LinearLayout mProductLayout;

       public ViewHolder(View view) {
           ButterKnife.bind(this, view);
       }
   }
}
