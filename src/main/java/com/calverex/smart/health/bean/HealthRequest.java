package com.calverex.smart.health.bean;

import com.calverex.smart.health.bean.user.UserInfo;

/**
 * A panel's health request as it sends it (JSON): whose data, from which device, the range asked
 * for, and the data it reports or changes.
 */
public class HealthRequest {
    public String userId;
    public String devId;
    public String uuid;
    public String uuids;
    public long startTime;
    public long endTime;
    public String startDay;
    public String endDay;
    public int offset;
    public int limit;
    public String trendType;
    public String dataType;
    public String dataInfo;
    public String dataJson;
    public UserInfo userInfo;
    public String remark;
    public int scale;
}
