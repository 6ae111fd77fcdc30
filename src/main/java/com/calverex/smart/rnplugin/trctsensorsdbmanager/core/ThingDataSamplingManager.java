/*
 * Splits time-ordered sensor readings into groups wherever the gap between timestamps exceeds a
 * limit, then thins each group so the whole set holds about 300 points. divideData builds the
 * groups. dataSampling shares the 300-point budget among groups in proportion to their sizes. It
 * takes evenly spaced points from each group through getSampleNumberFormArray. divideData keeps
 * its working lists in instance fields and rebuilds them on each call.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.core;

import com.calverex.smart.rnplugin.trctsensorsdbmanager.db.SensorsData;

import java.util.ArrayList;
import java.util.List;

public class ThingDataSamplingManager {

    private static final String TAG = "ThingDBDataSamplingManager";
    /**
     * Group that divideData is currently filling; a new list replaces it each time a gap opens a
     * new group.
     */
    private List<SensorsData> mChartBeanList;
    /**
     * Result of the latest divideData call, which returns this same list.
     */
    private List<List<SensorsData>> mThingChartArray;

    /**
     * Each group gets ceil(size / total * 300) points. With groups of 750 and 250 readings this
     * gives 225 and 75. Because of the ceiling, the sum over all groups can go slightly above 300.
     */
    public List<List<SensorsData>> dataSampling(List<List<SensorsData>> data) {
        List<List<SensorsData>> newList = new ArrayList<>();

        int sensorDataTotal = 0;
        for (List<SensorsData> item : data) {
            sensorDataTotal += item.size();
        }
        LogUtil.i(TAG + "--dataSampling  sensorDataTotal=" + sensorDataTotal);
        // With no readings at all the result is an empty list, not one empty list per group.
        if (sensorDataTotal == 0) {
            return new ArrayList<>();
        }
        for (List<SensorsData> sensoreBeanList : data) {
            float temp = (float) sensoreBeanList.size() / sensorDataTotal;
            int n = (int) Math.ceil(temp * 300);
            newList.add(getSampleNumberFormArray(sensoreBeanList, n));
        }

        return newList;
    }

    /**
     * 根据初始数组，抽取n个数据
     *
     * @param n 要抽取的数量
     */
    private List<SensorsData> getSampleNumberFormArray(List<SensorsData> sourceList, int n) {
        //越界判断,要抽取的数量，比原数量还大
        if (sourceList.size() <= n) {
            // A list that is no larger than n is returned as is, not copied.
            return sourceList;
        } else if (n == 0) {
            return new ArrayList<>();
        } else {
            // Spreads n picks over the list. The first and last elements are always taken, and
            // pick i between them lands at i*temp1 plus one extra step for each of the first temp2
            // picks. For 10 items and n = 4, temp1 = 2 and temp2 = 2, giving indices 0, 3, 6, 9.
            int temp1 = sourceList.size() / n;
            int temp2 = sourceList.size() % n;
            List<SensorsData> newList = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                int j = 0;
                if (i == 0) {
                    j = i;
                } else if (i == n - 1) {
                    j = sourceList.size() - 1;
                } else {
                    j = i * temp1 + Math.min(temp2, i);
                }
                newList.add(sourceList.get(j));
            }

            return newList;
        }
    }

    /**
     * A reading more than curve after the last kept one starts a new group, and a positive gap of
     * at most curve appends to the current group. Readings whose timestamp does not increase are
     * dropped. With curve 60 and timestamps 100, 130, 130, 250 the result is [[100, 130], [250]].
     */
    public List<List<SensorsData>> divideData(List<SensorsData> values, long curve) {
        mThingChartArray = new ArrayList<List<SensorsData>>();
        // Starting from 0 means the first reading opens a group only if its timestamp exceeds
        // curve.
        long mPreviousTs = 0;
        for (SensorsData entry : values) {
            long mCurrentTs = entry.timeStamp;
            long mIntervalTs = mCurrentTs - mPreviousTs;
            if (mIntervalTs > curve) {
                mChartBeanList = new ArrayList<SensorsData>();
                mChartBeanList.add(entry);
                mThingChartArray.add(mChartBeanList);
            } else if (mIntervalTs > 0) {
                mChartBeanList.add(entry);
            } else {
                LogUtil.e(TAG + "--divideData  error  mCurrentTs=" + mCurrentTs+ ",mPreviousTs=" + mPreviousTs + ",mIntervalTs=" + mIntervalTs);
                //时间戳未递增的数据丢弃，不更新上一个时间戳
                continue;
            }

            // Only kept readings advance the reference timestamp, so a dropped reading does not
            // change the next gap.
            mPreviousTs = mCurrentTs;
        }
        LogUtil.i(TAG + "--divideData  dataSize=" + mThingChartArray.size());
        return mThingChartArray;
    }
}
