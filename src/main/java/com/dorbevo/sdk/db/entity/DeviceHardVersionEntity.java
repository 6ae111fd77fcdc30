package com.dorbevo.sdk.db.entity;

/**
 * A row of the device hardware version table; no code reads or writes more than its key. A null id
 * means the row is not stored yet.
 */
public class DeviceHardVersionEntity {

    private Long id;

    public DeviceHardVersionEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
