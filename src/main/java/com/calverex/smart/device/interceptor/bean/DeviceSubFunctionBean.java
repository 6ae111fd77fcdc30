package com.calverex.smart.device.interceptor.bean;

import java.util.Map;

/** A device detail function by its id, with its data, as an interceptor sees it. */
public class DeviceSubFunctionBean {
    public String id;
    public Map<String, Object> data;
}
