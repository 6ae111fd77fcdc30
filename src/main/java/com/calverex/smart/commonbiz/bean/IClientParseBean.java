package com.calverex.smart.commonbiz.bean;

import com.calverex.smart.sdk.bean.ProductBean;

import java.util.Map;

/** What a device's or group's data points are parsed from: its product, its values and its names for them. */
public interface IClientParseBean {
    void update(ProductBean productBean, Map<String, Object> dps, Map<String, String> dpName);
}
