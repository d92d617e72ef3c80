/*
 * Mirrors the backend's user answer in two nested parts. user_detail holds the id, avatar and
 * nickname; user_msg holds the group, phone, coupons, expiration_date and account fields, all as
 * strings.
 */
package com.work.yyjiayou.bean;

/**
 * The signed-in user's info as the backend sends it.
 */
public class UserInfoBean {
    public UserDetail user_detail;
    public UserMsg user_msg;

    public static class UserDetail {
        public String user_id;
        public String avatar;
        public String nickname;
    }

    public static class UserMsg {
        public String uid;
        public String group_id;
        public String group_name;
        public String is_forever;
        public String phone;
        public String is_agent;
        public String coupons;
        public String expiration_date;
        public String alipay_account;
    }
}
