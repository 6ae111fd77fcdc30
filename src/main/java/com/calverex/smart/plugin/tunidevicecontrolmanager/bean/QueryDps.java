package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import java.util.List;

/** Mini-app device-control bean (JSON in/out). */
public class QueryDps {
    public String deviceId;
    public List<Integer> dpIds;
    public Integer queryType;
}
