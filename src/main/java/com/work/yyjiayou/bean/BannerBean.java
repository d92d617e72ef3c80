package com.work.yyjiayou.bean;

import java.util.List;

/**
 * A banner (img); the banner list answer holds them in list.
 */
public class BannerBean {
    private List<BannerBean> list;
    private String img;

    public List<BannerBean> getList() {
        return list;
    }

    public String getImg() {
        return img;
    }
}
