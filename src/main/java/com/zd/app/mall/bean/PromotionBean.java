package com.zd.app.mall.bean;

import java.io.Serializable;

/**
 * The promotion a product is in: "second" (seckill) or a group buy, with its price, stock and
 * purchase limit.
 */
public class PromotionBean implements Serializable {
    public String promotion;
    public String sell_price;
    public String market_price;
    public int remain;
    public String num_groupbuy;
    public String purchase_limit_max;

    public String getPromotion() { return promotion; }
    public String getSell_price() { return sell_price; }
    public String getMarket_price() { return market_price; }
    public int getRemain() { return remain; }
    public String getNum_groupbuy() { return num_groupbuy; }
    public String getPurchase_limit_max() { return purchase_limit_max; }
}
