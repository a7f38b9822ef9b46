package com.zd.app.my.beans;

import java.util.List;

/**
 * Reply of buyer/cart/lists: the cart rows of the logged-in buyer.
 */
public class ShoppingCartBean {
    public List<CartItem> list;

    public List<CartItem> getList() { return list; }

    /** One cart row: a product spec (ext id) and its count. */
    public static class CartItem {
        public String id;
        public String product_id;
        public String product_ext_id;
        public String product_name;
        public String spec_name;
        public String image;
        public String sell_price;
        public int num;
        public boolean checked;
    }
}
