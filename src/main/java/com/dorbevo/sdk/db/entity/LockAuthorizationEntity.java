package com.dorbevo.sdk.db.entity;

/**
 * A row of the lock authorization table; no code reads or writes more than its key. A null id
 * means the row is not stored yet.
 */
public class LockAuthorizationEntity {

    private Long id;

    public LockAuthorizationEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
