package com.work.yyjiayou.bean;

/**
 * A shop tab: its name and icon path.
 */
public class ShopTabsChildBean {
    public String name, icon;

    public String getName() { return name; }
    public String getIcon() { return icon; }
}
