package com.work.yyjiayou.merchantbean;

/**
 * A merchant group (category) of the home page's icon grid.
 */
public class MerchantGroupbean {
    public String cat_id;
    public String name;
    public String icon;
}
