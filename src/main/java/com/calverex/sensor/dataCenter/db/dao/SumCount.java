package com.calverex.sensor.dataCenter.db.dao;

/** The sum and number of values in a range. */
public class SumCount {
    public float sum;
    public long count;
}
