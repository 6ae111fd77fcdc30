package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/** A user's store of the sensor samples panels keep. */
@Database(entities = {SensorsData.class}, version = 1, exportSchema = false)
public abstract class SensorsDataBase extends RoomDatabase {
    public abstract SensorsDataDao sensorsDataDao();
}
