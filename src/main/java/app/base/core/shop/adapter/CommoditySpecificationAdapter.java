package app.base.core.shop.adapter;

public class CommoditySpecificationAdapter {
}
