package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import java.util.Map;

/** A detail-page function's extra data, by the function's id. */
public class SubFunctionExtShowData {
    public String id;
    public Map<String, Object> data;
}
