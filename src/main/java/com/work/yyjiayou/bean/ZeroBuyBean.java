/*
 * Holds one zero-buy goods item's fields, all as strings.
 */
package com.work.yyjiayou.bean;

/**
 * Zero-buy goods.
 */
public class ZeroBuyBean {
    public static class Item {
        public String pict_url, goods_name, zk_final_price, coupon_amount, subsidy_amount;
    }
}
