package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** A history row by its id. */
public class SingleReq {
    public Long primaryId;
}
