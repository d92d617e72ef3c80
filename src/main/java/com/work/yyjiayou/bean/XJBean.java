package com.work.yyjiayou.bean;

/**
 * A fuel station of the XJ station list.
 */
public class XJBean {
    public String brand_name, store_name, store_price, city_price, vip_price, store_logo,
            province_name, city_name, address, distance;
}
