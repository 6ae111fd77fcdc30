package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** A history row whose request (its rows of the same source) is deleted. */
public class DeleteReq {
    public Long primaryId;
}
