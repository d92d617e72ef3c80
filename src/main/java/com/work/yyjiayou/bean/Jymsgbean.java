package com.work.yyjiayou.bean;

/**
 * Oil and gun choices of a station.
 */
public class Jymsgbean {
    public static class Item {
        public static class oilPriceList {
            public String oilName;

            public static class gunNos {
                public String gunNo;
            }
        }
    }
}
