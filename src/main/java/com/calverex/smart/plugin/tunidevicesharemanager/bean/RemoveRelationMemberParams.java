package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** A contact to hide. */
public class RemoveRelationMemberParams {
    public String uid;
}
