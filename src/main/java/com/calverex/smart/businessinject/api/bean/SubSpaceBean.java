package com.calverex.smart.businessinject.api.bean;

/** A space inside a home (a room): its id and name. */
public class SubSpaceBean {
    private long spaceId;
    private String name;

    public SubSpaceBean(long spaceId, String name) {
        this.spaceId = spaceId;
        this.name = name;
    }

    public long getSpaceId() {
        return spaceId;
    }

    public String getName() {
        return name;
    }

    public String getSpaceName() {
        return name;
    }
}
