/*
 * Room generates this abstract class's implementation, with tables for the three listed entities.
 * Because exportSchema is false, no schema file is written, and any table change must raise the
 * version from 1.
 */
package com.calverex.sensor.dataCenter.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.calverex.sensor.dataCenter.db.dao.SensorDataDao;
import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDataRecordEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;

/** One store of a sensor's readings (temperature or humidity). */
@Database(entities = {SensorDataEntity.class, SensorDayDataEntity.class, SensorDataRecordEntity.class}, version = 1, exportSchema = false)
public abstract class SensorDatabase extends RoomDatabase {
    public abstract SensorDataDao sensorDataDao();
}
