/*
 * Produces synthetic sensor readings locally with no network call. It walks the requested window
 * minute by minute and keeps only timestamps whose minute is 1 modulo 4 and that lie more than 100
 * minutes before now. The page query slices those points into pages of 1000, using startRowKey as
 * a page number. The count query applies the same filter and returns the number of points. The
 * asynchronous request always reports failure.
 */
package com.calverex.sensor.dataCenter.cloud.business.mock;

import com.calverex.sensor.dataCenter.cloud.bean.SenseDataItemRes;
import com.calverex.sensor.dataCenter.cloud.bean.SenseDataQueryResultRes;
import com.calverex.sensor.dataCenter.cloud.business.ISensorCloudDataBusiness;
import com.calverex.sensor.dataCenter.core.ThingSensorTemHumDBType;
import com.calverex.smart.android.network.Business;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MockSensorCloudDataBusiness implements ISensorCloudDataBusiness {
    @Override
    public void requestCloudData(String devId, ThingSensorTemHumDBType type, long startTime, long endTime, String startRowKey, int querySize, int sortType, Business.ResultListener<SenseDataQueryResultRes> listener) {
        // The listener is told of failure with all-null arguments, so asynchronous callers never
        // receive mock data.
        listener.onFailure(null, null, null);
    }

    @Override
    public SenseDataQueryResultRes syncRequestCloudData(String devId, ThingSensorTemHumDBType type, long startTime, long endTime, String startRowKey, int querySize) {
        // 按分钟遍历，每四分钟取一个点
        List<Long> mockPoints = new ArrayList<>();
        // Stepping from startTime keeps its seconds offset; for a fully past hour from minute 0 to
        // minute 60 this yields 15 points (minutes 1, 5 and so on up to 57).
        long step = TimeUnit.MINUTES.toMillis(1);
        long currentTime = startTime;
        Calendar calendar = Calendar.getInstance();
        // 当前时间-100分钟 作为临界点，超过此值则不会生成数据
        long progress = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(100);

        while (currentTime <= endTime) {
            if (currentTime < progress) {
                // 只保留分钟数除以4余1的点
                calendar.setTimeInMillis(currentTime);
                if (calendar.get(Calendar.MINUTE) % 4 == 1) {
                    mockPoints.add(currentTime);
                }
            }
            currentTime += step;
        }

        final int dataCount = mockPoints.size();
        int page;
        try {
            // startRowKey is read as a page index; a null or non-numeric key lands in the catch
            // and restarts at page 0.
            page = Integer.parseInt(startRowKey);
        } catch (Throwable ignore) {
            page = 0;
        }
        // The page size is fixed and the querySize argument is ignored; with 2500 points, page 0
        // covers indexes 0–999 and page 2 covers 2000–2499 with hasNext false.
        final int pageSize = 1000;
        int startIndex = page * pageSize;
        int endIndex = Math.min((page + 1) * pageSize, dataCount);

        final List<SenseDataItemRes> dataList = new ArrayList<>(endIndex - startIndex);
        for (int i = startIndex; i < endIndex; i++) {
            SenseDataItemRes item = new SenseDataItemRes();
            item.setTimestamp(mockPoints.get(i));
            // The base value cycles through 20 to 24 by list index, so it repeats every five
            // points.
            int value = 20 + (i % 5);
            calendar.setTimeInMillis(mockPoints.get(i));
            // 0点1分的点（当天第一个点）设置特殊值，用于观察天刻度
            int day = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            boolean is2Zero = (hour == 0 && min == 1);
            if (is2Zero && day == 15) {
                // 16号 较低值
                value = 18;
            } else if (is2Zero && day == 0) {
                // 1号 较高值
                value = 26;
            }
            item.setValue(String.valueOf(value));
            dataList.add(item);
        }

        if (page == 0 && !dataList.isEmpty()) {
            // 第一页最后一个点设为30
            dataList.get(dataList.size() - 1).setValue("30");
        }
        SenseDataQueryResultRes queryResultRes = new SenseDataQueryResultRes();
        // hasNext is true only while points remain beyond this page's end index.
        queryResultRes.setHasNext(endIndex < dataCount);
        queryResultRes.setDataList(dataList);
        // The next key is always page + 1, even on the last page, so callers must stop on hasNext
        // rather than on the key.
        queryResultRes.setLastRowKey(String.valueOf(page + 1));
        // total is the size of this page alone, not the number of points in the whole window.
        queryResultRes.setTotal(dataList.size());
        return queryResultRes;
    }

    @Override
    public long syncRequestCloudDataCount(String devId, ThingSensorTemHumDBType type, long startTime, long endTime) {
        // 按分钟遍历，每四分钟取一个点
        List<Long> mockPoints = new ArrayList<>();
        long step = TimeUnit.MINUTES.toMillis(1);
        long currentTime = startTime;

        Calendar calendar = Calendar.getInstance();
        // 当前时间-100分钟 作为临界点，超过此值则不会生成数据
        long progress = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(100);
        while (currentTime <= endTime) {


            if (currentTime < progress) {
                // 只保留分钟数除以4余1的点
                calendar.setTimeInMillis(currentTime);
                if (calendar.get(Calendar.MINUTE) % 4 == 1) {
                    mockPoints.add(currentTime);
                }
            }
            currentTime += step;
        }

        // Because the filter matches the page query, this count equals the sum of all page sizes
        // for the same window, as long as the clock threshold does not move between calls.
        final int count = mockPoints.size();

        return count;
    }

    /**
     * Nothing is held between calls, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
