package app.ui.adapter;

public class CommodityListAdapter {
}
