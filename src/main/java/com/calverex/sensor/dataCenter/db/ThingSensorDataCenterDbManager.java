/*
 * Keeps one Room database per reading kind, temperature or humidity, for a single device, each
 * opened with ThingRoomEncryptFactory as its open-helper factory. The constructor calls createDb,
 * which first deletes two files under another naming scheme and then opens both databases, or
 * leaves either null when noCreate is set and its file is absent. Every sync method picks the
 * database by ThingSensorTemHumDBType and hands the call to its SensorDataDao. When that database
 * is null it logs and returns 0, false or null instead. Closing sets the fields to null, so calls
 * made after closeDb take that fallback path.
 */
package com.calverex.sensor.dataCenter.db;

import android.content.Context;

import androidx.room.Room;

import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.dao.SensorDataResult;
import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDataRecordEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.smart.encrypteddb.ThingRoomEncryptFactory;

import java.util.List;

public class ThingSensorDataCenterDbManager implements ISensorDataManager {
    private static final String TAG = "ThingSensorDataCenterDbManager";
    private static final String TEM_DB_NAME = "SENSOR_DB_TEM";
    private static final String HUM_DB_NAME = "SENSOR_DB_HUM";
    private final Context mContext;
    private final String mDevId;
    /**
     * Null when never opened, skipped by noCreate, or closed; every sync method tests for null
     * before use. Volatile so a close on one thread is seen by reads on another.
     */
    private volatile SensorDatabase mTemDataBase;
    private volatile SensorDatabase mHumDataBase;
    /**
     * Set by closeDb and cleared by createDb; while it is true, the next closeDb call only clears
     * it and closes nothing.
     */
    private boolean isClose=false;

    public ThingSensorDataCenterDbManager(Context context, String devId) {
        this(context, devId, false);
    }

    public ThingSensorDataCenterDbManager(Context context, String devId, boolean noCreate) {
        // Storing the application context rather than the one passed in keeps a shorter-lived
        // context from being held by this manager.
        mContext = context.getApplicationContext();
        mDevId = devId;
        createDb(devId, noCreate);
    }

    public void close(ThingSensorTemHumDBType type) {
        if (type == ThingSensorTemHumDBType.TEM) {
            closeTemDb();
        } else if (type == ThingSensorTemHumDBType.HUM) {
            closeHumDb();
        }
    }

    @Override
    public void closeDb() {
        // A call made while the flag is set resets it and returns, so successive calls alternate:
        // the first closes both databases, the second only clears the flag, the third closes
        // again. createDb clears the flag, so the first call after it always closes.
        if(isClose){
            isClose=false;
            return;
        }
        isClose=true;
        LogUtil.i("ThingSensorDataCenterDbManager--closeDb");
        // Humidity is closed before temperature; each close acts only on a database that is
        // non-null and still open.
        close(ThingSensorTemHumDBType.HUM);
        close(ThingSensorTemHumDBType.TEM);
    }

    private void closeTemDb() {
        if (mTemDataBase != null && mTemDataBase.isOpen()) {
            LogUtil.e("ThingSensorDataCenterDbManager--closeTemDb  ");
            // Closes the database and drops the reference; a database that is already
            // closed keeps its reference.
            mTemDataBase.close();
            mTemDataBase=null;
        }
    }

    private void closeHumDb() {
        if (mHumDataBase != null && mHumDataBase.isOpen()) {
            LogUtil.e("ThingSensorDataCenterDbManager--closeHumDb  ");
            mHumDataBase.close();
            mHumDataBase=null;
        }
    }

    public void createDb(String devId, boolean noCreate) {
        // clear old data
        mContext.deleteDatabase(getDbName("THING_SENSOR_DB_TEM", mDevId));
        mContext.deleteDatabase(getDbName("THING_SENSOR_DB_HUM", mDevId));

        // With noCreate true and a file missing, that field stays null and the matching type falls
        // through to the log-and-default branch in every sync method.
        mTemDataBase = createDb(devId, ThingSensorTemHumDBType.TEM, noCreate);
        mHumDataBase = createDb(devId, ThingSensorTemHumDBType.HUM, noCreate);
        isClose=false;
    }

    /**
     * Builds the file name as prefix, underscore, devId plus ".db"; e.g. devId "d1" with TEM opens
     * "SENSOR_DB_TEM_d1.db". Returns null for any type other than TEM or HUM.
     */
    private SensorDatabase createDb(String devId, ThingSensorTemHumDBType type, boolean noCreate) {
        String dbName = null;
        if (type == ThingSensorTemHumDBType.TEM) {
            dbName = getDbName(TEM_DB_NAME, devId);
        } else if (type == ThingSensorTemHumDBType.HUM) {
            dbName = getDbName(HUM_DB_NAME, devId);
        }else {
            return  null;
        }

        // 禁用数据库创建，当数据库文件不存在时直接返回null
        if (noCreate && !mContext.getDatabasePath(dbName + ".db").exists()) {
            return null;
        }

        // The factory is keyed by the database name without the ".db" suffix.
        ThingRoomEncryptFactory encryptFactory = new ThingRoomEncryptFactory(dbName);
        
        return Room.databaseBuilder(mContext, SensorDatabase.class, dbName+".db")
                .openHelperFactory(encryptFactory)
                .build();
    }

    private String getDbName(String tag, String dbName) {
        return tag + "_" + dbName;
    }


    @Override
    public long syncCountByTs(ThingSensorTemHumDBType type, long startTime, long endTime) {
        // Counts through the day table: it sums total_count of day rows whose timestamp is in
        // [startTime, endTime), not rows of the raw table.
        if (type == ThingSensorTemHumDBType.TEM&&mTemDataBase!=null) {
            return mTemDataBase.sensorDataDao().syncCountSensorDataByTime(startTime, endTime);
        }else if(type == ThingSensorTemHumDBType.HUM&&mHumDataBase!=null){
            return mHumDataBase.sensorDataDao().syncCountSensorDataByTime(startTime, endTime);
        }
        LogUtil.e("ThingSensorDataCenterDbManager❌❌❌--syncCountByTs");
        return 0;
    }

    @Override
    public void syncDeleteAllTableData() {
        // Each database is cleared only when present; a null one is skipped without the error log
        // that syncDeleteTableData would write.
        if(mTemDataBase!=null) syncDeleteTableData(ThingSensorTemHumDBType.TEM);
        if(mHumDataBase!=null) syncDeleteTableData(ThingSensorTemHumDBType.HUM);
    }

    @Override
    public void syncDeleteTableData(ThingSensorTemHumDBType type) {
        if (type == ThingSensorTemHumDBType.TEM&&mTemDataBase!=null) {
            mTemDataBase.sensorDataDao().deleteAll();
        }else if(type == ThingSensorTemHumDBType.HUM&&mHumDataBase!=null){
            mHumDataBase.sensorDataDao().deleteAll();
        }else{
            LogUtil.e("ThingSensorDataCenterDbManager❌❌❌--syncDeleteTableData type:"+type);
        }
    }

    @Override
    public boolean syncExistRecord(ThingSensorTemHumDBType type, long startTime, long endTime) {
        if (type == ThingSensorTemHumDBType.TEM&&mTemDataBase!=null) {
            // The DAO returns 1 when a record with exactly these bounds exists and null otherwise,
            // so this is an exact-match test, not an overlap test.
            return mTemDataBase.sensorDataDao().syncQuerySensorDataRecord(startTime, endTime) != null;
        }else if(type == ThingSensorTemHumDBType.HUM&&mHumDataBase!=null){
            return mHumDataBase.sensorDataDao().syncQuerySensorDataRecord(startTime, endTime) != null;
        }
        LogUtil.e("ThingSensorDataCenterDbManager❌❌❌--syncQueryStatusByTs");
        return false;
    }

    @Override
    public void syncInsertData(ThingSensorTemHumDBType type, List<SensorDataEntity> list, List<SensorDayDataEntity> dayList) {
        if (type == ThingSensorTemHumDBType.TEM&&mTemDataBase!=null) {
            // Raw rows and day summaries are written in one transaction; the returned ids cover
            // only the raw rows, so insertSize counts those.
            List<Long> id = mTemDataBase.sensorDataDao().syncInsertSensorDataAndDayData(list,dayList);
            LogUtil.i("ThingSensorDataCenterDbManager--syncInsertData  tem  dataSize="+list.size()+",insertSize="+id.size());
        }else if(type == ThingSensorTemHumDBType.HUM&&mHumDataBase!=null){
            List<Long> id =  mHumDataBase.sensorDataDao().syncInsertSensorDataAndDayData(list,dayList);
            LogUtil.i("ThingSensorDataCenterDbManager--syncInsertData  hum  dataSize="+list.size()+",insertSize="+id.size());
        }else{
            LogUtil.e("ThingSensorDataCenterDbManager--❌❌   syncInsertData");
        }

    }

    @Override
    public void syncInsertRecord(ThingSensorTemHumDBType type, long startTime, long endTime) {
        if (type == ThingSensorTemHumDBType.TEM&&mTemDataBase!=null) {
            // Stores the exact startTime and endTime pair so that syncExistRecord with the same
            // pair later reports true; the insert uses REPLACE on conflict.
            mTemDataBase.sensorDataDao().syncInsertSensorDataRecord(new SensorDataRecordEntity(startTime, endTime));
        }else if(type == ThingSensorTemHumDBType.HUM&&mHumDataBase!=null){
            mHumDataBase.sensorDataDao().syncInsertSensorDataRecord(new SensorDataRecordEntity(startTime, endTime));
        }else{
            LogUtil.e("ThingSensorDataCenterDbManager❌❌❌--syncRecordQueryStatusByTs");
        }
    }

    @Override
    public SensorDataResult syncQuery(ThingSensorTemHumDBType type, long startTime, long endTime, List<Long> tsList) {
        if (type == ThingSensorTemHumDBType.TEM&&mTemDataBase!=null) {
            // A null result here means either the database is missing or the DAO found no minimum
            // and maximum in the range; callers cannot tell the two apart.
            return mTemDataBase.sensorDataDao().query(startTime, endTime, tsList);
        }else if(type == ThingSensorTemHumDBType.HUM&&mHumDataBase!=null){
            return mHumDataBase.sensorDataDao().query(startTime, endTime, tsList);
        }else{
            LogUtil.e("ThingSensorDataCenterDbManager❌❌❌--syncQuery");
            return null;
        }
    }

    @Override
    public List<SensorDataEntity> syncQueryAllRealData(ThingSensorTemHumDBType type, long startTime, long endTime) {
        if (type == ThingSensorTemHumDBType.TEM&&mTemDataBase!=null) {
            // Only rows whose `from` is 1 or 2 are returned, with both bounds inclusive.
            return mTemDataBase.sensorDataDao().syncQuerySensorDataByTime(startTime, endTime);
        }else if(type == ThingSensorTemHumDBType.HUM&&mHumDataBase!=null){
            return mHumDataBase.sensorDataDao().syncQuerySensorDataByTime(startTime, endTime);
        }else{
            LogUtil.e("ThingSensorDataCenterDbManager❌❌❌--syncQueryAllRealData");
            return null;
        }
    }


    @Override
    public Long syncQueryLatestTimestamp(ThingSensorTemHumDBType type) {
        if (type == ThingSensorTemHumDBType.TEM&&mTemDataBase!=null) {
            // The DAO returns the largest raw-row timestamp, or null when that table is empty.
            return mTemDataBase.sensorDataDao().queryLatestTimestamp();
        }else if(type == ThingSensorTemHumDBType.HUM&&mHumDataBase!=null){
            return mHumDataBase.sensorDataDao().queryLatestTimestamp();
        }else{
            LogUtil.e("ThingSensorDataCenterDbManager❌❌❌--syncQueryLatestTimestamp");
            return null;
        }
    }
}
