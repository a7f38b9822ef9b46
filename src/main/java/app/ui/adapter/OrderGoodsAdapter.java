package app.ui.adapter;

public class OrderGoodsAdapter {
}
