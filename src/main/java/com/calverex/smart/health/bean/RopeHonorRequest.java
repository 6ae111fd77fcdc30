package com.calverex.smart.health.bean;

/**
 * A jump rope challenge a panel reports: the device, the level and the count.
 */
public class RopeHonorRequest {
    public String devId;
    public int level;
    public int size;
}
