/*
 * Holds one article per child bean, with article_id, title, img, pubtime and clicknum all as
 * strings and plain getters.
 */
package com.work.yyjiayou.bean;

/**
 * Message center articles.
 */
public class MessageCenterBean {
    public static class MessageCenterChildBean {
        public String article_id, title, img, pubtime, clicknum;

        public String getArticle_id() { return article_id; }
        public String getTitle() { return title; }
        public String getImg() { return img; }
        public String getPubtime() { return pubtime; }
        public String getClicknum() { return clicknum; }
    }
}
