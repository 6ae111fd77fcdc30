/*
 * Pairs a list of orders with paging details. The getters return the stored references, so changes
 * made to the returned list show through this object.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

import java.util.List;

public class OrdersResult {

    private List<OrderInfo> data;

    private PageInfo page_info;


    public List<OrderInfo> getData() {
        return this.data;
    }

    public PageInfo getPage_info() {
        return this.page_info;
    }

    public void setData(List<OrderInfo> data) {
        this.data = data;
    }

    public void setPage_info(PageInfo page_info) {
        this.page_info = page_info;
    }
}
