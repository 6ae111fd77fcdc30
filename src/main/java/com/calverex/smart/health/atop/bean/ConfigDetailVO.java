package com.calverex.smart.health.atop.bean;

import java.util.List;

/**
 * One health type of a product's configuration: how it is calculated ("simple" data point mappings,
 * an "algorithm" by its code, or "other"), its mappings and the statistics kept.
 */
public class ConfigDetailVO {
    public String healthType;
    public String calType;
    public String algorithmCode;
    public List<SmartHealthSimpleVO> mappings;
    public List<StatisticsDimensionVO> statistics;
}
