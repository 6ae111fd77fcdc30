/*
 * Keeps one data center per device id for the process and hands it out through a lazily created
 * singleton. getDataCenter builds a ThingSensorDataCenter on the first request for an id and
 * returns the cached one afterwards. destroyDataCenter removes the entry and calls its onExit.
 * Both methods work on the shared map under a lock on the class, and a null or empty id gets a
 * shared no-op center.
 */
package com.calverex.sensor.dataCenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.calverex.sensor.dataCenter.callback.RequestDataCallback;
import com.calverex.sensor.dataCenter.core.IThingSensorDataCenter;
import com.calverex.sensor.dataCenter.core.ThingSensorDataCenter;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.dao.SensorDataResult;
import com.calverex.sensor.dataCenter.util.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * 数据中心 管理类
 */

public class ThingSensorDataCenterManager {
    private static final String TAG = "ThingSensorDataCenterManager";
    private ThingSensorDataCenterManager(){}

    public static ThingSensorDataCenterManager getInstance(){
        return Holder.INSTANCE;
    }

    /**
     * This null object only logs, and queryData returns null, so callers must handle a null
     * result.
     */
    private static final IThingSensorDataCenter EMPTY = new IThingSensorDataCenter() {
        @Override
        public void startSyncDataWithMemoryCache(final int countInOnePage,final RequestDataCallback callback) {
            LogUtil.i("ThingSensorDataCenterManager-- EMPTY startSyncDataWithMemoryCache splitTime=" + countInOnePage);
        }

        @Nullable
        @Override
        public SensorDataResult queryData(ThingSensorTemHumDBType dbType, long startTime, long endTime, List<Long> mAbnormalList) {
            LogUtil.i("ThingSensorDataCenterManager-- EMPTY queryData");
            return null;
        }

        @Override
        public void onExit() {
            LogUtil.i("ThingSensorDataCenterManager-- EMPTY onExit");
        }
    };

    /**
     * ArrayMap is not thread-safe; each access here happens inside the class-level lock.
     */
    private final Map<String, IThingSensorDataCenter> map = new ArrayMap<>();

    public void destroyDataCenter(String devId){
        if (TextUtils.isEmpty(devId))
            return;
        IThingSensorDataCenter dataCenter;
        synchronized (ThingSensorDataCenterManager.class){
            // Because the entry is removed before onExit, a later getDataCenter for this id builds
            // a fresh instance.
            dataCenter = map.remove(devId);
            if (dataCenter != null){
                dataCenter.onExit();
            }
        }

    }

    /**
     * 懒加载的方式提供 数据中心对象
     * @param devId 设备id
     */
    public  IThingSensorDataCenter getDataCenter(Context context,String devId){
        // The context is used only when the entry is first created; later calls for the same id
        // return the cached instance, whatever context they pass.
        if (TextUtils.isEmpty(devId))
            return EMPTY;

        IThingSensorDataCenter dataCenter;
        synchronized (ThingSensorDataCenterManager.class){
            dataCenter = map.get(devId);
            if (dataCenter == null){
                dataCenter = new ThingSensorDataCenter(context,devId);
                map.put(devId,dataCenter);
            }
        }
        return dataCenter;
    }

    /**
     * INSTANCE is built when the JVM first initializes Holder, which it does once and
     * thread-safely.
     */
    public static final class Holder{
        public static final ThingSensorDataCenterManager INSTANCE = new ThingSensorDataCenterManager();

        private Holder(){}
    }
}
