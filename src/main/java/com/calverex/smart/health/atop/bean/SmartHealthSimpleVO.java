package com.calverex.smart.health.atop.bean;

/**
 * A data point code and the health code its values are kept under.
 */
public class SmartHealthSimpleVO {
    public String dpCode;
    public String healthCode;
}
