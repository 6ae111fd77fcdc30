package com.calverex.smart.health.bean;

/**
 * A panel's request for a device's health trend (JSON): the health types and codes, the range, the
 * granularity and what is counted.
 */
public class TrendRequest {
    public String devId;
    public String type;
    public String healthType;
    public String healthTypeList;
    public String healthCode;
    public String healthCodeStr;
    public String healCodeStr;
    public String countType;
    public String countTypeStr;
    public String queryCountType;
    public String granularity;
    public String recordId;
    public long startTime;
    public long endTime;
    public int offset;
    public int limit;
}
