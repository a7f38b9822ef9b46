/*
 * Shopping cart screen driven by ShoppingCartViewModel. Each onResume calls load(), which requests
 * the cart list. The observer set up in initData handles every reply. A list reply replaces items,
 * redraws the rows and recomputes the total. Edit and delete replies start a fresh load, so counts
 * and rows always come back from the server. Check marks live only on the CartItem objects in
 * items: they feed the total and the settle() request, and a reload replaces those objects.
 */
package com.zd.app.mall.shoppingcart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zd.app.ActivityRouter;
import com.zd.app.mall.confirmorder.ConfirmOrderNewActivity;
import com.zd.app.mall.shoppingcart.viewmodel.ShoppingCartViewModel;
import com.zd.app.mvvm.base.BaseFragment;
import com.zd.app.my.beans.ShoppingCartBean;
import com.zd.app.shop.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.shop.ui.ToastUtils;
import core.shared.app.mall.entity.ApiResult;

/**
 * Shopping cart: lists the cart rows, changes counts, deletes rows and settles the checked rows
 * through ConfirmOrderNewActivity.
 */
public class ShoppingCartFragment extends BaseFragment<ShoppingCartViewModel> {
    public ListView listView;
    public TextView total;
    /**
     * Shared with CartAdapter and showTotal; it is reassigned, not mutated, when a new list
     * arrives.
     */
    public List<ShoppingCartBean.CartItem> items = new ArrayList<>();
    /**
     * The adapter reads the outer items field on every call, so reassigning items and then calling
     * notifyDataSetChanged is enough to redraw.
     */
    public CartAdapter adapter = new CartAdapter();

    /**
     * Routes to this fragment by its class name as a string, so renaming or moving the class needs
     * this string changed too.
     */
    public static Intent getIntent(Context context) {
        return ActivityRouter.getEmptyContentIntent(context, "com.zd.app.mall.shoppingcart.ShoppingCartFragment");
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    public void initView(@Nullable View view) {
        // view is used without a null check despite the annotation; the layout must contain
        // cart_list, cart_total and cart_settle.
        listView = view.findViewById(R.id.cart_list);
        total = view.findViewById(R.id.cart_total);
        listView.setAdapter(adapter);
        view.findViewById(R.id.cart_settle).setOnClickListener(v -> settle());
    }

    @Override
    public void initData() {
        // One observer handles every reply; result.key tells which request the reply answers.
        getViewModel().getData().observe(getViewLifecycleOwner(), result -> {
            // Any failed reply shows its message and stops there, so items, the rows and the total
            // stay as they were.
            if (result.status != 1) {
                ToastUtils.show(result.msg);
                return;
            }
            if ("shoppingcart_list".equals(result.key)) {
                List<ShoppingCartBean.CartItem> list = ((ShoppingCartBean) result.data).getList();
                // A null list from the server becomes an empty list, so getCount and showTotal
                // never see null.
                items = list == null ? new ArrayList<>() : list;
                adapter.notifyDataSetChanged();
                showTotal();
            } else if ("edit_shoppingcart".equals(result.key) || "del_shoppingcart".equals(result.key)) {
                // After an edit or delete the whole list is fetched again rather than patched
                // locally, so the row shows the server's count.
                load();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, for example coming back from order confirmation.
        load();
    }

    public void load() {
        // Always requests the full list with an empty argument.
        getViewModel().getShoppingCartList("");
    }

    /**
     * Sums sell_price times num over the checked rows only. For example, checked rows at 12.50 x 3
     * and 4 x 1 give 37.50 + 4 = 41.50. sell_price must parse as a BigDecimal, or this throws.
     */
    public void showTotal() {
        BigDecimal sum = BigDecimal.ZERO;
        for (ShoppingCartBean.CartItem item : items) {
            if (item.checked) {
                sum = sum.add(new BigDecimal(item.sell_price).multiply(new BigDecimal(item.num)));
            }
        }
        // Rounds half up to two places, so 41.5 is shown as "¥41.50" and 0 as "¥0.00".
        total.setText("¥" + sum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    /**
     * Opens order confirmation with the ext ids and counts of the checked rows.
     */
    public void settle() {
        // Builds two parallel comma lists in row order. Checked rows with ext ids 11 and 15 and
        // counts 2 and 1 give "11,15" and "2,1". A comma is added only once a builder already has
        // content.
        StringBuilder extIds = new StringBuilder();
        StringBuilder nums = new StringBuilder();
        for (ShoppingCartBean.CartItem item : items) {
            if (item.checked) {
                extIds.append(extIds.length() > 0 ? "," : "").append(item.product_ext_id);
                nums.append(nums.length() > 0 ? "," : "").append(item.num);
            }
        }
        // No checked row leaves extIds empty; a toast is shown and no screen opens.
        if (extIds.length() == 0) {
            ToastUtils.show(getString(R.string.cart_choose_product));
            return;
        }
        Intent intent = new Intent(getActivity(), ConfirmOrderNewActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("ext_ids", extIds.toString());
        intent.putExtra("nums", nums.toString());
        startActivity(intent);
    }

    /**
     * Inner class, so it reads the fragment's current items field and calls its view model
     * directly.
     */
    public class CartAdapter extends BaseAdapter {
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
            // The row position serves as the id; ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. Every listener below is reset for the current item, so a reused
            // row never acts on the item it showed before.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shopping_cart, parent, false);
            }
            ShoppingCartBean.CartItem item = items.get(position);
            CheckBox check = convertView.findViewById(R.id.cart_check);
            // The old listener is cleared before setChecked; otherwise restoring a recycled row's
            // state would fire the previous item's listener and change its check mark.
            check.setOnCheckedChangeListener(null);
            check.setChecked(item.checked);
            // Toggling only updates the local flag and the total; nothing is sent to the server.
            check.setOnCheckedChangeListener((b, isChecked) -> {
                item.checked = isChecked;
                showTotal();
            });
            ((TextView) convertView.findViewById(R.id.cart_name)).setText(item.product_name);
            ((TextView) convertView.findViewById(R.id.cart_price)).setText("¥" + item.sell_price + " x" + item.num);
            // Minus does nothing at a count of 1, so the count never drops below 1 here; removing
            // a row needs the delete button.
            convertView.findViewById(R.id.cart_minus).setOnClickListener(v -> {
                if (item.num > 1) {
                    getViewModel().editShoppingCart(item.id, String.valueOf(item.num - 1), item.product_ext_id);
                }
            });
            // No upper limit is applied here; the edit request is sent and the reply starts a
            // reload.
            convertView.findViewById(R.id.cart_plus).setOnClickListener(v ->
                    getViewModel().editShoppingCart(item.id, String.valueOf(item.num + 1), item.product_ext_id));
            convertView.findViewById(R.id.cart_delete).setOnClickListener(v -> getViewModel().delShoppingCartById(item.id));
            return convertView;
        }
    }
}
