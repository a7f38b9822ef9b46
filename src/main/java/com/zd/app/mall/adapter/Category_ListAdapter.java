/*
 * Shows products one row each, with a thumbnail, the product name and the supplier name, plus two
 * click targets. getView inflates or reuses a row and fills it from the product at that position.
 * It then sets a chat button that opens a single conversation with the product's user, and a row
 * click that opens either a web product page or the native details screen. The products list is
 * read by getCount, getItem and getView.
 */
package com.zd.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.im.event.Chat;
import com.zd.app.mall.CommodityDetails;
import com.zd.app.my.Web;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Category_ListAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 until setProducts swaps in the caller's list reference.
     */
    public List<ProductEntity> products = new ArrayList<ProductEntity>();
    public Context           context;

    public Category_ListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only replaces the reference, so rows on screen change only after notifyDataSetChanged is
     * called on this adapter.
     */
    public void setProducts(List<ProductEntity> products) {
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A fresh row gets a holder stored as its tag, and a recycled row hands back that same
        // holder, so view lookups happen once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.category_listitem, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ProductEntity product = products.get(position);
        ImageLoader.loadDefaultImage(context, product.getImage_thumb(), viewHolder.productImg);
        viewHolder.productName.setText(product.getProduct_name());
        viewHolder.productShop.setText(product.getSupply_name());

        // Listeners are set on every bind and replace those of a recycled row, so a click always
        // acts on the product now shown in it.
        viewHolder.productGotoChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the conversation screen by class name, passing a single-chat target keyed
                // by the product's user id and titled with the supplier name.
                Chat chat = new Chat(Chat.CHATTYPE_SINGLE, product.getUser_id(), product.getSupply_name(), true);
                ActivityRouter.startPContentActivity(context, "com.zd.app.im.ui.fragment.conversion.ConversionFragment", chat);
            }
        });
        viewHolder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An active value that is set and is not "second" opens the web detail page for
                // the product id. Null, empty or "second" opens CommodityDetails with the id under
                // the "productId" extra.
                if (!TextUtils.isEmpty(product.getActive()) && !"second".equals(product.getActive())){
                    Web.startWebActivity(context, "https://shop.example/wap/#/product/detail/"+product.getProduct_id(),product.getProduct_name(), null);
                }else {
                    Intent intent = new Intent(context,CommodityDetails.class);
                    intent.putExtra("productId",product.getProduct_id());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {

        @BindView(R2.id.product_img)
        public ImageView productImg;
        @BindView(R2.id.product_name)
        public TextView productName;
        @BindView(R2.id.product_shop)
        public TextView productShop;
        @BindView(R2.id.product_goto_chat)
        public Button productGotoChat;
        @BindView(R2.id.chanpin)
        public LinearLayout chanpin;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
