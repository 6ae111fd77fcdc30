/*
 * Coordinates a per-device sensor data store: one database manager, one cloud manager, one device
 * manager and one optimization manager, all built in the constructor around a single shared thread
 * pool. queryData reads the local database synchronously on the caller's thread.
 * startSyncDataWithMemoryCache runs at most one background sync at a time. The sync reads the
 * latest local timestamps, starts two cloud requests (TEM and HUM) and one device request, waits
 * on latches, stores device data, and then reports through one combined callback. onExit tears
 * everything down once; after that, queries return null and new sync calls are ignored.
 */
package com.calverex.sensor.dataCenter.core;

import android.content.Context;
import android.os.SystemClock;

import com.calverex.sensor.dataCenter.ble.ThingSensorDataCenterDeviceManager;
import com.calverex.sensor.dataCenter.callback.CombinedRequestDataCallback;
import com.calverex.sensor.dataCenter.callback.RequestDataCallback;
import com.calverex.sensor.dataCenter.cloud.ThingSensorDataCenterCloudManager;
import com.calverex.sensor.dataCenter.db.ThingSensorDataCenterDbManager;
import com.calverex.sensor.dataCenter.db.dao.SensorDataResult;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.sensor.dataCenter.util.SensorThreadPoolUtil;
import com.calverex.smart.android.base.utils.PreferencesUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves one device id; the cloud and device managers receive the same pool, database manager and
 * optimization manager instances, so all writes go to one shared database.
 */
public class ThingSensorDataCenter implements IThingSensorDataCenter {

    private static final String TAG = "ThingSensorDataCenter";
    private final String mDevId;
    private final SensorThreadPoolUtil mThingSensorThreadPoolUtil;
    private final ThingSensorDataOptimizationManager mThingSensorDataOptimizationManager;
    private final ThingSensorDataCenterDbManager mThingSensorDataCenterDbManager;
    private final ThingSensorDataCenterCloudManager mThingSensorDataCenterCloudManager;
    private final ThingSensorDataCenterDeviceManager mThingSensorDataCenterDeviceManager;

    /**
     * Gathers every caller's RequestDataCallback and is handed to the cloud and device managers,
     * so each stage of a sync reports to all registered callers at once.
     */
    private final CombinedRequestDataCallback mBridgeCallback = new CombinedRequestDataCallback();

    /**
     * Guards the single running sync: set by compareAndSet when a sync starts, and cleared in the
     * task's finally block or in onExit.
     */
    private final AtomicBoolean isLoadSdkAndCloudRunning = new AtomicBoolean(false);
    /**
     * One-way flag; once true, onExit does no further teardown, queryData returns null and
     * startSyncDataWithMemoryCache returns early.
     */
    private final AtomicBoolean isDestroy = new AtomicBoolean(false);

    public ThingSensorDataCenter(Context context, String devId) {
        LogUtil.i("ThingSensorDataCenter--ThingSensorDataCenterManager init devId=" + devId);
        mDevId = devId;

        mThingSensorThreadPoolUtil = new SensorThreadPoolUtil();

        mThingSensorDataOptimizationManager = new ThingSensorDataOptimizationManager();
        mThingSensorDataCenterDbManager = new ThingSensorDataCenterDbManager(context, devId);
        mThingSensorDataCenterCloudManager = new ThingSensorDataCenterCloudManager(devId,
                mThingSensorThreadPoolUtil,
                mThingSensorDataCenterDbManager,
                mThingSensorDataOptimizationManager);

        mThingSensorDataCenterDeviceManager = new ThingSensorDataCenterDeviceManager(devId,
                mThingSensorThreadPoolUtil,
                mThingSensorDataCenterDbManager,
                mThingSensorDataOptimizationManager);
    }

    @Override
    public void onExit() {
        LogUtil.i("ThingSensorDataCenter--onExit isDestroy=" + isDestroy.get());
        // compareAndSet runs the teardown only once, even if onExit is called twice or from two
        // threads; any later call just logs and returns.
        if (!isDestroy.compareAndSet(false, true)) {
            LogUtil.i("ThingSensorDataCenter--onExit destroy");
            return;
        }

        isLoadSdkAndCloudRunning.set(false);

        // Dropping the registered callbacks here means a sync still in flight has no callers left
        // to notify.
        mBridgeCallback.clear();

        if (mThingSensorThreadPoolUtil != null) {
            // The pool is shut down before the managers are destroyed; a running sync task checks
            // isShutdown in its finally block and then skips the final success callback.
            mThingSensorThreadPoolUtil.shutdown();
        }

        if (mThingSensorDataCenterCloudManager != null) {
            mThingSensorDataCenterCloudManager.onDestroy();
        }

        if (mThingSensorDataCenterDeviceManager != null) {
            mThingSensorDataCenterDeviceManager.onDestroy();
        }

        if (mThingSensorDataOptimizationManager != null) {
            mThingSensorDataOptimizationManager.onDestroy();
        }

        if (mThingSensorDataCenterDbManager != null) {
            // The database is closed last, after the cloud and device managers that share it have
            // been destroyed.
            mThingSensorDataCenterDbManager.closeDb();
        }
    }

    @Override
    public SensorDataResult queryData(ThingSensorTemHumDBType type, long startTime, long endTime, List<Long> gaps) {
        if (isDestroy.get()) {
            LogUtil.d(TAG, "query data destroy type: " + type + " startTime: " + startTime + " endTime:" + endTime);
            return null;
        }
        // elapsedRealtimeNanos is monotonic, so the logged cost ignores wall-clock changes;
        // dividing by the nanoseconds in one millisecond (1,000,000) turns 2,500,000 ns into 2.5
        // ms.
        long startNano = SystemClock.elapsedRealtimeNanos();

        LogUtil.d(TAG, "query data type: " + type + " startTime: " + startTime + " endTime:" + endTime);
        SensorDataResult data = mThingSensorDataCenterDbManager.syncQuery(type, startTime, endTime, gaps);

        LogUtil.d(TAG, "query data type: " + type
                + " cost:"
                + (SystemClock.elapsedRealtimeNanos() - startNano) * 1.0f / TimeUnit.MILLISECONDS.toNanos(1));
        return data;
    }

    @Override
    public void startSyncDataWithMemoryCache(int splitTime, RequestDataCallback callback) {
        LogUtil.i("ThingSensorDataCenter--startSyncDataWithMemoryCache isRunning="
                + isLoadSdkAndCloudRunning.get() + " isDestroy="
                + isDestroy.get());
        // A destroyed instance returns before registering the callback, so that callback is never
        // invoked.
        if (isDestroy.get()) {
            LogUtil.i("ThingSensorDataCenter--startSyncDataWithMemoryCache destroy");
            return;
        }

        // The callback is registered before the running check, so a caller that arrives during a
        // sync joins the current run's combined callback instead of starting a second run.
        mBridgeCallback.addCallback(callback);
        if (!isLoadSdkAndCloudRunning.compareAndSet(false, true)) {
            LogUtil.i("ThingSensorDataCenter--startSyncDataWithMemoryCache isLoadSdkAndCloudRunning");
            return;
        }

        // Both managers are reset before each run; the finally block later reads their failure
        // flags to decide isFullData.
        mThingSensorDataCenterCloudManager.resetRequestStatus();
        mThingSensorDataCenterDeviceManager.resetRequestStatus();

        // The split interval is set on the shared optimization manager before the background task
        // starts any request.
        mThingSensorDataOptimizationManager.setSplitTimeConfig(splitTime);

        mThingSensorThreadPoolUtil.startThread(new Runnable() {
            // The cloud latch counts two because the TEM and HUM cloud requests share it; the
            // device latch counts one for the single device request.
            final CountDownLatch cloudDataRequestCountDownLatch = new CountDownLatch(2);
            final CountDownLatch deviceDataRequestCountDownLatch = new CountDownLatch(1);
            // Stays false if an exception is thrown before the first await returns, which forces
            // isFullData to false.
            boolean mIsAwaitSuccess;
            // Records whether the finally block already cleared the running flag, so the error
            // path clears it only when needed.
            boolean mIsRunningCleared;

            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                LogUtil.i("ThingSensorDataCenter--🕙 startSyncDataWithMemoryCache  start");
                try {
                    // Stored data was split with another interval, so it is dropped
                    String key = "SENSOR_DATA_SPLIT_TIME_" + mDevId;
                    String originSplitTime = PreferencesUtil.getString(key);
                    String newSplitTime = String.valueOf(splitTime);
                    // A stored value that differs triggers the table wipe and the write; for
                    // example, stored "30" with splitTime 60 stores "60" and deletes all rows.
                    // With no stored value, neither the delete nor the write runs.
                    if (originSplitTime != null && !originSplitTime.equals(newSplitTime)) {
                        LogUtil.i("ThingSensorDataCenter--clear db data because of splitTime change old:" + originSplitTime + " new:" + newSplitTime);
                        PreferencesUtil.set(key, newSplitTime);
                        mThingSensorDataCenterDbManager.syncDeleteAllTableData();
                    }

                    // These timestamps are read before any request starts, so onLocalDataReady
                    // receives what the database held before this run.
                    Map<ThingSensorTemHumDBType, Long> latestTimestamp = new HashMap<>();
                    latestTimestamp.put(ThingSensorTemHumDBType.TEM, mThingSensorDataCenterDbManager.syncQueryLatestTimestamp(ThingSensorTemHumDBType.TEM));
                    latestTimestamp.put(ThingSensorTemHumDBType.HUM, mThingSensorDataCenterDbManager.syncQueryLatestTimestamp(ThingSensorTemHumDBType.HUM));

                    mBridgeCallback.onLocalDataReady(latestTimestamp);
                    mThingSensorDataCenterCloudManager.startRequestCloudData(cloudDataRequestCountDownLatch, ThingSensorTemHumDBType.TEM, mBridgeCallback);
                    mThingSensorDataCenterCloudManager.startRequestCloudData(cloudDataRequestCountDownLatch, ThingSensorTemHumDBType.HUM, mBridgeCallback);
                    mThingSensorDataCenterDeviceManager.startRequestDeviceData(deviceDataRequestCountDownLatch, mBridgeCallback);
                    // Waits up to 20 minutes for both cloud requests; on timeout await returns
                    // false and onCloudDataRequestSuccess is skipped.
                    mIsAwaitSuccess = cloudDataRequestCountDownLatch.await(20, TimeUnit.MINUTES);
                    LogUtil.i("ThingSensorDataCenter--startSyncDataWithMemoryCache cloud data mIsAwaitSuccess:" + mIsAwaitSuccess);
                    if (mIsAwaitSuccess) {
                        Map<ThingSensorTemHumDBType, Long> cloudTimestamp = new HashMap<>();
                        // Re-read after the cloud wait, so these timestamps reflect whatever the
                        // cloud manager wrote to the shared database.
                        cloudTimestamp.put(ThingSensorTemHumDBType.TEM, mThingSensorDataCenterDbManager.syncQueryLatestTimestamp(ThingSensorTemHumDBType.TEM));
                        cloudTimestamp.put(ThingSensorTemHumDBType.HUM, mThingSensorDataCenterDbManager.syncQueryLatestTimestamp(ThingSensorTemHumDBType.HUM));

                        mBridgeCallback.onCloudDataRequestSuccess(cloudTimestamp);
                    }

                    // This combines the cloud result with the device wait, so isFullData depends
                    // on both waits, together with the failure flags checked in finally.
                    mIsAwaitSuccess = deviceDataRequestCountDownLatch.await(20, TimeUnit.MINUTES) && mIsAwaitSuccess;
                    LogUtil.i("ThingSensorDataCenter--startSyncDataWithMemoryCache device data mIsAwaitSuccess:" + mIsAwaitSuccess);
                    // Device data is inserted after both waits, even if either of them timed out.
                    mThingSensorDataCenterDeviceManager.insertDeviceDataToDb();
                } catch (Exception e) {
                    // This catches the InterruptedException from either await and any other error;
                    // mIsAwaitSuccess keeps whatever value it had at that point.
                    e.printStackTrace();
                    LogUtil.e("ThingSensorDataCenter--❌❌❌❌  startSyncDataWithMemoryCache  InterruptedException  errMsg=" + e.getLocalizedMessage());
                } finally {
                    try {
                        boolean allRequestFailed = mThingSensorDataCenterCloudManager.isAllRequestFailed();
                        boolean requestIsFailed = mThingSensorDataCenterDeviceManager.isRequestIsFailed();
                        // Full data needs no failure flag set and both waits to have succeeded.
                        // For example, cloud and device without failures but a device-wait timeout
                        // gives false.
                        boolean isFullData = !allRequestFailed && !requestIsFailed && mIsAwaitSuccess;
                        LogUtil.i("ThingSensorDataCenter--startSyncDataWithMemoryCache  isFullData="
                                + isFullData + ",allRequestFailed=" + allRequestFailed + ",requestIsFailed="
                                + requestIsFailed + ",mIsAwaitSuccess=" + mIsAwaitSuccess);

                        // Cleared before the final callback, so a caller that arrives from here on
                        // starts a new sync instead of joining a run that has already reported.
                        mIsRunningCleared = true;
                        isLoadSdkAndCloudRunning.set(false);

                        // The pool reports shutdown after onExit has run; then no final callback
                        // is sent, because onExit already cleared the callbacks.
                        boolean isShutdown = mThingSensorThreadPoolUtil.isShutdown();
                        LogUtil.e("ThingSensorDataCenter--startSyncDataWithMemoryCache  shutdown=" + isShutdown);
                        if (!isShutdown) {
                            Map<ThingSensorTemHumDBType, Long> latestTimestamp = new HashMap<>();
                            // Timestamps are read a third time, after device data was inserted, so
                            // the final callback sees the newest stored rows.
                            latestTimestamp.put(ThingSensorTemHumDBType.TEM, mThingSensorDataCenterDbManager.syncQueryLatestTimestamp(ThingSensorTemHumDBType.TEM));
                            latestTimestamp.put(ThingSensorTemHumDBType.HUM, mThingSensorDataCenterDbManager.syncQueryLatestTimestamp(ThingSensorTemHumDBType.HUM));

                            // The first argument is false on this normal path; the error path
                            // below passes true.
                            mBridgeCallback.onAllRequestSuccess(false, isFullData, latestTimestamp);
                        }

                        LogUtil.i("ThingSensorDataCenter--🕙  startSyncDataWithMemoryCache  expend time=" + (System.currentTimeMillis() - startTime) + "，isAwaitSuccess=" + mIsAwaitSuccess);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If building the final result throws, callers still get one failure
                        // callback with an empty map. The running flag is also cleared on this
                        // path if it was not cleared already.
                        if (!mIsRunningCleared) {
                            isLoadSdkAndCloudRunning.set(false);
                        }
                        // Only the error path sends an empty immutable map, so callers see an
                        // error flag with no timestamps.
                        mBridgeCallback.onAllRequestSuccess(true, false, Collections.emptyMap());
                        LogUtil.e("ThingSensorDataCenter--❌❌❌❌  startSyncDataWithMemoryCache  errMsg=" + e.getLocalizedMessage());
                    }
                }
            }
        });
    }
}
