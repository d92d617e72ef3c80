package com.work.yyjiayou.bean;

/**
 * Stations with a direct discount.
 */
public class StationListBean {
    public static class Item {
        public String stationName, directFeeRemark, originalDirectFeeRemark, address, distance;
    }
}
