package com.calverex.sensor.dataCenter.cloud.bean;

import java.util.List;

/** A page of the cloud's sensor history (thing.m.sense.data.query): the readings, the total in the range, and where the next page starts. */
public class SenseDataQueryResultRes {
    private List<SenseDataItemRes> dataList;
    private boolean hasNext;
    private String lastRowKey;
    private long total;

    public List<SenseDataItemRes> getDataList() {
        return dataList;
    }

    public void setDataList(List<SenseDataItemRes> dataList) {
        this.dataList = dataList;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getLastRowKey() {
        return lastRowKey;
    }

    public void setLastRowKey(String lastRowKey) {
        this.lastRowKey = lastRowKey;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
