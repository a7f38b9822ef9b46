/*
 * Lists the mall's floors, one row per MallBean, each with its category name, a floor number, a
 * product total and a grid of its sub-products. getView reuses the row and its ViewHolder through
 * the view tag. It builds a fresh LoucengAdapters for the row's products on every bind, and wires
 * the more view to open CommodityList with the category id.
 */
package com.zd.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.fragment.mall.model.MallBean;
import com.zd.app.base.fragment.mall.model.ProductEntity;
import com.zd.app.mall.CommodityList;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;
import com.zd.app.ui.view.NoScrollGridView;

import java.util.List;

public class MallFragmentAdapter extends BaseAdapter {
    public Context context;

    /**
     * Not copied and not null-checked: the adapter reads the caller's list directly, so a null
     * list fails in getCount.
     */
    public List<MallBean> beans;

    public MallFragmentAdapter(Context context, List<MallBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_louceng, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final MallBean bean = beans.get(position);
        holder.mallitemTypeName.setText(bean.getCategory_name());
        List<ProductEntity> products = bean.getSub_products();
        // A new inner adapter on each bind means a recycled row never shows the products of the
        // floor it showed before.
        LoucengAdapters adapters = new LoucengAdapters(context);
        adapters.setProducts(products);
        holder.productLouceng.setAdapter(adapters);
        // Floor labels count from one: position 0 shows "1F" and position 4 shows "5F".
        holder.loucengNum.setText((position + 1) + "F");
        holder.loucengSum.setText(context.getString(R.string.mall_75) + bean.getSub_products_total() + context.getString(R.string.mall_76));

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(MallFragmentAdapter.this.context, CommodityList.class);
                intent.putExtra("fromActivity", "class");
                // The category id is sent as a String extra by prefixing an empty string, so id 12
                // is passed as "12".
                intent.putExtra("cid", "" + bean.getCategory_id());
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Overwritten by each more click, so it only holds the last intent built.
     */
    public Intent intent;

    public class ViewHolder {
        @BindView(R2.id.mallitem_type_name)
        public TextView mallitemTypeName;
        @BindView(R2.id.louceng_title)
        public LinearLayout loucengTitle;
        @BindView(R2.id.more)
        public TextView more;
        @BindView(R2.id.louceng_sum)
        public TextView loucengSum;
        @BindView(R2.id.louceng_num)
        public TextView loucengNum;
        @BindView(R2.id.product_louceng)
        public NoScrollGridView productLouceng;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
