package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** A home by id; 0 means every home. */
public class SpaceParams {
    public long spaceId;
}
