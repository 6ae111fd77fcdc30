package com.dorbevo.sdk.db.entity;

/**
 * A row of the device report table; no code reads or writes more than its key. A null id means the
 * row is not stored yet.
 */
public class DanaleDevReportEntity {

    private Long id;

    public DanaleDevReportEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
