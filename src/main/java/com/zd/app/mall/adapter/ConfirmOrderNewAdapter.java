/*
 * Builds one supplier row of the order confirmation. Each row shows the products of the supplier's
 * first delivery and a radio button for each logistics type. It also has a pickup button that
 * reports the row's position and a remark box. Logistics choices and remark edits are written
 * straight back into the beans in list, so the caller reads the user's choices from the same
 * objects.
 */
package com.zd.app.mall.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zd.app.mall.bean.ConfirmOrderBean_list_products;
import com.zd.app.mall.bean.ConfirmOrderBean_list_products_wuliu;
import com.zd.app.shop.R;

import java.util.List;

import app.shared.core.widget.callback.ItemActionListener;

/**
 * One row per supplier of the order being confirmed: its products, the logistics choice, the
 * self-pickup button and the buyer's remark.
 */
public class ConfirmOrderNewAdapter extends BaseAdapter {
    public Context context;
    public List<ConfirmOrderBean_list_products> list;
    /**
     * Optional. Without it, pickup taps do nothing.
     */
    public ItemActionListener listener;

    public ConfirmOrderNewAdapter(Context context, List<ConfirmOrderBean_list_products> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused, so radio buttons and
        // text watchers are never added twice to a recycled row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_confirm_order_supplier, parent, false);
        ConfirmOrderBean_list_products supplier = list.get(position);
        ((TextView) view.findViewById(R.id.order_supply_name)).setText(supplier.supply_name);
        // Only the first delivery is used. A null or empty delivery list leaves the product list
        // and logistics group empty.
        ConfirmOrderBean_list_products.Delivery delivery = supplier.getDelivery_list() == null || supplier.getDelivery_list().isEmpty()
                ? null : supplier.getDelivery_list().get(0);
        if (delivery != null && delivery.getProduct_list() != null) {
            ((ListView) view.findViewById(R.id.order_products)).setAdapter(new ConfirmOrderItemNewAtapter(context, delivery.getProduct_list()));
        }
        RadioGroup logistics = view.findViewById(R.id.order_logistics);
        if (delivery != null && delivery.getLogis_type() != null) {
            for (ConfirmOrderBean_list_products_wuliu type : delivery.getLogis_type()) {
                RadioButton button = new RadioButton(context);
                button.setText(type.name);
                // The first check state comes from the bean's selection flag.
                button.setChecked(type.isselect());
                // Checking a button selects its own type and clears every other one, matched by
                // identity. Unchecking does nothing. Example: with three types, tapping the second
                // sets false, true, false.
                button.setOnCheckedChangeListener((b, checked) -> {
                    if (checked) {
                        for (ConfirmOrderBean_list_products_wuliu other : delivery.getLogis_type()) {
                            other.setSelect(other == type);
                        }
                    }
                });
                logistics.addView(button);
            }
        }
        view.findViewById(R.id.order_pickup).setOnClickListener(v -> {
            // The row position is passed on, and the listener finds the supplier from it.
            if (listener != null) listener.onPickupClick(position);
        });
        EditText desc = view.findViewById(R.id.order_desc);
        // The text is set before the watcher is added, so filling it in does not call setDesc.
        desc.setText(supplier.getDesc());
        desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is stored in the bean, so the remark is kept when the row is built
                // again.
                supplier.setDesc(s.toString());
            }
        });
        return view;
    }
}
