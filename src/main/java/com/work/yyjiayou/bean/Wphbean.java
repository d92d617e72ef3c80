package com.work.yyjiayou.bean;

/**
 * A goods item with a VIP price, a discount and a commission.
 */
public class Wphbean {
    public String goodsThumbUrl, goodsName, vipPrice, marketPrice, discount, commission;
}
