package com.calverex.smart.health.atop.bean;

/**
 * A health code whose hour and day statistics are kept.
 */
public class StatisticsDimensionVO {
    public String healthCode;
}
