package app.ui.adapter;

public class PendingCommodityAdapter {
}
