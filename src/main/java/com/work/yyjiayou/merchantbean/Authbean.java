package com.work.yyjiayou.merchantbean;

/**
 * A merchant certification that a merchant may hold.
 */
public class Authbean {
    public String id;
    public String name;
}
