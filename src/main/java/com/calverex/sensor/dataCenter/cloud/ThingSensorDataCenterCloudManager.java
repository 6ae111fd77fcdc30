/*
 * Brings the local database in line with cloud history for one sensor data type, working in 30-day
 * windows from a fixed start time up to now. startRequestCloudData runs the sync on the thread
 * pool and counts down the caller's latch when done; startFetchCloudData submits one
 * CheckTemHumDataRunnable per window and blocks until all of them finish. Each runnable skips
 * windows already recorded as synced, compares local and cloud counts, and on a mismatch pages
 * cloud data into the database through the optimization manager. The volatile isDestroy flag stops
 * paging, and isRequestFailed records any failed page until resetRequestStatus.
 */
package com.calverex.sensor.dataCenter.cloud;

import com.calverex.sensor.dataCenter.callback.RequestDataCallback;
import com.calverex.sensor.dataCenter.cloud.bean.SenseDataItemRes;
import com.calverex.sensor.dataCenter.cloud.bean.SenseDataQueryResultRes;
import com.calverex.sensor.dataCenter.cloud.business.ISensorCloudDataBusiness;
import com.calverex.sensor.dataCenter.cloud.business.SensorCloudDataBusinessFactory;
import com.calverex.sensor.dataCenter.core.ThingSensorDataOptimizationManager;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.sensor.dataCenter.db.ThingSensorDataCenterDbManager;
import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.sensor.dataCenter.util.SensorThreadPoolUtil;
import com.calverex.sensor.dataCenter.util.StringUtil;
import com.calverex.sensor.dataCenter.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ThingSensorDataCenterCloudManager {
    private final String mDevId;
    private final SensorThreadPoolUtil mThreadPoolUtil;
    private final ThingSensorDataCenterDbManager mDbManager;
    private final ThingSensorDataOptimizationManager mOptimizationManager;
    private final ISensorCloudDataBusiness mSensorCloudDataBusiness;
    /**
     * Set when a page request returns nothing usable; stays true across windows until
     * resetRequestStatus and is read through isAllRequestFailed.
     */
    private volatile boolean isRequestFailed = false;
    /**
     * Checked before each cloud call and each page loop, so onDestroy stops work between pages
     * rather than mid-request.
     */
    private volatile boolean isDestroy = false;

    private static final String TAG = "ThingSensorDataCenterCloudManager";

    public ThingSensorDataCenterCloudManager(String devId, SensorThreadPoolUtil threadPoolUtil, ThingSensorDataCenterDbManager dbManager,
                                             ThingSensorDataOptimizationManager optimizationManager) {
        this.mDevId = devId;
        this.mThreadPoolUtil = threadPoolUtil;
        this.mDbManager = dbManager;
        this.mOptimizationManager = optimizationManager;
        mSensorCloudDataBusiness = SensorCloudDataBusinessFactory.create();
    }

    public boolean isAllRequestFailed() {
        return isRequestFailed;
    }

    public void onDestroy() {
        LogUtil.i(TAG + "--onDestroy");
        isDestroy = true;
        mSensorCloudDataBusiness.onDestroy();
    }

    public void resetRequestStatus() {
        isRequestFailed = false;
    }

    public void startRequestCloudData(final CountDownLatch countDownLatch, final ThingSensorTemHumDBType type, RequestDataCallback callback) {
        // Cleared here so a manager destroyed earlier can sync again.
        isDestroy = false;
        LogUtil.e(TAG + "--startRequestCloudData  start");
        mThreadPoolUtil.startThread(new Runnable() {
            @Override
            public void run() {
                final long startTime = System.currentTimeMillis();
                try {
                    startFetchCloudData(type);
                } finally {
                    // In finally so the caller's latch is counted down even if the fetch throws.
                    countDownLatch.countDown();
                    LogUtil.e(TAG + "--startRequestCloudData end cost:" + (System.currentTimeMillis() - startTime));
                }
            }
        });
    }

    private void startFetchCloudData(ThingSensorTemHumDBType type) {
        LogUtil.e(TAG + "--⚠️⚠️⚠️  start  FetchCloudData  type=" + type.name());
        final long START_TIME = 1577836800000L;//2020-1-1  00:00
        final long TIME_INTERVAL = 2592000000L;//30 days
        // Counts the windows from START_TIME to now, rounding up so the partial current window is
        // included; for example, 61 elapsed days gives ceil(61/30) = 3 windows.
        int loopCount = (int) Math.ceil((System.currentTimeMillis() - START_TIME) * 1.0 / TIME_INTERVAL);//向上取整
        LogUtil.e(TAG + "--startFetchCloudData  loopCount=" + loopCount);

        final int TOTAL_LOOP_COUNT = loopCount;
        final CountDownLatch mCountDownLatch = new CountDownLatch(loopCount);

        try {
            // Windows are submitted newest first with mNum = TOTAL_LOOP_COUNT - 1 - i; with 3
            // windows, i = 2 (the window reaching past now) gets mNum 0 and i = 0 (the oldest)
            // gets mNum 2.
            for (int i = loopCount - 1; i >= 0; i--) {
                long startTime = START_TIME + TIME_INTERVAL * i;
                long endTime = startTime + TIME_INTERVAL;
                mThreadPoolUtil.startThread(new CheckTemHumDataRunnable(TOTAL_LOOP_COUNT - 1 - i, mCountDownLatch, type, startTime, endTime));
            }
        } catch (Exception e) {
            LogUtil.e(TAG + "--startFetchCloudData  error=" + e.getMessage());
        } finally {
            try {
                // Blocks until the window tasks count down, so the outer latch's countdown marks
                // the end of the whole type.
                mCountDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        LogUtil.e(TAG + "--⚠️⚠️⚠️  end  FetchCloudData  type=" + type.name());
    }

    /**
     * Syncs one [mStartTime, mEndTime] window; mNum 0 marks the newest window, which is rechecked
     * on every run and never recorded as synced.
     */
    public class CheckTemHumDataRunnable implements Runnable {
        protected int mNum;
        protected long mStartTime;
        protected long mEndTime;
        protected ThingSensorTemHumDBType mType;
        protected volatile CountDownLatch mCountDownLatch;

        public CheckTemHumDataRunnable(int loopCount, CountDownLatch countDownLatch, ThingSensorTemHumDBType type, long startTime, long endTime) {
            this.mNum = loopCount;
            this.mStartTime = startTime;
            this.mEndTime = endTime;
            this.mType = type;
            this.mCountDownLatch = countDownLatch;
        }

        @Override
        public void run() {
            LogUtil.e(TAG + "--⏰  CheckTemHumDataRunnable  type=" + mType.name() + ",mNum=" + mNum + ",start");
            try {
                //对比本机db数据与云端设备数据数量，如果一致，说明已经拉取过，不需要再重新拉取
                boolean isCheckExist = mDbManager.syncExistRecord(mType, mStartTime, mEndTime);
                if (mNum != 0 && isCheckExist) {
                    //不是最后一个时间区间，并且该时间区间内拉取过数据，就不再拉取
                    LogUtil.i(TAG + "--😊  CheckTemHumDataRunnable exist type=" + mType.name() + ",Time=" + TimeUtil.getNowTime(mStartTime) + "--" + TimeUtil.getNowTime(mEndTime) + ",mNum=" + mNum);
                    return;
                }

                long dbSensorDataCount = mDbManager.syncCountByTs(mType, mStartTime, mEndTime);
                // A cloud count of -1 is treated below as unknown and forces a refetch.
                long cloudSensorDataCount = syncRequestCloudSensorDataCount(ThingSensorDataCenterCloudManager.this.mDevId,
                        mType, mStartTime, mEndTime);
                boolean needUpdate = false;
                LogUtil.i(TAG + "--😊  CheckTemHumDataRunnable  type=" + mType.name() + "  dbSensorDataCount=" + dbSensorDataCount
                        + ",cloudSensorDataCount=" + cloudSensorDataCount + ",Time=" + TimeUtil.getNowTime(mStartTime)
                        + "--" + TimeUtil.getNowTime(mEndTime) + ",mNum=" + mNum);

                // A difference of one is tolerated: local 100 against cloud 101 leaves the window
                // alone, while 100 against 102, or an unknown cloud count, triggers a refetch.
                if (cloudSensorDataCount == -1 || (Math.abs(cloudSensorDataCount - dbSensorDataCount) > 1)) {
                    needUpdate = true;
                }


                if (needUpdate) {
                    updateLocalDbData(mNum, mType, mStartTime, mEndTime);
                } else if (mNum != 0) { //mNum=0的时间区间是最新的数据区间，该区间每次都会查询一次。
                    //不是最后一个时间区间，记录该区间已同步，以后可以不必请求了。
                    mDbManager.syncInsertRecord(mType, mStartTime, mEndTime);
                }
            } finally {
                //一定要放在finally中，否则出现异常，那么异常所在的计数子一直无法减1，导致await()一直在等待。
                LogUtil.e(TAG + "--⏰ CheckTemHumDataRunnable  type=" + mType.name() + ",mNum=" + mNum + ",end");
                mCountDownLatch.countDown();
            }
        }


        private void updateLocalDbData(int loopCount, ThingSensorTemHumDBType type, long startTime, long endTime) {
            LogUtil.i(TAG + "--updateLocalDbData  isDestroy=" + isDestroy);
            if (isDestroy) {
                return;
            }
            // The request range is widened by the split time on both sides so optimization sees
            // neighbouring points; loadMoreData trims the results back to [startTime, endTime]
            // before storing them.
            final long realStartTime = startTime - mOptimizationManager.getSplitTime();
            final long realEndTime = endTime + mOptimizationManager.getSplitTime();

            loadMoreData(loopCount, type, startTime, endTime, realStartTime, realEndTime);
        }

        private void loadMoreData(int loopCount, ThingSensorTemHumDBType type, long startTime, long endTime, long realStartTime, long realEndTime) {
            String lastRowKey = null;
            boolean hasNext = true;
            List<SensorDataEntity> lastDayUnCompleteList = null; // 最后一天的非完整数据
            SensorDataEntity lastItem = null; // 上一批次的最后一个数据

            // Pages through the window by row key, 5000 items per request, until the cloud reports
            // no further page or the manager is destroyed.
            while (hasNext && !isDestroy) {
                SenseDataQueryResultRes senseDataQueryResultRes = syncRequestCloudSensorData(
                        ThingSensorDataCenterCloudManager.this.mDevId,
                        type,
                        realStartTime,
                        realEndTime,
                        lastRowKey,
                        5000);
                // A null response or list marks the sync as failed and abandons this window;
                // hasNext is still true here, so the window is not recorded as synced and is
                // retried later.
                if (senseDataQueryResultRes == null || senseDataQueryResultRes.getDataList() == null) {
                    isRequestFailed = true;
                    LogUtil.e(TAG + "--😭  updateLocalDbData  senseDataQueryResultRes  is  null");
                    break;
                }
                hasNext = senseDataQueryResultRes.getHasNext();
                lastRowKey = senseDataQueryResultRes.getLastRowKey();


                List<SensorDataEntity> originalList = convertSensorDataEntity(senseDataQueryResultRes.getDataList());
                LogUtil.e(TAG + "--insetTemDataToDb  size=" + originalList.size());

                // Prepends the previous page's last point so optimization can bridge the page
                // boundary; it is removed again right after so it is not kept twice.
                if (lastItem != null) {
                    originalList.add(0, lastItem);
                }

                final List<SensorDataEntity> notRealDataList = mOptimizationManager.startOptimizationData(originalList);

                if (lastItem != null) {
                    originalList.remove(0);
                    lastItem = null;
                }

                // Taken before the held-back day is prepended, so lastItem is this page's final
                // point; an empty page leaves it null, and the next page then gets no bridge
                // point.
                if (originalList.size() > 0) {
                    lastItem = originalList.get(originalList.size() - 1);
                }

                // Points from the previous page's last day were held back; rejoining them here
                // lets day aggregation see that day whole.
                if (lastDayUnCompleteList != null) {
                    LogUtil.d(TAG, "lastDayList size:" + lastDayUnCompleteList.size());
                    originalList.addAll(0, lastDayUnCompleteList);
                }

                // While more pages follow, the final day may be incomplete, so its points are
                // moved out of this batch and carried to the next; on the last page everything is
                // kept.
                if (hasNext) {
                    lastDayUnCompleteList = computeLastDayList(originalList);
                } else {
                    lastDayUnCompleteList = null;
                }

                // Drops the points fetched only because of the widened range.
                removeItemExcludeTime(originalList, startTime, endTime);
                removeItemExcludeTime(notRealDataList, startTime, endTime);

                // Day aggregates are built from the trimmed list, which no longer holds the
                // held-back last day.
                final List<SensorDayDataEntity> dayList = mOptimizationManager.startOptimizationDayData(originalList);
                final List<SensorDataEntity> insertDbList = originalList;
                if (insertDbList.size() > 0) {
                    LogUtil.d(TAG, "insertDbList realDataSize:" + insertDbList.size() + " notRealDataSize:" + notRealDataList);
                }

                mDbManager.syncInsertData(type, notRealDataList, dayList);
            }
            // Only a fully paged window other than the newest is recorded as synced, so an aborted
            // or failed window is fetched again on the next run.
            if (!hasNext && loopCount != 0) {
                mDbManager.syncInsertRecord(mType, mStartTime, mEndTime);
            }
        }

        // Moves the trailing entries that fall on the last day out of the list and returns them
        private List<SensorDataEntity> computeLastDayList(List<SensorDataEntity> originalList) {

            final int size = originalList.size();

            long oneDayMs = TimeUnit.DAYS.toMillis(1);

            int unCompleteDataIndex = size;
            long lastDataTime = -1;
            // Walks backwards while entries share the last entry's day bucket (timestamp floored
            // to whole days of epoch milliseconds, so UTC days); unCompleteDataIndex ends at the
            // first index of that run.
            for (int i = originalList.size() - 1; i >= 0; i--) {
                long time = originalList.get(i).getTimestamp();
                long day = time / oneDayMs * oneDayMs;
                if (lastDataTime == -1) {
                    lastDataTime = day;
                } else if (day != lastDataTime) {
                    break;
                }
                unCompleteDataIndex = i;
            }

            List<SensorDataEntity> lastDayList;
            // Example: timestamps on days D, D, D+1, D+1 give index 2, so the two D+1 entries move
            // out; if every entry is on one day the whole list moves out, and an empty list yields
            // an immutable empty list.
            if (unCompleteDataIndex < originalList.size()) {
                SensorDataEntity item;
                int count = originalList.size() - unCompleteDataIndex;
                lastDayList = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    // Removing at the same index repeatedly shifts the tail down, so the entries
                    // are taken in their original order.
                    item = originalList.remove(unCompleteDataIndex);
                    lastDayList.add(item);
                }
            } else {
                lastDayList = Collections.emptyList();
            }

            return lastDayList;
        }

        /**
         * Removes only leading entries before startTime and trailing entries after endTime,
         * stopping at the first in-range entry from each end; out-of-range entries in the middle
         * stay, and both bounds are inclusive.
         */
        private void removeItemExcludeTime(List<SensorDataEntity> originalList, long startTime, long endTime) {
            final Iterator<SensorDataEntity> iterator = originalList.iterator();
            SensorDataEntity item;
            while (iterator.hasNext()) {
                item = iterator.next();
                if (item.timestamp < startTime) {
                    iterator.remove();
                } else {
                    break;
                }
            }

            for (int i = originalList.size() - 1; i >= 0; i--) {
                item = originalList.get(i);
                if (item.timestamp > endTime) {
                    originalList.remove(i);
                } else {
                    break;
                }
            }

        }

        /**
         * Null or empty input yields a new mutable list, which loadMoreData needs because it
         * inserts into the result.
         */
        private List<SensorDataEntity> convertSensorDataEntity(List<SenseDataItemRes> senseDataItemResList) {
            if (senseDataItemResList == null || senseDataItemResList.isEmpty()) {
                return new ArrayList<>();
            }

            final List<SensorDataEntity> list = new ArrayList<>(senseDataItemResList.size());
            SensorDataEntity sensorDataEntity;
            for (SenseDataItemRes senseDataItemRes : senseDataItemResList) {
                sensorDataEntity = new SensorDataEntity();
                sensorDataEntity.setTimestamp(senseDataItemRes.getTimestamp());
                sensorDataEntity.setValue(StringUtil.String2Float(senseDataItemRes.getValue()));
                sensorDataEntity.setFrom(1);
                list.add(sensorDataEntity);
            }
            return list;
        }

        private SenseDataQueryResultRes syncRequestCloudSensorData(String mDevId, ThingSensorTemHumDBType type, long startTime, long endTime, String lastRawKey, int pageSize) {
            // Once destroyed, returns an empty response instead of calling the cloud.
            if (isDestroy) {
                return new SenseDataQueryResultRes();
            }
            return mSensorCloudDataBusiness.syncRequestCloudData(mDevId, type, startTime, endTime, lastRawKey, pageSize);
        }

        private long syncRequestCloudSensorDataCount(String mDevId, ThingSensorTemHumDBType type, long startTime, long endTime) {
            // After destroy this reports -1, which run() treats as an unknown count.
            if (isDestroy) {
                return -1;
            }
            return mSensorCloudDataBusiness.syncRequestCloudDataCount(mDevId, type, startTime, endTime);
        }
    }

}
