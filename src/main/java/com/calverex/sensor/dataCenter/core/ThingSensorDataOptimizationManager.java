/*
 * Cleans raw sensor readings and reduces them to per-day summaries. startOptimizationData rounds
 * each timestamp with TimeFormat and drops a reading whose rounded minute equals that of the one
 * before it. It tags the kept readings with source 1 and hands them to startDataBeautify, which
 * discards out-of-range timestamps and pads short gaps with one copied entry per minute, tagged
 * with source 3. startOptimizationDayData groups a list into day buckets, and
 * setVisibleTemHumItemInfo reduces each bucket to min, max, sum and count. splitTimeConfig is the
 * only shared state; it sets both the padding window and the value getSplitTime returns.
 */
package com.calverex.sensor.dataCenter.core;

import com.calverex.sensor.dataCenter.db.entity.SensorDataEntity;
import com.calverex.sensor.dataCenter.db.entity.SensorDayDataEntity;
import com.calverex.sensor.dataCenter.util.LogUtil;
import com.calverex.sensor.dataCenter.util.TimeFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 * data optimization manager
 * </pre>
 */
public class ThingSensorDataOptimizationManager {

    private static final String TAG = "DataOptimizationManager";

    /**
     * A multiplier in units of five minutes. A value of 1 means 5 minutes and 3 means 15, both for
     * the gap-filling window and for getSplitTime.
     */
    private int splitTimeConfig= 1;


    public ThingSensorDataOptimizationManager() {

    }





    /**
     * set day item info
     *
     * @param timestamp timestamp
     * @param tempItemInfos temp item info list
     * @return day item info
     */
    private SensorDayDataEntity setVisibleTemHumItemInfo(long timestamp, List<SensorDataEntity> tempItemInfos) {
        // Entries whose isRealData() is false are skipped. If no entry qualifies, only timestamp
        // is set and every other field keeps the entity's initial value.
        SensorDayDataEntity sensorDayDataEntity = new SensorDayDataEntity();
        sensorDayDataEntity.timestamp = timestamp;
        for (SensorDataEntity tempItemInfo : tempItemInfos) {
            if (!tempItemInfo.isRealData())
                continue;
            // The comparisons are strict, so when a later reading ties the current min or max, the
            // earlier reading's timestamp is kept.
            if (sensorDayDataEntity.minValue > tempItemInfo.getValue()) {
                sensorDayDataEntity.minValue = tempItemInfo.getValue();
                sensorDayDataEntity.minTimestamp = tempItemInfo.getTimestamp();
            }

            if (sensorDayDataEntity.maxValue < tempItemInfo.getValue()) {
                sensorDayDataEntity.maxValue = tempItemInfo.getValue();
                sensorDayDataEntity.maxTimestamp = tempItemInfo.getTimestamp();
            }
            // A sum and a count are stored instead of an average, so the mean can be derived
            // later: readings 20.0 and 22.0 give 42.0 / 2 = 21.0.
            sensorDayDataEntity.totalValue = sensorDayDataEntity.totalValue + tempItemInfo.getValue();
            sensorDayDataEntity.totalCount++;
        }

        return sensorDayDataEntity;
    }


    /**
     * <pre>
     * start beautify temperature and humidity
     *
     * The shortest time   must be greater than 1 minute
     * </pre>
     * @param faultTolerantMeasurement fault tolerant automatic detection threshold
     * @param list temp and hum data
     * @return beautify  data
     */

    private List<SensorDataEntity> startDataBeautify(int faultTolerantMeasurement, List<SensorDataEntity> list){
        // Returns an immutable empty list, whereas startOptimizationData returns its own null or
        // empty argument unchanged.
        if (list == null || list.isEmpty()){
            return Collections.emptyList();
        }
        LogUtil.i(TAG + "--startDataBeautify  start  faultConfig=" + faultTolerantMeasurement + ",size=" + list.size());
        List<SensorDataEntity> dataEntityList = new ArrayList<>(list.size());
        long tempTime = System.currentTimeMillis();
        int faultConfig = faultTolerantMeasurement;
        // A gap is filled only when it is shorter than this. A multiplier of 1 gives 300000 ms and
        // 2 gives 600000 ms.
        long faultTime = 1000L * 60 * 5 * faultConfig;

        int size = list.size();
        long lastStamp = -1;
        for (int i =0;i<size;i++){
            SensorDataEntity  sensorDataEntity = list.get(i);
            long currentStamp = sensorDataEntity.getTimestamp();
            // 2020-01-01 00:00:00 UTC
            if (currentStamp < 1577836800000L || currentStamp > System.currentTimeMillis()) {
                // A dropped reading does not update lastStamp, so the next gap is measured from
                // the last reading that was kept.
                continue;
            }
            // The first input entry is never preceded by fillers. If every earlier entry was
            // dropped, lastStamp is still -1, and the gap is too large to fill.
            if (i > 0){
                long difStamp = currentStamp - lastStamp;
                // Worked case with a multiplier of 1: readings at minute 0 and minute 3 differ by
                // 180000 ms. Fillers are added at minute 1 (120000 ms left) and minute 2 (60000 ms
                // left), and the loop stops because the remaining gap is no longer above 60000. A
                // gap of exactly 300000 ms is left unfilled.
                while (difStamp>60*1000 && difStamp < faultTime){
                    lastStamp = lastStamp + 60 * 1000;
                    // Fill the gap before the current data, one entry per minute
                    SensorDataEntity repairData = new SensorDataEntity(list.get(i-1).getValue(), lastStamp, 3);
                    // Each filler copies the value of the input entry just before the current one
                    // and advances lastStamp one minute at a time.
                    dataEntityList.add(repairData);
                    difStamp = currentStamp - lastStamp;
                }
                dataEntityList.add(sensorDataEntity);
            }else {
                dataEntityList.add(sensorDataEntity);
            }
            lastStamp = currentStamp;
        }

        LogUtil.i(TAG + "--startDataBeautify  end  dataOptimizationSize=" + dataEntityList.size() + ",🕙=" + (System.currentTimeMillis() - tempTime));
        return dataEntityList;

    }

    public long getSplitTime() {
        // Uses the same formula as the fault window in startDataBeautify, so the default of 1
        // gives 300000 ms.
        return splitTimeConfig * 1000L * 60 * 5;
    }

    /**
     * get split time config
     * @return split time config
     */
    public int getSplitTimeConfig() {
        return splitTimeConfig;
    }

    /**
     * set split time config
     * @param splitTimeConfig config
     */
    public void setSplitTimeConfig(int splitTimeConfig) {
        this.splitTimeConfig = splitTimeConfig;
    }

    public List<SensorDataEntity> startOptimizationData(List<SensorDataEntity> list){
        List<SensorDataEntity> originList = list;
        if (originList == null || originList.isEmpty()){
            // Null or empty input is returned as it is, so a null argument yields null.
            return originList;
        }

        LogUtil.i(TAG + "--startOptimizationData  faultConfig=" + splitTimeConfig + ",size=" + originList.size());
        long tempTime = System.currentTimeMillis();
        List<SensorDataEntity> outList = new ArrayList<>(originList.size());
        long lastStamp = -1;
        for (SensorDataEntity tempDataItem : originList) {
            SensorDataEntity itemInfo = new SensorDataEntity();
            long timestamp = tempDataItem.getTimestamp();
            // Rounding to the minute is what lets readings taken seconds apart compare equal in
            // the check below.
            timestamp = TimeFormat.formatTimeToMinuteTs(timestamp);
            // data deduplication: skip consecutive data within the same minute
            if (lastStamp == timestamp) {
                // Only adjacent readings are compared, and the first reading of a minute wins.
                // With out-of-order input, a minute can still appear more than once.
                continue;
            }
            itemInfo.setFrom(1);
            itemInfo.setTimestamp(timestamp);
            // Builds new entities instead of changing the input ones, so the caller's list keeps
            // its original timestamps.
            itemInfo.setValue(tempDataItem.value);
            outList.add(itemInfo);
            lastStamp = timestamp;
        }

        long endTime = System.currentTimeMillis();
        LogUtil.i(TAG + "--startOptimizationData   after deduplication size=" + outList.size() + ",🕙=" + (endTime - tempTime));
        // Passes splitTimeConfig as the fault-tolerance multiplier, which ties the fill window to
        // the current configuration.
        originList = startDataBeautify(splitTimeConfig, outList);
        return originList;
    }

    public List<SensorDayDataEntity> startOptimizationDayData(List<SensorDataEntity> temDataList){
        List<SensorDayDataEntity> tempOutInfos = new ArrayList<>();
        if (temDataList == null || temDataList.isEmpty()){
            return tempOutInfos;
        }
        List<SensorDataEntity> tempItemInfos = new ArrayList<>();
        long dayTime = TimeUnit.DAYS.toMillis(1);
        long beginTime = -1;
        for (SensorDataEntity tempInfo : temDataList) {
            // Rounds down to a whole multiple of 86400000 ms since the epoch, which is midnight
            // UTC rather than local midnight. For example, 90000000 (25 hours) maps to 86400000.
            long currentDayTimestamp = (tempInfo.timestamp / dayTime) * dayTime;
            if (beginTime == -1) {
                tempItemInfos.add(tempInfo);
            } else {
                // Only consecutive entries from the same day share a bucket. A day that reappears
                // after a different day starts a new summary, so unsorted input can yield several
                // summaries for one day.
                if (beginTime == currentDayTimestamp) {
                    tempItemInfos.add(tempInfo);
                } else {
                    tempOutInfos.add(setVisibleTemHumItemInfo(beginTime, tempItemInfos));
                    // The buffer is reused, so it is cleared only after setVisibleTemHumItemInfo
                    // has finished reading it.
                    tempItemInfos.clear();
                    tempItemInfos.add(tempInfo);
                }
            }

            beginTime = currentDayTimestamp;
        }
        // Flushes the last bucket, which the loop never closes itself because no later day follows
        // it.
        if (!tempItemInfos.isEmpty()) {
            tempOutInfos.add(setVisibleTemHumItemInfo(beginTime, tempItemInfos));
        }

        return tempOutInfos;
    }


    public void onDestroy() {

    }
}
