package com.calverex.smart.device.multicontrol.bean;

/** The data points linked between a main and a slave device: the map (JSON, main dp id -> slave dp id) and each one's dp ids (comma-separated). */
public class LinkInfoBean {
    public String dpIdMap;
    public String dpIds;
    public String subDpIds;
}
