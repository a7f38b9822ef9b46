/*
 * Feeds a list of ProductItem entries to an Android list view, one row per entry. getView inflates
 * a row layout only when no recycled view is passed in, caches the row's child views in a
 * ViewHolder stored as the view tag, then fills image, title, prices, stock text and commission
 * from the item at that position. getCount and getView read the held list directly, so they
 * reflect its current contents.
 */
package app.ui;

import com.zd.app.solnofen.R;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import app.ui.model.ProductItem;
import app.util.ImageLoader;

import java.util.List;

public class ProductAdapter extends BaseAdapter {

    public List<ProductItem> items;
    public Context context;


    public ProductAdapter(Context context, List<ProductItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and look up child views only for a new row; a recycled row reuses the holder
        // kept in its tag, which is why the tag must be set whenever a row is created.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.collectionfragment1_item_tbk, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProductItem item = items.get(position);

        // Forced visible on every bind, whatever state a recycled row carried.
        holder.productLayout.setVisibility(View.VISIBLE);
        ImageLoader.loadDefaultImage(context,item.getImageUrl(),holder.productImage);
        holder.productName.setText(item.getTitle());
        holder.strikePrice.setText("￥"+item.getSalePrice());
        holder.productPrice.setText(item.getPrice()+"");
        holder.strikePrice.getPaint().setAntiAlias(true);// 抗锯齿
        // ORs the strike-through bit into the existing paint flags so the anti-aliasing set just
        // above is kept; the sale price, shown with a currency prefix, is the struck-through
        // figure.
        holder.strikePrice.getPaint().setFlags(holder.strikePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.shopName.setText(item.getStock());

            // Prefixes the commission text with a fixed label.
            holder.shareText.setText("推广可得通证预估："+item.getCommission());

        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    public class ViewHolder {
        public ImageView productImage;
        public TextView productName;
        public TextView productPrice;
        public TextView strikePrice;
        public TextView shopName;
        public LinearLayout productLayout;
        public TextView shareText;
        public LinearLayout couponLayout;

        public ViewHolder(View view) {
            productImage = view.findViewById(R.id.product_img);
            productName = view.findViewById(R.id.product_name);
            productPrice = view.findViewById(R.id.product_price);
            strikePrice = view.findViewById(R.id.huaxian);
            shopName = view.findViewById(R.id.product_shop);
            productLayout = view.findViewById(R.id.chanpin);
            shareText = view.findViewById(R.id.fenxiangTextView);
            couponLayout = view.findViewById(R.id.quanLinearLayout);
        }
    }





}
