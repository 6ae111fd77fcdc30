package com.calverex.smart.device.bean;

import java.util.Map;

/** A device detail function's data changed: the function's id and its new data. */
public class DeviceDetailEventModel {
    public String id;
    public Map<String, Object> data;
}
