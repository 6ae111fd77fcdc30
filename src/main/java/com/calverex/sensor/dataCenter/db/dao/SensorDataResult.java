package com.calverex.sensor.dataCenter.db.dao;

import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;

import java.util.List;

/** A query's readings with the range's lowest, highest and average value. */
public class SensorDataResult {
    public List<SensorDataEntity> list;
    public SensorDataEntity min;
    public SensorDataEntity max;
    public float avg;
}
