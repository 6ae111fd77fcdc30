package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import java.util.Map;

/** A detail-page function by id, its data, and whether its row is hidden. */
public class SubFunctionParams {
    public String id;
    public Map<String, Object> data;
    public boolean isHide;
}
