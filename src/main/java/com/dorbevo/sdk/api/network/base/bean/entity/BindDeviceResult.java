/*
 * Pairs a list of BindDevice entries in data with the page_info paging object; both stay null
 * until their setters are called.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

import java.util.List;

public class BindDeviceResult {

    private List<BindDevice> data;
    private PageInfo page_info;

    public List<BindDevice> getData() {
        return data;
    }

    public PageInfo getPage_info() {
        return page_info;
    }

    public void setData(List<BindDevice> data) {
        this.data = data;
    }

    public void setPage_info(PageInfo page_info) {
        this.page_info = page_info;
    }
}
