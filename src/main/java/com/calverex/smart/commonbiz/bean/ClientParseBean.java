/*
 * Holds one client's product, DP values and DP names; the constructor and update set the same
 * three fields.
 */
package com.calverex.smart.commonbiz.bean;

import com.calverex.smart.sdk.bean.ProductBean;

import java.util.Map;

/** A device's or group's product, DP values and DP names, as last updated. */
public class ClientParseBean implements IClientParseBean {
    private ProductBean productBean;
    private Map<String, Object> dps;
    private Map<String, String> dpName;

    public ClientParseBean(ProductBean productBean, Map<String, Object> dps, Map<String, String> dpName) {
        // The constructor goes through update so that both paths keep the fields in step.
        update(productBean, dps, dpName);
    }

    @Override
    public void update(ProductBean productBean, Map<String, Object> dps, Map<String, String> dpName) {
        this.productBean = productBean;
        // The maps are kept as references, not copied, so later changes the caller makes to them
        // show here.
        this.dps = dps;
        this.dpName = dpName;
    }
}
