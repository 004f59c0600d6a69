/*
 * Parameters of one order, filled through setters and given by PKGameSDK.pay to createOrder, which
 * posts them to the order endpoint.
 */
package com.selrivik.pksuper.protocol.request;

import com.selrivik.pksuper.protocol.PKGameHttpSignGenerator;

/**
 * The order the page asks for; its fields are the signed parameters.
 */
public class PKPayInfo extends PKGameHttpSignGenerator {
    /**
     * A float, so a price of 6 is held as 6.0.
     */
    private float amount;
    private String role_id;
    private String attach;
    private String role_name;
    private String product_id;
    private String product_name;
    private String cp_order_sn;
    private String zone_id;
    private String zone_name;
    /**
     * An int here, while PKReportRoleInfo keeps role_level as text.
     */
    private int role_level;

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setCp_order_sn(String cp_order_sn) {
        this.cp_order_sn = cp_order_sn;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }
}
