/*
 * Pairs a list of CloudInfo records with an int time value; both are only stored and returned.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

import java.util.List;

public class CloudInfoResult {
    private List<CloudInfo> list;
    private int time;

    public List<CloudInfo> getList() {
        return list;
    }

    public int getTime() {
        return time;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getList.
     */
    public void setList(List<CloudInfo> list) {
        this.list = list;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
