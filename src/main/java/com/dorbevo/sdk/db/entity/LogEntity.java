package com.dorbevo.sdk.db.entity;

/**
 * A row of the log table; no code reads or writes more than its key. A null id means the row is
 * not stored yet.
 */
public class LogEntity {

    private Long id;

    public LogEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
