package com.zd.app.mall.miaosha.bean;

import java.math.BigDecimal;

/**
 * A seckill product; the times are in seconds.
 */
public class MiaoShaProductBean {
    public String product_id;
    public String title;
    public String img;
    public String sell_price;
    public String market_price;
    public int remain;
    public BigDecimal begin_time;
    public BigDecimal end_time;
    public BigDecimal current_time;
}
