/*
 * Mirrors a goods item as nested groups. The top level holds the name and the 30-day order count.
 * Images, price, pingouPrice, coupons and commission share each sit in their own class. A group
 * that is never set stays null, so check it before reading its fields; PingGouInfo has no getter.
 */
package com.work.yyjiayou.bean;

/**
 * A goods item with its images, price, coupons, commission and sales.
 */
public class MyGoodsResp {
    public String skuName;
    public long inOrderCount30Days;
    public ImageInfo imageInfo;
    public PriceInfo priceInfo;
    public PingGouInfo pingGouInfo;
    public CouponInfo couponInfo;
    public CommissionInfo commissionInfo;

    public String getSkuName() { return skuName; }
    public long getInOrderCount30Days() { return inOrderCount30Days; }

    public static class ImageInfo {
        /**
         * These are arrays, not lists, so callers pick entries by index; for example, imageList[0]
         * is the first image.
         */
        public Image[] imageList;
        public Image[] getImageList() { return imageList; }
    }

    public static class Image {
        public String url;
        public String getUrl() { return url; }
    }

    public static class PriceInfo {
        public double price;
        public double getPrice() { return price; }
    }

    public static class PingGouInfo {
        public double pingouPrice;
    }

    public static class CouponInfo {
        public Coupon[] couponList;
        public Coupon[] getCouponList() { return couponList; }
    }

    public static class Coupon {
        public double discount;
        public double getDiscount() { return discount; }
    }

    public static class CommissionInfo {
        public double commissionShare;
        public double getCommissionShare() { return commissionShare; }
    }
}
