package com.calverex.smart.plugin.tunideviceactivationmanager.bean;

/** The gateway a call is about. */
public class Gateway {
    public String gwId;
}
