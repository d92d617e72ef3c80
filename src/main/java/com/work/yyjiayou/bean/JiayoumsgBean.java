package com.work.yyjiayou.bean;

import java.util.List;

/**
 * A station's detail: the fee rates and its oil prices.
 */
public class JiayoumsgBean {
    public static class JiayoumsgBeans {
        public String fee_pt;
        public String fee_user;

        public static class oilPriceList {
            public String oil_no;
            public List<String> gunNos;
            public String price_vip;
            public String pricegun;
            public String priceofficial;
        }
    }
}
