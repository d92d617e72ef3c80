/*
 * Holds one goods item's fields as strings, so the prices, counts and commission need parsing
 * before any arithmetic. Each field has a getter of the same name.
 */
package com.work.yyjiayou.bean;

/**
 * A group-buy goods item.
 */
public class JhsListbean {
    public String item_id, title, pict_url, jdd_num, jdd_price, orig_price, commission, sell_num;

    public String getItem_id() { return item_id; }
    public String getTitle() { return title; }
    public String getPict_url() { return pict_url; }
    public String getJdd_num() { return jdd_num; }
    public String getJdd_price() { return jdd_price; }
    public String getOrig_price() { return orig_price; }
    public String getCommission() { return commission; }
    public String getSell_num() { return sell_num; }
}
