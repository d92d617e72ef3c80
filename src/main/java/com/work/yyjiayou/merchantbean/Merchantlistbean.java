package com.work.yyjiayou.merchantbean;

/**
 * A merchant of the home page's list; auth_id names its Authbean.
 */
public class Merchantlistbean {
    public String merchant_id;
    public String name;
    public String address;
    public String auth_id;
    public String lat;
    public String lng;
}
