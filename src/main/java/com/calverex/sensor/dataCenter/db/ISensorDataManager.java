/*
 * Most methods pick a store by ThingSensorTemHumDBType, but closeDb and syncDeleteAllTableData
 * take no type. syncInsertData writes readings together with their day summaries. syncInsertRecord
 * notes a window fetched in full, and syncExistRecord checks whether one was noted.
 */
package com.calverex.sensor.dataCenter.db;

import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.dao.SensorDataResult;
import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;

import java.util.List;

/** A sensor's local stores, by type. */
public interface ISensorDataManager {
    void closeDb();

    long syncCountByTs(ThingSensorTemHumDBType type, long startTime, long endTime);

    void syncDeleteAllTableData();

    void syncDeleteTableData(ThingSensorTemHumDBType type);

    boolean syncExistRecord(ThingSensorTemHumDBType type, long startTime, long endTime);

    void syncInsertData(ThingSensorTemHumDBType type, List<SensorDataEntity> list, List<SensorDayDataEntity> dayList);

    void syncInsertRecord(ThingSensorTemHumDBType type, long startTime, long endTime);

    SensorDataResult syncQuery(ThingSensorTemHumDBType type, long startTime, long endTime, List<Long> tsList);

    List<SensorDataEntity> syncQueryAllRealData(ThingSensorTemHumDBType type, long startTime, long endTime);

    /**
     * The boxed Long lets the answer be null, so callers must check it before unboxing.
     */
    Long syncQueryLatestTimestamp(ThingSensorTemHumDBType type);
}
