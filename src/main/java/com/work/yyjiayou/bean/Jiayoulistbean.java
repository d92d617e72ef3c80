package com.work.yyjiayou.bean;

/**
 * A fuel station of the station lists; which fields are filled depends on its channel.
 */
public class Jiayoulistbean {
    public String gas_channel, distance;
    // store channel
    public String store_id, store_name, store_price, city_price, vip_price, store_logo, province_name, city_name, address;
    // station channel
    public String station_id, station_name, discount_price, country_price, oil_code, location, station_pic;
    // gas channel
    public String img, gas_name, pricegun, priceofficial, price_vip, priceyfq, oil_no, gaslogosmall,
            provincename, cityname, countyname, gasaddress;
}
