/*
 * Holds three independent int counts for paging, each set on its own through an accessor that
 * keeps the field's underscore name. Nothing checks that current_page stays within total_page or
 * that any count is non-negative.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

/**
 * Paging details of a list answer; all counts are zero until filled.
 */
public class PageInfo {
    private int total;
    private int current_page;
    private int total_page;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
