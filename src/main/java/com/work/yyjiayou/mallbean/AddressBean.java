/*
 * Holds one delivery address as public string fields; it implements Serializable so it can go
 * through Java serialization.
 */
package com.work.yyjiayou.mallbean;

import java.io.Serializable;

/**
 * A delivery address of the user.
 */
public class AddressBean implements Serializable {
    public String id;
    public String consignee;
    public String contact_number;
    public String province;
    public String city;
    public String county;
    public String detail_address;
}
