/*
 * Gson fills the server's fields from the answer's data by field name. PKGameSDK.pay then sets
 * roleInfo and user_token, replacing whatever the data held, even with null when no role was
 * reported or no token was set.
 */
package com.selrivik.pksuper.protocol.response;

import com.selrivik.pksuper.protocol.request.PKReportRoleInfo;

/**
 * The order the PK server made (its answer's data), with the role and token PKGameSDK adds.
 */
public class PkCreateOrder {
    private String order_sn;
    private float amount;
    private String product_id;
    private String product_name;
    private String user_token;
    private PKReportRoleInfo roleInfo;

    public String getOrder_sn() {
        return order_sn;
    }

    public float getAmount() {
        return amount;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public PKReportRoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(PKReportRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }
}
